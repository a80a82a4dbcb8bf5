/*
 * Option spinner listener. Selecting any entry other than position 0 runs that OptionMenu through
 * MainActivity.handleOption, and one second later the spinner is set back to position 0.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jalsania.recite.activity.MainActivity;
import com.jalsania.recite.entity.OptionMenu;

public final class MainOptionMenuSelectedListener implements
        AdapterView.OnItemSelectedListener {
    /**
     * Package-private so that MainSpinnerResetTask can reach the activity's spinner.
     */
    MainActivity activity;

    public MainOptionMenuSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        // Position 0 is skipped, and that also covers the selection event caused by the reset
        // itself.
        if (position != 0) {
            OptionMenu item = (OptionMenu) parent.getAdapter()
                    .getItem(position);
            MainActivity.handleOption(this.activity, item);
            this.activity.optionSpinner.postDelayed(new MainSpinnerResetTask(
                    this), 1000);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
