// Stand-in for ShareSDK's WeChat entry activity (outside SDK, not served): turns the starting intent into one of the two WeChat requests, then finishes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	/** Intent extra naming the request WeChat sends: REQUEST_GET or REQUEST_SHOW. */
	public static final String EXTRA_REQUEST = "wx_request";
	/** Intent extra: the extInfo of the WXAppExtendObject a show request carries. */
	public static final String EXTRA_EXT_INFO = "wx_ext_info";
	public static final String REQUEST_GET = "get";
	public static final String REQUEST_SHOW = "show";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String request = intent == null ? null : intent.getStringExtra(EXTRA_REQUEST);
		if (REQUEST_GET.equals(request)) {
			onGetMessageFromWXReq(new WXMediaMessage(null));
		} else if (REQUEST_SHOW.equals(request)) {
			onShowMessageFromWXReq(new WXMediaMessage(new WXAppExtendObject(intent.getStringExtra(EXTRA_EXT_INFO))));
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
