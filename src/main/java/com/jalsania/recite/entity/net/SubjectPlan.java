package com.jalsania.recite.entity.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.NetResponseBean;

/**
 * The user's plan for one subject.
 */
public class SubjectPlan extends NetResponseBean {

    private static final long serialVersionUID = 1L;

    public Plan plan;

    public SubjectPlan() {
    }

    /**
     * A plan: its book, date range ("yyyy-MM-dd"), today's review and new node ids with the ones
     * already finished today, and the progress counts.
     */
    public static class Plan implements Serializable {

        private static final long serialVersionUID = 1L;

        public String bookId;
        public String beginDate;
        public String endDate;
        /**
         * The days whose work was completed, "yyyy-MM-dd".
         */
        public String[] finishDates;
        public String[] reviewNodes;
        public String[] newNodes;
        public String[] finishedReviewNodes;
        public String[] finishedNewNodes;
        public int leftDays;
        public int useDays;
        public int finishNodesCount;
        public int leftNodesCount;
        public boolean expire;

        public Plan() {
        }

        /**
         * Today's review nodes not finished yet, in plan order.
         */
        @JSONField(serialize = false)
        public String[] getLeftReviewPoints() {
            return left(reviewNodes, finishedReviewNodes);
        }

        /**
         * Today's new nodes not finished yet, in plan order.
         */
        @JSONField(serialize = false)
        public String[] getLeftNewPoints() {
            return left(newNodes, finishedNewNodes);
        }

        private static String[] left(String[] all, String[] finished) {
            if (all == null) {
                return new String[0];
            }
            List<String> done = finished == null ? new ArrayList<String>() : Arrays.asList(finished);
            List<String> left = new ArrayList<String>();
            for (String id : all) {
                if (!done.contains(id)) {
                    left.add(id);
                }
            }
            return left.toArray(new String[left.size()]);
        }
    }
}
