/*
 * A selectable item row in the examination-point list that reports ITEM_TYPE. It holds the point's
 * text and a first letter derived from it. Its location and selection flags both start false and
 * are changed only through their setters.
 */
package com.jalsania.recite.entity;

import unnamed.FirstLetterHelper;

public class ItemExaminationPoint implements IExaminationPoint{

	int mId;
	String mExaminationPoint;
	String mFirstLetter;
	boolean mGPSLocation = false;
	boolean mSelect = false;
	
	public ItemExaminationPoint(String examinationPoint) { 
		mExaminationPoint = examinationPoint;
		// The first letter is computed once here; the text has no setter, so the two stay in step.
		mFirstLetter = FirstLetterHelper.getFirstLetter(mExaminationPoint);
	}

	@Override
	public int getType() {
		return ITEM_TYPE;
	}
	
	public String getExaminationPoint() {
		return mExaminationPoint;
	}

	public String getFirstLetter() {
		return mFirstLetter;
	}

	public void setGPSLocation(boolean location) {
		this.mGPSLocation = location;
	}
	
	public boolean isGPSLocation() {
		return mGPSLocation;
	}
	
	public boolean isSelect() {
		return mSelect;
	}

	public void setSelect(boolean select) {
		this.mSelect = select;
	}

}
