package com.jalsania.recite.entity.net;

import com.alibaba.fastjson.annotation.JSONField;
import com.jalsania.recite.entity.IExaminationPoint;

import java.io.Serializable;

import unnamed.FirstLetterHelper;

/**
 * One book (a textbook version or an exam outline). cc is its number of knowledge nodes; a book
 * with none can't be planned.
 */
public class BookInfo implements IExaminationPoint, Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public int cc;

    private String firstLetter;
    private boolean gpsLocation;

    public BookInfo() {
    }

    @Override
    @JSONField(serialize = false)
    public int getType() {
        return ITEM_TYPE;
    }

    /**
     * The first letter of the name, worked out on the first call (the name is set after the
     * constructor).
     */
    @JSONField(serialize = false)
    public String getFirstLetter() {
        if (firstLetter == null) {
            firstLetter = FirstLetterHelper.getFirstLetter(name);
        }
        return firstLetter;
    }

    public boolean isGPSLocation() {
        return gpsLocation;
    }

    public void setGPSLocation(boolean location) {
        this.gpsLocation = location;
    }
}
