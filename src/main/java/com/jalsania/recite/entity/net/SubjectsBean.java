package com.jalsania.recite.entity.net;

import java.io.Serializable;
import java.util.List;

import unnamed.NetResponseBean;

/**
 * The subjects that can be studied.
 */
public class SubjectsBean extends NetResponseBean {

    private static final long serialVersionUID = 1L;

    public List<Subject> subjects;

    public SubjectsBean() {
    }

    /**
     * One subject. Two subjects are equal when their ids are, so a subject still matches after the
     * list holding it has been reloaded.
     */
    public static class Subject implements Serializable {

        private static final long serialVersionUID = 1L;

        public String id;
        public String name;

        public Subject() {
        }

        public Subject(String id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Subject)) {
                return false;
            }
            Subject other = (Subject) o;
            return id == null ? other.id == null : id.equals(other.id);
        }

        @Override
        public int hashCode() {
            return id == null ? 0 : id.hashCode();
        }
    }
}
