/*
 * Posts a captured picture with text to one of three targets chosen by the shareType extra: the
 * app's own server (0), Sina Weibo (1) or Tencent Weibo (2). The target also sets the text length
 * limit. onCreate shows a preview, starts a location request with a 20-second time-out message,
 * and takes weather from Gl or fetches it with WeatherRunnable on a new thread. Location and
 * weather results go into shared fields (coordinates, address parts, cityId, locationStatus) that
 * UploadImageTask reads when it sends the picture's info. ShareHandler handles the time-out, where
 * a CDMA cell fallback may fill the coordinates, and it stores the fetched weather.
 */
package com.dradenix.camera;

import com.baidu.location.WeatherUtils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationCallback;
import com.dradenix.camera.cache.BackgroundTask;
import com.dradenix.camera.cache.HttpResult;
import com.dradenix.camera.cache.NetworkUtil;
import com.dradenix.camera.cache.ProgressHttpEntity;
import com.dradenix.camera.cache.ProgressListener;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.model.PondRegistry;
import com.dradenix.camera.model.SolarInfo;
import com.dradenix.camera.model.WeatherInfo;
import com.dradenix.camera.net.SinaLoginTask;
import com.dradenix.camera.net.SnsApi;
import com.dradenix.camera.net.TencentLoginTask;
import com.dradenix.kn.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ShareActivity extends Activity implements View.OnClickListener
{
	private LinearLayout wordLayout;
	private RelativeLayout shareLayout;
	private ImageView picImage;
	private ImageView backButton;
	EditText shareEdit;
	TextView locationText;
	private TextView currentCountText;
	private TextView maxCountText;
	private ScrollView contentScroll;
	private SharedPreferences sharePrefs;
	private SharedPreferences mojiPrefs;
	private SharedPreferences.Editor mojiEditor;
	private int progressStyle;
	ProgressDialog progressDialog;
	boolean isFromGallery;
	/**
	 * Stays -1 until onCreate reads the extra; any value other than 0, 1 or 2 gets a 140-character
	 * limit, and a share tap then does nothing.
	 */
	private int shareType = -1;
	String address = null;
	String province = null;
	String cityName = null;
	String district = null;
	String street = null;
	/**
	 * Set by markLocationDone from the location callback, the CDMA fallback, the time-out or the
	 * branch where locating is not enabled; it is never reset.
	 */
	private boolean locationDone = false;
	private com.baidu.location.LocationClient locationClient = null;
	Boolean uploadFailed = false;
	/**
	 * Trimmed text captured in onPreExecute and later sent with the picture info.
	 */
	String pendingText;
	String cityId = null;
	/**
	 * Set to 1 when weather is loaded, 2 by the location callback and 3 by the CDMA fallback;
	 * otherwise it stays 0.
	 */
	int locationStatus = 0;
	String shareContent;
	double latitude;
	double longitude;
	SolarInfo solarInfo;
	/**
	 * Reused by showUploadError, which clears it on each call.
	 */
	StringBuilder messageBuilder = new StringBuilder();
	Handler handler = new ShareHandler(ShareActivity.this);
	/**
	 * Filled by readPictureSize; both stay 0 if the picture cannot be read.
	 */
	int imageWidth;
	int imageHeight;
	/**
	 * Assigned in doInBackground; getPictureTimeMillis falls back to this file's last-modified
	 * time.
	 */
	File picFile;

	private LocationCallback locationCallback = new ShareLocationListener(this);
	LocationListener gpsListener = new ShareGpsListener(this);

	// Shows the upload failure toast only once.
	static void showUploadFailedToast(ShareActivity activity)
	{
		synchronized (activity.uploadFailed)
		{
			if (!activity.uploadFailed)
			{
				activity.uploadFailed = true;
				Toast.makeText(activity, WeatherUtils.getStringResource(R.string.sns_upload_image_fail), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Loads the weather info from the given weather XML.
	 */
	static WeatherInfo loadWeatherInfo(String weatherXml)
	{
		WeatherInfo weatherInfo = null;
		// Returns null when the XML cannot be saved or reopened, and callers then skip the weather
		// update.
		if (WeatherUtils.saveWeatherXml(weatherXml))
		{
			FileInputStream xmlStream = null;
			try
			{
				xmlStream = WeatherUtils.openWeatherXmlFile();
			} catch (Exception e)
			{
				e.printStackTrace();
			}

			if (xmlStream != null)
			{
				weatherInfo = WeatherUtils.parseWeatherXml(xmlStream);
				Logger.debug("ShareActivity", "city+" + weatherInfo.cityName + ",des+" + weatherInfo.description);
				try
				{
					xmlStream.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return weatherInfo;
	}

	// Appends the message for the upload error code and shows it.
	static void showUploadError(ShareActivity activity, int code)
	{
		// Cleared first so each toast shows only this code's message. Codes 35, 40 and 50 share
		// one message, and unlisted codes append nothing.
		activity.messageBuilder.setLength(0);
		switch (code)
		{
			case 1:
				activity.messageBuilder.append(activity.getString(R.string.sns_upload_imageinfo_failed_parameter_error));
				break;
			case 10:
				activity.messageBuilder.append(activity.getString(R.string.sns_upload_imageinfo_failed_system_error));
				break;
			case 20:
				activity.messageBuilder.append(activity.getString(R.string.sns_upload_imageinfo_failed));
				break;
			case 21:
				activity.messageBuilder.append(activity.getString(R.string.sns_upload_imageinfo_failed_picture_exist));
				break;
			case 22:
				activity.messageBuilder.append(activity.getString(R.string.sns_upload_imageinfo_failed_send_to_quick));
				break;
			case 35:
			case 40:
			case 50:
				activity.messageBuilder.append(activity.getString(R.string.str_id_envelop));
				break;
			case 98:
				activity.messageBuilder.append(activity.getString(R.string.server_updating));
				break;
			default:
				break;
		}
		Toast.makeText(activity, activity.messageBuilder.toString(), Toast.LENGTH_LONG).show();
	}

	static File getPictureFile()
	{
		// Compresses the camera bitmap held by Gl and writes it as JPEG to Gl's picture path,
		// returning the file given by saveBitmapAsJpeg.
		return WeatherUtils.saveBitmapAsJpeg(WeatherUtils.compressBitmap(Gl.getCameraBitmap()), Gl.getPicturePath());
	}

	/**
	 * scanSpan is the request interval in milliseconds: 2000 from onCreate and 100 from
	 * requestLocation. Any exception is swallowed, including one from a null locationClient, and
	 * the options are then not applied.
	 */
	final void configureLocation(int scanSpan)
	{
               try{
                       com.baidu.location.LocationOptions option = new com.baidu.location.LocationOptions();
                       option.setOpenGps();
               option.setCoorType("bd09ll");
                       option.setIsNeedAddress();
                       option.setIsNeedLocationPoiList();
                       option.setScanSpan(scanSpan);
                       option.setAddrType("all");
                       option.setIgnoreKillProcess();
                       option.setIsNeedLocationDescribe();        
                       option.setIgnoreCacheException(); 
                       this.locationClient.setLocOption(option);
                       
               }catch(Exception e){}
	}

	/**
	 * return the text limitation according to share option.
	 */
	final int getShareTextLimit()
	{
		int maxTextLimit;
		// The same value feeds the input filter and both counters, so the limit and the remaining
		// count agree; for example, Sina (1) gives 120, and after 30 typed characters the counter
		// shows 90.
		switch (shareType)
		{
			case 0:
				maxTextLimit = 185;
				break;
			case 1:
				maxTextLimit = 120;
				break;
			case 2:
				maxTextLimit = 115;
				break;
			default:
				maxTextLimit = 140;
				break;
		}

		return maxTextLimit;
	}
	
	final void finishShare()
	{
		// Stops only a started client; onDestroy stops it again if the field is still set.
		if (this.locationClient != null && this.locationClient.isStarted())
		{
			this.locationClient.stop();
			this.locationClient = null;
		}
		this.finish();
	}

	static void requestLocation(ShareActivity activity)
	{
		// Only reconfigures the client with a 100 ms interval; it does not start it.
		activity.configureLocation(100);
	}

	final void showProgressDialog()
	{
		// One dialog is reused across shares, so its style and message are reapplied on every
		// call.
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		// Horizontal style so that UploadImageTask.transferred can show the percentage sent.
		progressStyle = ProgressDialog.STYLE_HORIZONTAL;
		progressDialog.setProgressStyle(progressStyle);
		String shareProgressString = WeatherUtils.getStringResource(R.string.share_ing);
		progressDialog.setMessage(shareProgressString);
		progressDialog.show();
	}

	// Estimates the position from the CDMA base station coordinates.
	static void locateByCdmaCell(ShareActivity activity)
	{
		if (WeatherUtils.isCdmaPhone(activity) && WeatherUtils.isCdmaLocationValid(activity))
		{
			// "phone" is the telephony system service, whose cell location is a CdmaCellLocation
			// on a CDMA phone.
			CdmaCellLocation cellLocation = (CdmaCellLocation)((TelephonyManager)activity.getSystemService("phone"))
					.getCellLocation();
			// Base station coordinates come in quarter arc-seconds, so ±1296000 maps to ±90
			// degrees and ±2592000 to ±180; for example, 648000 gives a latitude of 45.0.
			activity.latitude = cellLocation.getBaseStationLatitude() / 1.296E06 * 90.0;
			activity.longitude = cellLocation.getBaseStationLongitude() / 2.592E06 * 180.0;
			// Marked done before status 3 is set, so the time-out handler's failure branch is
			// skipped.
			activity.markLocationDone();
			activity.locationStatus = 3;
			activity.locationText.setText(activity.getString(R.string.sns_photo_location_successed));
		}
	}

	final long getPictureTimeMillis()
	{
		long pictureTime = 0L;

		try
		{

			// Prefers the EXIF DateTime of the picture, in the form yyyy:MM:dd HH:mm:ss read as
			// UTC. A missing, unparseable or unreadable value falls back to picFile's modified
			// time, so picFile must be set first.
			ExifInterface exif = new ExifInterface(Gl.getPicturePath());
			String datetimeStr = exif.getAttribute(ExifInterface.TAG_DATETIME);
			if (datetimeStr == null)
				pictureTime = picFile.lastModified();
			else
			{
				// parse with a ParsePosition returns null on bad text instead of throwing, which
				// the null check below relies on.
				ParsePosition pp = new ParsePosition(0);
				SimpleDateFormat sdf = null;
				try
				{
					sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
					// 把获取到的时间转换为UTC
					sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
					Date date = sdf.parse(datetimeStr, pp);
					if (date == null)
						pictureTime = picFile.lastModified();
					else
						pictureTime = date.getTime();
				} catch (IllegalArgumentException e)
				{
					pictureTime = picFile.lastModified();
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			pictureTime = picFile.lastModified();
		}

		return pictureTime;
	}

	// Reads the picture's dimensions without decoding it.
	static void readPictureSize(ShareActivity activity)
	{
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds, decodeStream fills only outWidth and outHeight and
			// allocates no pixels.
			options.inJustDecodeBounds = true;
			FileInputStream picStream = new FileInputStream(activity.picFile);
			BitmapFactory.decodeStream(picStream, null, options);
			picStream.close();
			activity.imageHeight = options.outHeight;
			activity.imageWidth = options.outWidth;
		} catch (Exception e)
		{
			Logger.debug("ShareActivity", "Decode Pic Error", e);
		}
	}

	static long getPictureAge(ShareActivity activity)
	{
		// Milliseconds from the picture's time, as getPictureTimeMillis returns it, until now.
		return System.currentTimeMillis() - activity.getPictureTimeMillis();
	}

	public final boolean isLocationDone()
	{
		return this.locationDone;
	}

	public final synchronized void markLocationDone()
	{
		this.locationDone = true;
	}

	@Override
	public void onBackPressed()
	{
		finishShare();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.share_back:
				finishShare();
				break;
			case R.id.rl_share:
				// Each target checks the network first; offline, it only shows a toast.
				switch (shareType)
				{
					case 0:
						if (NetworkUtil.isNetworkAvailable(getApplicationContext()))
						{
							MobclickAgent.onEvent(ShareActivity.this, "sharetypeonsend", "shareByMoji");
							// The result toast and the finish happen in
							// UploadImageTask.onPostExecute.
							new UploadImageTask(ShareActivity.this).executeTask(new Void[0]);
						} else
						{
							Toast.makeText(getApplicationContext(), WeatherUtils.getStringResource(R.string.please_check_net), Toast.LENGTH_SHORT).show();
						}

						break;
					case 1:
						if (NetworkUtil.isNetworkAvailable(getApplicationContext()))
						{
							MobclickAgent.onEvent(ShareActivity.this, "sharetypeonsend", "shareBySina");
							showProgressDialog();
							SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
							sp.imagePath = Gl.getPicturePath();
							// The user's text sits between a fixed hashtag and a fixed mention,
							// followed by the install link. The coordinates are whatever location
							// has filled, or 0 if nothing has.
							sp.text = "#SnapLens#" + shareEdit.getText() + "@SnapLens "
									+ WeatherUtils.getStringResource(R.string.officeInstallUrl);
							sp.longitude = (float)longitude;
							sp.latitude = (float)latitude;

							Platform weibo = ShareSDK.getPlatform(ShareActivity.this, SinaWeibo.NAME);
							// ShareActivityListener receives the outcome; the dialog shown above
							// is not dismissed here.
							weibo.setPlatformActionListener(new ShareActivityListener(ShareActivity.this));
							weibo.share(sp);
						} else
						{
							Toast.makeText(getApplicationContext(), WeatherUtils.getStringResource(R.string.please_check_net), Toast.LENGTH_SHORT).show();
						}

						break;
					case 2:
						if (NetworkUtil.isNetworkAvailable(getApplicationContext()))
						{
							MobclickAgent.onEvent(ShareActivity.this, "sharetypeonsend", "shareByTencent");
							showProgressDialog();
							TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
							// Same as the Sina post, but the mention is lowercase.
							sp.text = "#SnapLens#" + shareEdit.getText() + "@snaplens "
									+ WeatherUtils.getStringResource(R.string.officeInstallUrl);
							sp.imagePath = Gl.getPicturePath();
							sp.longitude = (float)longitude;
							sp.latitude = (float)latitude;

							Platform weibo = ShareSDK.getPlatform(ShareActivity.this, TencentWeibo.NAME);
							weibo.setPlatformActionListener(new ShareActivityListener(ShareActivity.this));
							weibo.share(sp);
						} else
						{
							Toast.makeText(getApplicationContext(), WeatherUtils.getStringResource(R.string.please_check_net), Toast.LENGTH_SHORT).show();
						}

						break;
				}
				break;
			// 设置文字
			case R.id.ll_wordshow:
				// When this screen resumes, onResume inserts any word held by Gl.getShareWord at
				// the cursor.
				Intent mIntent = new Intent();
				mIntent.setClass(this, ShareWordActivity.class);
				startActivity(mIntent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share);

		contentScroll = (ScrollView)findViewById(R.id.sl_et);
		locationText = (TextView)findViewById(R.id.tv_location);
		picImage = (ImageView)findViewById(R.id.share_pic);
		shareLayout = (RelativeLayout)findViewById(R.id.rl_share);
		backButton = (ImageView)findViewById(R.id.share_back);
		shareEdit = (EditText)findViewById(R.id.et_share);
		currentCountText = (TextView)findViewById(R.id.tv_num_current);
		maxCountText = (TextView)findViewById(R.id.tv_num_max);
		findViewById(R.id.tv_wordshow);
		wordLayout = (LinearLayout)findViewById(R.id.ll_wordshow);

		WindowManager windowMgr = getWindowManager();
		Display display = windowMgr.getDefaultDisplay();

		int screenWidth = display.getWidth();
		int leftContentWidth = 20;
		// Scroll width is the screen width minus the preview width minus 20 dp; for example, a 720
		// px screen, a 200 px preview and density 2.0 give 720 - 200 - 40 = 480 px.
		contentScroll.getLayoutParams().width = (int)(screenWidth - picImage.getLayoutParams().width - leftContentWidth * WeatherUtils.getScreenDensity());

		sharePrefs = getSharedPreferences(PrefKeys.authLoginInfo, MODE_PRIVATE);
		mojiPrefs = getSharedPreferences(PrefKeys.mojiLogin, MODE_PRIVATE);
		mojiEditor = mojiPrefs.edit();
		final Bitmap pictureBitmap;
		// A null path or a failed decode leaves the preview empty.
		if (null != Gl.getPicturePath())
		{
			pictureBitmap = BitmapFactory.decodeFile(Gl.getPicturePath());
		} else
		{
			pictureBitmap = null;
		}

		if (null != pictureBitmap)
		{
			picImage.setImageBitmap(pictureBitmap);
		}

		// Must be read before getShareTextLimit is used below.
		shareType = getIntent().getIntExtra("shareType", -1);

		currentCountText.setText(getShareTextLimit() + "");
		maxCountText.setText(getShareTextLimit() + "");

		InputFilter[] filters = new InputFilter[1];
		// The filter also trims text set or inserted later, so the remaining count never goes
		// below 0.
		filters[0] = new InputFilter.LengthFilter(getShareTextLimit());
		shareEdit.setFilters(filters);
		isFromGallery = getIntent().getBooleanExtra("isFromGallery", false);
		boolean fromMoji = getIntent().getBooleanExtra("fromMoji", false);
		if (fromMoji)
		{
			// For a Sina or Tencent target, that login refresh always runs; the extras can request
			// the other one as well.
			boolean sina = shareType == 1 ? true : getIntent().getBooleanExtra("moji_sina", false);
			boolean tencent = shareType == 2 ? true : getIntent().getBooleanExtra("moji_tencent", false);
			if (sina)
			{
				SinaLoginTask authTask = new SinaLoginTask(ShareActivity.this, sharePrefs, mojiEditor);
				authTask.execute();
			}
			if (tencent)
			{
				TencentLoginTask authTask = new TencentLoginTask(ShareActivity.this, sharePrefs, mojiEditor);
				authTask.execute();
			}
		}

		boolean isWeatherWM = getIntent().getBooleanExtra("is_weather_wm", false);
		boolean isSolarWM = getIntent().getBooleanExtra("is_solar_wm", false);
		if (isWeatherWM || isSolarWM)
		{
			wordLayout.setVisibility(View.VISIBLE);
		} else
		{
			// INVISIBLE keeps the row's space in the layout.
			wordLayout.setVisibility(View.INVISIBLE);
		}

		backButton.setOnClickListener(this);
		shareEdit.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		wordLayout.setOnClickListener(this);

		shareEdit.addTextChangedListener(new ShareTextWatcher(this));

		if (getIntent().getBooleanExtra("is_solar_wm", false))
		{
			// Expects a 1-based solar term index from Gl.
			String text = WeatherUtils.getSolarTermTexts()[Gl.getSolarTermIndex() - 1];
			if (text != null && !"".equals(text))
			{
				shareEdit.setText(text);
			}
		}

		if (NetworkUtil.isNetworkAvailable(getApplicationContext()))
		{
			boolean locateEnable = false;

			locateEnable = NetworkUtil.isNetworkAvailable(this);

			if (locateEnable)
			{
				// set locate timeout
				Message msg = handler.obtainMessage();
				// Message 1 is handled 20000 ms later, when ShareHandler tries the CDMA fallback
				// and otherwise reports failure.
				msg.what = 1;
				handler.sendMessageDelayed(msg, 20000);

				if (this.locationClient != null && this.locationClient.isStarted())
				{
					configureLocation(2000);
				}
				else 
				{
					// A new client is configured with a 2000 ms interval and has locationCallback
					// registered before it starts.
					this.locationClient = new com.baidu.location.LocationClient(this);
					configureLocation(2000);
					locationClient.registerLocationListener(locationCallback);
	                if (!locationClient.isStarted()) {
	                           locationClient.start();
	                  }
				}
			} else
			{
				Toast.makeText(this, R.string.fail_to_locate, Toast.LENGTH_LONG).show();
				markLocationDone();
			}

			// Weather already held by Gl is used directly; otherwise WeatherRunnable fetches it on
			// a new thread and posts message 2, which sets the same fields.
			if (Gl.getWeatherInfo() != null)
			{
				WeatherInfo weatherInfo = Gl.getWeatherInfo();
				this.cityName = weatherInfo.cityName;
				this.cityId = weatherInfo.cityId;
				// Built from the text present at this moment, so later edits are not included.
				shareContent = shareEdit.getText().toString().trim() + weatherInfo.description;
				solarInfo = PondRegistry.getPond(Gl.getLastForceCityIndex());
				locationStatus = 1;
			} else
			{
				new Thread(new WeatherRunnable(ShareActivity.this)).start();
			}
		} else
		{
			Toast.makeText(this, WeatherUtils.getStringResource(R.string.please_check_net), Toast.LENGTH_SHORT).show();
			// Without a network, no location request or time-out is set up, so locationDone stays
			// false and the upload sends info without a location.
			locationText.setText(R.string.sns_photo_location_failed);
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (this.locationClient != null)
			this.locationClient.stop();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);

		// Clearing the word in Gl means it is inserted only once, not again on the next resume.
		if (Gl.getShareWord() != null && !"".equals(Gl.getShareWord()))
		{
			int position = shareEdit.getSelectionStart();
			shareEdit.getEditableText().insert(position, Gl.getShareWord());
			Gl.setShareWord(null);
		}
	}

	// Handles the location time-out (what=1) and the weather fetched by WeatherRunnable (what=2).
	static final class ShareHandler extends Handler
	{
		private final ShareActivity activity;

		ShareHandler(ShareActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					// The CDMA fallback is tried only when no fix has arrived. If it also fails,
					// the label reports failure and the client is stopped.
					if (!activity.isLocationDone())
						locateByCdmaCell(activity);
					if (!activity.isLocationDone())
					{
						activity.markLocationDone();
						activity.locationText.setText(R.string.sns_photo_location_failed);
						if (activity.locationClient != null)
							activity.locationClient.stop();
					}
					break;
				case 2:
					WeatherInfo weatherInfo = (WeatherInfo)msg.obj;
					activity.cityName = weatherInfo.cityName;
					activity.cityId = weatherInfo.cityId;
					activity.shareContent = activity.shareEdit.getText().toString().trim() + weatherInfo.description;
					activity.solarInfo = PondRegistry.getPond(Gl.getLastForceCityIndex());
					activity.locationStatus = 1;
					break;
			}
		}
	}

	static final class ShareLocationListener implements LocationCallback
	{
		private final ShareActivity activity;

		ShareLocationListener(ShareActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onReceiveLocation(BDLocation location)
		{
			// Only location types 61 and 161 are accepted as a fix; any other result is ignored,
			// and the time-out can still fire.
			if (location != null && (location.getLocType() == 61 || location.getLocType() == 161))
			{
				activity.latitude = location.getLatitude();
				activity.longitude = location.getLongitude();
				activity.address = location.getAddrStr();
				activity.province = location.getProvince();
				activity.district = location.getDistrict();
				activity.street = location.getStreet();
				activity.markLocationDone();
				activity.locationStatus = 2;
				activity.locationText.setText(R.string.sns_photo_location_successed);
			}
		}

		@Override
		public void onReceivePoi(BDLocation location)
		{
		}
	}

	static final class ShareGpsListener implements LocationListener
	{
		private final ShareActivity activity;

		ShareGpsListener(ShareActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onLocationChanged(Location location)
		{
			// Updates the coordinates only; it neither marks location as done nor changes
			// locationStatus.
			activity.latitude = location.getLatitude();
			activity.longitude = location.getLongitude();
		}
	}

	// Shows how many characters are left.
	static final class ShareTextWatcher implements TextWatcher
	{
		private final ShareActivity activity;

		ShareTextWatcher(ShareActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// Remaining count is the limit minus the text length; for example, a limit of 115 with
			// 15 characters shows 100.
			activity.currentCountText.setText(activity.getShareTextLimit() - s.length() + "");
		}
	}

	// Fetches the weather for the current location when none is loaded yet.
	static final class WeatherRunnable implements Runnable
	{
		private final ShareActivity activity;

		WeatherRunnable(ShareActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void run()
		{
			try
			{
				// A non-200 response, an empty parse or an exception leaves the weather fields and
				// locationStatus unchanged.
				HttpResult response = SnsApi.getInstance().fetchWeather(WeatherUtils.buildLocationWeatherPath(Gl.getLocationQuery()));
				if (response != null && response.statusCode == 200)
				{
					WeatherInfo weatherInfo = loadWeatherInfo(response.body);
					if (weatherInfo != null)
					{
						// Stored in Gl before posting, so later calls can take it from Gl instead
						// of fetching it again.
						Gl.setWeatherInfo(weatherInfo);
						activity.handler.obtainMessage(2, weatherInfo).sendToTarget();
					}
				}
			} catch (Exception e)
			{
				Logger.debug("ShareActivity", "getWeatherByLocation error", e);
			}
		}
	}

	// Uploads the picture to the app's server, then sends its info; the answer is the server's code.
	static final class UploadImageTask extends BackgroundTask implements ProgressListener
	{
		private final ShareActivity activity;

		UploadImageTask(ShareActivity activity)
		{
			this.activity = activity;
		}

		@Override
		protected void onPreExecute()
		{
			activity.showProgressDialog();
			// Text is captured before doInBackground, so the info sent matches the text at the
			// time of the tap.
			activity.pendingText = activity.shareEdit.getText().toString().trim();
		}

		@Override
		protected Object doInBackground()
		{
			try
			{
				// picFile must be set before readPictureSize and getPictureTimeMillis, which both
				// read it.
				activity.picFile = getPictureFile();
				readPictureSize(activity);
				HttpResult uploaded = SnsApi.getInstance().uploadImage(new ProgressHttpEntity(this), activity.picFile);
				String imagePath = uploaded.body.trim();
				// The first response's body is the stored image path. A non-200 status or an empty
				// body returns null, which shows the generic failure toast.
				if (uploaded.statusCode != 200 || imagePath.length() == 0)
					return null;
				WeatherInfo weatherInfo = Gl.getWeatherInfo();
				// Weather type parsed as an integer, or 0 when no weather is loaded; 1 marks a
				// gallery picture and 0 a camera picture.
				int weatherDesc = weatherInfo != null ? Integer.parseInt(weatherInfo.weatherType) : 0;
				int picType = activity.isFromGallery ? 1 : 0;
				HttpResult response;
				// A location can count as done through the time-out as well; then the address
				// parts are null and the coordinates are 0.
				if (activity.isLocationDone())
					response = SnsApi.getInstance().updateImageInfoWithLocation(activity.cityId, activity.getPictureTimeMillis(), imagePath,
							activity.address, activity.province, activity.cityName, activity.district, activity.street,
							activity.latitude, activity.longitude, activity.locationStatus, activity.pendingText, weatherDesc,
							activity.imageWidth, activity.imageHeight, picType, getPictureAge(activity), false);
				else
					response = SnsApi.getInstance().updateImageInfo(activity.cityId, activity.getPictureTimeMillis(), imagePath,
							activity.locationStatus, activity.pendingText, weatherDesc, activity.imageWidth, activity.imageHeight,
							picType, getPictureAge(activity), false);
				// The info response must be a numeric code; a non-numeric body throws and returns
				// null.
				return Integer.valueOf(response.body.trim());
			} catch (Exception e)
			{
				Logger.debug("ShareActivity", "upload image error", e);
				return null;
			}
		}

		@Override
		public void transferred(long num, long total)
		{
			// Percentage sent; for example, 256 of 1024 bytes gives 25, and num * 100 is computed
			// in long.
			activity.progressDialog.setProgress((int)(num * 100 / total));
		}

		@Override
		protected void onPostExecute(Object result)
		{
			activity.progressDialog.dismiss();
			// null shows the one-time failure toast, 0 shows a fixed toast and finishes, and any
			// other code goes to showUploadError.
			if (result == null)
				showUploadFailedToast(activity);
			else if (((Integer)result).intValue() == 0)
			{
				Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
				activity.finishShare();
			} else
				showUploadError(activity, ((Integer)result).intValue());
		}
	}
}
