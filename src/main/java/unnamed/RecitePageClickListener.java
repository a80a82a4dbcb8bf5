/*
 * Single click listener for the essay question page, which dispatches on view id. Submit checks
 * the answer, and delete clears the input. Voice input opens the speech dialog, and recite-again
 * resets the answer and logs event "1202". Next asks the fragment's listener for the next page.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.R;

final class RecitePageClickListener implements View.OnClickListener {
    private EssayQuestionFragment fragment;

    RecitePageClickListener(EssayQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The delete and voice actions each accept a button id or a frame id. Ids not listed do
        // nothing.
        switch (view.getId()) {
            case R.id.mButtonSubmit: {
                fragment.checkAnswer();
                break;
            }
            case R.id.mButtonDelete: case R.id.mFrameLayoutDelete: {
                fragment.clearInput();
                break;
            }
            case R.id.mButtonInputByVoice: case R.id.mFrameLayoutInputByVoice: {
                EssayQuestionFragment.showSpeechDialog(fragment);
                break;
            }
            case R.id.mButtonReciteAgain: {
                EssayQuestionFragment.resetAnswer(fragment);
                AnalyticsAgent.onEvent(fragment.getActivity(), "1202", "");
                break;
            }
            case R.id.mButtonNext: {
                fragment.getListener().showNext();
                break;
            }
        }
    }
}
