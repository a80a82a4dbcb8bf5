package com.jalsania.recite.entity.net;

import java.io.Serializable;
import java.util.List;

import unnamed.NetResponseBean;

/**
 * The frequently asked questions with their answers.
 */
public class HelpBean extends NetResponseBean {

    private static final long serialVersionUID = 1L;

    public List<QuestionAnswer> qas;

    public HelpBean() {
    }

    /**
     * One question and its answer.
     */
    public static class QuestionAnswer implements Serializable {

        private static final long serialVersionUID = 1L;

        public String question;
        public String answer;

        public QuestionAnswer() {
        }
    }
}
