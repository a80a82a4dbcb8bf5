/*
 * Callbacks a help screen implements: a hint, a question list, or an error.
 */
package unnamed;

import com.jalsania.recite.entity.net.HelpBean;

import java.util.List;

public interface HelpView {
	void showHint(String message);

	void showQuestions(List<HelpBean.QuestionAnswer> questions);

	void showError(String message);
}
