/*
 * Plan-setting page that shows the chosen recite date and a recommend marker. Tapping the date row
 * asks the ReciteSettingPresenter to show a date picker. setDate, setDateText and
 * setRecommendVisible update the views built in onCreateView. The presenter comes from
 * newInstance, or from the hosting RecitePlanSettingActivity when the system recreates the
 * fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.RecitePlanSettingActivity;

public final class DatePlanFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout dateLayout;
    private TextView dateView;
    private TextView recommendView;
    private ReciteSettingPresenter listener;
    /**
     * The listener is kept in a plain field rather than in the arguments, which is why
     * onCreateView needs the fallback to the activity.
     */
    public static DatePlanFragment newInstance(ReciteSettingPresenter listener){
        DatePlanFragment mFragment = new DatePlanFragment();
        mFragment.listener = listener;
        return mFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recite_plan_time, container, false);
        this.dateView = (TextView) view.findViewById(R.id.mTextViewSetDate);
        this.recommendView = (TextView) view.findViewById(R.id.mTextViewIsRecommend);
        this.dateLayout = (RelativeLayout) view.findViewById(R.id.mRelativeLayoutDate);
        this.dateLayout.setOnClickListener(this);
        if (this.listener == null) {
            // recreated by the system (rotation, process restore): newInstance's listener is gone
            this.listener = ((RecitePlanSettingActivity) getActivity()).presenter;
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mRelativeLayoutDate:
                // The presenter decides how the picker appears and how the chosen date comes back.
                this.listener.showDatePicker();
                break;
            default:
                break;
        }
    }

    /**
     * Only valid after onCreateView, because dateView is assigned there.
     */
    public void setDate(int year, int month, int day){
        // The month is zero-based, as a date picker gives it; for example, month 0 reaches the
        // date format string as 1.
        this.dateView.setText(this.getString(R.string.date, year, month + 1, day));
    }

    public void setDateText(String date){
        this.dateView.setText(date);
    }

    /**
     * GONE removes the marker from the layout rather than just hiding it.
     */
    public void setRecommendVisible(boolean visible){
        this.recommendView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
