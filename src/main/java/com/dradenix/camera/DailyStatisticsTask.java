/*
 * Reports daily usage statistics on a background thread. Today's date, as yyyyMMdd, is recorded in
 * Gl's pending stat dates, and the pending dates are sent through SnsApi. onPostExecute clears
 * them and stores the date under user_statistics when the first response line is "0". A null
 * response instead sets user_statistics to -1 and sends message 0 to the tip handler for another
 * try.
 */
package com.dradenix.camera;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dradenix.camera.cache.log.CrashHandler;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.net.SnsApi;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DailyStatisticsTask extends AsyncTask {

	private CaptureImageActivity activity;
	private SharedPreferences.Editor prefsEditor;
	private Date date = new Date(System.currentTimeMillis());
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Taken at construction, so a task created just before midnight reports the earlier day.
	 */
	private String dateText = dateFormat.format(date).toString();

	DailyStatisticsTask(CaptureImageActivity activity) {
		this.activity = activity;
		this.prefsEditor = activity.userPrefs.edit();
	}

	private String reportDailyStatistics() {
		String response = null;
		try {
			Gl.recordStatDate(dateText);
			Gl.getStatDates();

			// If the pending dates hold more than today's date, the whole pending string is sent;
			// otherwise only today's.
			if (!dateText.equals(Gl.getStatDates())) {
				response = SnsApi.getInstance().reportUserStat(
						Gl.getStatDates());
			} else {
				response = SnsApi.getInstance().reportUserStat(dateText);
			}
		} catch (Exception e) {
			CrashHandler.report(e);
			String statDates = Gl.getStatDates();
			// Only the last eight characters, one yyyyMMdd date, are compared, so today is
			// recorded again only when it is not the latest recorded date.
			if (!dateText.equals(statDates.substring(statDates.length() - 8))) {
				Gl.recordStatDate(dateText);
			}
			prefsEditor.putString("user_statistics", "-1").commit();
			activity.tipHandler.sendEmptyMessage(0);
		}
		return response;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return reportDailyStatistics();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String response = (String) result;
		if (response != null) {
			String[] detailInfo = response.split("\r\n");
			// Only a first line of exactly "0" counts as success; any other non-null response
			// leaves the pending dates and the preference unchanged.
			if ("0".equals(detailInfo[0])) {
				Gl.clearStatDates();
				prefsEditor.putString("user_statistics", dateText).commit();
			}
		} else {
			// The check stops repeated failures from recording the same day twice.
			if (!Gl.containsStatDate(dateText)) {
				Gl.recordStatDate(dateText);
			}
			prefsEditor.putString("user_statistics", "-1").commit();
			activity.tipHandler.sendEmptyMessage(0);
		}
	}

}
