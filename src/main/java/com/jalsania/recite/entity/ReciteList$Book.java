package com.jalsania.recite.entity;

import java.util.List;

/**
 * A book name and its chapters. The chapter list is null unless set.
 */
public class ReciteList$Book {
    public String name;
    public List<ReciteList$Chapter> chapters;
}
