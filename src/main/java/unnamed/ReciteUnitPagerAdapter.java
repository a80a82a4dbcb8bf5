/*
 * Pager adapter over a list of recite units. Each page is a fragment that AppConfig.createFragment
 * makes from the unit at that index and the shared extras map.
 */
package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;

import com.jalsania.recite.entity.ReciteUnit;

import java.util.List;
import java.util.Map;

/**
 * {@link ReciteUnitPagerAdapter} creates one fragment per recite unit
 */
public final class ReciteUnitPagerAdapter extends FragmentStatePagerAdapter {
    public Map<String, String> extras;
    private List<? extends ReciteUnit> units;

    public ReciteUnitPagerAdapter(FragmentManager fragmentManager, List<? extends ReciteUnit> list) {
        super(fragmentManager);
        // The list is kept by reference, so changes to the caller's list change getCount.
        this.units = list;
    }

    @Override
    public final Fragment getItem(int index) {
        // extras is read when a page is created, so set it before pages are built.
        return AppConfig.createFragment(units.get(index), extras);
    }

    @Override
    public final int getCount() {
        return units.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE: no page keeps its position.
        return POSITION_NONE;
    }

}
