/*
 * Parcelable creator that builds an empty BookNode and lets it read its own fields from the
 * parcel. Arrays are typed as BookNode[].
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalsania.recite.entity.BookNode;

public final class BookNodeCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        BookNode data = new BookNode();
        data.readFromParcel(source);
        return data;
    }

    @Override
    public Object[] newArray(int size) {
        return new BookNode[size];
    }
}
