/*
 * Builds one leaf row of the free-recite tree: a text line, a row of five progress dots, a
 * divider, and a root view whose left padding sets the indent. The five dot ImageViews are created
 * once in the constructor and reattached on each setData call, so a reused row creates no new
 * views.
 */
package com.jalsania.recite.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsania.recite.R;

public class FreeReciteLeafView extends LinearLayout {

    private ImageView[] mImageViews;

    private TextView mTextViewContent;

    private LinearLayout mLinearLayoutProgress;

    private View mViewDivider;

    private View mViewRoot;

    public FreeReciteLeafView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.item_free_recite_leaf, this);

        mTextViewContent = (TextView) findViewById(R.id.mTextViewContent);

        mLinearLayoutProgress = (LinearLayout) findViewById(R.id.mLinearLayoutProgress);

        mViewDivider = findViewById(R.id.mViewDivider);

        mViewRoot = findViewById(R.id.mViewRoot);

        // The count is fixed at five, and setData loops over the same count.
        mImageViews = new ImageView[5];

        for (int index = 0; index < 5; index++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setPadding(0, 0, 6, 0);
            mImageViews[index] = imageView;
        }
    }

    /**
     * Fills the dots from the left. Progress 3 gives three ok shapes and two no shapes; 0 or less
     * fills none, and 5 or more fills all five.
     */
    public void setData(String text, int progress, boolean lastChild, int padding){
        mTextViewContent.setText(text);
        // The cached dots must be detached first, because a view that already has a parent cannot
        // be added to another one.
        mLinearLayoutProgress.removeAllViews();
        for (int index = 0; index < 5; index++) {
            ImageView imageView = mImageViews[index];
            if (index < progress) {
                imageView.setImageResource(R.drawable.shape_free_recite_circle_ok);
            } else {
                imageView.setImageResource(R.drawable.shape_free_recite_circle_no);
            }
            mLinearLayoutProgress.addView(imageView);
        }

        // The divider shows only on the last child; other rows keep its space but hide it.
        if (lastChild) {
            mViewDivider.setVisibility(View.VISIBLE);
        } else {
            mViewDivider.setVisibility(View.INVISIBLE);
        }

        mViewRoot.setPadding(padding, 0, 0, 0);
    }
}
