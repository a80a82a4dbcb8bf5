/*
 * Screen operations that SubjectPlanPresenter holds in its view field: loading, empty and error
 * states, plus plan, progress and tree display.
 */
package unnamed;

import com.jalsania.recite.entity.net.Book;
import com.jalsania.recite.entity.net.SubjectPlan;

public interface SubjectPlanView {
    void showLoading();

    void showEmpty();

    void showNetError();

    void showFreeRecite();

    void showPlan(SubjectPlan.Plan plan);

    void setProgress(float progress);

    void showTree(Book.TreeNode node);

    void dismissLoading();
}
