/*
 * Plain holder pairing a ReciteRecorder with a queue of pending topics and a list of topics; both
 * collections start empty.
 */
package unnamed;

import com.jalsania.recite.entity.KnowledgeTopic;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public final class TopicQueue {
    public ReciteRecorder tree;
    public Queue<KnowledgeTopic> pendingTopics = new ArrayDeque<>();
    public List<KnowledgeTopic> topics = new ArrayList<>();

    public TopicQueue() {
    }
}
