package com.jalsania.recite.entity.net;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.NetResponseBean;

/**
 * The learned nodes of one book, keyed by node id.
 */
public class FinishedNode extends NetResponseBean {

    private static final long serialVersionUID = 1L;

    public HashMap<String, Node> nodes;

    public FinishedNode() {
    }

    /**
     * The state of one learned node.
     */
    public static class Node implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 0 to 5.
         */
        public int star;

        public Node() {
        }
    }
}
