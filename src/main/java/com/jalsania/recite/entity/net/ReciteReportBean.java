package com.jalsania.recite.entity.net;

import com.jalsania.recite.entity.ReciteReport;

import unnamed.NetResponseBean;

/**
 * The answer to a finished recite or review: the report on the node, and whether the whole plan
 * is now done and how many days early.
 */
public class ReciteReportBean extends NetResponseBean {

    private static final long serialVersionUID = 1L;

    public ReciteReport report;
    public boolean finishAll;
    public int aheadDays;

    public ReciteReportBean() {
    }

    public ReciteReport getReport() {
        return report;
    }

    public boolean isFinishAll() {
        return finishAll;
    }

    public int getAheadDays() {
        return aheadDays;
    }
}
