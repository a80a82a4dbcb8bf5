/*
 * Tags list entries as title rows (0) or item rows (1), with TOTAL_TYPE_COUNT kinds.
 */
package com.jalsania.recite.entity;

public interface IExaminationPoint {

	int TITLE_TYPE = 0;
	int ITEM_TYPE = 1;
	
	int TOTAL_TYPE_COUNT = 2;

	int getType();
}
