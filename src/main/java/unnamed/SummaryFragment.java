/*
 * Summary page of the plan settings with three rows built from one included layout: total points,
 * total days and count per day. onCreateView gives each row its title and keeps that row's info
 * text and icon views. onActivityCreated fills in zero values and the icons, and setSummary later
 * replaces the three numbers.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsania.recite.R;

public final class SummaryFragment extends BaseFragment {
    private ImageView dayIcon, pointIcon, countIcon;
    private TextView dayInfo, pointInfo, countInfo;
    /**
     * Returns a plain instance and does not store the presenter, so the page changes only through
     * setSummary.
     */
    public static SummaryFragment newInstance(ReciteSettingPresenter listener) {
        return new SummaryFragment();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recite_plan_summarize, container, false);
        // All three rows use the same included layout, so mTextViewTitle and the other ids are
        // looked up inside each row view rather than the page to reach that row's own copy.
        View mViewTotalPoint = view.findViewById(R.id.mViewTotalPoint);
        ((TextView) mViewTotalPoint.findViewById(R.id.mTextViewTitle))
                .setText(this.getString(R.string.recite_total_point));
        pointInfo = (TextView) mViewTotalPoint.findViewById(R.id.mTextViewInfo);
        pointIcon = (ImageView) mViewTotalPoint.findViewById(R.id.imageReciteSettingIcon);

        View mViewTotalDays = view.findViewById(R.id.mViewTotalDays);
        ((TextView) mViewTotalDays.findViewById(R.id.mTextViewTitle))
                .setText(this.getString(R.string.recite_total_day));
        dayInfo = (TextView) mViewTotalDays.findViewById(R.id.mTextViewInfo);
        dayIcon = (ImageView) mViewTotalDays.findViewById(R.id.imageReciteSettingIcon);

        View mViewCountPerDay = view.findViewById(R.id.mViewCountPerDay);
        ((TextView) mViewCountPerDay.findViewById(R.id.mTextViewTitle))
                .setText(this.getString(R.string.recite_per_day));
        countInfo = (TextView) mViewCountPerDay.findViewById(R.id.mTextViewInfo);
        countIcon = (ImageView) mViewCountPerDay.findViewById(R.id.imageReciteSettingIcon);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every row shows 0 until setSummary is called.
        pointInfo.setText(this.getString(R.string.many, 0));
        dayInfo.setText(this.getString(R.string.days, 0));
        countInfo.setText(this.getString(R.string.many, 0));
        dayIcon.setImageResource(R.drawable.image_icon_date);
        pointIcon.setImageResource(R.drawable.image_icon_knowledge_point);
        countIcon.setImageResource(R.drawable.image_icon_per_day1);
    }

    /**
     * Needs the views from onCreateView. For example, (120, 30, 4) shows 120 and 4 through the
     * many string and 30 through the days string.
     */
    public void setSummary(int totalPoint, int totalDays, int countPerDay) {
        pointInfo.setText(this.getString(R.string.many, totalPoint));
        dayInfo.setText(this.getString(R.string.days, totalDays));
        countInfo.setText(this.getString(R.string.many, countPerDay));
    }
}
