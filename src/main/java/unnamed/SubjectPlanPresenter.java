/*
 * Presenter for a subject plan screen. The constructor takes the FreeReciteCenter and PrefsStore
 * instances and clears the center. Subjects come from a SubjectCache, the selected subject is
 * resolved lazily from a stored id, and loadTree requests the finished nodes for the current
 * plan's book.
 */
package unnamed;

import com.jalsania.recite.entity.FreeReciteCenter;
import com.jalsania.recite.entity.net.SubjectPlan;
import com.jalsania.recite.entity.net.SubjectsBean;

import java.util.List;

public final class SubjectPlanPresenter {
    public SubjectPlanView view;
    public SubjectPlan.Plan plan;
    private List<SubjectsBean.Subject> subjects;
    private SubjectCache subjectRepository = new SubjectCache();
    public FreeReciteCenter center;
    public PrefsStore prefs;
    public SubjectPlanRequest planRequest = new SubjectPlanRequest();
    public boolean loading = false;
    public float progress;
    public String title;
    public SubjectsBean.Subject selectedSubject;
    public SubjectBookLoader bookLoader = new SubjectBookLoader();

    public SubjectPlanPresenter(SubjectPlanView view) {
        this.view = view;
        center = FreeReciteCenter.getInstance();
        prefs = PrefsStore.getInstance();
        center.clearAll();
    }

    public final List<SubjectsBean.Subject> loadSubjects() {
        subjects = subjectRepository.getSubjects();
        return subjects;
    }

    /**
     * Cached after the first match. When no subject's id equals the stored one, it stays null and
     * the search repeats on the next call.
     */
    public final SubjectsBean.Subject getSelectedSubject() {
        if (selectedSubject == null) {
            String selectedSubjectId = prefs.getString("KEY_MAIN_PAGE_SELECTED_ITEM", "");
            if (subjects == null || subjects.isEmpty()) {
                // Refills only when nothing is loaded yet; the loop below expects a non-null list.
                subjects = subjectRepository.getSubjects();
            }

            for (int i = 0; i < subjects.size(); i++) {
                if (subjects.get(i).id.equals(selectedSubjectId)) {
                    selectedSubject = subjects.get(i);
                    break;
                }
            }
        }

        return selectedSubject;
    }

    /**
     * plan must be set first. The handler gets the loader, the book id and a FinishedNodesCallback
     * bound to this presenter.
     */
    public void loadTree() {
        SubjectBookLoader loader = bookLoader;
        String bookId = plan.bookId;
        ReciteApi.fetchFinishedNodes(bookId, new FinishedNodesHandler(loader, new FinishedNodesCallback(this), bookId));
    }
}
