package com.jalsania.recite.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.KnowledgeTopicContentCreator;
import unnamed.du;

/**
 * The question text and its choice options. It is parcelable, serializable and cloneable.
 */
public class KnowledgeTopic$Content implements Parcelable, Serializable ,Cloneable{

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<KnowledgeTopic$Content> CREATOR = new KnowledgeTopicContentCreator();

    /**
     * Defaults are an empty string and an empty list, so a fresh instance never returns null until
     * a setter passes one.
     */
    @du(a = "content")
    private String content = "";
    @du(a = "options")
    private List<String> options = new ArrayList<String>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order must match readFromParcel: content string first, then the options list.
        dest.writeString(content);
        dest.writeList(options);
    }

    public final void readFromParcel(Parcel source) {

        setContent(source.readString());
        // A new list is always set while reading, so options is never null afterwards.
        List<String> options = new ArrayList<String>();
        source.readList(options, String.class.getClassLoader());
        setOptions(options);
    }

    @Override
    public Object clone() {
        // The copy takes the same options list by reference. Changing options on either object
        // changes both.
        KnowledgeTopic$Content copy = new KnowledgeTopic$Content();
        copy.setContent(getContent());
        copy.setOptions(getOptions());
        return copy;
    }

    @Override
    public String toString() {
        return "Content{" +
                "content='" + content + '\'' +
                ", options=" + options +
                '}';
    }
}
