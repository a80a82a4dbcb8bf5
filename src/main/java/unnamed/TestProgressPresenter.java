/*
 * Forwards refresh and progress updates to a ReciteTestActivity only while it reports itself
 * alive.
 */
package unnamed;

import com.jalsania.recite.activity.ReciteTestActivity;

/**
 * presenter for partially updating ReciteTestActivity after main progress updates</br>
 */
public class TestProgressPresenter {

    public final ReciteTestActivity activity;

    public TestProgressPresenter(ReciteTestActivity activity) {
        this.activity = activity;
    }

    public void refresh() {
        if (activity.isAlive()) {
            ReciteTestActivity.refreshContent(activity);
        }
    }

    public void updateProgress(int topicCount, int finishedTopicCount) {
        if (activity.isAlive()) {
            // Unlike DetailProgressPresenter, max and progress are set unconditionally, so the bar
            // can move backwards.
            ReciteTestActivity.getProgressBar(activity).setMax(topicCount);
            ReciteTestActivity.getProgressBar(activity).setProgress(finishedTopicCount);
        }
    }

}
