/*
 * Logs in an account for sharing, either with an email and password sent through SnsLoginTask or
 * by reusing a Sina or Tencent authorization recorded in the authLoginInfo preferences. onCreate
 * opens both preference files and their editors and wires every clickable view to onClick. It also
 * shows each platform row either as already authorized or as a row that starts ShareSDK
 * authorization. Reusing a stored authorization writes the login flag and type into the mojiLogin
 * preferences, then opens ShareActivity, or SettingActivity when Gl has no picture path. When
 * launched with the mojiShare extra, that Intent uses shareType 0, so the share continues on the
 * moji path.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.db.UserInfoDao;
import com.dradenix.camera.model.UserInfo;
import com.dradenix.camera.cache.NetworkUtil;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.kn.R;
import com.umeng.analytics.MobclickAgent;

public class SnsLoginActivity extends Activity implements View.OnClickListener{
	private ImageView backImage;
	private EditText accountEdit;
	private EditText passwordEdit;
	private TextView messageText;
	private Button registButton;
	private Button sinaUseButton;
	private Button tencentUseButton;
	private Button loginButton;
	private TextView retrievePsdText;
	private RelativeLayout sinaOauthLayout;
	private RelativeLayout tencentOauthLayout;
	private TextView sinaAccountText;
	private TextView tencentAccountText;
	ProgressDialog progressDialog;
	private Animation shakeAnimation;
	private SharedPreferences sharePrefs;
	private SharedPreferences mojiPrefs;
	/**
	 * Created once in onCreate and reused by both "use" handlers, and each of those handlers
	 * commits its changes.
	 */
	SharedPreferences.Editor shareEditor;
	SharedPreferences.Editor mojiEditor;
	
	/**
	 * One request object serves every login attempt; account, password and loginType "0" are
	 * overwritten before each SnsLoginTask is created.
	 */
	UserInfo loginRequest = new UserInfo();
	UserInfoDao userInfoDao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharePrefs = getSharedPreferences(PrefKeys.authLoginInfo, Context.MODE_PRIVATE);
		mojiPrefs = getSharedPreferences(PrefKeys.mojiLogin, Context.MODE_PRIVATE);
		shareEditor = sharePrefs.edit();
		mojiEditor = mojiPrefs.edit();
		// requestWindowFeature must come before setContentView, or Android throws; the preference
		// setup above does not depend on that order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_sns_login);
		
		backImage = (ImageView) findViewById(R.id.bt_sns_back);
		accountEdit = (EditText) findViewById(R.id.edit_login_name);
		passwordEdit = (EditText) findViewById(R.id.edit_login_pw);
		messageText = (TextView) findViewById(R.id.tv_login_msg);
		registButton = (Button) findViewById(R.id.bt_sns_regist);
		retrievePsdText = (TextView) findViewById(R.id.retrievePsdBtn);
		sinaAccountText = (TextView) findViewById(R.id.tv_blog_account1);
		tencentAccountText = (TextView) findViewById(R.id.tv_blog_account2);
		tencentUseButton = (Button) findViewById(R.id.bt_blog_use2);
		sinaUseButton = (Button) findViewById(R.id.bt_blog_use1);
		loginButton = (Button) findViewById(R.id.bt_sns_login);
		sinaOauthLayout = (RelativeLayout) findViewById(R.id.rl_blog_oauth1);
		tencentOauthLayout = (RelativeLayout) findViewById(R.id.rl_blog_oauth2);
		
		backImage.setOnClickListener(this);
		registButton.setOnClickListener(this);
		retrievePsdText.setOnClickListener(this);
		sinaUseButton.setOnClickListener(this);
		tencentUseButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		sinaOauthLayout.setOnClickListener(this);
		tencentOauthLayout.setOnClickListener(this);
		
        // The null check loads the shake animation only once; all three validation messages share
        // it.
        if(shakeAnimation == null){
        	shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        }
        userInfoDao = new UserInfoDao(this);
        
        boolean isSinaAuth = sharePrefs.getBoolean(PrefKeys.sinaShareAuth, false);
		// An authorized platform shows its stored nickname and its "use" button, and its row is
		// made unclickable. setClickable(false) has to come after setOnClickListener above,
		// because that call turns clicking back on.
		if(isSinaAuth){
			sinaAccountText.setVisibility(View.VISIBLE);
			sinaUseButton.setVisibility(View.VISIBLE);
			sinaAccountText.setText(sharePrefs.getString(PrefKeys.sinaNickname, ""));
			sinaOauthLayout.setClickable(false);
		}else{
			sinaUseButton.setVisibility(View.INVISIBLE);
			sinaAccountText.setVisibility(View.GONE);
			sinaOauthLayout.setClickable(true);
		}
	    boolean isTencentAuth = sharePrefs.getBoolean(PrefKeys.tencentShareAuth, false);
		if(isTencentAuth){
			tencentAccountText.setVisibility(View.VISIBLE);
			tencentUseButton.setVisibility(View.VISIBLE);
			tencentAccountText.setText(sharePrefs.getString(PrefKeys.tencentNickname, ""));
			tencentOauthLayout.setClickable(false);
		}else{
			tencentUseButton.setVisibility(View.INVISIBLE);
			tencentAccountText.setVisibility(View.GONE);
			tencentOauthLayout.setClickable(true);
		}
	}

    /**
     * Maps a login status code to a message and toasts it. 103 is the code this class passes
     * itself when offline; 1, 10 and 20 share login_failed, and 35, 40 and 50 share
     * str_id_envelop. Any other code leaves the text empty, and an empty toast is still shown. A
     * null status throws NullPointerException when it is unboxed for the switch.
     */
    final void showLoginResult(Integer status){
    	String statusText = "";
        switch (status) {
        case 0:
        	statusText = WeatherUtils.getStringResource(R.string.login_success);
            break;
        case 103:
        	statusText = getResources().getString(R.string.Setting_citydb_update_failed);
        	break;
        case 1:
        	statusText = WeatherUtils.getStringResource(R.string.login_failed);
            break;
        case 10:
        	statusText = WeatherUtils.getStringResource(R.string.login_failed);
            break;
        case 20:
        	statusText = WeatherUtils.getStringResource(R.string.login_failed);
            break;
        case 35: 
        case 40:
        case 50:
        	statusText = WeatherUtils.getStringResource(R.string.str_id_envelop);
        	break;
        case 1099:  
        	statusText = WeatherUtils.getStringResource(R.string.login_failed_retry);
        	break;
        }
        Toast.makeText(this, statusText, Toast.LENGTH_SHORT).show();
    }

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_sns_back:	
			finish();
			break;
		case R.id.bt_sns_regist:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
			
		case R.id.retrievePsdBtn:
			startActivity(new Intent(this, RetrievePsdActivity.class));
			break;
		case R.id.bt_blog_use1://使用新浪授权信息登录账号
			// commit() writes synchronously, so the flags are stored before ShareActivity starts;
			// this file uses loginType 1 for Sina and 2 for Tencent.
			mojiEditor.putBoolean(PrefKeys.isLogin, true);
			mojiEditor.putInt(PrefKeys.loginType, 1);
			mojiEditor.commit();
			// With no picture path in Gl, the user goes to SettingActivity with
			// FLAG_ACTIVITY_CLEAR_TOP, and this activity is not finished.
			if(Gl.getPicturePath() != null){
			    Intent intent= new Intent();
			    // mojiShare is set by the moji branch of SharePlatformDialog and leads to
			    // shareType 0 plus moji_sina. Otherwise shareType 1 matches that dialog's Sina
			    // branch.
			    if(getIntent().getBooleanExtra("mojiShare", false)){
					intent.putExtra("shareType",0);
					intent.putExtra("moji_sina", true);
			    }else{
					intent.putExtra("shareType", 1);
			    }
			    // The watermark flags come from Gl's view state here, not from Intent extras as in
			    // SharePlatformDialog. Only true values are put, and ShareActivity reads a missing
			    // extra as false if it uses false as the default.
			    if(Gl.getViewState().isWeatherSet()){
			    	intent.putExtra("is_weather_wm", true);
			    }
			    if(Gl.getViewState().isSolarTermMark()){
			    	intent.putExtra("is_solar_wm", true);
			    }
			    intent.putExtra("fromMoji", true);
				intent.setClass(this, ShareActivity.class);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, SettingActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.bt_blog_use2://使用腾讯授权信息登录账号
			// Mirrors the Sina handler, using loginType 2, shareType 2 and moji_tencent.
			mojiEditor.putBoolean(PrefKeys.isLogin, true);
			mojiEditor.putInt(PrefKeys.loginType, 2);
			mojiEditor.commit();
			if(Gl.getPicturePath() != null){
			    Intent intent= new Intent();
			    if(getIntent().getBooleanExtra("mojiShare", false)){
					intent.putExtra("shareType",0);
					intent.putExtra("moji_tencent", true);
			    }else{
					intent.putExtra("shareType",2);
			    }
			    if(Gl.getViewState().isWeatherSet()){
			    	intent.putExtra("is_weather_wm", true);
			    }
			    if(Gl.getViewState().isSolarTermMark()){
			    	intent.putExtra("is_solar_wm", true);
			    }
			    intent.putExtra("fromMoji", true);
				intent.setClass(this, ShareActivity.class);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(this, SettingActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.bt_sns_login:
		    if(NetworkUtil.isNetworkAvailable(this)){
		    	String password = passwordEdit.getText().toString();

				String account = accountEdit.getText().toString();
				// The checks run in order: empty account, not an email, empty password. Each
				// failure shows its message with the shake and breaks out of the switch, so no
				// task starts. Example: account "abc" is non-empty but fails isValidEmail, so
				// account_not_norm is shown even when the password is also empty.
				if (WeatherUtils.isNullOrEmpty(account)) {
					messageText.setVisibility(View.VISIBLE);
					messageText.setText(WeatherUtils.getStringResource(R.string.account_null));
					
			        messageText.startAnimation(shakeAnimation); 
					break;
				}
			    if(!WeatherUtils.isValidEmail(account)) {
	            	messageText.setVisibility(View.VISIBLE);
	        		messageText.setText(WeatherUtils.getStringResource(R.string.account_not_norm));
	        		
	        		messageText.startAnimation(shakeAnimation); 
	        		break;
	            }
				if (WeatherUtils.isNullOrEmpty(password)) {
					messageText.setVisibility(View.VISIBLE);
					messageText.setText(WeatherUtils.getStringResource(R.string.password_null));
					
			        messageText.startAnimation(shakeAnimation); 
					break;
				}

				// Hides any earlier validation message before the request goes out.
				messageText.setVisibility(View.GONE);
				loginRequest.account = account;
				loginRequest.password = password;
				loginRequest.loginType = String.valueOf(0);
				// A new task is created and run for every press that passes validation.
				SnsLoginTask task = new SnsLoginTask(this);
				task.execute();
			
		    }else{
		    	// Offline login uses showLoginResult with code 103 instead of the inline message
		    	// text.
		    	showLoginResult(103);
		    }
			break;
		case R.id.rl_blog_oauth1:
		    if(NetworkUtil.isNetworkAvailable(this)){
				// SnsLoginSinaListener handles the authorization result. The row is clickable only
				// when onCreate found no stored Sina authorization.
				Platform weibo = ShareSDK.getPlatform(SnsLoginActivity.this, SinaWeibo.NAME);
				weibo.setPlatformActionListener(new SnsLoginSinaListener(this));
				weibo.authorize();
				
		    }else{
		    	Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		    }
		
			break;
		case R.id.rl_blog_oauth2:
		    if(NetworkUtil.isNetworkAvailable(this)){
				Platform tencent = ShareSDK.getPlatform(SnsLoginActivity.this, TencentWeibo.NAME);
				// Same as the Sina row, with SnsLoginTencentListener and the Tencent platform.
				tencent.setPlatformActionListener(new SnsLoginTencentListener(this));
				tencent.authorize();
				
		    }else{
		    	Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		    }

			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to analytics, paired with the MobclickAgent.onResume call below.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
