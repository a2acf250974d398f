package com.dradenix.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.model.UserInfo;
import com.dradenix.camera.view.RemoteImageView;
import com.dradenix.kn.R;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

/**
 * Edits the nickname and face of the account chosen by "setting_page". The save button is enabled
 * only once something has changed.
 */
public class PersonActivity extends Activity implements View.OnClickListener {
	// nickname, face image and account keys of auth_login_info for setting_page 0 (app), 1 (Sina), 2 (Tencent)
	private static final String[][] USER_KEYS = {
			{ PrefKeys.mojiNicknameKey, PrefKeys.mojiFaceImageKey, "moji_account" },
			{ PrefKeys.sinaNickname, PrefKeys.sinaFaceImg, PrefKeys.sinaAccount },
			{ PrefKeys.tencentNickname, PrefKeys.tencentFaceImg, PrefKeys.tencentAccount } };

	Dialog pictureDialog;
	EditText nicknameEdit;
	String nickName;
	View progressView;
	UserInfo userInfo;
	SharedPreferences.Editor prefsEditor;
	private RemoteImageView faceImage;
	private Button saveButton;
	private byte[] faceBytes;

	/**
	 * faceBytes stays null unless a new picture was decoded, so a nickname-only save sends no
	 * image.
	 */
	void saveProfile() {
		progressView.setVisibility(View.VISIBLE);
		new ModifyNickNameTask(this).execute(faceBytes);
	}

	void setSubmitEnabled(boolean enabled) {
		saveButton.setEnabled(enabled);
	}

	/**
	 * Hides the progress first, whatever the code. 1099 is success. Codes not listed fall to the
	 * generic error text.
	 */
	void showResult(int code) {
		int textId;
		progressView.setVisibility(View.INVISIBLE);
		switch (code) {
		case 1099:
			textId = R.string.Modify_success;
			break;
		case 1:
			textId = R.string.parameter_error;
			break;
		case 3:
			textId = R.string.Nickname_repeat;
			break;
		case 30:
			textId = R.string.Error_code_improper_character;
			break;
		case 103:
			textId = R.string.Server_error;
			break;
		case 104:
			textId = R.string.System_error;
			break;
		default:
			textId = R.string.Error_code;
			break;
		}
		Toast.makeText(this, textId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		// An enabled save button means there are unsaved changes, so leaving asks first.
		if (saveButton.isEnabled()) {
			new AlertDialog.Builder(this).setMessage("个人信息已修改，是否保存？")
					.setPositiveButton(R.string.save, new PersonDialogOkListener(this))
					.setNegativeButton("不保存", new PersonDialogFinishListener(this)).show();
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person_back:
			onBackPressed();
			break;
		case R.id.iv_person_face:
			pictureDialog.show();
			break;
		case R.id.bt_person_save:
			saveProfile();
			break;
		case R.id.bt_person_logout:
			// login_type -1 marks no login type. CLEAR_TOP returns to a SettingActivity already in
			// the stack instead of stacking another.
			getSharedPreferences(PrefKeys.mojiLogin, MODE_PRIVATE).edit().putBoolean(PrefKeys.isLogin, false)
					.putInt(PrefKeys.loginType, -1).commit();
			Intent intent = new Intent(this, SettingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or shot leaves the face and the save button unchanged.
		if (resultCode != RESULT_OK)
			return;
		try {
			Bitmap bitmap = null;
			// Request 1 reads the content URI returned in data. Request 2 reads the file at the
			// fixed path under external storage, and data is not used.
			if (requestCode == 1) {
				InputStream in = getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} else if (requestCode == 2) {
				bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/mojiCamera/faceImage.jpg");
			}
			// An undecodable image yields null, so nothing changes and save stays as it was.
			if (bitmap != null) {
				faceImage.setImageBitmap(bitmap);
				faceBytes = WeatherUtils.bitmapToJpegBytes(bitmap);
				setSubmitEnabled(true);
			}
		} catch (Exception e) {
			// Any read or decode failure is only logged, and the old face stays.
			Logger.error("PersonActivity", e.toString(), e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_person);
		// Indexes USER_KEYS, so only 0, 1 and 2 are valid. Another value throws before the layout
		// is wired.
		int settingPage = getIntent().getIntExtra("setting_page", 0);
		SharedPreferences prefs = getSharedPreferences(PrefKeys.authLoginInfo, MODE_PRIVATE);
		prefsEditor = prefs.edit();
		String[] keys = USER_KEYS[settingPage];
		// snsId, account and nickname are overwritten from the current login and prefs, whatever
		// the loaded row held.
		userInfo = Gl.loadUserInfo();
		userInfo.snsId = Gl.getSnsId();
		userInfo.account = prefs.getString(keys[2], "");
		userInfo.nickname = prefs.getString(keys[0], "");

		faceImage = (RemoteImageView) findViewById(R.id.iv_person_face);
		nicknameEdit = (EditText) findViewById(R.id.et_person_nick);
		saveButton = (Button) findViewById(R.id.bt_person_save);
		progressView = findViewById(R.id.pb_person);
		String faceUrl = prefs.getString(keys[1], "");
		// An empty URL keeps the layout's default picture.
		if (!WeatherUtils.isNullOrEmpty(faceUrl))
			faceImage.setImageUrl(faceUrl);
		// Filled before the watcher is added, so the stored nickname does not count as an edit.
		nicknameEdit.setText(prefs.getString(keys[0], ""));
		nicknameEdit.addTextChangedListener(new PersonNameWatcher(this));
		findViewById(R.id.person_back).setOnClickListener(this);
		faceImage.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		findViewById(R.id.bt_person_logout).setOnClickListener(this);

		pictureDialog = new Dialog(this, R.style.dialog);
		pictureDialog.setContentView(R.layout.layout_person_picture);
		pictureDialog.findViewById(R.id.bt_take_picture).setOnClickListener(new PersonCameraClickListener(this));
		pictureDialog.findViewById(R.id.bt_local_photo).setOnClickListener(new PersonGalleryClickListener(this));
		pictureDialog.findViewById(R.id.bt_picture_cancel).setOnClickListener(new PersonDialogDismissListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
