/*
 * Shows one multiple-choice topic with up to four options. It sends the picked option's index to
 * an AnswerChecker presenter, which is created on attach and given the topic in onCreate. Taps are
 * routed through ChoiceClickListener. A previous pick is restored either from the answer label
 * passed in the arguments or from saved state. bindTopic then reveals the analysis, source,
 * answer, examination point and navigation buttons. Two static tables link the four choice views
 * to indices 0–3 and to the labels "A"–"D".
 */
package unnamed;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.KnowledgeTopic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChoiceTopicFragment extends ReciteQueueFragment
{
  /**
   * Maps an answer label to its choice view id. It is read only when restoring the answer passed
   * through newInstance.
   */
  private static final Map<CharSequence, Integer> choiceIdByLabel = new HashMap<CharSequence, Integer>();
  /**
   * Maps a choice view id to its position 0–3. ChoiceClickListener shares this table. The
   * positions match the order of choiceViews.
   */
  static final SparseIntArray choiceIndexById = new SparseIntArray();
  /**
   * The four choice views are package-visible so ChoiceClickListener can check whether any is
   * already selected.
   */
  TextView choiceAText;
  TextView choiceBText;
  TextView choiceCText;
  TextView choiceDText;
  private View.OnClickListener clickListener;
  /**
   * Holds A, B, C and D in that order. A list index therefore equals the choiceIndexById value and
   * the choice argument of setChoiceIcon.
   */
  private List<TextView> choiceViews;
  private TextView examinationPointPrefix;
  private TextView examinationPointText;
  private LinearLayout answerLayout;
  private TextView analysisPrefix;
  private TextView analysisText;
  private Button finishButton;
  private TextView fromPrefix;
  private TextView fromText;
  /**
   * Lives from onAttach to onDetach. selectChoice needs it to be set.
   */
  private AnswerChecker presenter;
  private TextView answerPrefix;
  private TextView answerText;
  private Button nextButton;
  private TextView questionText;
  private Button preButton;
  KnowledgeTopic topic;
  private AnswerView viewCallback;

  static
  {
    choiceIndexById.append(R.id.mTextViewChoiceA, 0);
    choiceIndexById.append(R.id.mTextViewChoiceB, 1);
    choiceIndexById.append(R.id.mTextViewChoiceC, 2);
    choiceIndexById.append(R.id.mTextViewChoiceD, 3);
    choiceIdByLabel.put("A", R.id.mTextViewChoiceA);
    choiceIdByLabel.put("B", R.id.mTextViewChoiceB);
    choiceIdByLabel.put("C", R.id.mTextViewChoiceC);
    choiceIdByLabel.put("D", R.id.mTextViewChoiceD);
  }

  /**
   * The view callback and the click listener both keep this fragment, so they are created once per
   * instance.
   */
  public ChoiceTopicFragment()
  {
    this.choiceViews = new ArrayList<TextView>();
    this.viewCallback = new AnswerView(this);
    this.clickListener = new ChoiceClickListener(this);
  }

  /**
   * The fragment must be created here so that onCreate finds the topic under "CHOICE_TOPIC". The
   * answer is a label "A"–"D" and may be null.
   */
  public static ChoiceTopicFragment newInstance(KnowledgeTopic topic, String answer)
  {
    ChoiceTopicFragment localChoiceTopicFragment = new ChoiceTopicFragment();
    Bundle localBundle = new Bundle();
    localBundle.putParcelable("CHOICE_TOPIC", topic);
    localBundle.putString("ARG_ANSWER", answer);
    localChoiceTopicFragment.setArguments(localBundle);
    return localChoiceTopicFragment;
  }

  /**
   * index is 0–3. clicked separates a user tap (true) from a restore (false).
   */
  void selectChoice(int index, boolean clicked)
  {
    this.presenter.checkAnswer(index, clicked);
  }

  @Override
  public final void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
    this.presenter = new AnswerChecker();
    this.presenter.bindContext(paramActivity);
    this.presenter.setView(this.viewCallback);
  }

  /**
   * presenter already exists here because onAttach runs before onCreate.
   */
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);

    if (getArguments() == null)
      return;

    this.topic = (KnowledgeTopic)getArguments().getParcelable("CHOICE_TOPIC");
    this.presenter.setTopic(this.topic);
  }

  @Override
  public final void onDetach()
  {
    super.onDetach();
    this.presenter = null;
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
      View localView = paramLayoutInflater.inflate(R.layout.fragment_choice_topic, paramViewGroup, false);
      this.questionText = ((TextView)localView.findViewById(R.id.mTextViewQuestion));
      this.analysisText = ((TextView)localView.findViewById(R.id.mTextViewAnalysis));
      this.fromText = ((TextView)localView.findViewById(R.id.mTextViewFrom));
      this.analysisPrefix = ((TextView)localView.findViewById(R.id.mTextViewAnalysisPrefix));
      this.fromPrefix = ((TextView)localView.findViewById(R.id.mTextViewFromPrefix));
      this.answerPrefix = ((TextView)localView.findViewById(R.id.mTextViewAnswerPrefix));
      this.answerText = ((TextView)localView.findViewById(R.id.mTextViewAnswer));
      this.examinationPointPrefix = ((TextView)localView.findViewById(R.id.mTextViewExaminationPointPrefix));
      this.examinationPointText = ((TextView)localView.findViewById(R.id.mTextViewExaminationPoint));
      this.preButton = ((Button)localView.findViewById(R.id.mButtonPre));
      this.nextButton = ((Button)localView.findViewById(R.id.mButtonNext));
      this.finishButton = ((Button)localView.findViewById(R.id.mButtonFinish));
      this.choiceAText = ((TextView)localView.findViewById(R.id.mTextViewChoiceA));
      this.choiceBText = ((TextView)localView.findViewById(R.id.mTextViewChoiceB));
      this.choiceCText = ((TextView)localView.findViewById(R.id.mTextViewChoiceC));
      this.choiceDText = ((TextView)localView.findViewById(R.id.mTextViewChoiceD));
      this.answerLayout = ((LinearLayout)localView.findViewById(R.id.mLinearLayoutAnswer));
      this.preButton.setOnClickListener(this.clickListener);
      this.nextButton.setOnClickListener(this.clickListener);
      this.finishButton.setOnClickListener(this.clickListener);
      this.choiceAText.setOnClickListener(this.clickListener);
      this.choiceBText.setOnClickListener(this.clickListener);
      this.choiceCText.setOnClickListener(this.clickListener);
      this.choiceDText.setOnClickListener(this.clickListener);
      this.examinationPointText.setOnClickListener(this.clickListener);
      // onCreateView can run again on the same instance, so the list is rebuilt rather than
      // appended to.
      this.choiceViews.clear();
      this.choiceViews.add(this.choiceAText);
      this.choiceViews.add(this.choiceBText);
      this.choiceViews.add(this.choiceCText);
      this.choiceViews.add(this.choiceDText);
      HtmlTextLoader.setHtmlText(this.questionText, this.topic.getTopicContent().trim());
      List<String> options = this.topic.getOptions();
      // Extra options beyond four are ignored. With three options, A–C are shown and D keeps its
      // layout visibility.
      int count = Math.min(this.choiceViews.size(), options.size());
      for (int index = 0; index < count; index++)
      {
        this.choiceViews.get(index).setVisibility(View.VISIBLE);
        HtmlTextLoader.setHtmlText(this.choiceViews.get(index), options.get(index).trim());
      }

      // Only labels "A"–"D" have entries in choiceIdByLabel. The label is turned into a view id
      // and replayed as a non-click selection.
      if (this.topic.isShowAnswer() && getArguments() != null && getArguments().getString("ARG_ANSWER") != null)
      {
        restoreSelectedChoice(choiceIdByLabel.get(getArguments().getString("ARG_ANSWER")).intValue());
      }

      // The saved id is -1 when nothing was selected. That matches none of the choice view ids, so
      // nothing is reselected.
      if (paramBundle != null)
      {
        restoreSelectedChoice(paramBundle.getInt("KEY_SELECTED_CHOICE"));
      }
      return localView;
  }

  /**
   * Fills and shows the answer section. Each text is shown together with its prefix label, or both
   * are hidden. This needs the views from onCreateView and a non-null listener.
   */
  public static void bindTopic(ChoiceTopicFragment paramChoiceTopicFragment)
  {
    setTextOrHide(paramChoiceTopicFragment.topic.getAnalysis().trim(), paramChoiceTopicFragment.analysisText, paramChoiceTopicFragment.analysisPrefix);
    setTextOrHide(paramChoiceTopicFragment.topic.getFrom(), paramChoiceTopicFragment.fromText, paramChoiceTopicFragment.fromPrefix);
    setTextOrHide(paramChoiceTopicFragment.topic.getAnswer().trim(), paramChoiceTopicFragment.answerText, paramChoiceTopicFragment.answerPrefix);

    if (paramChoiceTopicFragment.topic.getRelativeKonwledgeContent() != null)
    {
      // underline the examination point
      paramChoiceTopicFragment.examinationPointText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
      String name = paramChoiceTopicFragment.topic.getRelativeKonwledgeContent().getName().trim();
      setTextOrHide(name, paramChoiceTopicFragment.examinationPointText, paramChoiceTopicFragment.examinationPointPrefix);
    }

    // Shows the previous button only when the listener says the topic is not marked. Otherwise the
    // button keeps its layout visibility.
    if (!(paramChoiceTopicFragment.listener.isUnitMarked(paramChoiceTopicFragment.topic)))
    {
      paramChoiceTopicFragment.preButton.setVisibility(View.VISIBLE);
    }

    // Shows exactly one of finish or next, depending on whether the listener reports the topic as
    // completed.
    if (paramChoiceTopicFragment.listener.isUnitCompleted(paramChoiceTopicFragment.topic))
    {
      paramChoiceTopicFragment.finishButton.setVisibility(View.VISIBLE);
    }

    else
    {
      paramChoiceTopicFragment.nextButton.setVisibility(View.VISIBLE);
    }

    paramChoiceTopicFragment.answerLayout.setVisibility(View.VISIBLE);
  }

  /**
   * s is the text, tv its view and tv2 its prefix label. Both are hidden when s is null or empty.
   * Otherwise s is rendered as HTML and both are shown.
   */
  private static void setTextOrHide(String s, TextView tv, TextView tv2)
  {
    if (TextUtils.isEmpty(s))
    {
        tv.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
        return;
    }

    // A literal "null" in any case, with surrounding whitespace, also counts as empty. For
    // example, " NULL " hides both views.
    if (s.trim().toLowerCase().equals("null"))
    {
      tv.setVisibility(View.GONE);
      tv2.setVisibility(View.GONE);
      return;
    }

    else
    {
      HtmlTextLoader.setHtmlText(tv, s);
      tv.setVisibility(View.VISIBLE);
      tv2.setVisibility(View.VISIBLE);
    }
    return;
  }

  /**
   * choice is a 0–3 index into choiceViews. The icon is placed on the left of that choice's text.
   */
  public static void setChoiceIcon(ChoiceTopicFragment fragment, int iconRes, int choice)
  {
    TextView choiceTextView = fragment.choiceViews.get(choice);
    Drawable iconDrawable = fragment.getResources().getDrawable(iconRes);
    // setCompoundDrawables uses the drawable's own bounds. Without setting them, the icon would be
    // drawn at zero size.
    iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
    choiceTextView.setCompoundDrawables(iconDrawable, null, null, null);
  }

  /**
   * Saves the view id, not the index, of the first selected choice, or -1 when none is selected.
   */
  @Override
  public final void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    int selectedId = -1;
    for (int index = 0; index < this.choiceViews.size(); index++)
    {
      if (this.choiceViews.get(index).isSelected())
      {
        selectedId = this.choiceViews.get(index).getId();
        break;
      }
    }
    paramBundle.putInt("KEY_SELECTED_CHOICE", selectedId);
  }

  /**
   * Marks the choice view with the given id and notifies the presenter with clicked=false. The
   * caller then cannot tell a restore from a fresh tap.
   */
  private void restoreSelectedChoice(int choiceId)
  {
    for (int index = 0; index < this.choiceViews.size(); index++)
    {
      if (this.choiceViews.get(index).getId() == choiceId)
      {
        this.choiceViews.get(index).setSelected(true);
        selectChoice(choiceIndexById.get(this.choiceViews.get(index).getId()), false);
      }
    }
  }

  public static KnowledgeTopic getTopic(ChoiceTopicFragment fragment)
  {
      return fragment.topic;
  }
}
