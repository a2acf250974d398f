// Stand-in for ShareSDK's WechatMoments platform (outside SDK, not served): a Platform named "WechatMoments", whose app counts as installed.
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

	public static final String NAME = "WechatMoments";

	public static class ShareParams extends Platform.ShareParams {
	}

	public WechatMoments(Context context) {
		super(context, NAME, true);
	}
}
