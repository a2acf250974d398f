// Stand-in for ShareSDK's SinaWeibo platform (outside SDK, not served): a Platform named "SinaWeibo", usable once authorized.
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

	public static final String NAME = "SinaWeibo";

	public static class ShareParams extends Platform.ShareParams {
	}

	public SinaWeibo(Context context) {
		super(context, NAME, false);
	}
}
