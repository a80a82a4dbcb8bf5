/*
 * Appends each speech recognition result to the essay input, so successive results add to it
 * rather than replace it.
 */
package unnamed;

final class ResultAppender implements RecognitionResultListener {
    private EssayQuestionFragment fragment;

    ResultAppender(EssayQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onResult(String result) {
        fragment.inputEdit.append(result);
    }

}
