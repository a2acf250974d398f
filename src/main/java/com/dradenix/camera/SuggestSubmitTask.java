/*
 * Sends the text of SuggestActivity's two edit fields through SnsApi in the background. It toasts
 * success when the reply parses to 0, and an error otherwise.
 */
package com.dradenix.camera;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.net.SnsApi;
import com.dradenix.kn.R;

final class SuggestSubmitTask extends AsyncTask{
	private SuggestActivity activity;
	
	SuggestSubmitTask(SuggestActivity suggestActivity) {
		activity = suggestActivity;
	}
	
	/**
	 * 上传建议和信息
	 */
	private Integer submitSuggestion() {
		// Stays -1 unless the reply is one line holding an integer. Exceptions from a null reply
		// or non-numeric text are logged and keep -1.
		Integer result = -1;
		try{
			String suggestion = activity.suggestEditText.getText().toString();
			String info = activity.infoEditText.getText().toString();
			String response = SnsApi.getInstance().submitSuggestion(suggestion, info);
			// split drops trailing empty parts, so "0\r\n" still counts as one line and gives 0,
			// while "0\r\n1" has two lines and gives -1.
			String[] strArray = response.split("\r\n");
			if (strArray.length == 1) {			
				result  = Integer.parseInt(response.trim());	
			} 
		}catch (Exception e) {
			Logger.error(SuggestActivity.TAG, "", e);
		} 
		return result;
	}

	protected final Object doInBackground(Object[] params) {
		return submitSuggestion();
	}

	protected final void onPostExecute(Object resultObject) {
		Integer result = (Integer) resultObject;
		super.onPostExecute(result);
		if (result == 0) {				
			Toast.makeText(activity, R.string.dialog_sent_messageOK, Toast.LENGTH_SHORT).show();														
		} else {
			Toast.makeText(activity, R.string.send_suggest_error, Toast.LENGTH_SHORT).show();
		} 
	}
	
}
