// Stand-in for ShareSDK's entry point (outside SDK, not served): hands out the platforms and keeps what was shared, for runs to read.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

	private static final Map<String, Platform.ShareParams> lastShared = new HashMap<String, Platform.ShareParams>();

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(app);
		} else if (TencentWeibo.NAME.equals(name)) {
			return new TencentWeibo(app);
		} else if (Wechat.NAME.equals(name)) {
			return new Wechat(app);
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments(app);
		} else if (QQ.NAME.equals(name)) {
			return new QQ(app);
		}
		return null;
	}

	/** The params last shared to the platform of this name, or null (for tests and runs). */
	public static synchronized Platform.ShareParams getLastShared(String name) {
		return lastShared.get(name);
	}

	/** Forgets every shared params (for tests). */
	public static synchronized void clearShared() {
		lastShared.clear();
	}

	static synchronized void recordShare(String name, Platform.ShareParams params) {
		lastShared.put(name, params);
	}
}
