package unnamed;

import com.jalsania.recite.entity.net.UpgradeInfo;

/**
 * Told the answer of the version check.
 */
public interface UpgradeListener {
    void onUpgradeInfo(UpgradeInfo info);
}
