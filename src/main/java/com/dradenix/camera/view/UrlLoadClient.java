/*
 * Keeps link navigation inside the same WebView by loading each requested URL there and reporting
 * it as handled.
 */
package com.dradenix.camera.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlLoadClient extends WebViewClient {

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
