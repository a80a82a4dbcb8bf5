/*
 * Parcelable creator behind ReciteOperationRecord.CREATOR: it rebuilds records through the
 * package-private Parcel constructor and makes typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ReciteOperationRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new ReciteOperationRecord(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ReciteOperationRecord[size];
    }
}
