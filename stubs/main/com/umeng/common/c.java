// Stand-in for the Umeng SDK resource lookup (outside SDK, not served): layout and view ids by name, in the app's package.
package com.umeng.common;

import android.content.Context;

public class c {

	private final Context context;

	private c(Context context) {
		this.context = context;
	}

	public static c a(Context context) {
		return new c(context);
	}

	/** The id of the layout of this name, 0 if none. */
	public int e(String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	/** The id of the view of this name, 0 if none. */
	public int c(String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
