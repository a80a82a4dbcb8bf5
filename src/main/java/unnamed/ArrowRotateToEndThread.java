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
		// Clearing the flag stops a running ArrowRotateToStartThread. The two threads hand off
		// through it.
		view.arrowReturning = false;
		while (!view.arrowReturning && view.arrowAngle < 180.0F)
		{
			try
			{
				sleep(16L);
			} catch (InterruptedException localInterruptedException)
			{
				localInterruptedException.printStackTrace();
			}
			// Message 5 lets the handler advance the angle toward 180.
			Message msg = DSRefreshListView.getRefreshHandler(view).obtainMessage();
			msg.what = 5;
			DSRefreshListView.getRefreshHandler(view).sendMessage(msg);
		}
	}
}
