/*
 * A heading row in the examination-point list; it reports TITLE_TYPE and holds its title text.
 */
package com.jalsania.recite.entity;

public class TitleExaminationPoint implements IExaminationPoint{

	String mTitle;
	
	public TitleExaminationPoint(String title) {
		mTitle= title;
	}

	@Override
	public int getType() {
		return TITLE_TYPE;
	}

	public String getTitle() {
		return mTitle;
	}
}
