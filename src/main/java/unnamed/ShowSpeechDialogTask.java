/*
 * When run, shows the essay fragment's speech dialog, passing it the submit button.
 */
package unnamed;

final class ShowSpeechDialogTask implements Runnable {
    private EssayQuestionFragment fragment;

    ShowSpeechDialogTask(EssayQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.speechDialog.show(fragment.submitButton);
    }

}
