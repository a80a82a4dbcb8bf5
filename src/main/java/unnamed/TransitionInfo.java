package unnamed;

import android.view.View;

/**
 * What a fragment transition knows of its shared element: the view that stands for it.
 */
final class TransitionInfo {
    View sharedView;
}
