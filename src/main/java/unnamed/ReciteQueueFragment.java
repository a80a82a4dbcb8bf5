package unnamed;

import android.app.Activity;
import android.util.Log;

public class ReciteQueueFragment extends BaseFragment
{
  ReciteQueueListener listener;

  public final ReciteQueueListener getListener()
  {
    return this.listener;
  }

  @Override
  public void onAttach(Activity activity)
  {
	  super.onAttach(activity);
  
	  // The host activity must implement ReciteQueueListener; otherwise only an error is logged and
	  // listener stays null.
	  try
    {		  
      this.listener = ((ReciteQueueListener)activity);
    }
    catch (ClassCastException e)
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
