/*
 * Groups a phase, subject id and name, and book id. The three-argument constructor leaves
 * subjectName null; the empty constructor leaves every field null.
 */
package com.jalsania.recite.entity;

public class PhaseSubject {

    public String phase;
    public String subjectId;
    public String subjectName;
    public String bookId;

    public PhaseSubject(String phase, String subjectId,String bookId) {
        this.phase = phase;
        this.subjectId = subjectId;
        this.bookId = bookId;
    }

    public PhaseSubject() {

    }
}
