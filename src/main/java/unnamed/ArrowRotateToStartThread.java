/*
 * Turns the pull arrow back toward 0 degrees off the UI thread by posting message 4 to the view's
 * handler every 16 ms. The loop ends once arrowRotation reaches 0 or isNormal is cleared.
 */
package unnamed;

import android.os.Message;

import com.jalsania.widget.DSRefreshListView;

/**
 * 下拉箭头慢慢旋转回原来的位置动画线程
 */
public final class ArrowRotateToStartThread extends Thread
{
	private DSRefreshListView view;
	
	public ArrowRotateToStartThread(DSRefreshListView view)
	{
		this.view = view;
	}

	// 当前角度大于0，则一直进行循环
	@Override
	public final void run()
	{
		// Setting isNormal true also ends a running ArrowRotateToEndThread loop, since that loop
		// runs only while isNormal is false.
		view.isNormal = true;
		
		// 如果当前线程标识为start，且角度大于0.0，则进行循环
		while (view.isNormal && view.arrowRotation > 0.0F)
		{
			// 慢慢旋转结束
			try {
				sleep(16L);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			Message localMessage = DSRefreshListView.getHandler(view).obtainMessage();
			localMessage.what = 4;
			DSRefreshListView.getHandler(view).sendMessage(localMessage);
		}
	}
}
