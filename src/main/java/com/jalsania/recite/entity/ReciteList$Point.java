package com.jalsania.recite.entity;

/**
 * A single point, known only by its name.
 */
public class ReciteList$Point {
    public String name;
}
