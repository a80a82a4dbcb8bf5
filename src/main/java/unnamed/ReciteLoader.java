/*
 * Prepares one recite session's queues. loadRecite either restores them from a cached
 * ReciteRecorder or starts a ReciteApi request whose handler receives this loader and the
 * callback. handlePoint and reportFailure are static entry points that take the loader and
 * callback explicitly. fillQueues turns a KnowledgePoint into the ordered reciteQueue.
 * addWrongTopic feeds wrongQueue as questions are missed, and saveState writes all collections
 * back into session.
 */
package unnamed;

import android.util.Log;

import co.zhiliao.anynet.NetResult;

import com.jalsania.recite.entity.BookNode;
import com.jalsania.recite.entity.KnowledgeCompiling;
import com.jalsania.recite.entity.KnowledgeContent;
import com.jalsania.recite.entity.KnowledgePoint;
import com.jalsania.recite.entity.KnowledgeTopic;
import com.jalsania.recite.entity.ReciteOperation;
import com.jalsania.recite.entity.ReciteUnit;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public final class ReciteLoader {

    /**
     * reciteQueue holds contents and topics in presentation order. wrongQueue holds clones of
     * missed topics and, on repeat misses, their content.
     */
    public Queue<ReciteUnit> reciteQueue = new ArrayDeque<>();
    public Queue<ReciteUnit> wrongQueue = new ArrayDeque<>();
    public ArrayList<KnowledgeTopic> topics = new ArrayList<>();

    /**
     * Rebuilt from every node's content on each fillQueues call.
     */
    public KnowledgeCompiling compiling;
    public List<ReciteUnit> units = new ArrayList<>();
    public ReciteOperation operation;
    public ReciteRecorder session;
    public ArrayList<KnowledgeTopic> testTopics = new ArrayList<>();

    public final void loadRecite(final ReciteOperationRecord p, final PlanCallback c) {
        // Sub type 4 is never restored from the cache
        if (p.getSubType() != 4) {
            session = ReciteRecorder.fromCache(p.getBookId(), p.getPoint(), p.getCategory());
        }
        // A cached session with no recites counts as empty, so the network path runs instead.
        if (session != null && session.getRecites().size() > 0) {
            Log.d("recite", "getFromCache");
            reciteQueue.addAll(session.getReciteQueue());
            wrongQueue.addAll(session.getWrongTopicQueue());
            topics.addAll(session.getShownTestTopics());
            units.addAll(session.getRecites());
            compiling = session.getCompiling();
            testTopics.addAll(session.getTestTopicQueue());
            operation = session.getOperation();
            // The cache entry is cleared once its data has been copied into this loader.
            ReciteRecorder.clearCache(session);
            // true marks the plan as restored from cache; handlePoint passes false.
            c.onPlanReady(true);
        } else {
            Log.d("recite", "getFromNetWork");
            session = new ReciteRecorder();
            session.setBookId(p.getBookId());
            session.setNodeId(p.getPoint());
            session.setTopicRecorder(new TopicResultRecorder());
            session.setTime(0L);
            // Category 1 fetches the named point's detail with the sub type as op, 2 the book's
            // next point, and 3 a test with the mode as test type. Any other category sends no
            // request, and the callback is not called here.
            switch (p.getCategory()) {
                case 1:
                    ReciteApi.fetchNodeDetail(p.getPoint(), p.getBookId(), p.getSubType(), new ReviewPointHandler(this, p.getSubType(), c));
                    break;
                case 2:
                    ReciteApi.fetchNextNodeDetail(p.getBookId(), new AnotherRoundHandler(this, c));
                    break;
                case 3:
                    ReciteApi.fetchTest(p.getBookId(), p.getMode(), new PointSelectHandler(this, c));
                    break;
            }
        }
    }

    static void handlePoint(ReciteLoader loader, KnowledgePoint point, PlanCallback callback) {
        loader.fillQueues(point, false);
        callback.onPlanReady(false);
    }

    static void reportFailure(ReciteLoader loader, NetResult result, PlanCallback callback) {
        // Any code other than -405 is reported as NET_ERROR.
        PlanError error = PlanError.NET_ERROR;
        // Server code -405: there is no new point to recite
        callback.onPlanError(result.getCode() == -405 ? PlanError.NO_NEW_POINT : error);
    }

    /**
     * Take nodes A, B and C with fillNext false. The queue gets A's content, A's topics, B's
     * content, B's topics, clones of A's topics, C's content, C's topics, clones of B's topics,
     * then clones of C's topics. A single node gets only its content and topics. With fillNext
     * true only the original topics are queued, with no contents and no repeats, but compiling
     * still lists every content.
     */
    void fillQueues(KnowledgePoint p, boolean fillNext) {
        List<BookNode> nodes = p.getBookNodes();
        if (nodes == null) {
            nodes = new ArrayList<>();
        }
        List<KnowledgeContent> contents = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            BookNode node = nodes.get(i);
            // Each node must carry content; a null content throws on the next line.
            KnowledgeContent content = node.getKnowledgeContent();
            content.setKnowledgePointId(p.getId());
            content.setReviewTimes(p.getReviewTimes());
            contents.add(content);
            if (!fillNext) {
                reciteQueue.offer(content);
            }
            for (int j = 0; j < node.getKnowledgeTopics().size(); j++) {
                KnowledgeTopic t = node.getKnowledgeTopics().get(j);
                // Original topics are queued themselves, so their fields are reset in place; the
                // repeats below are clones, so each copy can be marked on its own.
                t.setRelativeKonwledgeContent(content);
                t.setReviewTimes(p.getReviewTimes());
                t.setShowAnswer(false);
                reciteQueue.offer(t);
            }
            // Every node after the first repeats copies of the previous node's topics
            if (i > 0 && !fillNext) {
                BookNode previous = nodes.get(i - 1);
                KnowledgeContent preContent = previous.getKnowledgeContent();
                preContent.setKnowledgePointId(p.getId());
                preContent.setReviewTimes(p.getReviewTimes());
                for (int j = 0; j < previous.getKnowledgeTopics().size(); j++) {
                    try {
                        KnowledgeTopic t = (KnowledgeTopic) previous.getKnowledgeTopics().get(j).clone();
                        t.setRelativeKonwledgeContent(preContent);
                        t.setReviewTimes(p.getReviewTimes());
                        t.setShowAnswer(false);
                        reciteQueue.offer(t);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        int nodeCount = nodes.size();
        // The last node's topics are asked once more at the end
        if (!fillNext && nodeCount > 1) {
            BookNode pre = nodes.get(nodeCount - 1);
            KnowledgeContent content = pre.getKnowledgeContent();
            content.setKnowledgePointId(p.getId());
            content.setReviewTimes(p.getReviewTimes());
            for (int j = 0; j < pre.getKnowledgeTopics().size(); j++) {
                try {
                    KnowledgeTopic t = (KnowledgeTopic) pre.getKnowledgeTopics().get(j).clone();
                    t.setRelativeKonwledgeContent(content);
                    t.setReviewTimes(p.getReviewTimes());
                    t.setShowAnswer(false);
                    reciteQueue.offer(t);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        List<KnowledgeTopic> testKnowledgeTopics = p.getTestKonwledgeTopics();
        if (testKnowledgeTopics != null && testKnowledgeTopics.size() > 0) {
            // Test topics are appended to any already held, not replacing them.
            this.testTopics.addAll(testKnowledgeTopics);
        }
        compiling = new KnowledgeCompiling();
        compiling.setContents(contents);
        compiling.setName(p.getName());
    }

    /**
     * The passed topic is left unchanged. On a first miss, a clone with wrongTimes 1 is queued.
     * When that clone is missed, its content is queued first, then a clone with wrongTimes 2, so
     * the material comes back before the question. A null content is skipped.
     */
    public final void addWrongTopic(KnowledgeTopic t) {
        try {
            KnowledgeTopic clone = (KnowledgeTopic) t.clone();
            clone.setShowAnswer(false);
            if (clone.getWrongTimes() > 0) {
                KnowledgeContent con = clone.getRelativeKonwledgeContent();
                if (con != null) {
                    wrongQueue.offer(con);
                }
            }
            clone.setWrongTimes(clone.getWrongTimes() + 1);
            wrongQueue.offer(clone);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the current collections and the value l in session. session stays null until
     * loadRecite runs, so calling this earlier throws.
     */
    public final void saveState(long l) {
        session.setReciteQueue(reciteQueue);
        session.setWrongTopicQueue(wrongQueue);
        session.setRecites(units);
        session.setWrongTopicQueue(wrongQueue);
        session.setShownTestTopics(topics);
        session.setTestTopicQueue(testTopics);
        session.setCompiling(compiling);
        session.setOperation(operation);
        session.setTime(l);
    }
}
