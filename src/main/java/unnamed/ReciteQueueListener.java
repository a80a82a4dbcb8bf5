/*
 * Lets a recite queue page drive its host: moving between units, selecting a topic, querying a
 * unit's completed or marked state, and finishing.
 */
package unnamed;

import com.jalsania.recite.entity.KnowledgeTopic;
import com.jalsania.recite.entity.ReciteUnit;

public interface ReciteQueueListener {
    void goNext();

    void onTopicSelected(KnowledgeTopic knowledgeTopic, String key, boolean isOfflineCompat);

    boolean isUnitCompleted(ReciteUnit unit);

    void showPrevious();

    boolean isUnitMarked(ReciteUnit unit);

    void showNext();

    void onFinish();
}
