/*
 * A Runnable that, when run, passes false to MainActivity.resetExitPending for the held activity,
 * which clears its exit-pending state.
 */
package unnamed;

import com.jalsania.recite.activity.MainActivity;

public final class MainDismissTask implements Runnable {
    private MainActivity activity;

    public MainDismissTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity.resetExitPending(this.activity, false);
    }
}
