/*
 * Parcelable creator that builds an empty KnowledgeCompiling and lets it read its own fields from
 * the parcel. Arrays are typed as KnowledgeCompiling[].
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalsania.recite.entity.KnowledgeCompiling;

public final class KnowledgeCompilingCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        KnowledgeCompiling data = new KnowledgeCompiling();
        data.readFromParcel(source);
        return data;
    }

    @Override
    public Object[] newArray(int size) {
        return new KnowledgeCompiling[size];
    }
}
