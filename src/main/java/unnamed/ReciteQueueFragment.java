package unnamed;

import android.app.Activity;
import android.util.Log;

public class ReciteQueueFragment extends BaseFragment
{
  ReciteCallback2 listener;

  public final ReciteCallback2 getListener()
  {
    return this.listener;
  }

  @Override
  public void onAttach(Activity paramActivity)
  {
	  super.onAttach(paramActivity);
  
	  // The host activity must implement ReciteCallback2; otherwise only an error is logged and
	  // listener stays null.
	  try
    {		  
      this.listener = ((ReciteCallback2)paramActivity);
    }
    catch (ClassCastException localClassCastException)
    {
      Log.e("recite", "activity must implements ReciteQueueListener");
    }
  }

  @Override
  public void onDetach()
  {
    super.onDetach();
    this.listener = null;
  }
}
