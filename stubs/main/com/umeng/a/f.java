// Stand-in for the Umeng update response (outside SDK, not served): what the backend's update check answered.
package com.umeng.a;

public class f {

	/** A newer version exists. */
	public boolean a;
	/** Its update log. */
	public String b;
	/** The URL of its package. */
	public String c;
	/** Its version name. */
	public String d;
}
