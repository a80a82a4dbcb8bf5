/*
 * Extends ListView with a pull-to-refresh header and a load-more footer, driven by a four-state
 * machine: 0 normal, 1 pulling, 2 release to refresh, 3 refreshing. Touch moves change the
 * header's top padding, and setState picks the state from that padding compared with headerHeight
 * and releaseThreshold. On release in states 1 or 2, a RefreshReturnThread is started. Arrow
 * rotation, header hiding and footer clicks are handled by helper objects that receive this view.
 * The public static accessors let code outside the class read and write its private fields. The
 * timing methods measure elapsed time between marks for that code.
 */
package com.jalsania.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsania.recite.R;

import unnamed.ArrowRotateToEndThread;
import unnamed.ArrowRotateToStartThread;
import unnamed.Callback;
import unnamed.HeaderHideThread;
import unnamed.RefreshClickListener;
import unnamed.RefreshHandler;
import unnamed.RefreshReturnThread;

@SuppressLint("HandlerLeak")
public class DSRefreshListView extends ListView
{
	public DSRefreshListView(Context context)
	{
		this(context, null);
	}

	public DSRefreshListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		if (!isInEditMode())
		{
			headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_refresh_header, null);
			addHeaderView(headerView);
			headerTextView = (TextView) findViewById(R.id.mTextViewRefreshHeader);
			arrowImage = (ImageView) findViewById(R.id.mImageViewRefreshArrow);
			headerProgressBar = (ProgressBar) findViewById(R.id.mProgressBarRefreshHeader);

			// Fits the arrow drawable into an exactly 40-pixel measured box using a FILL matrix,
			// which rotateArrow later rotates. For example, an 80×80 drawable measured into a
			// 40×40 box is scaled by 0.5.
			Matrix matrix = arrowImage.getImageMatrix();
			Drawable drawable = arrowImage.getDrawable();
			int scale = MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY);
			arrowImage.measure(scale, scale);
			float dx = arrowImage.getMeasuredWidth();
			float dy = arrowImage.getMeasuredHeight();
			int sx = drawable.getIntrinsicWidth();
			int sy = drawable.getIntrinsicHeight();
			RectF src = new RectF(0f, 0f, sx, sy);
			RectF dst = new RectF(0f, 0f, dx, dy);
			matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
			arrowImage.setImageMatrix(matrix);

			footerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_refresh_footer, null);
			addFooterView(footerView);
			footerProgressBar = (ProgressBar) findViewById(R.id.mProgressBarRefreshFooter);
			footerTextView = (TextView) footerView.findViewById(R.id.mTextViewRefreshFooter);
			footerView.setOnClickListener(new RefreshClickListener(this));
			// Sizes must be known before resetHeaderPadding, which hides the header with a top
			// padding of -headerHeight.
			measureHeader();
			measureView(footerView);
			footerHeight = footerView.getMeasuredHeight();
			resetHeaderPadding();
			// Position 0 is the header, so selecting 1 starts the list at the first item after it.
			setSelection(1);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		float y = 0;
		try
		{
			// If reading Y throws, the exception is swallowed and y stays 0.
			y = ev.getY();
		}
		catch (Exception e)
		{
		}
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downTouchY = y;
			lastTouchY = y;
			// Later moves add to the current padding, so the drag continues from where the header
			// actually is.
			headerOffset = headerView.getPaddingTop();
			isTouching = true;
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setDragable(boolean dragable)
	{
		this.dragable = dragable;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (dragable)
		{
			consumed = false;
			float y = 0;
			try
			{
				y = ev.getY();
			}
			catch (Exception e)
			{
			}
			switch (ev.getAction())
			{
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Cleared before the return thread starts, which stops early while a touch goes on.
				isTouching = false;
				switch (state)
				{
				case 2:
				case 1:
					new RefreshReturnThread(this).start();
					break;
				}

				requestDisallowInterceptTouchEvent(false);
				isPullingDown = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Direction is judged only from the previous move event, not from the down
				// position.
				isPullingDown = y > lastTouchY;
				switch (state)
				{
				case 0:
					// A pull starts only when the header row is showing, the finger moves down,
					// the total travel since down exceeds the touch slop, and the view is not
					// scrolled.
					if ((0 == getFirstVisiblePosition()) && isPullingDown)
					{
						if (y - downTouchY > ViewConfiguration.get(getContext()).getScaledTouchSlop())
						{
							if (getScrollY() <= 0)
							{
								setState(1);
								consumed = true;

								// 发送取消事件，禁止ListView的touch反映
								MotionEvent ev2 = MotionEvent.obtain(ev);
								ev2.setAction(MotionEvent.ACTION_CANCEL);
								super.onTouchEvent(ev2);
								ev2.recycle();
								return true;
							}
						}
					}
					break;
				case 1:
					// With headerHeight 60 and releaseThreshold 100, padding starts at -60.
					// Dragging down 170 pixels gives 110, which is over 100, so the state moves to
					// 2.
					headerOffset += (y - lastTouchY);
					applyHeaderPadding((int) headerOffset);
					if (headerView.getPaddingTop() > releaseThreshold)
					{
						setState(2);
					}
					else if (headerView.getPaddingTop() < -headerHeight)
					{
						// State 0 also resets the padding to -headerHeight, hiding the header
						// again.
						setState(0);
					}
					consumed = true;
					break;
				case 2:
					if (isPullingDown)
					{
						// Moving down in state 2 adds only a third of the finger travel, which
						// resists over-pulling: 30 pixels of travel add 10 pixels of padding.
						// Moving up applies the full travel.
						headerOffset += (y - lastTouchY) / 3;
						applyHeaderPadding((int) headerOffset);
					}
					else
					{
						headerOffset += (y - lastTouchY);
						applyHeaderPadding((int) headerOffset);
					}
					if (headerView.getPaddingTop() < -headerHeight)
					{
						setState(0);
					}
					else if (headerView.getPaddingTop() < releaseThreshold)
					{
						setState(1);
					}
					// Without a break, this case falls through to case 3, which only breaks.
					consumed = true;
				case 3:
					break;
				}
				// Updated after every move so each delta covers one event only.
				lastTouchY = y;
				break;
			}

			// While the header is being dragged, the parent must not take the gesture, and
			// ListView never sees the move.
			if (consumed)
			{
				// 请求父节点不要拦截手势处理
				requestDisallowInterceptTouchEvent(true);
			}
			else
			{
				try
				{
					// If ListView's own handling throws, the event is reported as not handled.
					return super.onTouchEvent(ev);
				}
				catch (Exception e)
				{
				}
				return false;
			}
			return true;
		}
		else
		{
			return super.onTouchEvent(ev);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		super.setAdapter(adapter);
		// A new adapter returns the view to normal: header hidden, first item at the top, state 0.
		resetHeaderPadding();
		setSelection(1);
		setState(0);
	}

	// ----------------
	// Static Method
	// ----------------

	public static Handler getHandler(DSRefreshListView listView)
	{
		// Created together with the view and bound to it.
		return listView.handler;
	}

	public static int getState(DSRefreshListView listView)
	{
		return listView.state;
	}

	public static TextView getFooterTextView(DSRefreshListView listView)
	{
		return listView.footerTextView;
	}

	public static ProgressBar getFooterProgressBar(DSRefreshListView listView)
	{
		return listView.footerProgressBar;
	}

	public static boolean hasMore(DSRefreshListView listView)
	{
		return listView.hasMore;
	}

	public static void setLoadingMore(DSRefreshListView listView, boolean loadingMore)
	{
		listView.loadingMore = loadingMore;
	}

	public static boolean hasNoMoreText(DSRefreshListView listView)
	{
		return listView.hasNoMoreText;
	}

	public static boolean isTouching(DSRefreshListView listView)
	{
		return listView.isTouching;
	}

	public static float getHeaderOffset(DSRefreshListView listView)
	{
		return listView.headerOffset;
	}

	public static void setHeaderOffset(DSRefreshListView listView, float offset)
	{
		listView.headerOffset = offset;
	}

	public static int getReleaseThreshold(DSRefreshListView listView)
	{
		return listView.releaseThreshold;
	}

	public static int getHeaderHeight(DSRefreshListView listView)
	{
		return listView.headerHeight;
	}

	public static int getNoMoreTextRes(DSRefreshListView listView)
	{
		return listView.noMoreTextRes;
	}

	// --------------------
	// Refresh Methods
	// --------------------

	/**
	 * 计算下拉头部显示区域高度和可拖拽的下拉刷新区高度
	 */
	private void measureHeader()
	{
		RelativeLayout tempLayout = (RelativeLayout) headerView.findViewById(R.id.mLayoutRefreshHeader);
		measureView(tempLayout);
		// headerHeight is the visible header block. releaseThreshold is the extra draggable
		// height: a total of 160 with a visible block of 60 gives a threshold of 100.
		headerHeight = tempLayout.getMeasuredHeight();
		View tempView = headerView.findViewById(R.id.mLayoutRefreshHeaderAll);
		measureView(tempView);
		int totalHeight = tempView.getMeasuredHeight();
		releaseThreshold = totalHeight - headerHeight;
	}

	public static void setHeaderPadding(DSRefreshListView listView, int paddingOffset)
	{
		listView.applyHeaderPadding(paddingOffset);
	}

	private void resetHeaderPadding()
	{
		int paddingTop = -headerHeight;
		applyHeaderPadding(paddingTop);
	}

	private void applyHeaderPadding(int padding)
	{
		// Only the top padding changes, and the other sides keep their current values.
		headerView.setPadding(headerView.getPaddingLeft(), padding, headerView.getPaddingRight(), headerView.getPaddingBottom());
	}

	public final void setState(int state)
	{
		// The state is stored before the header text and arrow are updated, so code reading
		// getState sees the new value.
		this.state = state;
		switch (state)
		{
		case 0:
			// 普通
			Log.i("DS_REFRESH_LISTVIEW", "进入正常状态");
			headerTextView.setText(getContext().getText(R.string.refresh_pull));
			headerProgressBar.setVisibility(View.INVISIBLE);
			arrowImage.setVisibility(View.VISIBLE);
			rotateArrow(0);
			isNormal = true;
			// Leaving any state for 0 hides the header again through the negative padding.
			resetHeaderPadding();
			break;
		case 1:
			// 下拉
			Log.i("DS_REFRESH_LISTVIEW", "进入下拉刷新状态");
			headerTextView.setText(getContext().getText(R.string.refresh_pull));
			// Recorded each time state 1 or 2 is entered, so getTimeSinceRefreshStart measures
			// from that moment.
			refreshStartTime = System.currentTimeMillis();
			ArrowRotateToStartThread rotateToStartThread = new ArrowRotateToStartThread(this);
			rotateToStartThread.start();
			break;
		case 2:
			// 释放
			Log.i("DS_REFRESH_LISTVIEW", "进入松手刷新状态");
			headerTextView.setText(getContext().getText(R.string.refresh_release));
			refreshStartTime = System.currentTimeMillis();
			ArrowRotateToEndThread rotateToEndThread = new ArrowRotateToEndThread(this);
			rotateToEndThread.start();
			
			if (null != statusChangerListener) {
				Callback listener = statusChangerListener;
			}
			break;
		case 3:
			Log.i("DS_REFRESH_LISTVIEW", "进入刷新状态");
			headerProgressBar.setVisibility(View.VISIBLE);
			arrowImage.setVisibility(View.GONE);
			headerTextView.setText(R.string.refresh_refreshing);
			if (refreshListener != null)
			{
				Callback listener = refreshListener;
			}
			else 
			{
				// Without a refresh listener, nothing ends the refresh, so the header is hidden by
				// a separate thread.
				HeaderHideThread hideHeaderThread = new HeaderHideThread(this);
				hideHeaderThread.start();
			}
			break;
		}
	}
	
	private Callback statusChangerListener;
	
	public void setDsReFreshStatusChangerListener(Callback statusChangerListener) {
		this.statusChangerListener = statusChangerListener;
	}

	/**
	 * 修改下拉刷新区域图标的角度
	 * 
	 * @param degrees
	 */
	public final void rotateArrow(float degrees)
	{
		Matrix matrix = arrowImage.getImageMatrix();
		float x = arrowImage.getWidth();
		float y = arrowImage.getHeight();
		// Rotates by the difference from the stored angle around the view's centre, because the
		// matrix keeps earlier rotations. Going from 0 to 180 posts 180, and going back to 0 posts
		// -180.
		matrix.postRotate(degrees - arrowRotation, x / 2, y / 2);
		arrowImage.invalidate();
		arrowRotation = degrees;
	}

	public void setRefreshListener(Callback refreshListener)
	{
		this.refreshListener = refreshListener;
	}

	private static void measureView(View child)
	{
		ViewGroup.LayoutParams p = child.getLayoutParams();
		// Views without layout params are measured as match-parent width and wrap-content height.
		if (p == null)
		{
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// A parent spec of 0 is UNSPECIFIED with size 0, so the width follows the child's own
		// layout params.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive fixed height is measured exactly. Wrap-content or match-parent heights are
		// measured UNSPECIFIED so the child reports its natural height.
		if (lpHeight > 0)
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		}
		else
		{
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public void setHasMore(boolean hasMore)
	{
		this.hasMore = hasMore;
		if (this.hasMore)
		{
			this.hasMore = true;
			footerView.setPadding(footerView.getPaddingLeft(), 0, footerView.getPaddingRight(), footerView.getPaddingBottom());
			footerTextView.setText(R.string.refresh_more);
		}
		else
		{
			// With a custom no-more text, the footer stays visible and only its text changes.
			// Otherwise it is hidden with a top padding of -footerHeight.
			if (hasNoMoreText)
			{
				footerTextView.setText(this.noMoreTextRes);
			}
			else
			{
				this.hasMore = false;
				footerView.setPadding(footerView.getPaddingLeft(), -footerHeight, footerView.getPaddingRight(), footerView.getPaddingBottom());
				footerTextView.setText(R.string.refresh_no_more);
			}
		}
	}

	public void setForcePerformMore(boolean forcePerformMore)
	{
		this.forcePerformMore = forcePerformMore;
	}

	public final void loadMore()
	{
		// loadingMore blocks repeated loads. In the shown code it is set back to false only
		// through setLoadingMore. forcePerformMore allows a load even when hasMore is false.
		if (!loadingMore && (hasMore || forcePerformMore))
		{
			footerTextView.setText(R.string.refresh_loading);
			footerProgressBar.setVisibility(View.VISIBLE);
			if (null != refreshListener)
			{
				Callback listener = refreshListener;
			}
			else
			{
				// Without a refresh listener, message code 6 is posted to the view's
				// RefreshHandler.
				Message msg = this.handler.obtainMessage();
				msg.what = 6;
				this.handler.sendMessage(msg);
			}
			loadingMore = true;
		}
	}

	public void setNoMoreText(int noMoreTextRid)
	{
		hasNoMoreText = true;
		this.noMoreTextRes = noMoreTextRid;
	}

	public void setFooterTextColor(int color)
	{
		this.footerTextView.setTextColor(color);
	}

	public void setFooterTextSize(float sp)
	{
		footerTextView.setTextSize(sp);
	}

	public void setHeaderBackground(int resId)
	{
		headerView.findViewById(R.id.mLayoutRefreshHeader).setBackgroundResource(resId);
		// Re-measured because a new background can change the header's size, and with it the
		// thresholds.
		measureHeader();
	}

	/** 0 正常, 1 下拉, 2 松手刷新, 3 刷新中 */
	private int state = 0;

	public LinearLayout headerView = null;
	private LinearLayout footerView = null;
	private TextView headerTextView = null;
	private ImageView arrowImage = null;
	private ProgressBar headerProgressBar = null;
	private TextView footerTextView = null;
	private ProgressBar footerProgressBar = null;

	private Callback refreshListener = null;

	private boolean hasMore = true;
	/**
	 * Visible header block height. The hidden header padding is its negative.
	 */
	private int headerHeight;
	private int footerHeight;
	/**
	 * 可拖拽的下拉刷新区域高度 - 显示的下拉刷新区高度
	 */
	private int releaseThreshold;

	private boolean isTouching;
	/**
	 * Header top padding as a float, so fractional third-of-travel steps in state 2 add up across
	 * moves.
	 */
	private float headerOffset;
	private float lastTouchY;
	private float downTouchY;
	/**
	 * Reset at the start of each drag event, and decides whether this view keeps the event from
	 * ListView and its parent.
	 */
	private boolean consumed;
	/** 是否拖拽刷新状态 */
	private boolean dragable = true;
	private boolean isPullingDown;
	private boolean forcePerformMore = false;
	private boolean loadingMore = false;
	private boolean hasNoMoreText = false;
	private int noMoreTextRes;
	private Handler handler = new RefreshHandler(this);
	/** 下拉刷新箭头顺时间旋转方位角度 */
	public float arrowRotation = 0.0f;
	/**
	 * 是否正常状态
	 */
	public boolean isNormal;
	private long lastMarkTime = 0l;
	private long refreshStartTime = 0l;

	public final void markLastTime()
	{
		lastMarkTime = System.currentTimeMillis();
	}

	public final long getTimeSinceLastMark()
	{
		long currentTime = System.currentTimeMillis();
		// Each call also moves the mark to now, so successive calls give intervals. A mark at 1000
		// ms, a call at 1250 returns 250, and a call at 1300 then returns 50.
		long delta = currentTime - lastMarkTime;
		lastMarkTime = currentTime;
		return delta;
	}

	public final long getTimeSinceRefreshStart()
	{
		long currentTime = System.currentTimeMillis();
		// Resets refreshStartTime to now in the same way, so the next call measures from this one.
		long delta = currentTime - refreshStartTime;
		refreshStartTime = currentTime;
		return delta;
	}
}
