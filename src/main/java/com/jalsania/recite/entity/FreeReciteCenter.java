/*
 * Caches, per book id, a knowledge tree and a record of finished nodes, in one process-wide
 * instance. Storing a finished record triggers a merge, but only if that book's tree is already
 * stored. The merge copies the star into each tree node whose id appears in the record and raises
 * finishedCount on that node and on each of its ancestors. Storing a tree alone does not merge.
 */
package com.jalsania.recite.entity;

import com.jalsania.recite.entity.net.Book;
import com.jalsania.recite.entity.net.FinishedNode;

import java.util.HashMap;

public class FreeReciteCenter {

    private HashMap<String, Book.TreeNode> mBookNodes = new HashMap<String, Book.TreeNode>();
    private HashMap<String, FinishedNode> mFinishedNodes = new HashMap<String, FinishedNode>();

    private static FreeReciteCenter sInstance;

    /**
     * Created lazily on the first call; every later call returns that same instance.
     */
    public static FreeReciteCenter getInstance() {
        if (sInstance == null) {
            sInstance = new FreeReciteCenter();
        }
        return sInstance;
    }

    /**
     * Returns null when no tree has been stored for the book id.
     */
    public Book.TreeNode getBookNodes(String bookId) {
        return mBookNodes.get(bookId);
    }

    public void putBookNodes(String bookId, Book.TreeNode nodes) {

        mBookNodes.put(bookId, nodes);
        Book.TreeNode.synchronous(nodes);
    }

    /**
     * Replaces any earlier record for this book, then tries the merge.
     */
    public void putFinishedNode(String bookId, FinishedNode node) {

        mFinishedNodes.put(bookId, node);
        mergeNodes(bookId);
    }

    private void mergeNodes(String bookId) {

        Book.TreeNode treeNode = mBookNodes.get(bookId);
        FinishedNode finishedNode = mFinishedNodes.get(bookId);

        // If either side is missing for the book, nothing is merged.
        if (treeNode != null && finishedNode != null) {
            Book.TreeNode.synchronousUnchangedExpanded(treeNode);
            merge(treeNode, finishedNode.nodes);
        }
    }

    private void merge(Book.TreeNode treeNode, HashMap<String, FinishedNode.Node> finishedNodes) {

        FinishedNode.Node finishedNode = finishedNodes.get(treeNode.nodeId);
        if (finishedNode != null) {
            treeNode.finishedCount++;
            treeNode.star = finishedNode.star;

            Book.TreeNode node = treeNode;
            // Example: a matched node under parent P and root R adds one to its own count, then
            // one to P's and one to R's.
            while (node.mParentNode != null) {
                node = node.mParentNode;
                node.finishedCount++;
            }
        }

        if (treeNode.hasChild()) {
            // Children are visited from last to first; each visit only adds to counts and sets its
            // own star, so the result does not depend on this order.
            for (int i = treeNode.children.size() - 1; i >= 0; i--) {
                merge(treeNode.children.get(i), finishedNodes);
            }
        }
    }

    /**
     * Empties both caches; the singleton instance itself stays.
     */
    public void clearAll() {
        mBookNodes.clear();
        mFinishedNodes.clear();
    }

}
