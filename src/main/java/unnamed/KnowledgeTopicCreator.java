/*
 * Parcelable creator for KnowledgeTopic. It makes an empty instance and lets that instance read
 * its own fields from the parcel. newArray returns a typed array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalsania.recite.entity.KnowledgeTopic;

public final class KnowledgeTopicCreator implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    KnowledgeTopic topic = new KnowledgeTopic();
    topic.readFromParcel(parcel);
    return topic;
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new KnowledgeTopic[size];
  }
}
