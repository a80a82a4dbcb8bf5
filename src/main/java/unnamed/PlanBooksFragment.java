/*
 * Plan-setting page that lists a book's chapters. showLocation sets the header text from the
 * locate state and the PhaseSubject. When the bean has chapters, it also builds a ChapterAdapter
 * for the list and passes the chapters to the presenter's updatePlan. getSelectedChapter reads the
 * adapter's selected ids, and tapping the header asks the presenter to submit the setting.
 */
package unnamed;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.RecitePlanSettingActivity;
import com.jalsania.recite.entity.PhaseSubject;
import com.jalsania.recite.entity.net.ChaptersBean;

public final class PlanBooksFragment extends BaseFragment implements View.OnClickListener {
    private TextView reciteTypeView;
    private ListView booksList;
    private ChapterAdapter adapter;
    private ReciteSettingPresenter listener;
    /**
     * The listener is kept in a plain field rather than in the arguments, which is why
     * onCreateView needs the fallback to the activity.
     */
    public static PlanBooksFragment newInstance(ReciteSettingPresenter listener){
        PlanBooksFragment mFragment = new PlanBooksFragment();
        mFragment.listener = listener;
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recite_plan_books, container, false);
        this.reciteTypeView = (TextView) view.findViewById(R.id.mTextViewReciteType);
        this.booksList = (ListView) view.findViewById(R.id.mListView);
        this.reciteTypeView.setOnClickListener(this);
        if (this.listener == null) {
            // recreated by the system (rotation, process restore): newInstance's listener is gone
            this.listener = ((RecitePlanSettingActivity) getActivity()).presenter;
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only valid after onCreateView, because it writes to the views built there.
     */
    public void showLocation(ChaptersBean bean, LocateState status, PhaseSubject subject) {
        switch (status) {
        case Locating:
            this.reciteTypeView.setText(this.getString(R.string.locating));
            break;
        case Success:
            this.reciteTypeView.setText(this.getString(R.string.gps_success_point,
                    bean.name));
            break;
        case Fail:
            // The Fail text is rendered from HTML markup; the other states set plain text.
            this.reciteTypeView.setText(Html.fromHtml(this.getString(R.string.gps_faile_point,
                    bean.name)));
            break;
        case None:
            // Phase "3" shows only the book name; any other phase prefixes the subject name and a
            // space, so subject X with book Y shows "X Y".
            if("3".equals(subject.phase)){
                this.reciteTypeView.setText(bean.name);
            }else{
                this.reciteTypeView.setText(subject.subjectName + " "
                         + bean.name);
            }
            break;
        }
        // The chapter step runs for every state, so a Locating call that already carries chapters
        // fills the list too.
        if (null != bean && null != bean.chapters) {
            // Each call that carries chapters builds a new adapter and replaces the previous one.
            adapter = new ChapterAdapter(bean.chapters, this.listener);
            booksList.setAdapter(adapter);
            listener.updatePlan(bean.chapters, false);
        }
    }



    public String getSelectedChapter () {
        // Before any chapters have been shown there is no adapter, and an empty string is
        // returned.
        return adapter == null ? "" : adapter.getSelectedIds();
    }

    @Override public void onClick(View view) {
        switch (view.getId()){
            case R.id.mTextViewReciteType:
                this.listener.submitSetting();
                break;
        }
    }
}
