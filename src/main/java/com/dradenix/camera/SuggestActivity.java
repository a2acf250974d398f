package com.dradenix.camera;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.cache.NetworkUtil;
import com.dradenix.camera.cache.ScreenUtil;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.view.CustomDialog;
import com.dradenix.camera.view.CustomDialogBuilder;
import com.dradenix.kn.R;
import com.umeng.analytics.MobclickAgent;

public class SuggestActivity extends Activity implements View.OnClickListener {
	
	static final String TAG = SuggestActivity.class.getSimpleName();
	private RelativeLayout sendLayout;
	private ImageView backButton;
	ImageView clearButton;
	EditText suggestEditText;
	EditText infoEditText;

	private static boolean isValidContact(String contact) {
		if (TextUtils.isEmpty(contact) || WeatherUtils.isValidEmail(contact) || WeatherUtils.isValidPhoneNumber(contact))
			return true;
		else
			return false;
	}

	private void showExitConfirm() {
		String text = suggestEditText.getText().toString();
		if (!TextUtils.isEmpty(text)) {
			final CustomDialog suggestExitDialog = 
					new CustomDialogBuilder(this)
					.setMessage(R.string.suggestion_cancle_send)
					.setCanceledOnTouchOutside()
					.setPositiveButton(new SuggestFinishClickListener(this))
					.setNegativeButton(new NoOpDialogClickListener())
					.create();
			suggestExitDialog.show();
			suggestExitDialog.getWindow().setLayout((int) (ScreenUtil.getScreenWidth() * 0.91), ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		// the confirm dialog decides whether the activity finishes
		showExitConfirm();
	}

	@Override
	public void onClick(View v) {
		String text;
		switch (v.getId()) {
		case R.id.suggest_back:
			showExitConfirm();
			break;
		case R.id.suggest_send_layout:
			text = suggestEditText.getText().toString();
			String info = infoEditText.getText().toString();
			if (!NetworkUtil.isNetworkAvailable(this)) {
				Toast.makeText(this, R.string.please_check_net,
						Toast.LENGTH_SHORT).show();
			} else {
				if (!TextUtils.isEmpty(text)) {
					if (isValidContact(info)) { // 验证信息正确
						SuggestSubmitTask suggest = new SuggestSubmitTask(this);
						suggest.execute(new Void[0]);
						finish();
					} else {
						Toast.makeText(this, R.string.suggetion_info_error,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, R.string.send_suggest_no_comment,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.suggest_clear_img:
			infoEditText.setText("");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_suggest);

		sendLayout = (RelativeLayout) findViewById(R.id.suggest_send_layout);
		backButton = (ImageView) findViewById(R.id.suggest_back); // back

		clearButton = (ImageView) findViewById(R.id.suggest_clear_img);
		suggestEditText = (EditText) findViewById(R.id.suggest_edittext);

		infoEditText = (EditText) findViewById(R.id.suggest_info_edittext);
		if (!TextUtils.isEmpty(Gl.getSuggestionInfo())) {
			infoEditText.setText(Gl.getSuggestionInfo());
			clearButton.setVisibility(View.VISIBLE);
		}
		sendLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		infoEditText.addTextChangedListener(new SuggestTextWatcher(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//退出相关建议的邮箱或电话没有保存的话，本次退出则保存
		if(isValidContact(infoEditText.getText().toString())) {
			Gl.setSuggestionInfo(infoEditText.getText().toString());
		}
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
