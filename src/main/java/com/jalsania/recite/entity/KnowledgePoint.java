/*
 * Response bean for one knowledge point. The JSON keys "nodeId" and "nodeName" give its id and
 * name, "nodes" gives its tree nodes as BookNode entries, "quizzes" gives its quiz topics, and
 * "reviewTimes" is read as well. writeToParcel writes only the five fields declared here, in the
 * order id, nodes, name, quizzes, reviewTimes. readFromParcel consumes them in that same order.
 */
package com.jalsania.recite.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.KnowledgePointCreator;
import unnamed.NetResponseBean;
import com.alibaba.fastjson.annotation.JSONField;

public class KnowledgePoint extends NetResponseBean implements Parcelable {

    /**
     * Android looks up this static CREATOR by name when it rebuilds the object from a Parcel.
     */
    public static final Parcelable.Creator<KnowledgePoint> CREATOR = new KnowledgePointCreator();

    @JSONField(name = "nodes")
    private List<BookNode> bookNodes;

    /**
     * Declared as ArrayList rather than List, so its getter and setter also require ArrayList.
     */
    @JSONField(name = "quizzes")
    private ArrayList<KnowledgeTopic> testKonwledgeTopics;

    @JSONField(name = "nodeId")
    private String id;

    @JSONField(name = "nodeName")
    private String name;

    @JSONField(name = "reviewTimes")
    private int reviewTimes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<BookNode> getBookNodes() {
        return bookNodes;
    }

    public void setBookNodes(List<BookNode> bookNodes) {
        this.bookNodes = bookNodes;
    }

    public ArrayList<KnowledgeTopic> getTestKonwledgeTopics() {
        return testKonwledgeTopics;
    }

    public void setTestKonwledgeTopics(ArrayList<KnowledgeTopic> testKonwledgeTopics) {
        this.testKonwledgeTopics = testKonwledgeTopics;
    }

    public int getReviewTimes() {
        return reviewTimes;
    }

    public void setReviewTimes(int reviewTimes) {
        this.reviewTimes = reviewTimes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order of these five writes is the contract with readFromParcel; the two must change
        // together.
        dest.writeString(id);
        dest.writeList(bookNodes);
        dest.writeString(name);
        dest.writeList(testKonwledgeTopics);
        dest.writeInt(reviewTimes);
    }

    /**
     * Reads in write order: string, list, string, list, int. Reading a list where a string was
     * written would misalign every later value.
     */
    public final void readFromParcel(Parcel source) {

        setId(source.readString());

        // Each list is freshly created and set, so both lists are non-null after reading, and
        // empty if nothing was parcelled.
        List<BookNode> bookNodes = new ArrayList<BookNode>();
        source.readList(bookNodes, BookNode.class.getClassLoader());
        setBookNodes(bookNodes);

        setName(source.readString());

        ArrayList<KnowledgeTopic> testTopics = new ArrayList<KnowledgeTopic>();
        // The KnowledgeTopic class loader lets Parcel resolve the element class of each parcelled
        // topic.
        source.readList(testTopics, KnowledgeTopic.class.getClassLoader());
        setTestKonwledgeTopics(testTopics);

        setReviewTimes(source.readInt());
    }

    @Override
    public String toString() {
        return "KnowledgePoint{" +
                "bookNodes=" + bookNodes +
                ", testKonwledgeTopics=" + testKonwledgeTopics +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", reviewTimes=" + reviewTimes +
                '}';
    }
}
