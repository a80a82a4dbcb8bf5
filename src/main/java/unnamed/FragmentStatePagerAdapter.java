package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds one slot per page position in two parallel lists. A slot holds the live fragment while its
 * page is attached, or the state saved when the page was removed. Slots for positions never seen
 * stay null.
 */
public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager fm;
    private FragmentTransaction curTransaction = null;

    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private Fragment currentPrimaryItem = null;
    
    public FragmentStatePagerAdapter(FragmentManager fm) {
        this.fm = fm;
    }

    public abstract Fragment getItem(int position);

    // Returns the fragment for a page, creating it and restoring its saved state if needed.
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // A fragment already held for this position is returned as it is, and no transaction is
        // started for it.
        if (fragments.size() > position) {
            Fragment f = fragments.get(position);
            if (f != null) {
                return f;
            }
        }

        // All adds and removes made between commits go into one shared transaction, which
        // finishUpdate commits.
        if (curTransaction == null) {
            curTransaction = fm.beginTransaction();
        }

        Fragment f = getItem(position);
        // The saved state must be set before the fragment is added. Otherwise the rebuilt page
        // starts with no state.
        if (savedStates.size() > position) {
            Fragment.SavedState fss = savedStates.get(position);
            if (fss != null) {
                f.setInitialSavedState(fss);
            }
        }
        
        // Pads the list with nulls so that set(position) stays in range. For example, size 2 at
        // position 4 adds three nulls.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        f.setMenuVisibility(false);
        f.setUserVisibleHint(false);
        fragments.set(position, f);
        curTransaction.add(container.getId(), f);
        
        return f;
    }

    // Saves the fragment's state and removes it from the page.
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        Fragment f = (Fragment) object;

        if (curTransaction == null) {
            curTransaction = fm.beginTransaction();
        }

        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        // The state is stored by position, so the page rebuilt later at the same position gets it
        // back.
        savedStates.set(position, fm.saveFragmentInstanceState(f));
        // This needs a slot at this position, which exists when the fragment came from
        // instantiateItem.
        fragments.set(position, null);

        curTransaction.remove(f);
    }

    // Marks the given fragment as the current one and hides the previous one.
    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment ff = (Fragment) object;
        if (ff != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (ff != null) {
                ff.setMenuVisibility(true);
                ff.setUserVisibleHint(true);
            }
            currentPrimaryItem = ff;
        }
    }

    // Commits the pending fragment transaction.
    @Override
    public final void finishUpdate(ViewGroup container) {
        // executePendingTransactions runs the commit immediately instead of on a later main-thread
        // pass.
        if (curTransaction != null) {
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;
            fm.executePendingTransactions();
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    // Saves the fragment states and the live fragments into a bundle.
    @Override
    public final Parcelable saveState() {
        Bundle state = null;
        // The result is null when there are neither saved states nor live fragments.
        if (savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        
        for (int i=0; i<fragments.size(); ++i) {
            Fragment f = fragments.get(i);
            if (f != null) {
                if (state == null) {
                    state = new Bundle();
                }
                // The key is "f" followed by the position, e.g. "f3". restoreState
                // reads the position back from this key.
                String key = "f" + i;
                fm.putFragment(state, key, f);
            }
        }
        return state;
    }
    
    // Restores the fragment states and the live fragments from a bundle.
    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            // The loader is set before any reads so that the SavedState parcels can be
            // unmarshalled.
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            savedStates.clear();
            fragments.clear();
            if (fss != null) {
                for (int i=0; i<fss.length; ++i) {
                    savedStates.add((Fragment.SavedState) fss[i]);
                }
            }
            Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every key starting with "f" is taken as a position. The rest of the key must
                // parse as an int, or parseInt throws.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fm.getFragment(bundle, key);
                    if (f != null) {
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }
                        f.setMenuVisibility(false);
                        fragments.set(index, f);
                    } else {
                        // The slot stays null, so getItem recreates that page later.
                        Log.w("FragmentStatePagerAdapter", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }
}
