/*
 * Animates the list header back after a pull, off the UI thread. It targets the full header height
 * when the state is 2 and minus the height otherwise. It shrinks the offset on each 16 ms step and
 * posts message 0 per step. At the end it posts 1 or 2, unless a touch stopped the loop.
 */
package unnamed;

import android.os.Message;

import com.jalsania.widget.DSRefreshListView;

/**
 *  用于下拉刷新后头部视图慢慢回到正常位置等一系列动画
 */
public final class RefreshReturnThread extends Thread
{
	private DSRefreshListView view;
	
	public RefreshReturnThread(DSRefreshListView view)
	{
		this.view = view;
	}

	@Override
	public final void run()
	{
		// 定义目标值
		int targetY = 0;
		
		// 判断如果当前状态为正在刷新ing，将目标值定为头部正常高度,
		// 如果不为ing，将目标值定为隐藏头部
		if (DSRefreshListView.getState(view) == 2)
		{
			// State 2 keeps the header fully shown at its normal height. Any other state hides it
			// above the list.
			targetY = DSRefreshListView.getHeaderHeight(view);
		} 
		else 
		{
			targetY = -DSRefreshListView.getHeaderHeight(view);
		}

		/**
		 * 开始回到正常位置动画
		 */
		view.markLastTime();

		// 判断当前线程标识、头部顶边距是否大于目标值
		while (!DSRefreshListView.isTouching(this.view) && DSRefreshListView.getHeaderOffset(this.view) > targetY)
		{
			// 获取时间
			long nowTime = view.getTimeSinceLastMark();
			
			// 如果头部顶边距大于正常高度，那头部回缩一段距离
			if (DSRefreshListView.getHeaderOffset(this.view) > DSRefreshListView.getHeaderHeight(this.view))
			{
				// 当前头部边距为，当前边距 - （当前时间 * 0.2 /16 * （当前头部边距 - 正常高度）+1）
				DSRefreshListView.setHeaderOffset(this.view, (float) (view.headerView.getPaddingTop() - (int) (nowTime * 0.2F / 16.0F * (view.headerView.getPaddingTop() - DSRefreshListView.getHeaderHeight(this.view)) + 1.0F)));

				// 如果改变完边距后，比正常高度小，那将头部边距设置为正常高度
				if (DSRefreshListView.getHeaderOffset(this.view) < DSRefreshListView.getHeaderHeight(this.view))
				{
					// Above the header height the offset drops in proportion to the excess. With
					// padding 160, height 60 and nowTime 16 it falls by (int)(16*0.2/16*100+1) =
					// 21, to 139. Clamping stops one step from landing below the normal height.
					DSRefreshListView.setHeaderOffset(this.view, (float) DSRefreshListView.getHeaderHeight(this.view));
				}
			} else {
				// 更新当前顶边距，头部继续回缩
				DSRefreshListView.setHeaderOffset(this.view, this.view.headerView.getPaddingTop() - nowTime * 10.0F / 16.0F);
			}

			// 更新操作
			Message message = DSRefreshListView.getHandler(this.view).obtainMessage();
			// Below the header height the offset drops by nowTime*10/16, which is 10 when nowTime
			// is 16. nowTime counts from the single mark made before the loop, so the steps grow
			// over time.
			message.what = 0;
			DSRefreshListView.getHandler(this.view).sendMessage(message);

			// 为了让动画慢慢过渡 睡16ms
			try
			{
				sleep(16L);
			} catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		// 线程未被中止时，发送动画结束消息
		if (!DSRefreshListView.isTouching(this.view))
		{
			// Message 1 follows a state of 2 and message 2 follows any other state. Nothing is
			// sent when a touch ended the loop.
			Message message = DSRefreshListView.getHandler(this.view).obtainMessage();
			
			if (DSRefreshListView.getState(view) == 2)
			{
				message.what = 1;
			} else {
				message.what = 2;
			}
			DSRefreshListView.getHandler(this.view).sendMessage(message);
			return;
		}
	}
}
