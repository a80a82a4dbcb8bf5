/*
 * Shows one subject's study plan as a dashboard: today's finished and total review and new points,
 * days left out of the plan length, points done out of all points, a week calendar of finish dates
 * and a round progress bar. setPlanData must run before any click, because it stores the plan and
 * subject that the click handlers read. It fills every widget and then calls updateReciteState,
 * which sets the recite button's label and the shared ReciteOperation. Each click checks expiry,
 * adjusts that operation, serializes it to JSON, passes it to ActivityRouter with a route and logs
 * an analytics event.
 */
package com.jalsania.recite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalsania.recite.R;
import com.jalsania.recite.entity.ReciteOperation;
import com.jalsania.recite.entity.net.SubjectPlan.Plan;
import com.jalsania.recite.entity.net.SubjectsBean;
import com.jalsania.widget.RoundProgressBar;

import unnamed.ActivityRouter;
import unnamed.AnalyticsAgent;
import unnamed.OutOfDateDialogFactory;

public class ScheduleSituationView extends FrameLayout implements View.OnClickListener {

    private Context context;

    /**
     * One request object reused across clicks. updateReciteState and the click handlers overwrite
     * its type, bookId and point arrays in place, so its fields describe only the last action
     * prepared.
     */
    private ReciteOperation operation = new ReciteOperation();

    private TextView nowReviewCount;
    private TextView totalReviewCount;

    private TextView nowNewPointCount;
    private TextView totalNewPointCount;

    private TextView leftDayText;
    private TextView totalDayText;
    /**
     * Set only by setPlanData and null until then, yet read by every click handler.
     */
    private Plan plan;
    private SubjectsBean.Subject subject;

    private TextView nowPointText;
    private TextView totalPointText;

    private TextView noTaskTipText;

    private WeekCalendarController weekCalendar;

    private Button reciteButton;

    private View newPointView;
    private View reviewView;
    private View taskView;

    private RoundProgressBar progressBar;

    public ScheduleSituationView(Context context) {
        this(context, null);
    }

    public ScheduleSituationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleSituationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        // Inflates the layout into this frame and caches its widgets. The recite button and the
        // two today links share onClick, which switches on view id.
        LayoutInflater.from(context).inflate(R.layout.view_schedule_situation, this);
        nowReviewCount = (TextView) findViewById(R.id.mTextViewNowReview);
        totalReviewCount = (TextView) findViewById(R.id.mTextViewTotalReview);
        nowNewPointCount = (TextView) findViewById(R.id.mTextViewNowNewPoint);
        totalNewPointCount = (TextView) findViewById(R.id.mTextViewTotalNewPoint);
        weekCalendar = (WeekCalendarController) findViewById(R.id.mWeekCalendarController);
        leftDayText = (TextView) findViewById(R.id.mTextViewLeftDay);
        totalDayText = (TextView) findViewById(R.id.mTextViewTotalDay);
        nowPointText = (TextView) findViewById(R.id.mTextViewNowPoint);
        totalPointText = (TextView) findViewById(R.id.mTextViewTotalPoint);
        reciteButton = (Button) findViewById(R.id.mButtonRecite);
        reciteButton.setOnClickListener(this);
        findViewById(R.id.mTextViewTestToday).setOnClickListener(this);
        findViewById(R.id.mTextViewRestartToday).setOnClickListener(this);
        newPointView = findViewById(R.id.mViewNowNewPoint);
        reviewView = findViewById(R.id.mViewNowReview);
        noTaskTipText = (TextView) findViewById(R.id.mTextViewNoTodayTaskTip);
        taskView = findViewById(R.id.mViewTask);
    }

    /**
     * The plan and its reviewNodes, newNodes, finishedReviewNodes and finishedNewNodes arrays must
     * be non-null, since their lengths are read directly. It can be called again to refresh: each
     * call overwrites the shown counts and the operation's subject.
     */
    public void setPlanData(Plan plan, SubjectsBean.Subject subject) {
        this.plan = plan;
        this.subject = subject;
        operation.subject = this.subject;

        boolean hasTask = false;

        // A section with no nodes today is hidden, and hasTask records whether either section is
        // shown.
        if (this.plan.reviewNodes.length == 0) {
            reviewView.setVisibility(GONE);
        } else {
            reviewView.setVisibility(VISIBLE);
            nowReviewCount.setText("" + this.plan.finishedReviewNodes.length);
            totalReviewCount.setText("/" + this.plan.reviewNodes.length);
            hasTask = true;
        }
        if (this.plan.newNodes.length == 0) {
            newPointView.setVisibility(GONE);
        } else {
            newPointView.setVisibility(VISIBLE);
            nowNewPointCount.setText("" + this.plan.finishedNewNodes.length);
            totalNewPointCount.setText("/" + this.plan.newNodes.length);
            hasTask = true;
        }

        // With no task today, the tip and the task area stay visible only while the plan still has
        // days left. With zero or fewer days left, the whole task area is hidden.
        if (!hasTask) {
            if (this.plan.leftDays > 0) {
                noTaskTipText.setText("今天没有需要复习的知识点哦");
                noTaskTipText.setVisibility(VISIBLE);
                taskView.setVisibility(VISIBLE);
            } else {
                taskView.setVisibility(GONE);
            }
        } else {
            noTaskTipText.setVisibility(GONE);
            taskView.setVisibility(VISIBLE);
        }

        leftDayText.setText("" + this.plan.leftDays);
        // Total days is used plus left, so 5 used and 25 left shows 25 and /30. Total points are
        // likewise finished plus left.
        totalDayText.setText("/" + (this.plan.useDays + this.plan.leftDays));
        nowPointText.setText(this.plan.finishNodesCount + "");
        totalPointText.setText("/" + (this.plan.finishNodesCount + this.plan.leftNodesCount));
        weekCalendar.setDates(this.plan.finishDates, this.plan.beginDate, this.plan.endDate);

        int nowProgress;
        int nowCount = this.plan.finishedNewNodes.length + this.plan.finishedReviewNodes.length;
        int totalCount = this.plan.newNodes.length + this.plan.reviewNodes.length;
        // Progress is today's finished nodes over today's total nodes, truncated: 3 of 8 gives
        // 37.5, stored as 37. With no nodes today there is nothing left to do, so it shows 100
        // instead of dividing by zero.
        if (totalCount == 0) {
            nowProgress = 100;
        } else {
            nowProgress = (int) (nowCount * 1.0 / totalCount * 100);
        }


        // The bar is built once, on the first call: the container is emptied, then a square bar a
        // third of the screen width wide is added. Later calls only update its progress.
        if (progressBar == null) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.mViewProgressContainer);
            frameLayout.removeAllViews();
            progressBar = new RoundProgressBar(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width / 3, width / 3);
            progressBar.setLayoutParams(params);
            progressBar.setProgress(nowProgress);
            frameLayout.addView(progressBar);
        } else {
            progressBar.setProgress(nowProgress);
        }

        updateReciteState();
    }

    /**
     * Derives the button label and the operation from the plan's left points.
     */
    private void updateReciteState() {

        View reOperationView = findViewById(R.id.mViewReOperationToday);

        boolean hasTask = false;
        if (plan.getLeftReviewPoints() != null && plan.getLeftReviewPoints().length > 0) {
            hasTask = true;
        } else if (plan.getLeftNewPoints() != null && plan.getLeftNewPoints().length > 0) {
            hasTask = true;
        }

        // Left review or new points mean today's task is still open. The re-operation row is
        // hidden, the label depends on whether any node is finished yet, and the operation carries
        // only the left points.
        if (hasTask) {
            reOperationView.setVisibility(GONE);
            boolean hasStarted = false;
            if (plan.finishedNewNodes != null && plan.finishedNewNodes.length > 0) {
                hasStarted = true;
            } else {
                if (plan.finishedReviewNodes != null && plan.finishedReviewNodes.length > 0) {
                    hasStarted = true;
                }
            }
            if (hasStarted) {
                reciteButton.setText("继续背诵");
            } else {
                reciteButton.setText("开始背诵");
            }
            operation.type = ReciteOperation.TYPE_START_RECITE;
            operation.bookId = plan.bookId;
            operation.reviewPoints = plan.getLeftReviewPoints();
            operation.newPoints = plan.getLeftNewPoints();
        } else {
            // With no left points today, a plan with leftNodesCount 0 gets a consolidate
            // operation, and any other plan gets another round with the re-operation row shown.
            // Both send no points.
            boolean noLeftPoints = plan.leftNodesCount == 0 ? true : false;
            if (noLeftPoints) {
                reciteButton.setText("巩固薄弱知识点");
                reOperationView.setVisibility(GONE);
                operation.type = ReciteOperation.TYPE_CONSOLIDATE;
                operation.bookId = plan.bookId;
                operation.newPoints = null;
                operation.reviewPoints = null;
            } else {
                reciteButton.setText("再来一轮");
                reOperationView.setVisibility(VISIBLE);
                operation.type = ReciteOperation.TYPE_ANOTHER_ROUND;
                operation.bookId = plan.bookId;
                operation.newPoints = null;
                operation.reviewPoints = null;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Every branch first checks expiry, which shows a dialog and stops the action.
        switch (v.getId()) {
            case R.id.mButtonRecite:
                if (checkExpired()) {
                    return;
                }

                // The operation is rebuilt on each tap because the test and restart links change
                // its type and points.
                updateReciteState();

                // Only the consolidate type goes to the test route. Start and another round go to
                // the detail route.
                if (operation.type != ReciteOperation.TYPE_CONSOLIDATE) {
                    ActivityRouter.startActivity(context, "www.7wenta.com/recite_detail", serializeOperation());
                } else {
                    ActivityRouter.startActivity(context, "www.7wenta.com/recite_test", serializeOperation());
                }
                // updateReciteState has just set one of the three listed types, so the restart and
                // test types never reach this switch.
                switch (operation.type) {
                    case ReciteOperation.TYPE_START_RECITE:
                        AnalyticsAgent.onEvent(context, "1007", "");
                        break;
                    case ReciteOperation.TYPE_ANOTHER_ROUND:
                        AnalyticsAgent.onEvent(context, "1005", "");
                        break;
                    case ReciteOperation.TYPE_CONSOLIDATE:
                        AnalyticsAgent.onEvent(context, "1003", "");
                        break;
                }

                break;
            case R.id.mTextViewTestToday:
                if (checkExpired()) {
                    return;
                }
                // Recomputed first, as for the main button, since restart overwrites the points.
                // Then only the type changes.
                updateReciteState();
                operation.type = ReciteOperation.TYPE_TEST_TODAY;
                ActivityRouter.startActivity(context, "www.7wenta.com/recite_test", serializeOperation());
                AnalyticsAgent.onEvent(context, "1002", "");
                break;
            case R.id.mTextViewRestartToday:
                if (checkExpired()) {
                    return;
                }
                // Restart sends all of today's review and new nodes, finished or not. It keeps
                // bookId and subject from the last updateReciteState and setPlanData calls.
                operation.type = ReciteOperation.TYPE_RESTART_TODAY;
                operation.reviewPoints = this.plan.reviewNodes;
                operation.newPoints = this.plan.newNodes;
                ActivityRouter.startActivity(context, "www.7wenta.com/recite_detail", serializeOperation());
                AnalyticsAgent.onEvent(context, "1001", "");
                break;

        }
    }

    private boolean checkExpired() {
        // Needs subject as well as plan, so setPlanData must have run first.
        if (plan.expire) {
            new OutOfDateDialogFactory().createDialog(context, subject.id, subject.name).show();
            return true;
        }
        return false;
    }

    private String serializeOperation() {
        // fastjson turns the operation's properties into a JSON string, which the router receives
        // as the page's argument.
        return JSONObject.toJSONString(operation);
    }
}
