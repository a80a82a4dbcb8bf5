/*
 * Inflates the top-level row of the free-recite tree, which holds a title, a progress text and an
 * arrow. setData replaces all three at once. The constructors chain down to the three-argument
 * one, which inflates the layout.
 */
package com.jalsania.recite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsania.recite.R;

public class FreeReciteRootView extends LinearLayout {

    private TextView mTextViewTitle;

    private TextView mTextViewProgress;

    private ImageView mImageViewArrow;

    public FreeReciteRootView(Context context) {
        this(context, null);
    }

    public FreeReciteRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeReciteRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.item_free_recite_root, this);

        mTextViewTitle = (TextView) findViewById(R.id.mTextViewTitle);

        mTextViewProgress = (TextView) findViewById(R.id.mTextViewProgress);

        mImageViewArrow = (ImageView) findViewById(R.id.mImageViewArrow);
    }

    /**
     * nodePressStr is shown as given, with no formatting. arrowResource swaps the arrow drawable,
     * so the caller decides which arrow image appears.
     */
    public void setData(String nodeName, String nodePressStr, int arrowResource) {
        mTextViewProgress.setText(nodePressStr);
        mTextViewTitle.setText(nodeName);
        mImageViewArrow.setImageResource(arrowResource);
    }
}
