/*
 * A FrameLayout subclass whose three standard constructors chain to the three-argument one. It
 * adds no behavior, so it acts as a plain frame in layouts.
 */
package com.jalsania.recite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TotalProgressBar extends FrameLayout {

    public TotalProgressBar(Context context) {
        this(context, null);
    }

    public TotalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TotalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
