/*
 * onReportsReady stores the day count and origin, posts a refresh command and a rank request, then
 * adds one row per report. onFinish shows the network error view with a retry action, and
 * onModeChanged picks the finished image. Event posts happen even after the view is destroyed,
 * while all view work checks active first.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.ReciteReport;
import com.jalsania.recite.view.ReciteReportView;

import java.util.List;

/**
 * Receives presenter results for FinishedFragment and writes them into its fields and
 * views.
 */
final class StateCallback implements ReciteCallback {
    private FinishedFragment fragment;

    StateCallback(FinishedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReportsReady(List<ReciteReport> reports, int day, boolean fromReport) {
        // Set before the active check, so ConfirmClickListener gets the values even when no rows
        // are drawn.
        this.fragment.daysRecited = day;
        this.fragment.fromReport = fromReport;
        Bundle bundles = new Bundle();
        bundles.putString("REFRESH_SUBJECT_PAGER_ID", "-1");
        // Command 3 carries "-1" under REFRESH_SUBJECT_PAGER_ID.
        EventBus.getInstance().post(new CommandMessage(3, bundles));
        FinishedFragment.requestRankList(reports);

        if (!this.fragment.active) {
            return;
        }

        // Rows are appended, not replaced, so a second call adds more. Each row is full width with
        // wrapped height and shows a name and a score.
        for (int i = 0; i < reports.size(); i++) {
            LinearLayout.LayoutParams layoutParams = 
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ReciteReportView reportView = new ReciteReportView(fragment.getActivity());
            reportView.setName(reports.get(i).getName());
            reportView.setProgress(reports.get(i).getScore());

            fragment.reportsLayout.addView(reportView, layoutParams);
        }
    }

    @Override
    public final void onFinish() {
        if (!this.fragment.active) {
            return;
        }
        // The stub is inflated on the first failure only. Later calls reuse the view, so the retry
        // listener is attached once.
        if (this.fragment.netErrorView == null) {
            this.fragment.netErrorView = this.fragment.netErrorStub.inflate();
            this.fragment.netErrorView.setOnClickListener(new RetryClickListener(this.fragment));
        }
        this.fragment.netErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onModeChanged(ReciteMode mode) {
        switch (mode) {
            case RECITE:
                this.fragment.finishedImage.setImageResource(R.drawable.image_congratulation_recited);
                break;
            case REVIEW:
                this.fragment.finishedImage.setImageResource(R.drawable.image_congratulation_reviewed);
                break;
            case CONSOLIDATE:
                this.fragment.finishedImage.setImageResource(R.drawable.image_congratulation_consolidate);
                break;
            // TEST reuses the consolidate image.
            case TEST:
                this.fragment.finishedImage.setImageResource(R.drawable.image_congratulation_consolidate);
                break;
        }
    }
}
