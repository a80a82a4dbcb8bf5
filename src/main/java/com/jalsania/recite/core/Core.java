/*
 * Starts the app process. It stores the instance for getInstance, runs module setup and a settings
 * migration, and logs in again with stored credentials when the session reports a logged-in user.
 * It then syncs time, sets up the speech SDK and the share app id, loads the saved version and the
 * subject list, and configures analytics and the image loader.
 */
package com.jalsania.recite.core;

import android.app.Application;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechUtility;
import com.jalsania.recite.R;

import unnamed.AnalyticsAgent;
import unnamed.AppConfig;
import unnamed.AppStatusManager;
import unnamed.DeviceIdentifier;
import unnamed.ImageLoaderManager;
import unnamed.LocalSettings;
import unnamed.ModuleInit;
import unnamed.ReciteApi;
import unnamed.ShareIdRegistry;
import unnamed.SubjectCache;
import unnamed.UserInfoHandler;
import unnamed.UserSessionManager;

public class Core extends Application {

	// Global instance of the application
	private static Core instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getInstance already works for the setup calls that follow.
		instance = this;

		ModuleInit.init(this);
		LocalSettings.migrateLegacyPrefs();

		UserSessionManager.getInstance();
		// 读取此前保存的密码，并尝试登录
		if (UserSessionManager.isLoggedIn()) {
			String userName = AppConfig.getStoredString("KEY_UXXSEXXRNXXAME");
			String password = AppConfig.getStoredString("KEY_PXXWXXD");

			// Login runs only when both stored values are non-empty; its result goes to
			// UserInfoHandler.
			if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
				ReciteApi.login(userName, password, new UserInfoHandler());
			}
		}

		// 开始同步时间
		AppStatusManager.getInstance().syncTime();

		// 为科大讯飞授权
		SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
		ShareIdRegistry.setAppId(getString(R.string.wechat_app_id));

		// 读取此前保存的版本号
		AppConfig.loadVersion(this);

		// 读取科目列表
		new SubjectCache().refreshSubjects();

		AnalyticsAgent.setLogEnabled(false);
		AnalyticsAgent.setSessionInterval(300);
		AnalyticsAgent.setUserAgent(instance, DeviceIdentifier.buildDeviceInfo(instance));
		UserSessionManager.getInstance();
		AnalyticsAgent.setUserId(instance, UserSessionManager.getUser().userId);
		AnalyticsAgent.initialize(this);

		ImageLoaderManager.getInstance().init(this);
	}

	public static Core getInstance() {
		return instance;
	}

}
