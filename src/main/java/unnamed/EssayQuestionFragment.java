/*
 * Shows an essay question and lets the user type an answer or dictate it through a voice popup.
 * checkAnswer compares the input with the tag-stripped answer using an edit-distance table over
 * both reversed strings. It hands the table to DiffRenderer and sends the resulting HTML to the
 * header callback. The presenter is created in onAttach and gets the topic in onCreate, and
 * onCreateView relies on both. displayResult and resetAnswer switch between the input and result
 * layouts. The checked flag, the input and the shown result survive recreation through saved
 * state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.KnowledgeTopic;

import java.lang.reflect.Array;

public final class EssayQuestionFragment extends ReciteQueueFragment
{
  Button submitButton;
  private TextView questionText;
  EditText inputEdit;
  TextView answerPrefix;
  TextView answerText;
  private KnowledgeTopic topic;
  LinearLayout inputButtons;
  private TopicPage presenter;
  Button reciteAgainButton;
  Button nextButton;
  /**
   * True once the current input has been compared. It is saved under KEY_IS_CHECKED.
   */
  private boolean checked;
  private Button deleteButton;
  private FrameLayout deleteFrame;
  private View.OnClickListener clickListener;
  private TextWatcher textWatcher;
  VoiceInputPopup speechDialog;
  private Button voiceButton;
  private FrameLayout voiceFrame;
  private ReciteHeader viewCallback;
  /**
   * Attached to the voice popup when showSpeechDialog first creates it.
   */
  RecognitionResultListener speechListener;

  public EssayQuestionFragment()
  {
    this.checked = false;
    this.clickListener = new RecitePageClickListener(this);
    this.textWatcher = new InputTextWatcher(this);
    this.viewCallback = new ReciteHeader(this);
    this.speechListener = new ResultAppender(this);
  }

  /**
   * answer may be null. The fragment then opens empty and unchecked.
   */
  public static EssayQuestionFragment newInstance(KnowledgeTopic topic, String answer)
  {
    EssayQuestionFragment localEssayQuestionFragment = new EssayQuestionFragment();
    Bundle localBundle = new Bundle();
    localBundle.putParcelable("ESSAY_QUESTION_TOPIC", topic);
    localBundle.putString("ARG_ANSWER", answer);
    localEssayQuestionFragment.setArguments(localBundle);
    return localEssayQuestionFragment;
  }

  /**
   * Hides the keyboard, reports the input to the listener, then builds the full distance table and
   * renders the comparison.
   */
  final void checkAnswer()
  {
    ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
        .hideSoftInputFromWindow(this.inputEdit.getWindowToken(), 0);
    this.checked = true;
    int[] dimensions = new int[2];
    CharSequence localEditable = this.inputEdit.getEditableText();
    this.listener.onTopicSelected(this.topic, localEditable.toString(), true);
    TopicPage localTopicPage = this.presenter;
    DiffRenderer localDiffRenderer = new DiffRenderer();
    String input = localEditable.toString();
    // Tags are stripped, so only the answer's text characters are compared.
    String answer = HtmlTextLoader.stripTags(localTopicPage.topic.getAnswer());
    char[] inputChars = new StringBuilder().append(input).reverse().toString().toCharArray();
    char[] answerChars = new StringBuilder(answer).reverse().toString().toCharArray();
    // Each side is one larger than its string. Row 0 and column 0 stand for an empty prefix.
    dimensions[0] = inputChars.length + 1;
    dimensions[1] = answerChars.length + 1;
    // edit distance table between the reversed input and the reversed answer
    int[][] distances = (int[][])Array.newInstance(int.class, dimensions);
    // distances[0][0] stays 0 from array initialisation, so both fills start at 1.
    for (int row = 1; row <= inputChars.length; row++)
    {
      distances[row][0] = row;
    }
    for (int column = 1; column <= answerChars.length; column++)
    {
      distances[0][column] = column;
    }
    // Each cell is the fewest single-character edits between the two prefixes. For example, input
    // "ab" and answer "ac" reverse to "ba" and "ca". Cell [1][1] becomes 1, cell [2][2] copies it
    // because 'a' matches, and the distance is 1.
    for (int row = 1; row < distances.length; row++)
    {
      for (int column = 1; column < distances[row].length; column++)
      {
        if (inputChars[row - 1] == answerChars[column - 1])
        {
          distances[row][column] = distances[row - 1][column - 1];
        }
        else
        {
          int replace = distances[row - 1][column - 1];
          int delete = distances[row - 1][column];
          int insert = distances[row][column - 1];
          distances[row][column] = Math.min(Math.min(replace, delete), insert) + 1;
        }
      }
    }
    // The reversed arrays and the table go together to DiffRenderer. Its HTML is parsed and set as
    // the header title.
    String diffHtml = localDiffRenderer.render(inputChars, answerChars, distances);
    localTopicPage.header.setTitle(Html.fromHtml(diffHtml));
  }

  /**
   * Hides the keyboard, then reuses the voice popup, which is created and given speechListener
   * only on the first call.
   */
  static void showSpeechDialog(EssayQuestionFragment fragment)
  {
    ((InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
        .hideSoftInputFromWindow(fragment.inputEdit.getWindowToken(), 0);
    if (fragment.speechDialog == null)
    {
      fragment.speechDialog = new VoiceInputPopup(fragment.getActivity());
      fragment.speechDialog.setResultListener(fragment.speechListener);
    }
    // The popup is shown by a task run 100 ms later on this thread's looper, not inline.
    new Handler().postDelayed(new ShowSpeechDialogTask(fragment), 100L);
  }

  final void clearInput()
  {
    this.inputEdit.setText(null);
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
      View localView = paramLayoutInflater.inflate(R.layout.fragment_essay_question_topic, paramViewGroup, false);
      this.questionText = ((TextView)localView.findViewById(R.id.mTextViewQuestion));
      this.answerPrefix = ((TextView)localView.findViewById(R.id.mTextViewAnswerPrefix));
      this.answerText = ((TextView)localView.findViewById(R.id.mTextViewAnswer));
      this.inputEdit = ((EditText)localView.findViewById(R.id.mEditText));
      this.deleteFrame = ((FrameLayout)localView.findViewById(R.id.mFrameLayoutDelete));
      this.voiceFrame = ((FrameLayout)localView.findViewById(R.id.mFrameLayoutInputByVoice));
      this.reciteAgainButton = ((Button)localView.findViewById(R.id.mButtonReciteAgain));
      this.nextButton = ((Button)localView.findViewById(R.id.mButtonNext));
      this.submitButton = ((Button)localView.findViewById(R.id.mButtonSubmit));
      this.inputButtons = ((LinearLayout)localView.findViewById(R.id.mLinearLayoutInputButtons));
      this.deleteButton = ((Button)localView.findViewById(R.id.mButtonDelete));
      this.voiceButton = ((Button)localView.findViewById(R.id.mButtonInputByVoice));
      this.deleteFrame.setOnClickListener(this.clickListener);
      this.voiceFrame.setOnClickListener(this.clickListener);
      this.voiceButton.setOnClickListener(this.clickListener);
      this.voiceFrame.setOnClickListener(this.clickListener);
      this.nextButton.setOnClickListener(this.clickListener);
      this.reciteAgainButton.setOnClickListener(this.clickListener);
      this.submitButton.setOnClickListener(this.clickListener);
      this.deleteButton.setOnClickListener(this.clickListener);
      this.inputEdit.addTextChangedListener(this.textWatcher);
      // The question is set as plain text. Only the comparison result is rendered from HTML.
      String topicContent = this.topic.getTopicContent();
      this.questionText.setText(topicContent);

      // The String stored by newInstance reads back as a CharSequence. Setting it and checking
      // again reports it to the listener once more.
      if (getArguments() != null && getArguments().getCharSequence("ARG_ANSWER") != null)
      {
        CharSequence answer = getArguments().getCharSequence("ARG_ANSWER");
        this.inputEdit.setText(answer);
        this.checked = true;
        this.checkAnswer();
      }

      // Saved state is applied last, so it overrides the argument answer. The saved result text is
      // shown as it was, not recomputed.
      if (paramBundle != null)
      {
        this.checked = paramBundle.getBoolean("KEY_IS_CHECKED");
        this.inputEdit.setText(paramBundle.getCharSequence("KEY_USER_INPUT"));
        if (this.checked)
        {
          this.displayResult(paramBundle.getCharSequence("KEY_COMPAIRED_RESULT"));
        }
      }
      return localView;
  }

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);

    if (getArguments() == null){
        return;
    }

    // presenter already exists here because onAttach runs before onCreate. The topic must be set
    // before onCreateView reads it.
    this.topic = (KnowledgeTopic)getArguments().getParcelable("ESSAY_QUESTION_TOPIC");
    this.presenter.topic = this.topic;
  }

  @Override
  public final void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
    this.presenter = new TopicPage();
    this.presenter.header = this.viewCallback;
  }

  public static void showResult(EssayQuestionFragment fragment, CharSequence compairedResult)
  {
    fragment.displayResult(compairedResult);
  }

  /**
   * Switches to the result layout: shows the answer and the next and recite-again buttons, and
   * hides submit and input.
   */
  private void displayResult(CharSequence compairedResult)
  {
    this.answerPrefix.setVisibility(View.VISIBLE);
    this.answerText.setText(compairedResult);
    this.answerText.setVisibility(View.VISIBLE);
    this.nextButton.setVisibility(View.VISIBLE);
    this.reciteAgainButton.setVisibility(View.VISIBLE);
    this.submitButton.setVisibility(View.GONE);
    this.inputButtons.setVisibility(View.GONE);
  }

  /**
   * Undoes displayResult and empties the input. It does not reset checked.
   */
  static void resetAnswer(EssayQuestionFragment fragment)
  {
    fragment.answerPrefix.setVisibility(View.GONE);
    fragment.answerText.setVisibility(View.GONE);
    fragment.nextButton.setVisibility(View.GONE);
    fragment.reciteAgainButton.setVisibility(View.GONE);
    fragment.submitButton.setVisibility(View.VISIBLE);
    fragment.inputButtons.setVisibility(View.VISIBLE);
    fragment.clearInput();
  }

  @Override
  public final void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
 
    paramBundle.putBoolean("KEY_IS_CHECKED", this.checked);
    // The input and the result are stored together with checked, so onCreateView can restore all
    // three.
    paramBundle.putCharSequence("KEY_USER_INPUT", this.inputEdit.getText());
    paramBundle.putCharSequence("KEY_COMPAIRED_RESULT", this.answerText.getText());
  }

  @Override
  public final void onDetach()
  {
    super.onDetach();
    this.presenter = null;
  }
}
