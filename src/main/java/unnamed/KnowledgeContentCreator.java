/*
 * Parcelable creator for KnowledgeContent. It makes an empty instance and lets that instance read
 * its own fields from the parcel. newArray returns a typed array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalsania.recite.entity.KnowledgeContent;

public final class KnowledgeContentCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    KnowledgeContent content = new KnowledgeContent();
    content.readFromParcel(parcel);
    return content;
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new KnowledgeContent[size];
  }
}
