/*
 * One-shot pre-draw listener. Before the next frame it removes itself, and if a transition object
 * exists it replaces that transition's targets with freshly mapped shared elements. It then
 * updates the transition info and applies the transition.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

final class TransitionPreDraw implements ViewTreeObserver.OnPreDrawListener {
    private FragmentTransition host;
    private View sharedView;
    private Object transitionObject;
    private ArrayList sharedElements;
    private TransitionInfo transitionInfo;
    private boolean isReturning;
    private TransitionViews startViews;
    private TransitionViews endViews;

    TransitionPreDraw(FragmentTransition host, View sharedView, Object transitionObject, ArrayList sharedElements, TransitionInfo transitionInfo, boolean isReturning, TransitionViews transitionViews, TransitionViews transitionViews2) {
        this.host = host;
        this.sharedView = sharedView;
        this.transitionObject = transitionObject;
        this.sharedElements = sharedElements;
        this.transitionInfo = transitionInfo;
        this.isReturning = isReturning;
        this.startViews = transitionViews;
        this.endViews = transitionViews2;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first so the work runs once, on the first pre-draw only.
        this.sharedView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (this.transitionObject != null) {
            // Old targets are removed while the list still holds them, and only then is the list
            // cleared and refilled.
            AppConfig.removeTargets(this.transitionObject, this.sharedElements);
            this.sharedElements.clear();
            SharedElementMap mapSharedElements = FragmentTransition.mapSharedElements(this.host, this.transitionInfo, this.isReturning, this.startViews);
            // The info's own shared view goes first, followed by the mapped views.
            this.sharedElements.add(this.transitionInfo.sharedView);
            this.sharedElements.addAll(mapSharedElements.values());
            AppConfig.addTargets(this.transitionObject, this.sharedElements);
            FragmentTransition.updateTransitionInfo(this.host, mapSharedElements, this.transitionInfo);
            FragmentTransition.applyTransition(this.host, this.transitionInfo, this.startViews, this.endViews, this.isReturning, mapSharedElements);
        }
        // Returning true lets the frame draw.
        return true;
    }
}
