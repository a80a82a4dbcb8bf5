package com.jalsania.recite.entity;

import java.util.List;

/**
 * A chapter name and its points. The point list is null unless set.
 */
public class ReciteList$Chapter {
    public String name;
    public List<ReciteList$Point> points;

}
