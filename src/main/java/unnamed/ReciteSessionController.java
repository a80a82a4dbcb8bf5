/*
 * Moves test topics one at a time from the pending queue to the shown list, and mirrors the counts
 * on a TestProgressPresenter, which must be set in view first. saveProgress writes both lists and
 * the accumulated time back to queue.tree.
 */
package unnamed;

import android.content.Context;

import com.jalsania.recite.entity.KnowledgeTopic;

/**
 * Tracks the shown and pending topics of a recite test session.
 */
public final class ReciteSessionController {

    public long startTime = 0;
    public long endTime = 0;
    public TopicQueue queue = new TopicQueue();
    public TestProgressPresenter view;

    public ReciteSessionController(Context context) {
    }

    public final boolean nextTopic() {
        KnowledgeTopic topic = null;
        if (queue.pendingTopics.size() > 0) {
            topic = queue.pendingTopics.poll();
        }
        boolean hasTopic = false;
        if (topic != null) {
            queue.topics.add(topic);
            hasTopic = true;
        }
        refreshView();
        return hasTopic;
    }

    public final void refreshView() {
        view.refresh();
        // Max is shown plus pending, and progress is shown: with 3 shown and 2 pending, one
        // nextTopic gives 4 of 5.
        view.updateProgress(queue.topics.size() + queue.pendingTopics.size(), queue.topics.size());
    }

    public final void saveProgress() {
        // Uses integer division: a start of 10000 and an end of 25500 add 15 to the stored time.
        long newTime = (endTime - startTime) / 1000 + queue.tree.getTime();
        queue.tree.setShownTestTopics(queue.topics);
        queue.tree.setTestTopicQueue(queue.pendingTopics);
        queue.tree.setTime(newTime);
    }

    public final boolean hasSession() {
        return queue.tree != null;
    }
}
