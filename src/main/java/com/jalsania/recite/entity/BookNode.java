/*
 * Carries one knowledge-tree node parsed from JSON: its content under the key "bookNode" and its
 * topic list under "refocus". As a Parcelable it can move between Android components.
 * writeToParcel writes the topic list, then the content. readFromParcel must read them back in
 * that same order, because a Parcel is a plain sequential stream.
 */
package com.jalsania.recite.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookNodeCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 知识树节点信息bean
 */
public class BookNode implements Parcelable {

    /**
     * Android looks up this static CREATOR field by name when it rebuilds the object from a
     * Parcel.
     */
    public static final Parcelable.Creator<BookNode> CREATOR = new BookNodeCreator();

    @JSONField(name = "refocus")
    private List<KnowledgeTopic> knowledgeTopics;

    @JSONField(name = "bookNode")
    private KnowledgeContent knowledgeContent;

    public List<KnowledgeTopic> getKnowledgeTopics() {
        return knowledgeTopics;
    }

    public void setKnowledgeTopics(List<KnowledgeTopic> knowledgeTopics) {
        this.knowledgeTopics = knowledgeTopics;
    }

    public KnowledgeContent getKnowledgeContent() {
        return knowledgeContent;
    }

    public void setKnowledgeContent(KnowledgeContent knowledgeContent) {
        this.knowledgeContent = knowledgeContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(knowledgeTopics);
        dest.writeParcelable(knowledgeContent,0);
    }

    public final void readFromParcel(Parcel source) {

        // A fresh list is filled and then set, so after reading the field is never null and
        // replaces any topics held before.
        List<KnowledgeTopic> knowledgeTopics = new ArrayList<KnowledgeTopic>();
        source.readList(knowledgeTopics, KnowledgeTopic.class.getClassLoader());
        setKnowledgeTopics(knowledgeTopics);

        // The KnowledgeContent class loader is passed so the nested object's class can be resolved
        // while unparcelling.
        KnowledgeContent knowledgeContent = source.readParcelable(KnowledgeContent.class.getClassLoader());
        setKnowledgeContent(knowledgeContent);
    }
}
