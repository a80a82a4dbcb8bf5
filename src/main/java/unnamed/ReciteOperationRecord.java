/*
 * Reduces a ReciteOperation to a small parcelable record of category, subtype, mode, point and
 * book id. fromOperation picks these values by operation type. ReciteRecorder uses the category to
 * decide whether a recorder is cached and under which key. The Parcel constructor reads the fields
 * in the same order that writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalsania.recite.entity.ReciteOperation;

public final class ReciteOperationRecord implements Parcelable {

    int subType;
    int category;
    int mode;
    String point = null;
    String bookId = null;

    private ReciteOperationRecord() {
    }

    public static ReciteOperationRecord fromOperation(ReciteOperation operation) {
        ReciteOperationRecord record = new ReciteOperationRecord();
        // Category 1 covers start, restart and free recitation, and category 2 is another round.
        // Category 3 is consolidate (mode 2) and today's test (mode 1). Unknown types leave every
        // number at 0 and point at null.
        switch (operation.type) {
            case ReciteOperation.TYPE_START_RECITE:
                record.category = 1;
                // Review points take priority over new points. When there are no review points,
                // this expects at least one new point.
                if (operation.reviewPoints.length > 0) {
                    record.subType = 5;
                    record.point = operation.reviewPoints[0];
                } else {
                    record.subType = 1;
                    record.point = operation.newPoints[0];
                }
                break;
            case ReciteOperation.TYPE_ANOTHER_ROUND:
                record.category = 2;
                record.subType = 3;
                record.point = operation.anotherRoundRecitePoint;
                break;
            case ReciteOperation.TYPE_CONSOLIDATE:
                record.category = 3;
                record.mode = 2;
                break;
            case ReciteOperation.TYPE_RESTART_TODAY:
                record.category = 1;
                record.subType = 4;
                // Unlike the start case, both arrays are checked here, so point stays null when
                // both are empty.
                if (operation.reviewPoints.length > 0) {
                    record.point = operation.reviewPoints[0];
                } else {
                    if (operation.newPoints.length > 0) {
                        record.point = operation.newPoints[0];
                    }
                }
                break;
            case ReciteOperation.TYPE_TEST_TODAY:
                record.category = 3;
                record.mode = 1;
                break;
            case ReciteOperation.TYPE_FREE_RECITE:
                record.subType = 2;
                record.point = operation.freeRecitePoint;
                record.category = 1;
                break;
            default:
                break;
        }
        // bookId is copied for every type, including unknown ones.
        record.bookId = operation.bookId;
        return record;
    }

    public final int getSubType() {
        return subType;
    }

    public final int getCategory() {
        return category;
    }

    public final String getPoint() {
        return point;
    }

    public final int getMode() {
        return mode;
    }

    public final String getBookId() {
        return bookId;
    }

    public static final Parcelable.Creator<ReciteOperationRecord> CREATOR = new ReciteOperationRecordCreator();

    /**
     * @see Parcelable#describeContents()
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * create by {@link ReciteOperationRecordCreator#createFromParcel(Parcel source)}
     */
    /* package */ReciteOperationRecord(Parcel source) {
        // The read order subType, category, point, mode, bookId must match writeToParcel, or the
        // fields come back swapped.
        this.subType = source.readInt();
        this.category = source.readInt();
        this.point = source.readString();
        this.mode = source.readInt();
        this.bookId = source.readString();
    }

    /**
     * @see Parcelable#writeToParcel(Parcel, int)
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.subType);
        dest.writeInt(this.category);
        dest.writeString(this.point);
        dest.writeInt(this.mode);
        dest.writeString(this.bookId);
    }
}
