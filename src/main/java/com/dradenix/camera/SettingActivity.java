/*
 * Builds the settings screen: it reads the saved login type, shows the nickname stored for that
 * type and the app version, and sends each row's tap to another screen or to an update check.
 * onCreate must run first, because it loads the three preference stores and the views that
 * SettingHandler and onClick read. A login type of -1 means nothing is saved. Types 0, 1 and 2
 * pick the nickname key and the page index passed to PersonActivity, and types 1 and 2 also start
 * a background login refresh when the network is up. The switch starts from userInfoPrefs and
 * reports its changes to SaveImageSwitchListener.
 */
package com.dradenix.camera;

import com.baidu.location.WeatherUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.dradenix.camera.cache.NetworkUtil;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.net.SinaLoginTask;
import com.dradenix.camera.net.TencentLoginTask;
import com.dradenix.camera.view.SwitchButton;
import com.dradenix.kn.R;
import com.umeng.a.c;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;

public class SettingActivity extends Activity implements View.OnClickListener
{
	private SharedPreferences userInfoPrefs;
	private SwitchButton saveImageSwitch;
	private RelativeLayout loginInfoLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout suggestLayout;
	private RelativeLayout disclaimerLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout newcomerLayout;
	private SharedPreferences sharePrefs;
	private SharedPreferences mojiPrefs;
	private SharedPreferences.Editor mojiEditor;
	/**
	 * Page index passed to PersonActivity; onCreate copies it from loginType for types 0 to 2 and
	 * leaves it 0 for any other type.
	 */
	private int settingPage = 0;
	/**
	 * Read once in onCreate and not refreshed in onResume; -1 means no saved login, and onClick
	 * uses it to choose between the login screen and the profile screen.
	 */
	private int loginType = 0;
	/**
	 * Blocks repeated update checks: onClick clears it when a check starts, and allowUpdateCheck
	 * sets it again.
	 */
	boolean canCheckUpdate = true;
	/**
	 * Built during construction, so its messages run on the thread that created the activity.
	 */
	private Handler handler = new SettingHandler(SettingActivity.this);

	private ImageView backButton;
	private TextView versionText;
	TextView loginNameText;

	// Allows the update check to be started again.
	static boolean allowUpdateCheck(SettingActivity activity)
	{
		activity.canCheckUpdate = true;
		return true;
	}

	/**
	 * On message 2, sets the login name label from the login type currently stored in mojiPrefs
	 * rather than from the cached loginType field. Any other type, including -1, leaves the label
	 * unchanged. It reads mojiPrefs and sharePrefs, so onCreate must assign them before the
	 * message is sent.
	 */
	static final class SettingHandler extends Handler
	{
		private SettingActivity activity;

		SettingHandler(SettingActivity settingActivity)
		{
			activity = settingActivity;
		}

		@Override
		public final void handleMessage(Message message)
		{
			super.handleMessage(message);
			if (message.what == 2)
			{
				// A missing nickname key shows an empty label.
				switch (activity.mojiPrefs.getInt(PrefKeys.loginType, -1))
				{
					case 0:
						activity.loginNameText.setText(activity.sharePrefs.getString(PrefKeys.mojiNicknameKey, ""));
						break;
					case 1:
						activity.loginNameText.setText(activity.sharePrefs.getString(PrefKeys.sinaNickname, ""));
						break;
					case 2:
						activity.loginNameText.setText(activity.sharePrefs.getString(PrefKeys.tencentNickname, ""));
						break;
				}
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.bt_sns_back:
				finish();
				break;
			// Opens the guide with is_newcomer set and finishes settings, so leaving the guide
			// does not come back to this screen.
			case R.id.rl_newcomer:
				Intent intent_newcomer = new Intent();
				intent_newcomer.setClass(this, GuideActivity.class);
				intent_newcomer.putExtra("is_newcomer", true);
				startActivity(intent_newcomer);
				finish();
				break;
			case R.id.rl_login_info:
				// -1 opens the login screen; any other stored type opens the profile screen with
				// the page chosen in onCreate.
				if (loginType == -1)
				{
					Intent intent = new Intent();
					intent.setClass(SettingActivity.this, SnsLoginActivity.class);
					startActivity(intent);
				} else
				{
					Intent intent = new Intent();
					intent.setClass(SettingActivity.this, PersonActivity.class);
					intent.putExtra("setting_page", settingPage);
					startActivity(intent);
				}
				break;
			case R.id.rl_share:
				Intent mIntent = new Intent(this, BindBlogSettingActivity.class);
				startActivity(mIntent);
				break;
			case R.id.rl_send_suggest:
				startActivity(new Intent(this, SuggestActivity.class));
				break;
			case R.id.rl_disclaimer:
				startActivity(new Intent(this, DisclaimerActivity.class));
				break;
			case R.id.rl_about:
				startActivity(new Intent(this, AboutusActivity.class));
				break;
			case R.id.rl_do_dupdate:
				if (canCheckUpdate)
				{
					if (NetworkUtil.isNetworkAvailable(SettingActivity.this))
					{
						// Cleared before the check so further taps do nothing until canCheckUpdate
						// is set true again, which allowUpdateCheck does.
						canCheckUpdate = false;
						Log.LOG = true;
						c.a();
						c.b();
						c.a(SettingActivity.this);
						c.a(new UpdateListener(SettingActivity.this));
						c.a(new DownloadListener(SettingActivity.this));
						c.a(new UpdateDialogListener(SettingActivity.this));
						// Posted on a new Handler bound to the calling thread, to run 5000 ms
						// after the check starts.
						new Handler().postDelayed(new AllowUpdateCheckRunnable(SettingActivity.this), 5000);
					} else
					{
						// With no network, canCheckUpdate stays true, so the user can tap again
						// once connected.
						Toast.makeText(SettingActivity.this, WeatherUtils.getStringResource(R.string.please_check_net), Toast.LENGTH_SHORT).show();
					}
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting);

		// userInfoPrefs holds the switch state, mojiPrefs holds the login type, and sharePrefs
		// holds the nickname saved for each service.
		userInfoPrefs = getSharedPreferences(PrefKeys.userInfoPrefs, MODE_PRIVATE);
		mojiPrefs = getSharedPreferences(PrefKeys.mojiLogin, MODE_PRIVATE);
		sharePrefs = getSharedPreferences(PrefKeys.authLoginInfo, MODE_PRIVATE);
		mojiEditor = mojiPrefs.edit();

		ShareSDK.initSDK(this);

		versionText = (TextView)findViewById(R.id.tv_version_num);
		loginInfoLayout = (RelativeLayout)findViewById(R.id.rl_login_info);
		saveImageSwitch = (SwitchButton)findViewById(R.id.animation_switch_off);
		shareLayout = (RelativeLayout)findViewById(R.id.rl_share);
		suggestLayout = (RelativeLayout)findViewById(R.id.rl_send_suggest);
		newcomerLayout = (RelativeLayout)findViewById(R.id.rl_newcomer);
		loginNameText = (TextView)findViewById(R.id.setting_login_name);
		backButton = (ImageView)findViewById(R.id.bt_sns_back);
		disclaimerLayout = (RelativeLayout)findViewById(R.id.rl_disclaimer);
		updateLayout = (RelativeLayout)findViewById(R.id.rl_do_dupdate);
		aboutLayout = (RelativeLayout)findViewById(R.id.rl_about);
		loginInfoLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		suggestLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		disclaimerLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		newcomerLayout.setOnClickListener(this);
		// Must be read before the message and the switch below, which both depend on it.
		loginType = mojiPrefs.getInt(PrefKeys.loginType, -1);

		String appVersion = WeatherUtils.getAppVersionName(this);
		// Prefixes the version name with a fixed label and a "v".
		appVersion = "\u5f53\u524d\u7248\u672c" + "v" + appVersion;

		versionText.setText(appVersion);

		// sendEmptyMessage only queues message 2, so the label is filled after onCreate returns.
		if (-1 != loginType)
		{
			handler.sendEmptyMessage(2);
		}

		switch (loginType)
		{
			case 0:
				settingPage = 0;
				break;
			case 1:
				settingPage = 1;
				// When online, refreshes the Sina login in the background with the nickname store
				// and the login editor; offline, the saved name stays as it is.
				if (loginType == 1 && NetworkUtil.isNetworkAvailable(this))
				{
					new SinaLoginTask(SettingActivity.this, sharePrefs, mojiEditor).execute();
				}
				break;
			case 2:
				settingPage = 2;
				if (loginType == 2 && NetworkUtil.isNetworkAvailable(this))
				{
					// Same as the Sina case, but for the Tencent login.
					new TencentLoginTask(SettingActivity.this, sharePrefs, mojiEditor).execute();
				}
				break;
		}

		final SharedPreferences.Editor editor = userInfoPrefs.edit();
		// Defaults to true, so on a fresh install the switch starts on.
		final boolean saveImage = userInfoPrefs.getBoolean(PrefKeys.checkboxCameraAnim, true);

		if (saveImage)
		{
			saveImageSwitch.setChecked(true);
		} else
		{
			saveImageSwitch.setChecked(false);
		}

		// The editor belongs to userInfoPrefs, so switch changes are written to the same store
		// that seeded the switch above.
		saveImageSwitch.setOnCheckedChangeListener(new SaveImageSwitchListener(editor));
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Paired with MobclickAgent.onResume so the analytics library can time this page.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
