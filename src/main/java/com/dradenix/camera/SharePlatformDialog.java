/*
 * Shows a popup of share targets for the picture whose path Gl.getPicturePath() returns, and
 * onClick routes each button press. Wechat, WechatMoments and QQ share the picture directly
 * through ShareSDK. For Sina and Tencent, an authorization flag stored in sharePrefs decides
 * between opening ShareActivity and starting ShareSDK authorization. The moji button needs a login
 * flag in mojiPrefs and loaded weather info, and the save button hands the decoded picture to
 * CameraUtils.saveImageAsync. onCreate must run first, because it opens both preference files and
 * reads the Intent extras that onClick uses.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.cache.CameraUtils;
import com.dradenix.camera.cache.NetworkUtil;
import com.dradenix.camera.cache.ScreenUtil;
import com.dradenix.camera.cache.log.CrashHandler;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.kn.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Closes itself when the Menu key is released or when the user presses outside its window.
 */
public class SharePlatformDialog extends Activity implements View.OnClickListener {

	private ImageButton mojiButton;
	private ImageButton weixinButton;
	private ImageButton friendButton;
	private ImageButton qqButton;
	private ImageButton sinaButton;
	private ImageButton tencentButton;
	private ImageButton saveButton;
	/**
	 * Copied from the "isFromGallery" extra in onCreate and forwarded to ShareActivity only from
	 * the moji branch.
	 */
	private boolean isFromGallery = false;
	/**
	 * Copied from the "orientation" extra, default 0, and passed to CameraUtils.saveImageAsync
	 * when saving.
	 */
	private int orientation = 0;

	/**
	 * Opened in onCreate from PrefKeys.mojiLogin; its isLogin flag gates the moji branch.
	 */
	SharedPreferences mojiPrefs;
	/**
	 * Opened from PrefKeys.authLoginInfo; it holds the Sina and Tencent authorization flags that
	 * choose between ShareActivity and authorization.
	 */
	SharedPreferences sharePrefs;


	@Override
	public void onClick(View v) {
		// Each share branch first logs a "sharetypechoose" analytics event, then checks the
		// network and shows please_check_net when it is down. Saving logs "saveTimes" and does not
		// check the network.
		switch (v.getId()) {
		case R.id.ib_weixin:// 微信
			MobclickAgent.onEvent(this, "sharetypechoose", "shareByWeixinTimeLine");
			if(NetworkUtil.isNetworkAvailable(this)){
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.shareType = Platform.SHARE_TEXT;
				sp.title = "晴空相机";
				sp.text = "晴空相机";
				sp.shareType = Platform.SHARE_IMAGE;
				// The later SHARE_IMAGE assignment replaces SHARE_TEXT, so the picture at this
				// path is what gets shared.
				sp.imagePath = Gl.getPicturePath();
				Platform weixin = ShareSDK.getPlatform(SharePlatformDialog.this,
				Wechat.NAME);
				// When isValid() is false, the branch treats Wechat as not installed and only
				// shows a toast.
				if (!weixin.isValid()) {
					Toast.makeText(getApplicationContext(),
							"您还没有安装微信，请安装后再分享", Toast.LENGTH_SHORT)
							.show();
				} else {
				// SharePlatformDialogListener receives the share result; this activity is not
				// finished after share() is called.
				weixin.setPlatformActionListener(new SharePlatformDialogListener(this));
				weixin.share(sp);
				}
			}else{
				Toast.makeText(this, WeatherUtils.getStringResource(R.string.please_check_net), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ib_sina://新浪微博
			MobclickAgent.onEvent(this, "sharetypechoose", "shareBySina");
			if(NetworkUtil.isNetworkAvailable(this)){
				// The flag defaults to false, so a missing entry leads to authorization instead of
				// ShareActivity.
				boolean isSinaAuthorize = sharePrefs.getBoolean(PrefKeys.sinaShareAuth, false);
				if(isSinaAuthorize){
					Intent intent= new Intent();
					// shareType 1 marks the Sina path; this file uses 0 for moji and 2 for
					// Tencent. The watermark flags are forwarded unchanged from this dialog's own
					// Intent.
					intent.putExtra("shareType", 1);
					intent.putExtra("is_weather_wm", getIntent().getBooleanExtra("is_weather_wm", false));
					intent.putExtra("is_solar_wm", getIntent().getBooleanExtra("is_solar_wm", false));
					intent.setClass(this, ShareActivity.class);
					startActivity(intent);
					// Finishing removes the dialog, so Back from ShareActivity does not return to
					// it.
					finish();
				}else{
					Platform weibo = ShareSDK.getPlatform(SharePlatformDialog.this, SinaWeibo.NAME);
					//接收在分享页面授权后的数据
					weibo.setPlatformActionListener(new SinaShareAuthListener(this) );
					// The dialog stays open while authorization runs, and no ShareActivity is
					// started here.
					weibo.authorize();
				}
		}else{
				Toast.makeText(this, WeatherUtils.getStringResource(R.string.please_check_net), Toast.LENGTH_SHORT).show();
				}
			break;
		case R.id.ib_tencent://腾讯微博
			MobclickAgent.onEvent(this, "sharetypechoose", "shareByTencent");
			if(NetworkUtil.isNetworkAvailable(this)){
				boolean isTencentAuthorize = sharePrefs.getBoolean(PrefKeys.tencentShareAuth, false);
				
				// Same as the Sina branch, but it reads the Tencent flag and sends shareType 2.
				if(isTencentAuthorize){
					Intent intent= new Intent();
					intent.putExtra("shareType", 2);
					intent.putExtra("is_weather_wm", getIntent().getBooleanExtra("is_weather_wm", false));
					intent.putExtra("is_solar_wm", getIntent().getBooleanExtra("is_solar_wm", false));
					intent.setClass(this, ShareActivity.class);
					startActivity(intent);
					finish();
				}else{
					Platform tencent = ShareSDK.getPlatform(SharePlatformDialog.this, TencentWeibo.NAME);
					//接收在分享页面授权后的数据
					tencent.setPlatformActionListener(new TencentShareAuthListener(this) );
					tencent.authorize();
				}
			}else{
				Toast.makeText(this, WeatherUtils.getStringResource(R.string.please_check_net), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ib_friend://微信朋友圈
			MobclickAgent.onEvent(this, "sharetypechoose", "shareByWeixinFriend");
			if(NetworkUtil.isNetworkAvailable(this)){
				WechatMoments.ShareParams wx = new WechatMoments.ShareParams();
				wx.shareType=Platform.SHARE_TEXT;
				wx.title = "晴空相机";
		        wx.text = "晴空相机";
		        wx.shareType = Platform.SHARE_IMAGE;
		        wx.imagePath = Gl.getPicturePath();
		        Platform wechat = ShareSDK.getPlatform(this, WechatMoments.NAME);
		        if (!wechat.isValid()) {
		        	Toast.makeText(getApplicationContext(),
		    				"您还没有安装微信，请安装后再分享", Toast.LENGTH_SHORT).show();
		        }else{
			        wechat.setPlatformActionListener(new SharePlatformDialogListener(this));
			        wechat.share(wx);
		        }
			}else{
				Toast.makeText(this, WeatherUtils.getStringResource(R.string.please_check_net), Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.ib_qq://扣扣
			//开始分享
			MobclickAgent.onEvent(this, "sharetypechoose", "shareByQQ");
			if(NetworkUtil.isNetworkAvailable(this)){
				// Unlike the Wechat parameters, no shareType, title or text is set here; only a
				// titleUrl link and the picture path are set.
				QQ.ShareParams sp = new QQ.ShareParams(); 
				sp.titleUrl = "http://www.camera-share.example";   //点击跳转链接
				sp.imagePath = Gl.getPicturePath();
				Platform shareQQ = ShareSDK.getPlatform(this, QQ.NAME);
				if(shareQQ.isValid()){
					shareQQ.setPlatformActionListener(new SharePlatformDialogListener(this));
					shareQQ.share(sp);
				}else{
					Toast.makeText(getApplicationContext(),
							"您还没有安装QQ，请安装后再分享", Toast.LENGTH_SHORT)
							.show();
				}
			}else{
				Toast.makeText(this, WeatherUtils.getStringResource(R.string.please_check_net), Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.ib_save://保存
			try {
				MobclickAgent.onEvent(this, "saveTimes");

				try {				
					// The picture file is decoded to a bitmap inside onClick before the save call
					// gets it. The success toast appears as soon as saveImageAsync returns.
					CameraUtils.saveImageAsync(WeatherUtils.decodeBitmapFile(Gl.getPicturePath()), this, orientation);
					Toast.makeText(this, WeatherUtils.getStringResource(R.string.save_success), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					// A decode or save failure is reported to CrashHandler and shown as
					// save_faile. The outer catch only reports what this inner handler itself
					// throws.
					CrashHandler.report(e);
					Toast.makeText(this, WeatherUtils.getStringResource(R.string.save_faile), Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e2) {
				CrashHandler.report(e2);
			}

			break;


		case R.id.ib_moji://账号
			MobclickAgent.onEvent(this, "sharetypechoose", "shareByMoji");
			if(NetworkUtil.isNetworkAvailable(this)){
				boolean isMojiLogin = mojiPrefs.getBoolean(PrefKeys.isLogin, false);

				if(isMojiLogin){
					// Weather data must already be loaded in Gl; without it the user sees
					// please_moji_data and stays in the dialog.
					if(Gl.getWeatherInfo() != null){
						Intent intent= new Intent();
						intent.putExtra("shareType",0);
						// isFromGallery and fromMoji are sent only on this branch; the Sina and
						// Tencent branches leave them out.
						intent.putExtra("isFromGallery", isFromGallery);
						intent.putExtra("fromMoji", true);
						intent.putExtra("is_weather_wm", getIntent().getBooleanExtra("is_weather_wm", false));
						intent.putExtra("is_solar_wm", getIntent().getBooleanExtra("is_solar_wm", false));
						intent.setClass(this, ShareActivity.class);
						startActivity(intent);
						finish();
					}else{
						Toast.makeText(this, WeatherUtils.getStringResource(R.string.please_moji_data), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(this, WeatherUtils.getStringResource(R.string.please_login), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					// With mojiShare set to true, SnsLoginActivity opens ShareActivity with
					// shareType 0 after a login that reuses a stored Sina or Tencent
					// authorization, instead of using 1 or 2.
					intent.putExtra("mojiShare", true);
					intent.setClass(this, SnsLoginActivity.class);
					startActivity(intent);	

					// The dialog finishes, so the login screen replaces it.
					finish();
				}	
			}else{
				Toast.makeText(this, WeatherUtils.getStringResource(R.string.please_check_net), Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}
	}

	static final String TAG = SharePlatformDialog.class.getSimpleName();
	private View popupView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		popupView = View.inflate(this, R.layout.popup_share_platforms, null);
		setContentView(popupView);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The height is fixed at 271 dp converted to pixels, e.g. 542 px at density 2.0. The width
		// is the screen width less 15 dp, e.g. 1080 - 45 = 1035 px at density 3.0, and the int
		// casts drop fractional pixels.
		lp.height = (int) (271 * getResources().getDisplayMetrics().density);
		lp.width = ScreenUtil.getScreenWidth() - (int)(15 * getResources().getDisplayMetrics().density);		
		lp.gravity=Gravity.CENTER;
		
		mojiButton = (ImageButton) findViewById(R.id.ib_moji);
		weixinButton = (ImageButton) findViewById(R.id.ib_weixin);
		friendButton = (ImageButton) findViewById(R.id.ib_friend);
		qqButton = (ImageButton) findViewById(R.id.ib_qq);
		sinaButton= (ImageButton) findViewById(R.id.ib_sina);
		tencentButton = (ImageButton) findViewById(R.id.ib_tencent);
		saveButton = (ImageButton) findViewById(R.id.ib_save);
		
		// Both preference files must be open before any click arrives, because onClick reads them
		// without null checks.
		mojiPrefs = getSharedPreferences(PrefKeys.mojiLogin, Context.MODE_PRIVATE);
		sharePrefs = getSharedPreferences(PrefKeys.authLoginInfo, Context.MODE_PRIVATE);

		
		isFromGallery = getIntent().getBooleanExtra("isFromGallery", false);
		orientation = getIntent().getIntExtra("orientation", 0);

		mojiButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		friendButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		tencentButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	/**
	 * 监听Menu键按钮
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only a Menu key release closes the dialog; the event still goes to super, so default
		// handling also runs.
		if (event.getAction() == KeyEvent.ACTION_UP
				&& event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Reports the pause to analytics, paired with the MobclickAgent.onResume call below.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {// 如果屏幕被按下
			int x = (int) event.getX();
			int y = (int) event.getY();
			// The slop widens the window bounds, so a press just past the edge still counts as
			// inside. Example: with slop 16 and a decor view 600 px wide, x = 610 is inside, while
			// x = 620 is outside because 620 > 616.
			int slop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
			View decorView = getWindow().getDecorView();
			boolean isOutOfBounds = x < -slop || y < -slop
					|| x > decorView.getWidth() + slop
					|| y > decorView.getHeight() + slop;
			// The press counts only once the decor view exists (peekDecorView() non-null); it is
			// then consumed and the activity finishes.
			if (isOutOfBounds && getWindow().peekDecorView() != null) {// 如果按在窗体外则退出
				finish();
				return true;
			}
		}
		return super.onTouchEvent(event);
	}
}
