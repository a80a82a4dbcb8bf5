/*
 * Slides the list header up off the UI thread, setting its offset 10 pixels below the current top
 * padding every 16 ms until the padding reaches minus the header height. It posts message 0 on
 * each step and message 3 once done.
 */
package unnamed;

import android.os.Message;

import com.jalsania.widget.DSRefreshListView;

/**
 * 隐藏headerview多余的一部分的线程
 */
public final class HeaderHideThread extends Thread {
	private DSRefreshListView view;

	public HeaderHideThread(DSRefreshListView view) 
	{
		this.view = view;
	}

	@Override
	public final void run() {
		// 每16ms上移10像素，直到头部隐藏
		while (view.headerView.getPaddingTop() > -DSRefreshListView.getHeaderHeight(view)) {
			// 更新view界面
			DSRefreshListView.setHeaderOffset(view, view.headerView.getPaddingTop() - 10);

			// The loop test reads getPaddingTop, which this thread does not change directly; it
			// changes only the stored offset.
			Message localMessage = DSRefreshListView.getHandler(view).obtainMessage();
			localMessage.what = 0;
			DSRefreshListView.getHandler(view).sendMessage(localMessage);
			try {
				sleep(16L);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}
		}
		Message localMessage = DSRefreshListView.getHandler(view).obtainMessage();
		localMessage.what = 3;
		DSRefreshListView.getHandler(view).sendMessage(localMessage);
	}
}
