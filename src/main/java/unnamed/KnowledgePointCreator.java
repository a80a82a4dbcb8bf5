/*
 * Parcelable creator for KnowledgePoint. It makes an empty instance and lets that instance read
 * its own fields from the parcel. newArray returns a typed array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalsania.recite.entity.KnowledgePoint;

public final class KnowledgePointCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    KnowledgePoint point = new KnowledgePoint();
    point.readFromParcel(parcel);
    return point;
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new KnowledgePoint[size];
  }
}
