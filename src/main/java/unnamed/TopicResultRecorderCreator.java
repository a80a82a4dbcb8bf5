/*
 * Parcelable creator behind TopicResultRecorder.CREATOR: it rebuilds recorders through the Parcel
 * constructor and makes typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class TopicResultRecorderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new TopicResultRecorder(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TopicResultRecorder[size];
    }
}
