package com.jalsania.recite.entity.net;

import com.jalsania.recite.entity.ReciteReport;

import java.util.List;

import unnamed.NetResponseBean;

/**
 * The answer to a finished test: one report per node tested.
 */
public class ReciteTestReportBean extends NetResponseBean {

    private static final long serialVersionUID = 1L;

    public List<ReciteReport> reports;

    public ReciteTestReportBean() {
    }

    public List<ReciteReport> getReports() {
        return reports;
    }
}
