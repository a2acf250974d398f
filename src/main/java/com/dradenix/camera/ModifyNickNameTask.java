package com.dradenix.camera;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.cache.XmlParser;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.net.SnsApi;
import com.dradenix.kn.R;

final class ModifyNickNameTask extends AsyncTask<byte[], Object, String> {

	private PersonActivity activity;
	private ProgressDialog progressDialog;
	
	ModifyNickNameTask(PersonActivity activity) {
		this.activity = activity;
	}
	
	private String submitNickName(byte[]... params) {
		byte[] imageData = params[0];
		String result = null;
		this.activity.nickName = this.activity.nicknameEdit.getText().toString();
		Logger.debug("PersonActivity", "snsUserNiceName:"
				+ activity.nickName);
		try {
			result = SnsApi.getInstance().modifyUser(activity.userInfo,
											activity.nickName, imageData);
			Logger.debug("PersonActivity", "result:" + result);
		}
		catch (Exception e) {
			Logger.error("PersonActivity", "", e);
		}
		return result;
	}
	
	@Override
	protected final String doInBackground(byte[]... params) {
		return submitNickName(params);
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (progressDialog == null)
			progressDialog = new ProgressDialog(activity);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(WeatherUtils.getStringResource(R.string.committing));
		progressDialog.show();
	}
	
	@Override
	protected final void onPostExecute(String result) {

		progressDialog.dismiss();
		super.onPostExecute(result);
		try {
			if (result != null) {
				Logger.verbose("PersonActivity", "result:" + result);
				if ((result.trim().length() > 2)) {
					Gl.init();
                    XmlParser.newInstance();
					String imageUrl = (String) XmlParser.parseUserInfo(result)
							.get("face");
					Logger.debug("PersonActivity", "faceUrl:" + imageUrl);
					if (imageUrl != null) {
						activity.prefsEditor.putString(
								PrefKeys.mojiFaceImageKey, imageUrl);
					}
					activity.prefsEditor.putString(
							PrefKeys.mojiNicknameKey,
							activity.nicknameEdit
									.getText().toString());
					activity.prefsEditor.commit();

					activity.nicknameEdit.setCursorVisible(false);
					activity.progressView.setVisibility(View.INVISIBLE);
                    activity.showResult(1099);
					activity.finish();
					activity.setSubmitEnabled(false);
				} else {
                    activity.showResult(Integer.parseInt(result.trim()));
				}
			} else {
                activity.showResult(103);
			}
		} catch (Exception e) {
			Logger.error("PersonActivity", "ModifyNickNameTask", e);
            activity.showResult(104);
		}
	}

}
