// Stand-in for ShareSDK's TencentWeibo platform (outside SDK, not served): a Platform named "TencentWeibo", usable once authorized.
package cn.sharesdk.tencent.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class TencentWeibo extends Platform {

	public static final String NAME = "TencentWeibo";

	public static class ShareParams extends Platform.ShareParams {
	}

	public TencentWeibo(Context context) {
		super(context, NAME, false);
	}
}
