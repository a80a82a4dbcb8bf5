/*
 * Inflates the learn-stage item layout into this RelativeLayout and adds no behaviour. Every
 * constructor ends in the three-argument one, so the view works both from code and from XML.
 */
package com.jalsania.recite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.jalsania.recite.R;

public class LearnStageItemView extends RelativeLayout {

    public LearnStageItemView(Context context) {
        this(context, null);
    }

    public LearnStageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LearnStageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_learn_stage_item, this);
    }
}
