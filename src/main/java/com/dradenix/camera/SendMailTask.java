package com.dradenix.camera;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.net.SnsApi;
import com.dradenix.kn.R;

final class SendMailTask extends AsyncTask<Object, Object, String> {
	private RetrievePsdActivity activity;
	private ProgressDialog progressDialog;

	SendMailTask(RetrievePsdActivity retrievePsdActivity) {
		activity = retrievePsdActivity;
	}

	@Override
	protected final void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(WeatherUtils.getStringResource(R.string.sns_sending));
		progressDialog.show();
	}

	@Override
	protected final String doInBackground(Object... params) {
		try {
			return SnsApi.getInstance().retrievePassword(activity.emailInput.getText().toString());
		} catch (Exception e) {
			Logger.error(RetrievePsdActivity.TAG, "", e);
			return null;
		}
	}

	@Override
	protected final void onPostExecute(String result) {
		progressDialog.dismiss();
		if (result == null) {
			activity.showMessage(7);
		} else if (result.trim().equals("0")) {
			Toast.makeText(activity, R.string.mail_sended, Toast.LENGTH_LONG).show();
			activity.finish();
		} else if (result.trim().equals("8")) {
			activity.showMessage(8);
		} else {
			activity.showMessage(9);
		}
	}
}
