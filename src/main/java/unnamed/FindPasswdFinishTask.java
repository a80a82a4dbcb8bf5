/*
 * A Runnable that calls finish on the held FindPasswdActivity when run, so closing the password
 * recovery screen can be handed off as a task.
 */
package unnamed;

import com.jalsania.recite.activity.FindPasswdActivity;

public final class FindPasswdFinishTask implements Runnable {
    private FindPasswdActivity activity;
    
    public FindPasswdFinishTask(FindPasswdActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }

}
