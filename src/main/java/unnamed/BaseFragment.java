/*
 * Base class for this package's fragments, built on the platform Fragment.
 */
package unnamed;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
