/*
 * One-shot pre-draw listener. On the first pre-draw pass it unregisters itself from the view's
 * observer, then forwards its stored owner, target, index and payload to
 * PreDrawOwner.dispatchPreDraw.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

final class PreDrawCallback implements ViewTreeObserver.OnPreDrawListener {
    private PreDrawOwner owner;
    private View view;
    private PreDrawTarget target;
    private int index;
    private Object payload;

    PreDrawCallback(PreDrawOwner owner, View view, PreDrawTarget target, int index, Object payload) {
        this.owner = owner;
        this.view = view;
        this.target = target;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        PreDrawOwner.dispatchPreDraw(owner, target, index, payload);
        // Returning true lets the current frame draw.
        return true;
    }
}
