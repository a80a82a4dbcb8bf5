/*
 * Draws a flattened tree of Book.TreeNode items, picking one of three custom row views by node
 * kind. Depth 2 is a root row showing finished and total counts, other nodes with children are
 * parent rows, and the rest are leaf rows with a star value. A recycled view is reused only if it
 * already has the matching row class; otherwise a new one is built at full width and wrapping
 * height. Parent and leaf rows also get a depth-based offset and a flag computed from the next
 * node's depth.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.net.Book;
import com.jalsania.recite.view.FreeReciteLeafView;
import com.jalsania.recite.view.FreeReciteParentView;
import com.jalsania.recite.view.FreeReciteRootView;

import java.util.List;

public final class FreeReciteAdapter extends ArrayAdapter<Book.TreeNode> {
    private List<Book.TreeNode> nodes;
    private Context context;

    public FreeReciteAdapter(final Context context, final int resource, final List<Book.TreeNode> list) {
        // The resource argument is ignored. view_free_recite is passed to the superclass, but
        // getView builds its own views instead.
        super(context, R.layout.view_free_recite, list);
        this.context = context;
        this.nodes = list;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final Book.TreeNode node = this.nodes.get(position);
        View itemView;
        // Depth 2 is checked before hasChild, so a depth-2 node is drawn as a root row even if it
        // has children.
        if (2 == node.getDeep()) {
            Log.i("MainViewPager", "根节点");
            if (convertView != null && convertView instanceof FreeReciteRootView) {
                itemView = convertView;
            } else {
                itemView = new FreeReciteRootView(this.context);
                itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            }

            final FreeReciteRootView rootView = (FreeReciteRootView) itemView;
            int arrowRes;
            if (node.isExpanded) {
                arrowRes = R.drawable.image_free_recite_list_up_arrow;
            } else {
                arrowRes = R.drawable.image_free_recite_list_down_arrow;
            }

            int nodeCount = node.nodeCount;
            int finishedCount = node.finishedCount;
            // The count text reads finished/total, for example 3/10 when finishedCount is 3 and
            // nodeCount is 10.
            rootView.setData(node.name, String.valueOf(finishedCount) + "/" + String.valueOf(nodeCount), arrowRes);
        } else if (node.hasChild()) {
            Log.i("MainViewPager", "父节点");
            if (convertView != null && convertView instanceof FreeReciteParentView) {
                itemView = convertView;
            } else {
                itemView = new FreeReciteParentView(this.context);
                itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            }

            final FreeReciteParentView newView = (FreeReciteParentView) itemView;
            int arrowRes;
            if (node.isExpanded) {
                arrowRes = R.drawable.selector_free_recite_expanded;
            } else {
                arrowRes = R.drawable.selector_free_recite_unexpanded;
            }

            // The flag is true when a next node exists at the same or greater depth, and false for
            // the last node. Offset example: depth 4 gives (4 - 3) * 36 = 36, and depth 3 gives 0.
            int deep = node.getDeep();
            newView.setData(node.name, arrowRes,
                    position < this.nodes.size() - 1
                            && this.nodes.get(position).getDeep() <= this.nodes.get(position + 1).getDeep(),
                    (deep - 3) * 36);
        } else {
            Log.i("MainViewPager", "叶子节点");
            if (convertView != null && convertView instanceof FreeReciteLeafView) {
                itemView = convertView;
            } else {
                itemView = new FreeReciteLeafView(this.context);
                itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            }

            final FreeReciteLeafView leafView = (FreeReciteLeafView) itemView;
            // Leaf offset example: depth 5 gives (5 - 4) * 36 = 36, and depth 4 gives 0.
            int deep = node.getDeep();
            leafView.setData(node.name, node.star, hasLastCurve(position), (deep - 4) * 36);
        }

        return itemView;
    }

    /**
     * Returns true when a next node exists and it is at least as deep as this one, or its depth is
     * not 1. It returns false for the last node. Example: a depth-5 leaf followed by a depth-3
     * node gives true because 3 is not 1. Only a shallower next node at depth 1 gives false.
     */
    private boolean hasLastCurve(int index) {
        boolean flag = false;
        if (index < this.nodes.size() - 1) {
            Book.TreeNode current = this.nodes.get(index);
            Book.TreeNode next = this.nodes.get(index + 1);
            if (current.getDeep() <= next.getDeep() || next.getDeep() != 1) {
                flag = true;
            }
        }

        return flag;
    }
}
