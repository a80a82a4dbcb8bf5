/*
 * Map from a key to a boolean result, kept both Serializable, for ReciteRecorder's cached form,
 * and Parcelable. putResult overwrites an earlier result for the same key. getResultMap returns
 * the live map.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link TopicResultRecorder} (topic result recorder)
 */
public final class TopicResultRecorder implements Parcelable, Serializable {

    /*package*/Map<String, Boolean> resultMap = new HashMap<String, Boolean>();
    private static final long serialVersionUID = 1L;

    public final void putResult(String key, boolean result) {
        this.resultMap.put(key, result);
    }

    public final Map<String, Boolean> getResultMap() {
        return resultMap;
    }

    public final static Parcelable.Creator<TopicResultRecorder> CREATOR = new TopicResultRecorderCreator();

    /**
     * Parcelable
     *
     * @see Parcelable#describeContents()
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * create by {@link TopicResultRecorderCreator#createFromParcel(Parcel source)}
     */
    /* package */TopicResultRecorder(Parcel source) {
        // readHashMap with a null loader uses the default class loader, which is enough for the
        // String keys and Boolean values that writeMap stores.
        this.resultMap = source.readHashMap(null);
    }

    public TopicResultRecorder() {
    }

    /**
     * @see Parcelable#writeToParcel(Parcel, int)
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this.resultMap);
    }

    @Override
    public final String toString() {
        return "ReciteTpoicRecorder{" +
                "mResultMap=" + resultMap +
                '}';
    }

    /**
     * Empties the map in place, so anyone holding the map from getResultMap sees it empty too.
     */
    public final void clearResults() {
        this.resultMap.clear();
    }
}
