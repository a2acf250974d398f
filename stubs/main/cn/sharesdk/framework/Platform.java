// Stand-in for ShareSDK's platform (outside SDK, not served): authorize signs in, share succeeds and is kept; callbacks on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

	public static final int SHARE_TEXT = 1;
	public static final int SHARE_IMAGE = 2;

	private static final int ACTION_AUTHORIZING = 1;
	private static final int ACTION_SHARE = 9;

	private final String name;
	private final boolean hasClient;
	private final PlatformDb db;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private PlatformActionListener listener;

	/** The params a platform shares; each platform's ShareParams extends it. */
	public static class ShareParams {
		public int shareType;
		public String title;
		public String titleUrl;
		public String text;
		public String imagePath;
		public float latitude;
		public float longitude;
	}

	/** hasClient: the platform's own app is installed (WeChat, QQ), so it is usable without signing in. */
	protected Platform(Context context, String name, boolean hasClient) {
		this.name = name;
		this.hasClient = hasClient;
		this.db = new PlatformDb(context.getSharedPreferences("sharesdk_standin", Context.MODE_PRIVATE), name);
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return hasClient || db.getUserId() != null;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void authorize() {
		db.signIn(name.toLowerCase() + "_10001", name + "用户", "http://sns.photoapp.example/face/" + name.toLowerCase());
		complete(ACTION_AUTHORIZING);
	}

	public void share(ShareParams params) {
		ShareSDK.recordShare(name, params);
		complete(ACTION_SHARE);
	}

	public void removeAccount() {
		db.signOut();
	}

	private void complete(final int action) {
		final PlatformActionListener target = listener;
		if (target == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				target.onComplete(Platform.this, action, new HashMap<String, Object>());
			}
		});
	}
}
