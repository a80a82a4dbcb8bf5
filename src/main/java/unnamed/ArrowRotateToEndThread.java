/*
 * Drives the pull arrow toward 180 degrees off the UI thread by posting message 5 to the view's
 * handler about every 16 ms.
 */
package unnamed;

import android.os.Message;

import com.jalsania.widget.DSRefreshListView;

/**
 * 下拉箭头慢慢旋转到180度动画的线程
 */
public final class ArrowRotateToEndThread extends Thread
{
	private DSRefreshListView view;
	
	public ArrowRotateToEndThread(DSRefreshListView view)
	{
		this.view = view;
	}

	@Override
	public final void run()
	{
		// Clearing isNormal lets ArrowRotateToStartThread, which sets it true, end this loop.
		view.isNormal = false;
		while (!view.isNormal && view.arrowRotation < 180.0F)
		{
			try
			{
				sleep(16L);
			} catch (InterruptedException localInterruptedException)
			{
				localInterruptedException.printStackTrace();
			}
			Message msg = DSRefreshListView.getHandler(view).obtainMessage();
			msg.what = 5;
			DSRefreshListView.getHandler(view).sendMessage(msg);
		}
	}
}
