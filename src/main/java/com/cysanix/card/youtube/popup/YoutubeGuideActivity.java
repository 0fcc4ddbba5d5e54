/*
 * Shows this app's usage guide page in a WebView and handles navigation inside it. The address is
 * built from the package name and an upper-cased language code, which stays "KO" unless the
 * utility returns a valid one. Every link opens in the same WebView, and the first page to finish
 * loading is kept in mFirstUrl. The back key closes the activity on that first page and otherwise
 * steps back through WebView history until none remains.
 */
package com.cysanix.card.youtube.popup;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.util.YoutubeCommonUtil;

public class YoutubeGuideActivity extends Activity {
	private WebView mWviewItem;
	private WebSettings mWebSettings;

	/**
	 * Two %s slots: package name, then language code.
	 */
	private final String SERVER_URL_FORMAT = "https://api.guide.example/server/usage/%s/%s";
	
	private String mLanguage = "KO";
	private String mFirstUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature must come before setContentView, which Android enforces by throwing
		// otherwise.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_activity);

		YoutubeCommonUtil.setStatusBarColor(this, this.getResources().getColor(R.color.indicator_color));

		// initData runs first because initView builds the address from mLanguage.
		initData();
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBackConsume = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWviewItem != null) {
				String currentUrl = mWviewItem.getUrl();
				if (mFirstUrl != null && currentUrl != null && mFirstUrl.startsWith(currentUrl)) {
					finish();
				} else {
					if (mWviewItem.canGoBack()) {
						mWviewItem.goBack();
					} else {
						finish();
					}
				}
			} else {
				finish();
			}
			isBackConsume = true;
		}

		// Only the back key is reported as consumed; every other key returns false.
		return isBackConsume;
	}

	private void initData() {
		String language = YoutubeCommonUtil.getLanguage(this);
		if (YoutubeCommonUtil.isValidString(language)) {
			mLanguage = language;
		}
	}

	private void initView() {
		ImageView iviewBack = (ImageView) findViewById(R.id.iviewBack);
		iviewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mWviewItem = (WebView) findViewById(R.id.wviewItem);
		mWebSettings = mWviewItem.getSettings();
		mWebSettings.setSupportZoom(true);
		mWebSettings.setBuiltInZoomControls(true);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		mWebSettings.setSupportMultipleWindows(true);
		mWebSettings.setLoadsImagesAutomatically(true);
		mWebSettings.setLoadWithOverviewMode(false);
		mWebSettings.setBlockNetworkImage(false);
		mWebSettings.setBlockNetworkLoads(false);
		// Each load fetches the page from the network instead of the cache.
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Mixed content: the https guide page and the pages it links to load nothing over plain
		// http, so no script can be slipped into them on the way.
		if (Build.VERSION.SDK_INT >= 21) {
			mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		mWviewItem.setWebViewClient(new CustomWebViewClient());
		mWviewItem.loadUrl(String.format(SERVER_URL_FORMAT, getPackageName(), mLanguage.toUpperCase()));
	}

	private class CustomWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every clicked link loads here instead of going to another app, building the history
			// that the back key walks.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (!YoutubeCommonUtil.isValidString(mFirstUrl)) {
				mFirstUrl = url;
			}
		}
	}
}
