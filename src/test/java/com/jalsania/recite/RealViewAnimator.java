package com.jalsania.recite;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets ViewAnimator (the week calendar's ViewFlipper) run its own code: Robolectric's built-in shadow
 * hides every child when the displayed index runs past the end, where a device wraps round to the first.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
