/*
 * Handles the result of loading a book tree for a SubjectPlanPresenter. Both paths first set the
 * host's title to the plan's book id. A loaded tree is cached in FreeReciteCenter under that id,
 * shown in the view, and followed by loadTree. An error only dismisses the loading view.
 */
package unnamed;

import com.jalsania.recite.entity.FreeReciteCenter;
import com.jalsania.recite.entity.net.Book;

public class BookNodesCallback implements ResultListener {
    public final SubjectPlanPresenter host;

    public BookNodesCallback(SubjectPlanPresenter subjectPlanPresenter) {
        this.host = subjectPlanPresenter;
    }

    public void onBookTree(Book.TreeNode treeNode) {
        this.host.title = this.host.plan.bookId;
        FreeReciteCenter.getInstance().putBookNodes(this.host.plan.bookId, treeNode);
        this.host.view.showTree(treeNode);
        this.host.loadTree();
    }

    @Override
    public void onResultLoaded(BTError bTError) {
        this.host.title = this.host.plan.bookId;
        this.host.view.dismissLoading();
    }
}
