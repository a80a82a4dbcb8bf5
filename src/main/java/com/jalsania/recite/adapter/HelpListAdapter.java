/*
 * Binds question/answer pairs to rows in which tapping a question expands or collapses its answer
 * with a 500 ms height animation. getView measures each answer once at the list's width and caches
 * that height by position in mHeights. It then uses mExpandedPosition and mPreExpandPosition to
 * grow the answer to the cached height, shrink it to zero, or leave it closed. Each question row
 * gets a HelpClickListener built from this adapter and its position.
 */
package com.jalsania.recite.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsania.recite.R;
import com.jalsania.recite.entity.net.HelpBean;
import com.jalsania.recite.view.ViewWrapper;

import java.util.List;

import unnamed.HelpClickListener;

public class HelpListAdapter extends BaseAdapter {
	private static final int EXPANDED_NONE = -1;
	private ListView mListView;
	private Context mContext;
	private List<HelpBean.QuestionAnswer> mQas;

	/**
	 * 上一个扩展的位置
	 */
	public int mPreExpandPosition = EXPANDED_NONE;

	/**
	 * 当前扩展的位置
	 */
	public int mExpandedPosition = EXPANDED_NONE;

	/**
	 * 用来存储Item的高度的数组
	 */
	private SparseIntArray mHeights = new SparseIntArray();

	public HelpListAdapter(Context context, List<HelpBean.QuestionAnswer> qas,
			ListView lv) {
		this.mContext = context;
		this.mListView = lv;
		this.mQas = qas;
	}

	@Override
	public int getCount() {
		return mQas.size();
	}

	@Override
	public Object getItem(int position) {
		return mQas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_item_help, null);
		}
		final TextView tvQuestion = (TextView) convertView
				.findViewById(R.id.mTextViewQuestion);
		final TextView tvAnswer = (TextView) convertView
				.findViewById(R.id.mTextViewAnswer);
		// Recycled rows may carry an open answer, so each bind starts hidden and the branches
		// below decide what to show.
		tvAnswer.setVisibility(View.GONE);

		final HelpBean.QuestionAnswer questionAnswer = mQas.get(position);
		tvQuestion.setText(questionAnswer.question);
		tvAnswer.setText(questionAnswer.answer);

		final ViewWrapper viewWrapper = new ViewWrapper(tvAnswer);
		// In the expanded row, 0 means the answer is closed and should open; any other value means
		// it is open and should close.
		int height = viewWrapper.getHeight();

		if (mExpandedPosition == position) {
			if (height == 0) {
				tvAnswer.setVisibility(View.VISIBLE);
				ObjectAnimator
						.ofInt(viewWrapper, "height", mHeights.get(position))
						.setDuration(500).start();
				tvQuestion.setCompoundDrawables(null, null,
						getDrawable(false), null);
			} else {
				tvAnswer.setVisibility(View.VISIBLE);
				ObjectAnimator.ofInt(viewWrapper, "height", 0)
						.setDuration(500).start();
				tvQuestion.setCompoundDrawables(null, null, getDrawable(true),
						null);
				// Closing moves the position to mPreExpandPosition and clears the expanded marker,
				// so later binds leave the row closed.
				mPreExpandPosition = mExpandedPosition;
				mExpandedPosition = EXPANDED_NONE;
			}
		} else {
			tvQuestion.setCompoundDrawables(null, null, getDrawable(true), null);
			// SparseIntArray returns 0 for a missing key, so a row with no cached height is
			// collapsed and measured with its width capped at the list width and an unbounded
			// height, which gives the full text height to animate to later.
			if (mHeights.get(position) == 0) {
				viewWrapper.setHeight(0);
				Log.i("FeedBackActivity", "MeasureSpec");
				tvAnswer.measure(View.MeasureSpec.makeMeasureSpec(
						mListView.getWidth(), View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				mHeights.put(position, tvAnswer.getMeasuredHeight());
			} else if(mPreExpandPosition == position){
				tvAnswer.setVisibility(View.VISIBLE);
				ObjectAnimator.ofInt(viewWrapper, "height", 0)
				.setDuration(500).start();
			}
		}

		tvQuestion.setOnClickListener(new HelpClickListener(this, position));

		return convertView;
	}

	/**
	 * Down arrow for a closed row, up arrow for an open one; bounds are set to the minimum size
	 * because setCompoundDrawables draws nothing without bounds.
	 */
	private Drawable getDrawable(boolean isDown) {
		Drawable drawable = null;
		if (isDown) {
			drawable = mContext.getResources().getDrawable(
					R.drawable.image_free_recite_list_down_arrow);
		} else {
			drawable = mContext.getResources().getDrawable(
					R.drawable.image_free_recite_list_up_arrow);
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		return drawable;
	}

}
