package com.jalsania.recite.entity.net;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import unnamed.NetResponseBean;

/**
 * A book as a tree: book, chapters, sections, knowledge points.
 */
public class Book extends NetResponseBean {

    private static final long serialVersionUID = 1L;

    public TreeNode root;

    public Book() {
    }

    /**
     * One node of the book tree. nodeCount is the number of knowledge nodes in the subtree;
     * finishedCount and star are filled in from the finished nodes, isExpanded by the list.
     */
    public static class TreeNode implements Serializable {

        private static final long serialVersionUID = 1L;

        public String nodeId;
        public String name;
        public List<TreeNode> children;
        /**
         * A knowledge node can be recited on its own.
         */
        public boolean isKnowledge;
        public int nodeCount;
        public int finishedCount;
        /**
         * 0 to 5.
         */
        public int star;
        public boolean isExpanded;

        /**
         * Set by the synchronous methods, never sent.
         */
        @JSONField(serialize = false, deserialize = false)
        public TreeNode mParentNode;

        public TreeNode() {
        }

        public boolean hasChild() {
            return children != null && !children.isEmpty();
        }

        /**
         * The root is at depth 1, its children at 2, and so on.
         */
        @JSONField(serialize = false)
        public int getDeep() {
            int deep = 1;
            for (TreeNode node = mParentNode; node != null; node = node.mParentNode) {
                deep++;
            }
            return deep;
        }

        /**
         * Links every node of the tree to its parent, counts its knowledge nodes, clears the
         * finished counts and stars and collapses it.
         */
        public static void synchronous(TreeNode root) {
            sync(root, null, false, true);
        }

        /**
         * As {@link #synchronous(TreeNode)}, but every node stays expanded or collapsed as it is.
         */
        public static void synchronousUnchangedExpanded(TreeNode root) {
            sync(root, null, true, true);
        }

        /**
         * Links this tree's nodes to their parents and collapses them; the counts stay.
         */
        public void synchronousTree() {
            sync(this, mParentNode, false, false);
        }

        private static int sync(TreeNode node, TreeNode parent, boolean keepExpanded, boolean clearFinished) {
            if (node == null) {
                return 0;
            }
            node.mParentNode = parent;
            if (!keepExpanded) {
                node.isExpanded = false;
            }
            if (clearFinished) {
                node.finishedCount = 0;
                node.star = 0;
            }
            int count = node.isKnowledge ? 1 : 0;
            if (node.children != null) {
                for (TreeNode child : node.children) {
                    count += sync(child, node, keepExpanded, clearFinished);
                }
            }
            node.nodeCount = count;
            return count;
        }
    }
}
