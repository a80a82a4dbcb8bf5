/*
 * Receives the result of a WeChat share: on creation and on each new intent it hands the intent to
 * a WeChat API object, which calls back onResponse or onFinish. onResponse updates the shared
 * ShareCallbackRegistry according to the error code and then closes the activity.
 */
package com.jalsania.recite.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jalsania.recite.activity.base.BaseActivity;

import unnamed.ShareCallbackRegistry;
import unnamed.WeChatApi;
import unnamed.WeChatApiFactory;
import unnamed.WeChatEventHandler;
import unnamed.WeChatResponse;
import unnamed.WeChatShareHelper;

public class WXEntryActivity extends BaseActivity implements WeChatEventHandler
{
	/**
	 * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having
	 * already run.
	 */
	private WeChatApi api;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		api = WeChatApiFactory.create(this, WeChatShareHelper.appId, false);
		api.dispatch(getIntent(), this);
	}

	@Override
	public void onResponse(WeChatResponse resp)
	{
		// Code 0 releases the registered share callbacks, while -2 and -4 reset them. Any other
		// code changes neither.
		switch (resp.errCode)
		{
			case 0:
				Log.d("recite", "wechat share ok");
				ShareCallbackRegistry.releaseCallbacks();
				break;
			case -2:
				Log.d("recite", "wechat share user cancel");
				ShareCallbackRegistry.resetCallbacks();
				break;
			case -4:
				Log.d("recite", "wechat share auth denied");
				ShareCallbackRegistry.resetCallbacks();
				break;
		}

		// Runs for every code, including unmatched ones, so the activity never stays open after a
		// response.
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent return this latest intent rather than the
		// one the activity was created with.
		setIntent(intent);
		api.dispatch(intent, this);
	}

	@Override
	public final void onFinish()
	{
		finish();
	}
}
