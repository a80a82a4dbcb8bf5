/*
 * Applies the refresh list's visual changes on the thread whose Looper it was created on. Each
 * numbered message asks for one change: header padding, list state, an arrow rotation step, or the
 * footer's load-more result. The codes match those posted by the header and arrow threads, for
 * example 0 for a padding update and 4 or 5 for arrow steps.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalsania.recite.R;
import com.jalsania.widget.DSRefreshListView;

public final class RefreshHandler extends Handler
{
	private DSRefreshListView view;
	
	public RefreshHandler(DSRefreshListView view)
	{
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:// 更新view界面
			DSRefreshListView.setHeaderPadding(view, (int) DSRefreshListView.getHeaderOffset(view));
			return;
		case 1:// 重置头部
			view.setState(3);
			DSRefreshListView.setHeaderPadding(view, DSRefreshListView.getHeaderHeight(view));
			return;
		case 2:// 隐藏头部
			view.setState(0);
			return;
		case 3:// 完成隐藏头部
			view.setState(0);
			return;
		case 4:// 箭头旋转到原来位置
			float time = view.getTimeSinceRefreshStart();
			// Each step moves the arrow by 0.6 degrees per unit of elapsed time and stops at 0.
			// Rotation 90 with time 50 gives 90 - 30 = 60.
			float angle = view.arrowRotation - 0.6F * time;


			// 如果 angle 小于 0时，angle 取 0
			if (angle < 0)
			{
				angle = 0;
			}
			view.rotateArrow(angle);
			return;
		case 5:// 箭头旋转到180度位置
			time = view.getTimeSinceRefreshStart();
			// The same step toward 180 degrees, capped at 180. Rotation 150 with time 100 gives
			// 210, which is capped to 180.
			angle = view.arrowRotation + 0.6F * time;

			// 如果旋转角度angle大于 180度，便取180度
			if (angle > 180F)
			{
				angle = 180F;
			}
			view.rotateArrow(angle);
			return;
		case 6:// 根据发送过来的发送结果，更新显示
			// hasMore selects the success text, hasNoMoreText selects the list's own text
			// resource, and otherwise the failure text is shown. In every case the progress bar is
			// hidden and the loading flag is cleared.
			if ( DSRefreshListView.hasMore(this.view) )
			{
				DSRefreshListView.getFooterTextView(this.view).setText(R.string.refresh_ok);
			}
			else if ( DSRefreshListView.hasNoMoreText(this.view) )
			{
				DSRefreshListView.getFooterTextView(this.view).setText( DSRefreshListView.getNoMoreTextRes(this.view));
			} 
			else
			{
				DSRefreshListView.getFooterTextView(this.view).setText(R.string.refresh_fail);
			}
			// 显示完更新信息后，将进度条消失
			DSRefreshListView.getFooterProgressBar(this.view).setVisibility(View.GONE);
			DSRefreshListView.setLoadingMore(this.view, false);
			return;
		default:
			return;
		}
	}
}
