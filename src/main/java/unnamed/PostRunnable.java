package unnamed;

final class PostRunnable implements Runnable {
    private EssayQuestionFragment fragment;

    PostRunnable(EssayQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // When run, shows the speech dialog anchored to the submit button.
        fragment.speechDialog.show(fragment.submitButton);
    }

}
