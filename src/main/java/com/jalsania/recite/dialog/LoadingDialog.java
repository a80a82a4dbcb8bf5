/*
 * A loading dialog that touches outside don't close; when the stored night-mode flag is on, it
 * lays a half-opaque black view over its content to match BaseActivity's overlay.
 */
package com.jalsania.recite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsania.recite.R;

import unnamed.PrefsStore;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_loading);
		setCanceledOnTouchOutside(false);
		if(PrefsStore.getInstance().getBoolean("IS_NIGHT_MODE", false)){
			TextView nightModeMask = new TextView(context);
			nightModeMask.setBackgroundColor(0x80000000);
			addContentView(nightModeMask, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}
}
