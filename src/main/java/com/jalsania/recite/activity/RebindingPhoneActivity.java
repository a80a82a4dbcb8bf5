/*
 * Opens the account phone-rebinding web page in a WebView after copying ReciteApi's HTTP cookies
 * into the WebView cookie store, so the page shares the app's session. When no user is logged in,
 * the WebView's existing cookies are removed first. The page base comes from the system property
 * recite.web, and the up arrow closes the screen.
 */
package com.jalsania.recite.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalsania.recite.R;
import com.jalsania.recite.activity.base.BaseActivity;
import com.jalsania.recite.core.Core;

import org.apache.http.cookie.Cookie;

import unnamed.RebindingWebViewClient;
import unnamed.ReciteApi;
import unnamed.UserSessionManager;

public class RebindingPhoneActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rebinding_phone);

		// WebView支持Cookie
		CookieSyncManager.createInstance(Core.getInstance());
		// CookieSyncManager.createInstance must run before CookieSyncManager.getInstance is used
		// for the sync below.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// 清除再保存http组件中的cookie
		UserSessionManager.getInstance();
		// When logged out, stale cookies are cleared; when logged in, existing cookies stay and
		// those with the same names are overwritten.
		if (!UserSessionManager.isLoggedIn()) {
			cookieManager.removeAllCookie();
		}
		for (Cookie cookie : ReciteApi.getCookies()) {
			String domain = cookie.getDomain();
			// A leading dot is dropped, so ".example.com" becomes "example.com", which is used
			// both as the URL argument and as the domain attribute.
			if (domain.startsWith(".")) {
				domain = domain.substring(1);
			}
			// Only the name, value and domain are copied: name "sid" and value "abc" give
			// "sid=abc; domain=example.com".
			String cookieValue = cookie.getName() + "=" + cookie.getValue() + "; domain=" + domain;
			cookieManager.setCookie(domain, cookieValue);
		}
		// Syncing before the page loads moves the copied cookies into the WebView's store.
		CookieSyncManager.getInstance().sync();

		webView = (WebView) findViewById(R.id.mWebView);
		// 8 * 1024 * 1024 bytes is an 8 MiB application cache, kept in the app's cache directory.
		webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		webView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setJavaScriptEnabled(true);
		// clearCache(true) also deletes cached files on disk, so the page loads fresh.
		webView.clearCache(true);
		webView.setWebViewClient(new RebindingWebViewClient(this));
		// The recite.web system property overrides the base address, and the rebinding path is
		// appended to it.
		String url = System.getProperty("recite.web", "https://web.example") + "/account/changeBind.html";
		webView.loadUrl(url);

		getActionBar().show();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getString(R.string.title_rebinding_phone));
		getActionBar().setDisplayShowHomeEnabled(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home closes the screen and then falls through to the base handler.
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

}
