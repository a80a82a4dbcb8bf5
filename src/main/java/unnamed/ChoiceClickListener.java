/*
 * Handles every click on a ChoiceTopicFragment's views. Navigation buttons go to the fragment's
 * ReciteQueueListener. The first tapped choice goes to the fragment's presenter. The
 * examination-point text opens KnowledgeContentActivity.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.KnowledgeContentActivity;

final class ChoiceClickListener implements View.OnClickListener
{
  private ChoiceTopicFragment fragment;

  ChoiceClickListener(ChoiceTopicFragment paramChoiceTopicFragment)
  {
    this.fragment = paramChoiceTopicFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The navigation cases call getListener() directly. They rely on the host activity having been
    // cast to ReciteQueueListener when the fragment attached.
    switch (paramView.getId())
    {
    case R.id.mButtonPre:
      this.fragment.getListener().showPrevious();
      break;
    case R.id.mButtonNext:
      this.fragment.getListener().showNext();
      break;
    case R.id.mButtonFinish:
      this.fragment.getListener().onFinish();
      break;
    case R.id.mTextViewChoiceA:
    case R.id.mTextViewChoiceB:
    case R.id.mTextViewChoiceC:
    case R.id.mTextViewChoiceD:
      // only the first choice counts
      if (!(this.fragment.choiceAText.isSelected() || this.fragment.choiceBText.isSelected()
          || this.fragment.choiceCText.isSelected() || this.fragment.choiceDText.isSelected()))
      {
        // The view is marked selected before the presenter is told. From then on the guard above
        // rejects taps on any of the four choices. clicked=true tells the presenter this came from
        // a user tap, not a restore.
        paramView.setSelected(true);
        this.fragment.selectChoice(ChoiceTopicFragment.choiceIndexById.get(paramView.getId()), true);
      }
      break;
    case R.id.mTextViewExaminationPoint:
    {
      Intent localIntent = new Intent(this.fragment.getActivity(), KnowledgeContentActivity.class);
      // The topic's related knowledge content is passed as a Parcelable extra under
      // "KNOWLEDGE_CONTENT" for the started activity to read.
      localIntent.putExtra("KNOWLEDGE_CONTENT", (Parcelable) ChoiceTopicFragment.getTopic(this.fragment).getRelativeKonwledgeContent());
      this.fragment.startActivity(localIntent);
      break;
    }
    default:
      break;
    }
  }
}
