package com.jalsania.recite.entity;

import java.util.List;

/**
 * 默写章节完成信息
 */
public class ReciteList {

    /**
     * Nesting runs from book to chapter to point. An unset list stays null.
     */
    public List<ReciteList$Book> books;
}
