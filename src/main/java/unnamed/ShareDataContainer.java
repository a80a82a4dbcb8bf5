package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The share content handed to ShareViaAppActivity as extra "KEY_SHARE_DATA_CONTAINER": one
 * title, link and text, the same for every target.
 */
public final class ShareDataContainer implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator();

    private final ShareData data;

    public ShareDataContainer(ShareData data) {
        this.data = data;
    }

    ShareDataContainer(Parcel parcel) {
        this(new ShareData(parcel.readBundle(ShareDataContainer.class.getClassLoader())));
    }

    public ShareData getShareData(ShareTarget target) {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(data.bundle);
    }
}
