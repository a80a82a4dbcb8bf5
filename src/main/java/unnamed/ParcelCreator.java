package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ShareDataContainer instances from a Parcel and creates typed arrays for unparceling.
 */
final class ParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(final Parcel parcel) {
        return new ShareDataContainer(parcel);
    }

    public final Object[] newArray(final int size) {
        return new ShareDataContainer[size];
    }
}
