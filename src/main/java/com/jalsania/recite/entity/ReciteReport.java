package com.jalsania.recite.entity;

import java.io.Serializable;

/**
 * The result for one node after reciting or testing: its name, its score (0 to 5) and the
 * percentage of users it beat.
 */
public class ReciteReport implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public int score;
    public float beat;

    public ReciteReport() {
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public float getBeat() {
        return beat;
    }
}
