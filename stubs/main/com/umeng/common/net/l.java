// Stand-in for the Umeng download callback (outside SDK, not served): status, progress, completion and failure of a download.
package com.umeng.common.net;

public interface l {

	/** The download is complete. */
	void a();

	/** Progress, in percent. */
	void a(int progress);

	/** The download failed (error 1: request or write failed). */
	void a(int error, int speed, String message);

	/** Status: 0 started. */
	void b(int status);
}
