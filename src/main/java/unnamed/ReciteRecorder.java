/*
 * Serializable state of one recitation: the operation, answers, elapsed time, topic results, unit
 * lists and test topic lists. The static save, fromCache and clearCache methods store or remove
 * the whole object through AppConfig. The key is built from the book id, the node id and the
 * category that ReciteOperationRecord derives from the operation, and canPersist gates both save
 * and clearCache. The list setters copy into the existing lists, so lists obtained from the
 * getters stay live.
 */
package unnamed;

import android.util.Log;

import com.jalsania.recite.entity.KnowledgeCompiling;
import com.jalsania.recite.entity.KnowledgeTopic;
import com.jalsania.recite.entity.ReciteOperation;
import com.jalsania.recite.entity.ReciteUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link ReciteRecorder} ReciteOperation recorder<p/>
 * it records all the info about recitations and can save itself to cache for persistence
 */
public class ReciteRecorder implements Serializable {

    private static final long serialVersionUID = 1L;

    private String bookId = null;
    private String nodeId = null;
    /**
     * Must be set before save or clearCache is called, since both derive the category from it.
     */
    private ReciteOperation operation;
    private Map<String, String> answers = new HashMap<String, String>();
    private long time = 0L;//记录所用时间
    private TopicResultRecorder topicRecorder = new TopicResultRecorder();//记录知识点答案结果
    private ArrayList<ReciteUnit> recites = new ArrayList<ReciteUnit>();//记录单元元素
    private ArrayList<ReciteUnit> reciteQueue = new ArrayList<ReciteUnit>();//记录单元元素背诵队列
    /**
     * Like the other lists, it is never replaced; it is only cleared and refilled by its setter.
     */
    private ArrayList<ReciteUnit> wrongTopicQueue = new ArrayList<ReciteUnit>();
    private KnowledgeCompiling compiling;
    private ArrayList<KnowledgeTopic> shownTestTopics = new ArrayList<KnowledgeTopic>();
    private ArrayList<KnowledgeTopic> testTopicQueue = new ArrayList<KnowledgeTopic>();

    public final void putAnswer(String key, String value) {
        this.answers.put(key, value);
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final long getTime() {
        return time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final ReciteOperation getOperation() {
        return operation;
    }

    public final void setOperation(ReciteOperation operation) {
        this.operation = operation;
    }

    public final Map<String, String> getAnswers() {
        return answers;
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List<ReciteUnit> getRecites() {
        return recites;
    }

    /**
     * Clears this list first, so the argument must not be the list returned by getRecites.
     */
    public final void setRecites(Collection<ReciteUnit> recites) {
        this.recites.clear();
        this.recites.addAll(recites);
    }

    public final ArrayList<ReciteUnit> getReciteQueue() {
        return reciteQueue;
    }

    public final void setReciteQueue(Collection<ReciteUnit> reciteQueue) {
        this.reciteQueue.clear();
        this.reciteQueue.addAll(reciteQueue);
    }

    //错题队列
    public final List<ReciteUnit> getWrongTopicQueue() {
        return wrongTopicQueue;
    }

    public final void setWrongTopicQueue(Collection<ReciteUnit> reciteQueue) {
        this.wrongTopicQueue.clear();
        this.wrongTopicQueue.addAll(reciteQueue);
    }

    public final KnowledgeCompiling getCompiling() {
        return compiling;
    }

    public final void setCompiling(KnowledgeCompiling compiling) {
        this.compiling = compiling;
    }

    public final ArrayList<KnowledgeTopic> getShownTestTopics() {
        return this.shownTestTopics;
    }

    public final void setShownTestTopics(Collection<KnowledgeTopic> items) {
        this.shownTestTopics.clear();
        this.shownTestTopics.addAll(items);
    }

    public final TopicResultRecorder getTopicRecorder() {
        return topicRecorder;
    }

    /**
     * Unlike the list setters, this replaces the recorder object, so putTopicResult then writes to
     * the new one.
     */
    public final void setTopicRecorder(TopicResultRecorder topicRecorder) {
        this.topicRecorder = topicRecorder;
    }

    /**
     * Writes into whichever TopicResultRecorder is currently set.
     */
    public final void putTopicResult(String key, boolean result) {
        this.topicRecorder.putResult(key, result);
    }

    public final ArrayList<KnowledgeTopic> getTestTopicQueue() {
        return this.testTopicQueue;
    }

    public final void setTestTopicQueue(Collection<KnowledgeTopic> items) {
        this.testTopicQueue.clear();
        this.testTopicQueue.addAll(items);
    }

    /**
     * Example: book "b1", node "n2" and category 1 give RECITE_BOOKID_b1_NODEID_n2_TYPE_1. A null
     * id is formatted as the text null.
     */
    private static String buildCacheKey(String bookId, String nodeId, int category) {
        String key = String.format("RECITE_BOOKID_%1$s_NODEID_%2$s_TYPE_%3$d", bookId, nodeId, category);
        // category 2 keys are kept per day
        if (category == 2) {
            // This call may start a server time sync in AppStatusManager. The date part changes
            // when the server day changes, so a category 2 entry saved yesterday is not found
            // today.
            Date serverTime = new Date(AppStatusManager.getInstance().getServerTime());
            String today = DateUtils.formatDate(serverTime);
            key = key + "_" + today;
        }

        return key;
    }

    public static void save(ReciteRecorder recorder) {
        Log.d("RECORDER", "Recorder.save");
        if (canPersist(recorder)) {
            Log.d("RECORDER", "can save");
            // The record is built only to read the category. The key uses the recorder's own
            // bookId and nodeId, not the operation's.
            ReciteOperationRecord record = ReciteOperationRecord.fromOperation(recorder.operation);
            String key = buildCacheKey(recorder.bookId, recorder.nodeId, record.getCategory());
            AppConfig.put(key, recorder);
        }
    }

    /**
     * The caller supplies the category, so it must match the category the operation yielded at
     * save time. For category 2 it must also be the same server day.
     */
    public static ReciteRecorder fromCache(String bookId, String nodeId, int category) {
        Log.d("RECORDER", "Recorder.fromCache");
        String key = buildCacheKey(bookId, nodeId, category);
        return (ReciteRecorder) AppConfig.get(key);
    }

    public static void clearCache(ReciteRecorder recorder) {
        Log.d("RECORDER", "Recorder.celarCache");
        if (canPersist(recorder)) {
            Log.d("RECORDER", "can clear");
            // Rebuilds the same key as save, so for category 2 only today's entry is removed.
            ReciteOperationRecord record = ReciteOperationRecord.fromOperation(recorder.operation);
            String key = buildCacheKey(recorder.bookId, recorder.nodeId, record.getCategory());
            AppConfig.remove(key);
        }
    }

    private static boolean canPersist(ReciteRecorder recorder) {
        // operations of category 3 are never cached
        return ReciteOperationRecord.fromOperation(recorder.operation).getCategory() != 3;
    }

    public final void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    /**
     * Copies only the answers, the time and both test topic lists. The operation, ids, units,
     * queues, compiling and topic results keep their current values.
     */
    public final void copyFrom(ReciteRecorder realRecorder) {
        this.answers.clear();
        this.answers.putAll(realRecorder.answers);

        this.time = realRecorder.time;

        this.shownTestTopics.clear();
        this.shownTestTopics.addAll(realRecorder.shownTestTopics);

        this.testTopicQueue.clear();
        this.testTopicQueue.addAll(realRecorder.testTopicQueue);
    }

    @Override
    public String toString() {
        return "Recorder{" +
                "bookId='" + bookId + '\'' +
                ", nodeId='" + nodeId + '\'' +
                ", s=" + time +
                ", reciteOperation=" + operation +
                ", answerMap=" + answers +
                ", reciteTpoicRecorder=" + topicRecorder +
                ", recites=" + recites +
                ", reciteQueue=" + reciteQueue +
                ", wrongTopicQueue=" + wrongTopicQueue +
                ", knowledgeCompiling=" + compiling +
                ", shownTestTopicList=" + shownTestTopics +
                ", testTopicQueue=" + testTopicQueue +
                '}';
    }
}
