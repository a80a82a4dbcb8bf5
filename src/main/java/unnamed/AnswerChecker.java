/*
 * Grades a multiple-choice answer for the bound topic and tells an AnswerView what to show. The
 * static tables map choice positions 0 to 3 to letters A to D, and back again. setView and
 * setTopic must be called before checkAnswer.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jalsania.recite.entity.KnowledgeTopic;

import java.util.HashMap;
import java.util.Map;

public final class AnswerChecker {
	private static final SparseArray<String> letters;
	private static final Map<String, Integer> letterIndex;
	private KnowledgeTopic topic;
	private AnswerView view;

	static {
		letters = new SparseArray<>();
		letterIndex = new HashMap<>();
		letters.append(0, "A");
		letters.append(1, "B");
		letters.append(2, "C");
		letters.append(3, "D");
		letterIndex.put("A", 0);
		letterIndex.put("B", 1);
		letterIndex.put("C", 2);
		letterIndex.put("D", 3);
	}

	public final void bindContext(Context context) {
	}

	public final void setView(AnswerView view) {
		this.view = view;
	}

	public final void setTopic(KnowledgeTopic topic) {
		this.topic = topic;
	}

	/**
	 * index is a choice position from 0 to 3. It is compared with the topic's answer after
	 * uppercasing, so an answer of "b" matches index 1.
	 */
	public final void checkAnswer(int index, boolean delay) {
		String letter = letters.get(index);
		String answer = this.topic.getAnswer();
		if (!TextUtils.isEmpty(answer)) {
			boolean rightAnswer = letter.equals(answer.toUpperCase());
			// The result is reported only when delay is true. The right and wrong icons are set
			// either way.
			if (delay) {
				this.view.showResult(letter, rightAnswer);
			}
			this.view.showRightIcon(indexOfLetter(answer.toUpperCase()));
			if (!rightAnswer) {
				this.view.showWrongIcon(indexOfLetter(letter));
			}
		}
		// Runs even when the topic has no answer, so the fragment is rebound in every case.
		this.view.clearAnswer();
	}

	private static int indexOfLetter(String letter) {
		return letterIndex.get(letter).intValue();
	}
}
