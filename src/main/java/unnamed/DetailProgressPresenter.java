/*
 * Updates a ReciteDetailActivity only while it reports itself alive. checkAndUpdate refreshes its
 * content. updateProgress resizes its progress bar only when the new finished fraction is not
 * below the one already shown.
 */
package unnamed;

import com.jalsania.recite.activity.ReciteDetailActivity;

/**
 * presenter for partially updating ReciteDetailActivity after main progress updates</br>
 */
public class DetailProgressPresenter {

    public final ReciteDetailActivity activity;

    public DetailProgressPresenter(ReciteDetailActivity activity) {
        this.activity = activity;
    }

    public void checkAndUpdate() {
        if (activity.isAlive()) {
            ReciteDetailActivity.refreshContent(activity);
        }
    }

    public void updateProgress(int topicCount, int finishedTopicCount) {
        if (activity.isAlive()) {
            if (isProgressBehind(topicCount, finishedTopicCount)) { // only move the bar forward
                ReciteDetailActivity.getProgressBar(activity).setMax(topicCount);
                ReciteDetailActivity.getProgressBar(activity).setProgress(finishedTopicCount);
            }
        }
    }

    /**
     * Compares fractions, not counts: a bar at 3/10 (0.3) checked against 4/10 (0.4) counts as
     * behind. Equal fractions also count as behind, so the bar is rewritten.
     */
    public boolean isProgressBehind(int topicCount, int finishedTopicCount) {
        return !((float) (ReciteDetailActivity.getProgressBar(activity).getProgress() * 1.0 / ReciteDetailActivity.getProgressBar(activity).getMax())
                > (float) (finishedTopicCount * 1.0 / topicCount));
    }

}
