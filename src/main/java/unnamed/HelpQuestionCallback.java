/*
 * Delivers help question-and-answer lists to the HelpPresenter's view. A null list is ignored, so
 * the view keeps what it already shows, and errors are only logged.
 */
package unnamed;

import com.jalsania.recite.entity.net.HelpBean;

import java.util.List;

public class HelpQuestionCallback implements ResultListener {
    public final HelpPresenter host;

    public HelpQuestionCallback(HelpPresenter helpPresenter) {
        this.host = helpPresenter;
    }

    public void onAnswersLoaded(List<HelpBean.QuestionAnswer> list) {
        if (list != null) {
            this.host.view.showQuestions(list);
        }
    }

    @Override
    public void onResultLoaded(BTError bTError) {
        bTError.log();
    }
}
