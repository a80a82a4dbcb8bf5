/*
 * Holds one knowledge item: its text, id, name, the id of the point it belongs to, and how many
 * times it has been recited. JSON fills the text, id and name through the annotated keys. After
 * the superclass data, the parcel carries reviewTimes, content, knowledgePointId, id and name, and
 * readFromParcel reads them back in exactly that order.
 */
package com.jalsania.recite.entity;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.KnowledgeContentCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 知识点内容信息bean
 */
public class KnowledgeContent extends ReciteUnit {

    private static final long serialVersionUID = 1L;

    /**
     * Android finds this static CREATOR by name when it rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<KnowledgeContent> CREATOR = new KnowledgeContentCreator();

    @JSONField(name = "content")
    private String content;

    @JSONField(name = "id")
    private String id;

    @JSONField(name = "name")
    private String name;

    /**
     * 所属石头Id
     */
    private String knowledgePointId;
    /**
     * 背诵的次数
     */
    private int reviewTimes;

    public String getKnowledgePointId() {
        return knowledgePointId;
    }

    public void setKnowledgePointId(String knowledgePointId) {
        this.knowledgePointId = knowledgePointId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public int getReviewTimes() {
        return reviewTimes;
    }

    public void setReviewTimes(int reviewTimes) {
        this.reviewTimes = reviewTimes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first, so if ReciteUnit ever adds fields they still precede this
        // class's fields on both the write and the read side.
        super.writeToParcel(dest, flags);

        // Order here is binding: an int, then four strings. Swapping any two strings would
        // silently swap field values on read.
        dest.writeInt(reviewTimes);
        dest.writeString(content);
        dest.writeString(knowledgePointId);
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);

        // Mirrors writeToParcel step for step. Adding a field means adding it at the same position
        // in both methods.
        setReviewTimes(source.readInt());
        setContent(source.readString());
        setKnowledgePointId(source.readString());
        setId(source.readString());
        setName(source.readString());
    }

    @Override
    public String toString() {
        // Only the five fields declared here are printed; superclass state is not included.
        return "KnowledgeContent{" +
                "reviewTimes=" + reviewTimes +
                ", content='" + content + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", knowledgePointId='" + knowledgePointId + '\'' +
                '}';
    }
}
