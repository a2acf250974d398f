// Stand-in for ShareSDK's account store of a platform (outside SDK, not served): the signed-in user, kept in SharedPreferences.
package cn.sharesdk.framework;

import android.content.SharedPreferences;

public class PlatformDb {

	private final SharedPreferences prefs;
	private final String name;

	PlatformDb(SharedPreferences prefs, String name) {
		this.prefs = prefs;
		this.name = name;
	}

	public String get(String key) {
		return prefs.getString(name + "." + key, null);
	}

	public String getUserId() {
		return get("userId");
	}

	public String getUserIcon() {
		return get("icon");
	}

	void signIn(String userId, String nickname, String icon) {
		prefs.edit().putString(name + ".userId", userId).putString(name + ".nickname", nickname)
				.putString(name + ".icon", icon).commit();
	}

	void signOut() {
		prefs.edit().remove(name + ".userId").remove(name + ".nickname").remove(name + ".icon").commit();
	}
}
