package com.jalsania.recite.entity.net;

import java.io.Serializable;

/**
 * One chapter of a book: its knowledge node count, how many of them are finished, and whether it
 * is in the plan (the user toggles it).
 */
public class Chapter implements Serializable {

    private static final long serialVersionUID = 1L;

    public String nodeId;
    public String name;
    public int nodeCount;
    public int finished;
    public boolean selected;

    public Chapter() {
    }
}
