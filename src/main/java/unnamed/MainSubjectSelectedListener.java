/*
 * Subject spinner listener. The selected position indexes MainActivity's subject list, and that
 * subject becomes current in both the activity and the presenter. Its id is then saved under
 * KEY_MAIN_PAGE_SELECTED_ITEM, and the plan is refreshed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.jalsania.recite.activity.MainActivity;
import com.jalsania.recite.entity.net.SubjectsBean;

public final class MainSubjectSelectedListener implements
        AdapterView.OnItemSelectedListener {
    private MainActivity activity;

    public MainSubjectSelectedListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
            long id) {
        // The spinner's items must be in the same order as getSubjects, since pos is used directly
        // as the list index.
        SubjectsBean.Subject subject = (SubjectsBean.Subject) MainActivity
                .getSubjects(this.activity).get(pos);
        MainActivity.setCurrentSubject(this.activity, subject);
        SubjectPlanPresenter presenter = MainActivity
                .getController(this.activity);
        presenter.selectedSubject = MainActivity
                .getCurrentSubject(this.activity);
        // The id is saved after selectedSubject is assigned, so the stored value matches the
        // presenter's subject.
        presenter.prefs.putString(
                "KEY_MAIN_PAGE_SELECTED_ITEM",
                presenter.selectedSubject.id);
        MainActivity.refreshPlan(this.activity);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
