// Stand-in for ShareSDK's action callback (outside SDK, not served): told on the main thread how an authorize or share ended.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable throwable);

	void onCancel(Platform platform, int action);
}
