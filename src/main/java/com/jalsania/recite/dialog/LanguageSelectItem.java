/*
 * A row that shows a text and a check icon; the icon follows setSelected, and setContent sets the
 * text and keeps it for getContent.
 */
package com.jalsania.recite.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsania.recite.R;

/**
 * 
 * 自定义选择按钮，包括一个Button和一个TextView
 * 当Button的选中状态改变时，它的图标会改变
 * 使用setContent来设置显示的文字
 * 使用setSelected来设置Button的选中状态
 */
public class LanguageSelectItem extends RelativeLayout {
	
	private Button iconButton  = null;
	private TextView contentText = null;
	private String content = "";
	
	
	public LanguageSelectItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.item_language_select, this);
		
		iconButton = (Button)findViewById(R.id.mButtonIcon);
		contentText = (TextView)findViewById(R.id.mTextViewContent);
		
	}
	
	public LanguageSelectItem(Context context) {
		this(context, null, 0);
	}
	
	public LanguageSelectItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Index 0 is the selected icon and index 1 the unselected one.
	 */
	private static final int[] checkIcons = new int[] {
		R.drawable.checkbox_item_at_selected,
		R.drawable.checkbox_item_at_unselect,
	};
	
	/**
	 * Only swaps the button background; super.setSelected is not called, so the view's own
	 * selected state stays as it was.
	 */
	@Override
	public void setSelected(boolean selected) {
		if(selected) {
			iconButton.setBackgroundResource(checkIcons[0]);
		} else {
			iconButton.setBackgroundResource(checkIcons[1]);
		}
	}
	
	public void setContent(String content) {
		this.content = content;
		contentText.setText(content);
	}
	
	/**
	 * Never returns null: a null passed to setContent comes back as an empty string.
	 */
	public final String getContent() {
		return content == null ? "" : content;
	}


}
