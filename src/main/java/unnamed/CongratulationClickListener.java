/*
 * Routes the congratulation screen's two clicks. Confirm opens a route through ActivityRouter.
 * Share opens the share flow and records an analytics event.
 */
package unnamed;

import android.view.View;

import com.jalsania.recite.R;

final class CongratulationClickListener
  implements View.OnClickListener
{
  private CongratulationFragment fragment;

  CongratulationClickListener(CongratulationFragment paramCongratulationFragment)
  {
    this.fragment = paramCongratulationFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.mButtonConfirm:
      // The route string is passed with a null third argument.
      ActivityRouter.startActivity(this.fragment.getActivity(), "www.7wenta.com/main", null);
      break;
    case R.id.mTextViewShare:
      AppConfig.openShare(this.fragment.getActivity(), 1, 1, "recite");
      AnalyticsAgent.onEvent(this.fragment.getActivity(), "1301", "");
      break;
    default:
      break;
    }
  }
}
