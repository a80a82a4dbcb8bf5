/*
 * A named group of KnowledgeContent entries with a flag recording whether the group's heading has
 * been shown. It parcels through the ReciteUnit base: the superclass data first, then the
 * contents, the flag and the name. readFromParcel reads them back in that same order.
 */
package com.jalsania.recite.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.KnowledgeCompilingCreator;

public class KnowledgeCompiling extends ReciteUnit {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<KnowledgeCompiling> CREATOR = new KnowledgeCompilingCreator();

    private List<KnowledgeContent> contents;
    private String name;
    /**
     * 是否已经展示大标题
     */
    private boolean hasShow = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasShow() {
        return hasShow;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }

    public List<KnowledgeContent> getContents() {
        return contents;
    }

    public void setContents(List<KnowledgeContent> contents) {
        this.contents = contents;
        // An empty group is marked as already shown, since it has no heading worth showing. A null
        // list throws NullPointerException here.
        if (contents.size() == 0) {
            setHasShow(true);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(contents);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (hasShow ? 1 : 0));
        dest.writeString(name);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);

        // A fresh list is always set, so after reading contents is never null.
        List<KnowledgeContent> knowledgeContents = new ArrayList<KnowledgeContent>();
        source.readList(knowledgeContents, KnowledgeContent.class.getClassLoader());
        setContents(knowledgeContents);

        // This read comes after setContents, so the parcelled flag overrides the true that
        // setContents sets for an empty list.
        setHasShow(source.readByte() == 1);
        setName(source.readString());
    }

    @Override
    public String toString() {
        return "KnowledgeCompiling{" +
                "contents=" + contents +
                ", name='" + name + '\'' +
                ", hasShow=" + hasShow +
                '}';
    }
}
