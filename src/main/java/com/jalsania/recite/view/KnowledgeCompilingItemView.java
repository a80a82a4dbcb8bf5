/*
 * Displays a named knowledge item whose HTML content can switch between a short and a full form.
 * setContent keeps the full text and a copy with images stripped, and shows the short copy on a
 * single line. The same ExpandToggleListener is set on the arrow and on the whole view. The static
 * accessors and arrow rotations give outside code the state it needs to swap the two texts.
 */
package com.jalsania.recite.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsania.recite.R;

import unnamed.ExpandToggleListener;
import unnamed.HtmlTextLoader;

public class KnowledgeCompilingItemView extends FrameLayout {

    private TextView nameView;
    private TextView contentView;
    private ImageView arrowView;
    /**
     * setContent sets this to true; otherwise it changes only through the static setExpanded.
     */
    private boolean expanded;
    private String content;
    private String shortContent;
    private View.OnClickListener clickListener = new ExpandToggleListener(this);

    public static TextView getContentView(KnowledgeCompilingItemView view) {
        return view.contentView;
    }

    public static void setExpanded(KnowledgeCompilingItemView view, boolean expanded) {
        view.expanded = expanded;
    }

    public static boolean isExpanded(KnowledgeCompilingItemView view) {
        return view.expanded;
    }

    public KnowledgeCompilingItemView(Context context) {
        this(context, null);
    }

    public KnowledgeCompilingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KnowledgeCompilingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_knowledge_compiling_item, this, true);
        contentView = (TextView) findViewById(R.id.mTextViewContent);
        nameView = (TextView) findViewById(R.id.mTextViewName);
        arrowView = (ImageView) findViewById(R.id.mImageViewArrow);
        arrowView.setOnClickListener(clickListener);
        this.setOnClickListener(clickListener);
    }

    public void setName(CharSequence name) {
        HtmlTextLoader.setHtmlText(nameView, String.valueOf(name));
    }

    /**
     * content must not be null because toString is called on it. setSingleLine receives expanded,
     * which is true at this point, so the first display is one line long.
     */
    public void setContent(CharSequence content) {
        expanded = true;
        this.content = content.toString();
        this.shortContent = HtmlTextLoader.stripImages(this.content);
        contentView.setSingleLine(expanded);
        setContentText(shortContent);
    }

    public static void setContentText(KnowledgeCompilingItemView view, String content) {
        view.setContentText(content);
    }

    private void setContentText(String content) {
        HtmlTextLoader.setHtmlText(contentView, String.valueOf(content));
    }

    public static String getContent(KnowledgeCompilingItemView view) {
        return view.content;
    }

    public static String getShortContent(KnowledgeCompilingItemView view) {
        return view.shortContent;
    }

    /**
     * Turns the arrow from 0 to -180 degrees, and rotateArrowBack plays the reverse. Calls should
     * alternate so each animation starts from the angle the arrow already has.
     */
    public static void rotateArrowForward(KnowledgeCompilingItemView view) {
        ObjectAnimator.ofFloat(view.arrowView, "rotation", new float[]{0.0F, -180.0F}).start();
    }

    public static void rotateArrowBack(KnowledgeCompilingItemView view) {
        ObjectAnimator.ofFloat(view.arrowView, "rotation", new float[]{-180.0F, 0.0F}).start();
    }
}
