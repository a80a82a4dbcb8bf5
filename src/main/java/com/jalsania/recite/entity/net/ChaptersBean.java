/*
 * Extends NetResponseBean so the chapters answer carries the base response fields along with the
 * book's Chapter list.
 */
package com.jalsania.recite.entity.net;

import java.util.List;

import unnamed.NetResponseBean;

/**
 * A book's name and its chapters.
 */
public class ChaptersBean extends NetResponseBean {

    private static final long serialVersionUID = 1L;

    public String name;
    public List<Chapter> chapters;

    public ChaptersBean() {
    }
}
