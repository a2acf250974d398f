// Stand-in for ShareSDK's Wechat platform (outside SDK, not served): a Platform named "Wechat", whose app counts as installed.
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

	public static final String NAME = "Wechat";

	public static class ShareParams extends Platform.ShareParams {
	}

	public Wechat(Context context) {
		super(context, NAME, true);
	}
}
