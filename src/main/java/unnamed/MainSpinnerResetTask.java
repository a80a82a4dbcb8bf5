/*
 * A Runnable that sets the main activity's option spinner back to position 0, reaching the
 * activity through the listener that posted it.
 */
package unnamed;

final class MainSpinnerResetTask implements Runnable {
    private MainOptionMenuSelectedListener data;

    MainSpinnerResetTask(MainOptionMenuSelectedListener data) {
        this.data = data;
    }

    @Override
    public final void run() {
        this.data.activity.optionSpinner.setSelection(0);
    }
}
