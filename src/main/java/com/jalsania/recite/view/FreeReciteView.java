/*
 * Shows one node of the free-recite book tree as a list. setFreeReciteNode copies the node's
 * children into a list it shares with FreeReciteAdapter, then tells the adapter to redraw. A
 * first-use guide overlay sits in a ViewStub and is inflated only when the stored preference still
 * asks for it. Static accessors expose the context, guide view and node title to other classes;
 * the item-click and guide-dismiss listeners are built with this view. checkExpired builds its
 * dialog from the stored title and subtitle.
 */
package com.jalsania.recite.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.net.Book;
import com.jalsania.recite.entity.net.SubjectPlan;

import java.util.ArrayList;
import java.util.List;

import unnamed.FreeReciteAdapter;
import unnamed.FreeReciteItemClickListener;
import unnamed.GuideDismissListener;
import unnamed.OutOfDateDialogFactory;
import unnamed.PrefsStore;

public class FreeReciteView extends FrameLayout {
    private ListView listView;
    private ViewStub guideStub;
    private View guideView;
    public FreeReciteAdapter adapter;
    private Context context;
    private boolean showGuide;
    private String nodeTitle;
    private String nodeSubtitle;
    /**
     * The adapter holds this same list, so the list must be changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    public List<Book.TreeNode> children = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener = new FreeReciteItemClickListener(this);

    public static Context getViewContext(FreeReciteView view) {
        return view.context;
    }

    public static View getGuideView(FreeReciteView view) {
        return view.guideView;
    }

    /**
     * Clears showGuide whatever the second argument is, so later setFreeReciteNode calls no longer
     * bring the guide up.
     */
    public static void disableGuide(FreeReciteView view, boolean showGuide) {
        view.showGuide = false;
    }

    public static String getNodeTitle(FreeReciteView view) {
        return view.nodeTitle;
    }

    public FreeReciteView(Context context) {
        this(context, null, 0);
    }

    public FreeReciteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeReciteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_free_recite, this);
        listView = (ListView) findViewById(R.id.mListView);
        guideStub = (ViewStub) findViewById(R.id.mViewStubGuide);
        adapter = new FreeReciteAdapter(this.context, R.layout.view_free_recite, children);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // A zero height and a transparent drawable together hide the list's divider lines.
        listView.setDividerHeight(0);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // The preference defaults to true, so the guide shows until it is written as false.
        showGuide = PrefsStore.getInstance().getBoolean("NEW_USER_GUIDE_FREE_RECITE", true);
    }

    public void setFreeReciteNode(String title, String subTitle, Book.TreeNode node){
        nodeSubtitle = subTitle;
        nodeTitle = title;

        children.clear();
        // A null node, or a node with null children, leaves the list empty instead of failing.
        if (node != null && node.children != null){
            children.addAll(node.children);
        }
        adapter.notifyDataSetChanged();

        if (showGuide) {
            // A ViewStub can be inflated only once, so the inflated guide is kept and only made
            // visible again on later calls.
            if (guideView == null) {
                guideView = guideStub.inflate();
                guideView.setOnClickListener(new GuideDismissListener(this));
            }
            guideView.setVisibility(View.VISIBLE);
        }
    }

    public final void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the out-of-date dialog when the plan has expired.
     */
    public static boolean checkExpired(FreeReciteView view, SubjectPlan.Plan plan){
        boolean isExpired = plan.expire;
        if (isExpired){
            new OutOfDateDialogFactory().createDialog(view.context, view.nodeTitle, view.nodeSubtitle).show();
        }
        return isExpired;
    }
}
