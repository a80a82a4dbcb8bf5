package unnamed;

import com.jalsania.recite.entity.net.ChaptersBean;
import com.jalsania.recite.entity.net.SubjectPlan;

public interface ReciteView {
    void hideLoading();

    void setLoading(boolean show);

    void showChapters(ChaptersBean chaptersBean, LocateState state);

    void showDate(int year, int month, int day);

    void showError(String s);

    void showNoBooks();

    void showPickedDate(int year, int month, int day);

    void showPlan(SubjectPlan planState);

    void showToast(String message);
}
