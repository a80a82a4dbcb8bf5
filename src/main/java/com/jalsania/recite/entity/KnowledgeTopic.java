/*
 * One quiz question whose type is essay (0) or choice (1). It holds an answer, an analysis, a
 * source, and a nested Content with the question text and options. JSON fills the id, type,
 * analysis, answer, content and source. The wrong and review counters, the show-answer flag and
 * the related KnowledgeContent are local state. The parcel carries all of these after the
 * superclass data. clone builds a new topic that shares the related content and copies the Content
 * object.
 */
package com.jalsania.recite.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.KnowledgeTopicContentCreator;
import unnamed.KnowledgeTopicCreator;
import com.alibaba.fastjson.annotation.JSONField;

public class KnowledgeTopic extends ReciteUnit implements Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Android finds this static CREATOR by name when it rebuilds topics from a Parcel.
     */
    public static final Parcelable.Creator<KnowledgeTopic> CREATOR = new KnowledgeTopicCreator();

    /**
     * 问答题
     */
    public static final int TOPIC_TYPE_ESSAY = 0;

    /**
     * 选择题
     */
    public static final int TOPIC_TYPE_CHOICE = 1;

    /**
     * 做错的次数
     */
    private int wrongTimes;
    /**
     * 做的次数
     */
    private int reviewTimes;
    /**
     * 是否显示答案,默认为false
     */
    private boolean isShowAnswer;
    /**
     * 对应的知识点
     */
    private KnowledgeContent mRelativeKonwledgeContent;

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "type")
    private int type;
    /**
     * Filled from the JSON key "analyse", not "analysis".
     */
    @JSONField(name = "analyse")
    private String analysis;
    @JSONField(name = "answer")
    private String answer;
    /**
     * A nested object in the JSON, parsed into KnowledgeTopic.Content.
     */
    @JSONField(name = "content")
    private KnowledgeTopic.Content content;
    /**
     * Filled from the JSON key "source".
     */
    @JSONField(name = "source")
    private String from;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public KnowledgeTopic.Content getContent() {
        return content;
    }

    public void setContent(KnowledgeTopic.Content content) {
        this.content = content;
    }

    public KnowledgeContent getRelativeKonwledgeContent() {
        return mRelativeKonwledgeContent;
    }

    public void setRelativeKonwledgeContent(KnowledgeContent mRelativeKonwledgeContent) {
        this.mRelativeKonwledgeContent = mRelativeKonwledgeContent;
    }

    public int getReviewTimes() {
        return reviewTimes;
    }

    public void setReviewTimes(int reviewTimes) {
        this.reviewTimes = reviewTimes;
    }

    public int getWrongTimes() {
        return wrongTimes;
    }

    public void setWrongTimes(int wrongTimes) {
        this.wrongTimes = wrongTimes;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isShowAnswer() {
        return isShowAnswer;
    }

    public void setShowAnswer(boolean isShowAnswer) {
        this.isShowAnswer = isShowAnswer;
    }

    /**
     * With no Content, a new empty list is returned on every call. Otherwise the Content's own
     * list is returned, so adding an option to it changes the topic.
     */
    public List<String> getOptions(){
        return content == null ? new ArrayList<String>() : content.getOptions();
    }

    /**
     * Returns "" instead of null when there is no Content, so callers can display the result
     * directly.
     */
    public String getTopicContent(){
        return content == null ? "" :  content.getContent();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first so that readFromParcel can consume it first as well.
        super.writeToParcel(dest, flags);

        // The sequence int, int, string, int, string, string, Parcelable, string, Parcelable, byte
        // must match readFromParcel exactly.
        dest.writeInt(wrongTimes);
        dest.writeInt(reviewTimes);
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(analysis);
        dest.writeString(answer);
        dest.writeParcelable(content, 0);
        dest.writeString(from);
        dest.writeParcelable(mRelativeKonwledgeContent, 0);
        // One byte stands for the boolean: 1 for true, 0 for false.
        dest.writeByte((byte) (isShowAnswer ? 1 : 0));

    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);

        setWrongTimes(source.readInt());
        setReviewTimes(source.readInt());
        setId(source.readString());
        setType(source.readInt());
        setAnalysis(source.readString());
        setAnswer(source.readString());
        // Each nested Parcelable is read with its own class's loader so its CREATOR can be found.
        setContent(source.readParcelable(KnowledgeTopic.Content.class.getClassLoader()));
        setFrom(source.readString());
        setRelativeKonwledgeContent(source.readParcelable(KnowledgeContent.class.getClassLoader()));
        // Only the byte 1 becomes true; any other value reads as false.
        setShowAnswer(source.readByte() == 1);
    }

    @Override
    public String toString() {
        return "KnowledgeTopic{" +
                "wrongTimes=" + wrongTimes +
                ", reviewTimes=" + reviewTimes +
                ", isShowAnswer=" + isShowAnswer +
                ", mRelativeKonwledgeContent=" + mRelativeKonwledgeContent +
                ", id='" + id + '\'' +
                ", type=" + type +
                ", analysis='" + analysis + '\'' +
                ", answer='" + answer + '\'' +
                ", content=" + content +
                ", from='" + from + '\'' +
                '}';
    }

    /**
     * A new topic is built and filled through setters instead of calling Object.clone. The
     * declared CloneNotSupportedException is never thrown by this body.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        KnowledgeTopic copy = new KnowledgeTopic();
        copy.setShowAnswer(isShowAnswer);
        // Copies the reference, so the original and the copy point to the same KnowledgeContent.
        copy.setRelativeKonwledgeContent(mRelativeKonwledgeContent);
        copy.setWrongTimes(wrongTimes);
        copy.setAnalysis(analysis);
        copy.setAnswer(answer);
        // A null Content stays null. Otherwise Content.clone gives a separate Content whose
        // options list is still the same list object as the original's.
        copy.setContent(content == null ? null : (KnowledgeTopic.Content) content.clone());
        copy.setFrom(from);
        copy.setReviewTimes(reviewTimes);
        copy.setType(type);
        copy.setId(id);

        return copy;
    }


    /**
     * Question text plus answer options. Both default to non-null values, so a Content created
     * without JSON has "" and an empty list.
     */
    public static class Content implements Parcelable, Serializable ,Cloneable{

        private static final long serialVersionUID = 1L;

        public static final Parcelable.Creator<KnowledgeTopic.Content> CREATOR = new KnowledgeTopicContentCreator();

        @JSONField(name = "content")
        private String content = "";
        @JSONField(name = "options")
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

            // Text is written first, then options; readFromParcel reads them in the same order.
            dest.writeString(content);
            dest.writeList(options);
        }

        public final void readFromParcel(Parcel source) {

            setContent(source.readString());
            // A fresh list is filled and set, so options is never null after reading.
            List<String> options = new ArrayList<String>();
            source.readList(options, String.class.getClassLoader());
            setOptions(options);
        }

        @Override
        public Object clone() {
            // The text string is copied by reference, which is harmless since strings are
            // immutable. The options list is also shared, so editing the copy's list changes the
            // original's.
            KnowledgeTopic.Content copy = new KnowledgeTopic.Content();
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
}
