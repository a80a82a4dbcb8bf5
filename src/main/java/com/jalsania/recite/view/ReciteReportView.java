/*
 * Shows a node name and a five-step progress bar made from five ImageViews in layout order.
 * setProgress marks the first progress images as selected and clears the rest, so each image's
 * look follows its selected state.
 */
package com.jalsania.recite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsania.recite.R;

import java.util.ArrayList;
import java.util.List;

public class ReciteReportView extends FrameLayout {
    private List<ImageView> progressImages = new ArrayList<>();
    private TextView nameView;

    public ReciteReportView(Context context) {
        this(context, null);
    }

    public ReciteReportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReciteReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_knowledge_point_report, this, true);
        nameView = (TextView) findViewById(R.id.mTextViewName);
        progressImages.add((ImageView) findViewById(R.id.mImageViewProgress1));
        progressImages.add((ImageView) findViewById(R.id.mImageViewProgress2));
        progressImages.add((ImageView) findViewById(R.id.mImageViewProgress3));
        progressImages.add((ImageView) findViewById(R.id.mImageViewProgress4));
        progressImages.add((ImageView) findViewById(R.id.mImageViewProgress5));
    }

    public void setProgress(int progress) {
        // Values above 5 throw; zero or negative values select none.
        if (progress > 5) {
            throw new IllegalArgumentException("progress shold not bigger than 5");
        }

        for (int i = 0; i < progressImages.size(); i++) {
            // Example: progress 2 selects images 1 and 2 and deselects images 3 to 5, so a lower
            // value also clears images set by an earlier call.
            progressImages.get(i).setSelected(i < progress);
        }
    }

    public void setName(CharSequence nodeName) {
        nameView.setText(nodeName);
    }
}
