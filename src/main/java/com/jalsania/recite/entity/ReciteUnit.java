/*
 * A base for recite entities that is both Parcelable and Serializable but writes and reads nothing
 * itself. Each subclass calls super first, so the write and read orders stay aligned.
 */
package com.jalsania.recite.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ReciteUnit implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected void readFromParcel(Parcel source) {

    }
}
