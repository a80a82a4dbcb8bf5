/*
 * Exposes a view's layout-param height as a property, and setting it requests a layout so the new
 * height takes effect.
 */
package com.jalsania.recite.view;

import android.view.View;

public class ViewWrapper {
    private View view;

    public ViewWrapper(View view) {
        this.view = view;
    }

    public int getHeight() {
        return view.getLayoutParams().height;
    }

    public void setHeight(int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }
}
