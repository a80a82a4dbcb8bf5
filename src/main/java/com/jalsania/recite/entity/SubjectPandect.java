/*
 * Holds an overview of recite progress as public counters with preset nonzero values, such as day
 * 20 of 80. These stay until a caller assigns real ones.
 */
package com.jalsania.recite.entity;

public class SubjectPandect {
    /**
     * 百分比
     */
    public int percentage = 25;

    /**
     * 今天是否背完
     */
    public boolean isTodayOK = true;
    /**
     * 巩固记忆现在次数
     */
    public int nowReviewCount = 100;
    /**
     * 巩固记忆总次数
     */
    public int totalReviewCount = 400;
    /**
     * 全新记忆
     */
    public int nowNewPointCount = 40;
    /**
     * 全新记忆总次数
     */
    public int totalNewPointCount = 100;
    /**
     * 默写第几天
     */
    public int nowDayCount = 20;
    /**
     * 默写总共天数
     */
    public int totalDayCount = 80;
    /**
     * 总共背诵输条
     */
    public int nowPointCount = 300;
    /**
     * 总共要背诵输条
     */
    public int totalPointCount = 1000;


}
