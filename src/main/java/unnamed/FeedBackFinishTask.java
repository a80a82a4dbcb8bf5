/*
 * A Runnable that calls finish on the held FeedBackActivity when run, so closing that screen can
 * be handed off as a task.
 */
package unnamed;

import com.jalsania.recite.activity.FeedBackActivity;

public final class FeedBackFinishTask implements Runnable {
    private FeedBackActivity activity;
    
    public FeedBackFinishTask(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }

}
