/*
 * Drives the recite plan settings screen. The constructor clears the shared static bookId and, for
 * phase-"3" users, starts location with a ten-second PlanTimeoutTask. loadPlan, fetchBooks and
 * loadBookChapters send requests whose handlers write back into the package-private fields and
 * call the view. Chapter selection recomputes node counts and a suggested end date, and setDate or
 * the date picker changes the day count. onConfirm and submit send the plan, and stop raises the
 * flag every handler checks before acting.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalsania.recite.R;
import com.jalsania.recite.dialog.ReciteDatePickerDialog;
import com.jalsania.recite.entity.PhaseSubject;
import com.jalsania.recite.entity.net.BookInfo;
import com.jalsania.recite.entity.net.Chapter;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class ReciteSettingPresenter {
    private String subjectId;
    Context context;
    ReciteView view;
    String phaseId;
    /**
     * Static, so it is shared by all instances and written by handlers, selectBook and
     * checkPendingSelection. Each constructor resets it to null.
     */
    public static String bookId = null;
    /**
     * year, month and day hold the plan end date in Calendar form, with a zero-based month.
     */
    int year;
    int month;
    int day;
    /**
     * Days from server today to the end date, counting today. Used as the divisor in calcPerDay.
     */
    private int dayIndex = 0;
    int totalNodes = 0;
    int leftNodes = 0;
    List<BookInfo> books = null;
    /**
     * Locating while a phase-"3" location runs, Fail after the timeout and None once a plan or
     * selection settles it.
     */
    LocateState locateState = LocateState.None;
    int failCount = 0;
    String bookNameFilter = null;
    /**
     * started is set only on the phase-"3" path, stopped by stop() and refreshed by
     * checkPendingSelection. PlanTimeoutTask reads all three.
     */
    boolean started = false;
    boolean stopped = false;
    boolean refreshed = false;
    private Runnable timeoutTask = new PlanTimeoutTask(this);
    private Handler handler = new Handler();
    private ReciteDatePickerDialog datePicker;
    LocationHelper locationHelper;
    private DatePickerCallbackWrapper dialogListener;

    public ReciteSettingPresenter(Context context, ReciteView listener, String subjectId) {
        this.context = context;
        ReciteSettingPresenter.bookId = null;
        bookNameFilter = null;
        this.subjectId = subjectId;
        this.view = listener;
        this.dialogListener = new DatePickerCallbackWrapper(this);
        // The stored phase id, empty if absent. Later phase checks compare it with "3".
        this.phaseId = PrefsStore.getInstance().getString("LEARN_STATE_ID", "");

        UserSessionManager.getInstance();
        // Whether to locate depends on the logged-in user's phaseId, not on the stored phase id
        // above.
        boolean isSetting = "3".equals(UserSessionManager.getUser().phaseId);
        if (isSetting) {
            this.started = true;

            // Posted before locating starts, so the fallback runs even if location never reports.
            this.handler.postDelayed(this.timeoutTask, 10 * 1000L);
            this.locationHelper = new LocationHelper(this.context, new LocationCallback(this));
            this.locationHelper.resumeLocating();
            this.locationHelper.requestLocation();
        }
    }

    /**
     * The timeout task stays posted, and PlanTimeoutTask returns early once stopped is set.
     */
    public final void stop() {
        if (this.locationHelper != null) {
            this.locationHelper.stopLocating();
        }
        this.stopped = true;
    }

    /**
     * Recounts from selected chapters only: total sums nodeCount, and left sums nodeCount minus
     * finished. Example: selected chapters of 10 nodes with 4 finished and 5 with 5 finished give
     * total 15 and left 6. A true checked flag also recomputes the end date.
     */
    public final void updatePlan(final List<Chapter> chapters, boolean checked) {
        this.totalNodes = 0;
        this.leftNodes = 0;

        for (Chapter chapter : chapters) {
            if (chapter.selected) {
                this.totalNodes += chapter.nodeCount;
                this.leftNodes = this.leftNodes + (chapter.nodeCount - chapter.finished);
            }
        }

        if (checked) {
            calcAndUpdateDays();
        }
    }

    /**
     * Suggests about three nodes per day. With 7 left, 7/3 gives 2 days and dayIndex 3, so
     * calcPerDay shows 2 per day. With 9 left the exact division subtracts one, giving 2 days,
     * dayIndex 3 and 3 per day.
     */
    private void calcAndUpdateDays() {
        int days = 0;

        if (this.leftNodes > 0) {
            if (this.leftNodes % 3 == 0) {
                days = (this.leftNodes / 3) - 1;
            } else {
                days = this.leftNodes / 3;
            }
        }

        // From zero to three nodes left the span works out to zero, and it is raised to one day.
        days = days > 0 ? days : 1;

        Calendar calendar = Calendar.getInstance();

        // The date counts from server time, not the device clock.
        calendar.setTimeInMillis(AppStatusManager.getInstance().getServerTime());

        calendar.add(Calendar.DAY_OF_MONTH, days);

        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.dayIndex = days + 1;

        this.view.setDate(this.year, this.month, this.day);

        // Confirm is enabled only while unfinished nodes remain.
        if (this.leftNodes > 0) {
            this.view.setConfirmEnabled(true);
        } else {
            this.view.setConfirmEnabled(false);
        }

        this.view.showPlanStats(this.totalNodes, this.dayIndex, calcPerDay(this.leftNodes, this.dayIndex));
    }

    /**
     * Opens the examination point setting in phase "3" and the book version setting otherwise,
     * passing phase, subject and book as JSON.
     */
    public final void submitSetting() {
        PhaseSubject fromRouter = new PhaseSubject(this.phaseId, this.subjectId, ReciteSettingPresenter.bookId);
        String routerUrl = JSON.toJSONString(fromRouter);

        if ("3".equals(this.phaseId)) {
            ActivityRouter.startActivity(this.context, "www.7wenta.com/examination_point_setting", routerUrl);
        } else {
            ActivityRouter.startActivity(this.context, "www.7wenta.com/books_version_setting", routerUrl);
        }
    }

    /**
     * The dialog is created once and reused, and it is reset to the current end date before each
     * show.
     */
    public final void showDatePicker() {
        if (this.datePicker == null) {
            this.datePicker = new ReciteDatePickerDialog(this.context, this.dialogListener);
        }
        this.datePicker.setPickedDate(this.year, this.month, this.day);
        this.datePicker.show();
    }

    /**
     * Applies a book chosen elsewhere and recorded in SessionState. The flag is cleared so it
     * applies once, and refreshed stops PlanTimeoutTask from overriding it.
     */
    public final void checkPendingSelection() {
        if (SessionState.getInstance().hasPendingBook) {
            this.refreshed = true;
            SessionState.getInstance().hasPendingBook = false;
            this.locateState = LocateState.None;
            // Calls equals on pendingBookId, so pendingBookId must be set whenever hasPendingBook
            // is true. Chapters reload only when the id changes.
            if (TextUtils.isEmpty(ReciteSettingPresenter.bookId) || !SessionState.getInstance().pendingBookId.equals(ReciteSettingPresenter.bookId)) {
                ReciteSettingPresenter.bookId = SessionState.getInstance().pendingBookId;
                loadBookChapters(ReciteSettingPresenter.bookId);
            }
        }
    }

    /**
     * dayIndex is the day count from server now to the chosen date, plus one. Example: if
     * daysBetween returns 2, dayIndex is 3.
     */
    public final void setDate(int year, int month, int day) {
        final Date date = new Date(AppStatusManager.getInstance().getServerTime());

        Calendar cal = Calendar.getInstance();

        // Only the date fields change, so the time of day stays at the current time.
        cal.set(year, month, day);

        this.year = year;
        this.month = month;
        this.day = day;

        this.dayIndex = (int) DateUtils.daysBetween(date, cal.getTime()) + 1;

        this.view.setDate(year, month, day);
        // Any manual date change leaves confirm disabled.
        this.view.setConfirmEnabled(false);
        this.view.showPlanStats(this.totalNodes, this.dayIndex, calcPerDay(this.leftNodes, this.dayIndex));
    }

    /**
     * Rounds half up and gives at least 1 when total is positive. Example: 10 over 4 is 2.5 + 0.5,
     * so 3. 1 over 5 is 0.7, truncated to 0 and raised to 1.
     */
    public static int calcPerDay(int total, int days) {
        int result = (int) (((float) total / (float) days) + 0.5);
        if (result <= 0 && total > 0  ) {
            result = 1;
        }
        return result;
    }

    /**
     * Server time plus 24 hours, then setDate recomputes dayIndex and the stats.
     */
    public final void setTomorrow() {
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(AppStatusManager.getInstance().getServerTime() + 24 * 60 * 60 * 1000L);

        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);

        setDate(this.year, this.month, this.day);
    }

    public final void loadPlan() {
        PlanHandler listener = new PlanHandler(this);
        ReciteApi.fetchPlanForSubject(this.subjectId, listener);
    }

    public final void loadBookChapters(String id) {
        BookChaptersHandler listener = new BookChaptersHandler(this);
        ReciteApi.fetchChapters(id, listener);
    }

    public final void fetchBooks() {
        BookSelectionHandler listener = new BookSelectionHandler(this);
        ReciteApi.fetchBooks(this.phaseId, this.subjectId, listener);
    }

    /**
     * Takes the first book whose name contains the filter and has a positive cc. The fallback runs
     * only while bookId is still empty, so an id set earlier survives an unmatched filter.
     */
    void selectBook(List<BookInfo> list) {
        for (BookInfo book : list) {
            if (book.name.contains(this.bookNameFilter) && book.cc > 0) {
                ReciteSettingPresenter.bookId = book.id;
                break;
            }
        }
        if (TextUtils.isEmpty(ReciteSettingPresenter.bookId)) {
            selectFirstBook(list);
            this.locateState = LocateState.None;
        }
    }

    /**
     * Leaves bookId unchanged when no book has a positive cc.
     */
    static void selectFirstBook(List<BookInfo> list) {
        for (BookInfo newBook : list) {
            if (newBook.cc > 0) {
                ReciteSettingPresenter.bookId = newBook.id;
                return;
            }
        }
    }

    /**
     * Empty points show a message. With no nodes left, an alert dialog appears, and
     * PlanSubmitCallback keeps the points. Otherwise the plan is submitted at once.
     */
    public final void onConfirm(String points) {
        if (TextUtils.isEmpty(points)) {
            this.view.showMessage(this.context.getString(R.string.no_chapter_selected));
            return;
        }

        if (this.leftNodes <= 0) {
            ConfirmDialogParams params = new ConfirmDialogParams(this.context, this.subjectId, new PlanSubmitCallback(this, points));
            DialogBuilder dialogBuilder = new DialogBuilder(params.context);
            dialogBuilder.setTitleWithIcon(params.context.getString(R.string.dialog_title_alert), R.drawable.image_icon_dialog_alert)
                    .setContentLayout(R.layout.dialog_no_new_knowledge_point)
                    .setButton(params.context.getString(R.string.cancel), new DismissListener(params))
                    .setButton(params.context.getString(R.string.confirm), new OpenUrlListener(params));

            dialogBuilder.build().show();

            this.view.showMessage(null);
            return;
        }

        submit(points);
    }

    /**
     * Sends the plan: the book, the chosen chapters and the end date.
     */
    public final void submit(String points) {
        Calendar calendar = Calendar.getInstance();
        // The end date is rebuilt from the year, month and day fields and formatted by
        // DateUtils.formatDate.
        calendar.set(this.year, this.month, this.day);

        String date = DateUtils.formatDate(calendar.getTime());

        PlanSaveHandler listener = new PlanSaveHandler(this);
        ReciteApi.setPlan(ReciteSettingPresenter.bookId, points, date, listener);
    }

}
