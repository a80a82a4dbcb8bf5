package com.jalsania.recite.entity.net;

import java.util.List;

import unnamed.NetResponseBean;

/**
 * The books of one phase and subject.
 */
public class BooksBean extends NetResponseBean {

    private static final long serialVersionUID = 1L;

    public List<BookInfo> books;

    public BooksBean() {
    }
}
