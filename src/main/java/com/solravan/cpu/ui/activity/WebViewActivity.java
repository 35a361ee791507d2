/*
 * Shows one web page in a WebView, titled from a string resource passed in the launching intent.
 * Callers go through loadUrl, which packs the URL, the title resource and a back-behaviour flag as
 * intent extras. onCreate reads these extras back, enables JavaScript, keeps navigation inside the
 * view and appends a suffix to the user agent before loading the page. A back press steps through
 * the page history unless the flag asks to close at once, and the WebView is destroyed with the
 * activity.
 */
package com.solravan.cpu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pririvo.R;

public class WebViewActivity extends BaseActivity {

	private static final String WEB_URL_EXTRAL = "web_url";
	private static final String TITLE_RESOURCE_ID = "title_resource_id";
	private static final String FINISH_ON_BACK_PRESSED = "finish_on_back_pressed";

	private WebView mWebView;
	private boolean mFinishOnBackPressed;

	public static void loadUrl(Context context, String url, int titleResId) {
		// Defaults to stepping back through page history on a back press rather than closing.
		loadUrl(context, url, titleResId, false);
	}

	public static void loadUrl(Context context, String url, int titleResId, boolean finishOnBackPressed) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(WEB_URL_EXTRAL, url);
		intent.putExtra(TITLE_RESOURCE_ID, titleResId);
		intent.putExtra(FINISH_ON_BACK_PRESSED, finishOnBackPressed);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		Intent data = getIntent();
		// Falls back to the app name when the intent carries no title resource.
		setTitle(data.getIntExtra(TITLE_RESOURCE_ID, R.string.app_name));
		mWebView = this.findViewById(R.id.webView);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this view instead of handing them to
		// another app.
		mWebView.setWebViewClient(new WebViewClient());

		//append ua, before the first load.
        String ua = mWebView.getSettings().getUserAgentString()
                + " JusCall";
		mWebView.getSettings().setUserAgentString(ua);

        // Without the URL extra the view is left blank.
        if (data.hasExtra(WEB_URL_EXTRAL)) {
            String url = data.getStringExtra(WEB_URL_EXTRAL);
            mWebView.loadUrl(url);
        }

		mFinishOnBackPressed = data.getBooleanExtra(FINISH_ON_BACK_PRESSED, false);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        default:
        	break;
        }

		return super.onOptionsItemSelected(item);
	}

	@Override
    public void onBackPressed() {
		// With the flag set, or no history left, the back press goes to the normal handling, which
		// closes the screen.
		if (!mFinishOnBackPressed && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
	}
}
