/*
 * A serializable description of one recite session: its type, book, subject, a queue of review
 * point ids, a queue of new point ids, and single ids for free and another-round recitation. The
 * head of the queues is treated as the current point. Review points are used up before new points.
 * hasNextRecitePoint and getRemainPoints count what is left after the current point.
 */
package com.jalsania.recite.entity;

import com.jalsania.recite.entity.net.SubjectsBean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 默写操作
 */
public class ReciteOperation implements Serializable {

    private static final long serialVersionUID = 394342324L;

    public static final int TYPE_ERROR = -1;
    /**
     * 开始背诵
     */
    public static final int TYPE_START_RECITE = 1;
    /**
     * 再来一轮
     */
    public static final int TYPE_ANOTHER_ROUND = 2;
    /**
     * 巩固记忆
     */
    public static final int TYPE_CONSOLIDATE = 3;
    /**
     * 今天的，再来一遍
     */
    public static final int TYPE_RESTART_TODAY = 4;
    /**
     * 今天的，再测一遍
     */
    public static final int TYPE_TEST_TODAY = 5;
    /**
     * 敢为天下先
     */
    public static final int TYPE_FREE_RECITE = 6;

    /**
     * Holds TYPE_ERROR (-1) until a caller assigns one of the TYPE_ constants.
     */
    public int type = TYPE_ERROR;
    public String bookId;
    public String[] reviewPoints;
    public String[] newPoints;
    public String freeRecitePoint;
    public String anotherRoundRecitePoint;

    public SubjectsBean.Subject subject;

    /**
     * Advances by dropping the head of reviewPoints, or the head of newPoints once reviewPoints is
     * empty. Example: review [a,b], new [c] becomes [b],[c], then [],[c], then [],[]. When both
     * queues are null or empty, nothing changes.
     */
    public void nextRecitePoint() {
        if (reviewPoints == null && newPoints == null) {
            return;
        }

        if (reviewPoints != null && reviewPoints.length > 0) {
            reviewPoints = removeFirst(reviewPoints);
        } else if (newPoints != null && newPoints.length > 0) {
            newPoints = removeFirst(newPoints);
        }
    }

    /**
     * True only when at least one point follows the current one. One review plus one new point
     * gives 2, so true; after one advance the count is 1, so false.
     */
    public boolean hasNextRecitePoint() {
        int count = 0;

        count += reviewPoints == null ? 0 : reviewPoints.length;
        count += newPoints == null ? 0 : newPoints.length;
        return count > 1;
    }

    /**
     * Returns a new array without element 0. It needs length of at least 1; both callers check
     * length > 0 before calling.
     */
    private String[] removeFirst(String[] object) {
        String[] copy = new String[object.length - 1];

        for (int i = 0; i < copy.length; i++) {
            copy[i] = object[i + 1];
        }
        return copy;
    }

    /**
     * Subtracts one for the current point. Two review points plus one new point give 2; with both
     * queues empty or null it returns -1.
     */
    public int getRemainPoints() {
        int count = 0;
        count += reviewPoints == null ? 0 : reviewPoints.length;
        count += newPoints == null ? 0 : newPoints.length;

        return count - 1;
    }

    @Override
    public String toString() {
        return "ReciteOperation{" +
                "type=" + type +
                ", bookId='" + bookId + '\'' +
                ", reviewPoints=" + Arrays.toString(reviewPoints) +
                ", newPoints=" + Arrays.toString(newPoints) +
                ", freeRecitePoint='" + freeRecitePoint + '\'' +
                ", anotherRoundRecitePoint='" + anotherRoundRecitePoint + '\'' +
                '}';
    }
}
