package unnamed;

import android.view.View;

import java.util.HashMap;

/**
 * The shared elements of a transition, by transition name.
 */
final class SharedElementMap extends HashMap<String, View> {
}
