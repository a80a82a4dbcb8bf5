/*
 * Extends NetResponseBean so the phases answer carries the base response fields plus a list of
 * Serializable Phase entries.
 */
package com.jalsania.recite.entity.net;

import java.io.Serializable;
import java.util.List;

import unnamed.NetResponseBean;

/**
 * The study phases a user can choose from.
 */
public class LearnStage extends NetResponseBean {

    private static final long serialVersionUID = 1L;

    public List<Phase> phases;

    public LearnStage() {
    }

    /**
     * One study phase.
     */
    public static class Phase implements Serializable {

        /**
         * LoginBean.studyPhase is also of this type, so a login answer carries the chosen entry.
         */
        private static final long serialVersionUID = 1L;

        public String id;
        public String name;
        public String description;

        public Phase() {
        }
    }
}
