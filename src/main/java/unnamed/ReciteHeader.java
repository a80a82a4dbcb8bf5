/*
 * Forwards a title to an EssayQuestionFragment through showResult.
 */
package unnamed;

public class ReciteHeader {
	public final EssayQuestionFragment view;

	public ReciteHeader(EssayQuestionFragment view) {
		this.view = view;
	}

	public void setTitle(CharSequence title) {
		EssayQuestionFragment.showResult(this.view, title);
	}
}
