/*
 * Shows a congratulation message and icon once reciting is finished. newInstance stores an int
 * code and a text. onAttach creates a PopupData holding the application context and a
 * CongratulationView callback. onCreate copies the arguments into that PopupData. onCreateView
 * then chooses the message and icon from the code.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsania.recite.R;

public final class CongratulationFragment extends BaseFragment
{
  private View.OnClickListener clickListener;
  private Button confirmButton;
  private ImageView congratulationImage;
  private TextView congratulationText;
  private PopupData presenter;
  private TextView shareText;
  private CongratulationView viewCallback;

  public CongratulationFragment()
  {
    this.viewCallback = new CongratulationView(this);
    this.clickListener = new CongratulationClickListener(this);
  }

  /**
   * code goes under "days" and text under "subjects". onCreate reads them back under those keys.
   */
  public static CongratulationFragment newInstance(int code, String text)
  {
    CongratulationFragment localCongratulationFragment = new CongratulationFragment();
    Bundle localBundle = new Bundle();
    localBundle.putInt("days", code);
    localBundle.putString("subjects", text);
    localCongratulationFragment.setArguments(localBundle);
    return localCongratulationFragment;
  }

  @Override
  public final void onAttach(Activity paramActivity)
  {
    super.onAttach(paramActivity);
    // The application context is kept, so the message strings do not depend on this activity.
    this.presenter = new PopupData();
    this.presenter.context = paramActivity.getApplicationContext();
    this.presenter.view = this.viewCallback;
  }

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);

    if (getArguments() == null)
      return;

    // presenter already exists here because onAttach runs before onCreate.
    int days = getArguments().getInt("days");
    String subjects = getArguments().getString("subjects");
    this.presenter.code = days;
    this.presenter.text = subjects;
  }

  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {

    View localView = paramLayoutInflater.inflate(R.layout.fragment_congratulation, paramViewGroup, false);
    this.congratulationText = ((TextView)localView.findViewById(R.id.mTextViewCongratulation));
    this.confirmButton = ((Button)localView.findViewById(R.id.mButtonConfirm));
    this.shareText = ((TextView)localView.findViewById(R.id.mTextViewShare));
    localView.findViewById(R.id.mTextViewCongratulationTitle);
    this.congratulationImage = (ImageView)localView.findViewById(R.id.mImageViewCongratulation);
    this.confirmButton.setOnClickListener(this.clickListener);
    this.shareText.setOnClickListener(this.clickListener);
    PopupData localPopupData = this.presenter;
    // A code of 0 or less gives the daily-finish message. Otherwise both values are formatted in:
    // code 3 with text "Math" fills the pre-finish string with 3 and "Math". This runs only after
    // the views above are looked up.
    localPopupData.view.setMessage(localPopupData.code <= 0
        ? localPopupData.context.getString(R.string.congratulation_for_the_daily_finish)
        : localPopupData.context.getString(R.string.congratulation_for_the_pre_finish, Integer.valueOf(localPopupData.code),
            localPopupData.text));

    // The icon uses the same split: 1 for a code of 0 or less, 0 otherwise.
    if (localPopupData.code <= 0)
    {
      localPopupData.view.setIcon(1);
    }
    else
    {
      localPopupData.view.setIcon(0);
    }
    return localView;
  }

  @Override
  public final void onDetach()
  {
    super.onDetach();
    this.presenter = null;
  }

  /**
   * Exposes the fragment's views to code outside it, which has no other way to reach these private
   * fields.
   */
  public static TextView getCongratulationText(CongratulationFragment fragment) {
      return fragment.congratulationText;
  }

  public static ImageView getCongratulationImage(CongratulationFragment fragment) {
      return fragment.congratulationImage;
  }
}
