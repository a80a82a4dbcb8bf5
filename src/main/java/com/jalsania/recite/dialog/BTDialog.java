/*
 * Builds a dialog from view_base_dialog with an optional title bar (icon, text, divider) and a
 * footer row of equal-width text buttons. These parts are filled in through static helpers that
 * take the dialog and return it, so calls can be chained. Each helper only makes the parts it uses
 * visible. contentView is public so callers can place their own views in the body.
 */
package com.jalsania.recite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsania.recite.R;

import unnamed.DialogButtonCallback;
import unnamed.DialogClickListener;

public class BTDialog extends Dialog {

	private View footDivider;
	private LinearLayout footView;
	public RelativeLayout contentView;
	private LinearLayout titleView;
	private View titleDivider;
	private ImageView iconView;
	private TextView titleText;
	private Context context;

	public BTDialog(Context context, int id, byte b) {
		this(context, R.style.dialog);
	}

	private BTDialog(Context context, int style) {
		super(context, style);
		setContentView(R.layout.view_base_dialog);

		footView = (LinearLayout) findViewById(R.id.mViewFoot);
		contentView = (RelativeLayout) findViewById(R.id.mViewContent);
		titleView = (LinearLayout) findViewById(R.id.mViewTitle);
		iconView = (ImageView) findViewById(R.id.mImageViewIcon);
		titleText = (TextView) findViewById(R.id.mTextViewTitle);
		footDivider = findViewById(R.id.mViewFootDivider);
		titleDivider = findViewById(R.id.mViewTitleDivider);
		
		this.context = context;
	}

	/**
	 * Adds one weighted text button to the footer, with a divider before every button but the
	 * first. The child count after the divider picks the shape. The first button (count 0) gets
	 * the left shape, and the second (button plus divider, count 2) the right shape. From the
	 * third on, for example at count 4, the earlier button at index 4 - 2 = 2 becomes the middle
	 * shape and the new one takes the right shape.
	 */
	public static BTDialog addButton(BTDialog dialog, String buttonText, DialogButtonCallback dialogButtonCallback) {
		Log.e("DDialog", "mFootView=" + dialog.footView);
		dialog.footView.setVisibility(View.VISIBLE);
		
		TextView button = new TextView(dialog.context);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParam.weight = 1;
		button.setLayoutParams(layoutParam);
		button.setOnClickListener(new DialogClickListener(dialog, dialogButtonCallback));
		button.setText(buttonText + "");
		button.setGravity(Gravity.CENTER);
		button.setTextColor(Color.parseColor("#546f7b"));

		if (dialog.footDivider.getVisibility() != View.VISIBLE) {
			dialog.footDivider.setVisibility(View.VISIBLE);
		}

		if (dialog.footView.getChildCount() > 0) {
			View divider = LayoutInflater.from(dialog.context).inflate(
					R.layout.view_base_dialog_buttons_divider, dialog.footView, false);
			dialog.footView.addView(divider);
		}

		int count = dialog.footView.getChildCount();
		
		if(count == 0){
			button.setBackgroundResource(R.drawable.selector_base_dialog_left_button);
			
		}else if(count == 2){
			button.setBackgroundResource(R.drawable.selector_base_dialog_right_button);
			
		}else{
			dialog.footView.getChildAt(count - 2).setBackgroundResource(R.drawable.selector_base_dialog_middle_button);
			button.setBackgroundResource(R.drawable.selector_base_dialog_right_button);
		}
		
		dialog.footView.addView(button);

		return dialog;
	}

	/**
	 * Shows the title bar, icon, text and title divider; the text keeps the color from the layout.
	 */
	public static BTDialog setTitleWithIcon(BTDialog dialog, String title, int icon) {
		dialog.titleView.setVisibility(View.VISIBLE);
		dialog.titleText.setVisibility(View.VISIBLE);
		dialog.iconView.setVisibility(View.VISIBLE);
		
		dialog.titleText.setText(title);
		dialog.iconView.setImageResource(icon);
		dialog.titleText.setGravity(Gravity.CENTER_VERTICAL);
		dialog.titleDivider.setVisibility(View.VISIBLE);

		return dialog;
	}
	
	/**
	 * Same as setTitleWithIcon, but also sets the title text color.
	 */
	public static BTDialog setTitleWithIconAndColor(BTDialog dialog, String title, int icon, int color) {
		dialog.titleView.setVisibility(View.VISIBLE);
		dialog.titleText.setVisibility(View.VISIBLE);
		dialog.iconView.setVisibility(View.VISIBLE);
		
		dialog.titleText.setText(title);
		dialog.iconView.setImageResource(icon);
		dialog.titleText.setTextColor(color);
		dialog.titleText.setGravity(Gravity.CENTER_VERTICAL);
		dialog.titleDivider.setVisibility(View.VISIBLE);

		return dialog;
	}

}
