package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The shared-element part of a fragment transition: the named views under the shared view.
 */
final class FragmentTransition {

    /** The views under the shared view that have a transition name, by that name. */
    static SharedElementMap mapSharedElements(FragmentTransition host, TransitionInfo info, boolean isReturning, TransitionViews views) {
        SharedElementMap map = new SharedElementMap();
        if (info.sharedView instanceof ViewGroup) {
            addNamedViews((ViewGroup) info.sharedView, map);
        }
        return map;
    }

    private static void addNamedViews(ViewGroup group, SharedElementMap map) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTransitionName() != null) {
                map.put(child.getTransitionName(), child);
            }
            if (child instanceof ViewGroup) {
                addNamedViews((ViewGroup) child, map);
            }
        }
    }

    /** A view mapped under the shared view's own name stands for the shared element from now on. */
    static void updateTransitionInfo(FragmentTransition host, SharedElementMap map, TransitionInfo info) {
        if (info.sharedView != null && map.containsKey(info.sharedView.getTransitionName())) {
            info.sharedView = map.get(info.sharedView.getTransitionName());
        }
    }

    /** The shared elements show on the way in and hide on the way back, where the other side shows them. */
    static void applyTransition(FragmentTransition host, TransitionInfo info, TransitionViews start, TransitionViews end, boolean isReturning, SharedElementMap map) {
        for (View view : map.values()) {
            view.setVisibility(isReturning ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
