/*
 * Shows the screen that follows a recite session. newInstance stores a ReciteRecorder in the
 * arguments, and onAttach creates a ReciteStarter. onCreate hands it the recorder as its session,
 * and onCreateView binds views, sets the description and starts the presenter with stateCallback.
 * onViewCreated then picks the finished image from the operation type. StateCallback and the click
 * listeners read and write this fragment's package-private fields, and the active flag tells them
 * whether the views still exist.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.ReciteOperation;
import com.jalsania.recite.entity.ReciteReport;

import java.util.List;

public final class FinishedFragment extends BaseFragment {
    ImageView finishedImage;
    private TextView shareText;
    LinearLayout reportsLayout;
    ViewStub netErrorStub;
    View netErrorView;
    /**
     * daysRecited and fromReport are written by StateCallback.onReportsReady and read by
     * ConfirmClickListener.
     */
    int daysRecited = 0;
    boolean fromReport = false;
    /**
     * True from onCreateView until onDestroyView. StateCallback checks it before touching any
     * view.
     */
    boolean active = true;
    /**
     * Created in onAttach and cleared in onDetach, so it is usable only while the fragment is
     * attached.
     */
    ReciteStarter presenter;
    private Button confirmButton;
    private TextView descriptionText;

    public static FinishedFragment newInstance(ReciteRecorder params) {
        FinishedFragment fragment = new FinishedFragment();

        Bundle paramsBundle = new Bundle();
        // onCreate reads the recorder back under the same "RECORDER" key.
        paramsBundle.putSerializable("RECORDER", params);

        fragment.setArguments(paramsBundle);

        return fragment;
    }

    /**
     * One listener serves both the confirm button and the share text, choosing by view id.
     */
    private View.OnClickListener listener = new ConfirmClickListener(this);

    @Override
    public final void onDetach() {
        super.onDetach();
        this.presenter = null;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Must exist before onCreate, which assigns the session to this presenter.
        this.presenter = new ReciteStarter();
        this.presenter.context = activity.getApplicationContext();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            ReciteRecorder recorder = (ReciteRecorder) getArguments().getSerializable("RECORDER");
            this.presenter.session = recorder;
            ReciteRecorder.clearCache(this.presenter.session);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finished, container, false);

        this.confirmButton = (Button) view.findViewById(R.id.mButtonConfirm);
        this.shareText = (TextView) view.findViewById(R.id.mTextViewShare);
        this.reportsLayout = (LinearLayout) view.findViewById(R.id.mLinearLayoutReports);
        this.descriptionText = (TextView) view.findViewById(R.id.mTextViewDescription);
        this.finishedImage = (ImageView) view.findViewById(R.id.mImageViewFinished);
        this.netErrorStub = (ViewStub) view.findViewById(R.id.mViewStubNetError);
        // Each new view hierarchy has a fresh stub, so the old error view is dropped.
        // StateCallback.onFinish inflates it lazily.
        this.netErrorView = null;
        this.active = true;

        this.confirmButton.setOnClickListener(this.listener);
        this.shareText.setOnClickListener(this.listener);

        ReciteStarter presenter = this.presenter;
        ReciteOperation operation = presenter.session.getOperation();
        // A start-recite operation with points remaining shows the encouragement text with the
        // remaining count. Any other case shows the generic description.
        this.descriptionText.setText(operation.type == ReciteOperation.TYPE_START_RECITE && operation.hasNextRecitePoint()
                ? presenter.context.getString(R.string.congratulation_encouragement,
                        Integer.valueOf(operation.getRemainPoints()))
                : presenter.context.getString(R.string.congratulation_description));

        // Results come back through stateCallback, which fills the report rows or shows the
        // network error view.
        this.presenter.start(this.stateCallback);

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ReciteStarter presenter = this.presenter;
        ReciteCallback callback = this.stateCallback;
        ReciteOperation operation = presenter.session.getOperation();
        // With no operation, no mode is set and the image stays as laid out.
        if (operation == null) {
            return;
        }

        // Types 1 and 4 choose review when review points exist and recite otherwise. Type 3 is
        // consolidate, 2 is recite and 5 is test. Any other type leaves the image unchanged.
        switch (operation.type) {
            case 1: case 4: {
                if (operation.reviewPoints != null && operation.reviewPoints.length > 0) {
                    callback.onModeChanged(ReciteMode.REVIEW);
                } else {
                    callback.onModeChanged(ReciteMode.RECITE);
                }
                break;
            }
            case 3: {
                callback.onModeChanged(ReciteMode.CONSOLIDATE);
                break;
            }
            case 2: {
                callback.onModeChanged(ReciteMode.RECITE);
                break;
            }
            case 5: {
                callback.onModeChanged(ReciteMode.TEST);
                break;
            }
        }
    }

    /**
     * A field initializer, so it exists from construction, before onCreateView passes it to the
     * presenter.
     */
    ReciteCallback stateCallback = new StateCallback(this);

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.active = false;
    }

    /**
     * Finds the largest beat across the reports and posts command 4 with it only when it is above
     * zero. Example: beats 0.3, 0.8 and 0.5 post 0.8, while an empty list or all-zero beats post
     * nothing.
     */
    public static void requestRankList(List<ReciteReport> list) {
        if (list == null) {
            return;
        }
        float maxBeat = 0F;
        for (int i = 0; i < list.size(); i++) {
            if (maxBeat < list.get(i).getBeat()) {
                maxBeat = list.get(i).getBeat();
            }
        }
        if (maxBeat > 0) {
            CommandMessage commandMessage = new CommandMessage(4);
            Bundle bundle = new Bundle();
            bundle.putFloat("REQUEST_NEW_RANK_LIST_VALUE", maxBeat);
            commandMessage.extras = bundle;
            EventBus.getInstance().post(commandMessage);
        }
    }
}
