/*
 * Inflates a parent row of the free-recite tree with an icon, text, a divider and an indented root
 * view. setData fills all of them in one call. The one- and two-argument constructors chain to the
 * three-argument one, which does the inflation.
 */
package com.jalsania.recite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsania.recite.R;

public class FreeReciteParentView extends LinearLayout {

    private ImageView mImageView;

    private TextView mTextViewContent;

    private View mViewDivider;

    private View mViewRoot;

    public FreeReciteParentView(Context context) {
        this(context, null);
    }

    public FreeReciteParentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeReciteParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.item_free_recite_parent, this);

        mImageView = (ImageView) findViewById(R.id.mImageView);

        mTextViewContent = (TextView) findViewById(R.id.mTextViewContent);

        mViewDivider = findViewById(R.id.mViewDivider);

        mViewRoot = findViewById(R.id.mViewRoot);
    }

    /**
     * iconRes must be a drawable resource id. The divider is visible only when lastNode is true
     * and is otherwise INVISIBLE, so the row height does not change. padding becomes the root's
     * left inset.
     */
    public void setData(String content, int iconRes, boolean lastNode, int padding){
        mImageView.setImageResource(iconRes);
        mTextViewContent.setText(content);
        if (lastNode) {
            mViewDivider.setVisibility(View.VISIBLE);
        } else {
            mViewDivider.setVisibility(View.INVISIBLE);
        }

        mViewRoot.setPadding(padding, 0, 0, 0);
    }
}
