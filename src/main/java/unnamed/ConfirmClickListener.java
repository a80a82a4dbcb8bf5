/*
 * Handles taps on the finished screen's confirm button and share text. Confirm picks the next
 * screen from fragment state: the congratulation activity when days were recited, the recite
 * detail screen for a further point or another round, and otherwise the congratulation or main
 * route. It then finishes the activity. Share opens the share sheet and logs an analytics event.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jalsania.recite.R;
import com.jalsania.recite.activity.CongratulationActivity;
import com.jalsania.recite.entity.ReciteOperation;

final class ConfirmClickListener implements View.OnClickListener {
    private FinishedFragment fragment;

    ConfirmClickListener(FinishedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.mButtonConfirm: {
                // fromReport is set by StateCallback.onReportsReady. A screen reached from a
                // report always returns to main.
                if (!this.fragment.fromReport) {
                    // A positive day count opens CongratulationActivity with the day count and
                    // subject name as extras.
                    if (this.fragment.daysRecited > 0) {
                        Intent intent = new Intent(this.fragment.getActivity(), CongratulationActivity.class);
                        intent.putExtra("days", this.fragment.daysRecited);
                        intent.putExtra("subjects", this.fragment.presenter.session.getOperation().subject.name);
                        this.fragment.getActivity().startActivity(intent);
                    } else {
                        ReciteStarter presenter = this.fragment.presenter;
                        ReciteOperation operation1 = this.fragment.presenter.session.getOperation();
                        // An another-round operation goes to the detail screen even with no next
                        // point, in which case the operation is sent unchanged.
                        if (presenter.hasNextPoint() || operation1.type == ReciteOperation.TYPE_ANOTHER_ROUND) {
                            ReciteOperation operation = this.fragment.presenter.session.getOperation();
                            if (this.fragment.presenter.hasNextPoint()) {
                                // Advances before serializing, so the detail screen receives the
                                // next point.
                                operation.nextRecitePoint();
                            }
                            Activity activity = this.fragment.getActivity();
                            ActivityRouter.startActivity(activity, "www.7wenta.com/recite_detail", JSONObject.toJSONString(operation));
                        } else {
                            ReciteOperation operation2 = this.fragment.presenter.session.getOperation();
                            // A start-recite operation with no further point ends at the
                            // congratulation route. Every other case returns to main.
                            if (operation2.type == ReciteOperation.TYPE_START_RECITE && !operation2.hasNextRecitePoint()) {
                                ActivityRouter.startActivity(this.fragment.getActivity(), "www.7wenta.com/congratulation", null);
                            } else {
                                ActivityRouter.startActivity(this.fragment.getActivity(), "www.7wenta.com/main", null);
                            }
                        }
                    }
                } else {
                    ActivityRouter.startActivity(this.fragment.getActivity(), "www.7wenta.com/main", null);
                }
                // Runs after every confirm path, so the finished screen's activity is closed
                // whichever route was started.
                this.fragment.getActivity().finish();
                break;
            }
            case R.id.mTextViewShare: {
                AppConfig.openShare(this.fragment.getActivity(), 1, 1, "recite");
                AnalyticsAgent.onEvent(this.fragment.getActivity(), "1301", "");
                break;
            }
        }
    }

}
