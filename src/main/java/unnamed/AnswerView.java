/*
 * Routes AnswerChecker's output to a ChoiceTopicFragment. It rebinds the topic, reports the chosen
 * letter and whether it was correct to the fragment's listener, and sets the right or wrong icon
 * on a choice by position.
 */
package unnamed;

import com.jalsania.recite.R;

public class AnswerView {
	public final ChoiceTopicFragment panel;

	public AnswerView(ChoiceTopicFragment panel) {
		this.panel = panel;
	}

	public void clearAnswer() {
		ChoiceTopicFragment.bindTopic(this.panel);
	}

	public void showResult(String answer, boolean correct) {
		panel.getListener().onTopicSelected(ChoiceTopicFragment.getTopic(this.panel), answer, correct);
	}

	public void showRightIcon(int index) {
		ChoiceTopicFragment.setChoiceIcon(this.panel, R.drawable.image_choice_right, index);
	}

	public void showWrongIcon(int index) {
		ChoiceTopicFragment.setChoiceIcon(this.panel, R.drawable.image_choice_wrong, index);
	}
}
