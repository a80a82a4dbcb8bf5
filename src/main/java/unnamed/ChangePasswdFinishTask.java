/*
 * A Runnable that calls finish on the held ChangePasswdActivity when run, so closing that screen
 * can be handed off as a task.
 */
package unnamed;

import com.jalsania.recite.activity.ChangePasswdActivity;

public final class ChangePasswdFinishTask implements Runnable {
    private ChangePasswdActivity activity;

    public ChangePasswdFinishTask(ChangePasswdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        this.activity.finish();
    }

}
