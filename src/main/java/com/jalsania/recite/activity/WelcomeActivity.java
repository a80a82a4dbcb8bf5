/*
 * Splash screen that picks the next page. On first run it sets the app up and opens the index
 * route at once; otherwise it waits 2 seconds and runs a task chosen by login state and whether a
 * learn stage was set.
 */
package com.jalsania.recite.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.jalsania.recite.R;

import unnamed.ActivityRouter;
import unnamed.AppConfig;
import unnamed.PrefsStore;
import unnamed.UserSessionManager;
import unnamed.WelcomeLearnStageTask;
import unnamed.WelcomeLoginTask;
import unnamed.WelcomeMainTask;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends Activity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        if (PrefsStore.getInstance().getBoolean("IS_FIRST_RUN", true)) {
        	AppConfig.setupFirstRun(this);
        	ActivityRouter.startActivity(this, "www.7wenta.com/index.html", null);
        	finish();
        } else {
	        if (UserSessionManager.getInstance().isLoggedIn()) {
	        	if (PrefsStore.getInstance().getBoolean("IS_LEARN_STAGE_SETTED", false)) {
	        		 new Handler().postDelayed(new WelcomeMainTask(this), 2000L);
	        	} else {
	        		new Handler().postDelayed(new WelcomeLearnStageTask(this), 2000L);
	        	}
	        } else {
	        	new Handler().postDelayed(new WelcomeLoginTask(this), 2000L);
	        }
        }
        
    	// Runs on every branch, including after finish() on first run, since finish() does not end
    	// onCreate.
    	AppConfig.bindUserId(this, UserSessionManager.getInstance().getUser().userId);
    }
}
