/*
 * Lists recite completion as books, each holding chapters, each holding named points; all are
 * public fields.
 */
package com.jalsania.recite.entity;

import java.util.List;

/**
 * 默写章节完成信息
 */
public class ReciteList {

    public List<Book> books;

    public static class Book {
        public String name;
        public List<Chapter> chapters;
    }

    public static class Chapter {
        public String name;
        public List<Point> points;

    }

    public static class Point {
        public String name;
    }
}
