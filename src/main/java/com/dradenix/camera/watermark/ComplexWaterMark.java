/*
 * Positions and fills weather watermark overlays, choosing behaviour by viewId, the layout
 * resource the watermark was built from. initBounds lets the base class run first, then adds
 * RelativeLayout alignment rules and computes margins for each layout, applying the clamped
 * margins once after its switch. onLoad reads the current weather snapshot, place name, mood text
 * and holiday text from Gl and writes temperatures, dates, descriptions, PM readings and day/night
 * icons into that layout's views. Most of this writing sits inside a try, so a missing or
 * malformed field only skips the rest of that case's block. Address and text views get touch
 * listeners built with this watermark, and the static helpers format the city, temperature and
 * weekday strings the cases share.
 */
package com.dradenix.camera.watermark;

import com.baidu.location.WeatherUtils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenix.camera.CaptureImageActivity;
import com.dradenix.camera.cache.ScreenUtil;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.NameValueInfo;
import com.dradenix.camera.model.WeatherInfo;
import com.dradenix.camera.view.WaterMark;
import com.dradenix.kn.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  天气水印 复杂的 有点击处理逻辑的部分相关
 */
public class ComplexWaterMark extends WaterMarkView {
	/**
	 * Java runs the field initializers below only after this super call returns, so any override
	 * the superclass constructor invokes would see the touch helpers, handler and logTag still
	 * null, and isLandscape would later be reset to false.
	 */
	public ComplexWaterMark(WaterMarkContext context,int viewId,WaterMark markType)	{
		super(context,viewId,markType);
	}
	/**
	 * Each instance builds its own factory around a TouchDispatcher whose callback holds this
	 * watermark: one for location picking here, one for the text list on the next line.
	 */
	WaterMarkFactory locationTouchHelper=new WaterMarkFactory(new TouchDispatcher(new LocationPickerCallback(this)));
	WaterMarkFactory textTouchHelper=new WaterMarkFactory(new TouchDispatcher(new TextListCallback(this)));
	/**
	 * Static, so its value is shared by every ComplexWaterMark instance instead of being kept per
	 * watermark.
	 */
	static int showListType=0;
	/**
	 * Set in initBounds only: true when the bounds are wider than tall, so square bounds count as
	 * portrait.
	 */
	private boolean isLandscape=false;
	Handler uiHandler=new MoodListHandler(this);
	/**
	 * Tag passed to Logger.debug when getPmIconResource finds a match.
	 */
	private String logTag="WaterMarkUnitComplex";
	
	@Override
	public void initBounds(){
		// Runs first because everything below reads bounds and container from the base class.
		super.initBounds();
		// With null bounds the orientation flag keeps its previous value.
		if(bounds!=null){
			isLandscape=bounds.width()>bounds.height();
		}
		// All margins start at zero and stay that way for layouts whose case sets none. Each case
		// casts the container's current params to RelativeLayout.LayoutParams, so the container
		// must sit in a RelativeLayout or the cast throws ClassCastException.
		int marginLeft=0;
		int marginTop=0;
		int marginBottom=0;
		int marginRight = 0;
		RelativeLayout.LayoutParams params;
		switch (viewId) {
		case R.layout.wm_layout_49:
			params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			container.setLayoutParams(params);
			// Top margin is half the bounds height plus a gap scaled by screen density, with a
			// smaller gap in landscape. Example: portrait height 1920 at density 3 gives 960 + 270
			// = 1230 px; landscape height 1080 gives 540 + 60 = 600 px. The division is integer,
			// so 1921 also halves to 960.
			if(isLandscape){
				marginTop = (int) (bounds.height() / 2 + 20
						* WeatherUtils.getScreenDensity());
			}else{
				marginTop = (int) (bounds.height() / 2 + 90
						* WeatherUtils.getScreenDensity());
			}
			break;
		// Mirrors wm_layout_49 with the same top-margin formula, but pinned to the right edge
		// instead of the left.
		case R.layout.wm_layout_48:
			params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			container.setLayoutParams(params);
			if(isLandscape){
				marginTop = (int) (bounds.height() / 2 + 20
						* WeatherUtils.getScreenDensity());
			}else{
				marginTop = (int) (bounds.height() / 2 + 90
						* WeatherUtils.getScreenDensity());
			}
			break;

		case R.layout.wm_layout_50:{
				// No setLayoutParams call here; the rule is added to the same params object that
				// the shared block after the switch reads and passes back to the container.
				params=(RelativeLayout.LayoutParams)container.getLayoutParams();
				params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
				break;
			}
		case R.layout.wm_layout_51:
			// Same as wm_layout_50: centered in the parent, every margin left at zero.
			params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
			break;
		case R.layout.wm_layout_9:
			params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			container.setLayoutParams(params);
			// Landscape subtracts the gap, so the result can go negative. Example: height 200 at
			// density 3 gives 100 - 150 = -50, which the Math.max clamp after the switch turns
			// into 0.
			if(isLandscape){
				marginTop = (int) (bounds.height() / 2 - 50
						* WeatherUtils.getScreenDensity());
			}else{
				marginTop = (int) (bounds.height() / 2 + 30
						* WeatherUtils.getScreenDensity());
			}
			break;
		
		case R.layout.wm_layout_8:
			params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			container.setLayoutParams(params);
			// Landscape positions the container by a top margin, while portrait uses a bottom
			// margin of 50 scaled by density (150 px at density 3). Both margins are applied
			// together after the switch.
			if(isLandscape){
				marginTop = (int) (bounds.height() / 2 + 20
						* WeatherUtils.getScreenDensity());
			}else{
				marginBottom = (int) (50
						* WeatherUtils.getScreenDensity());
			}
			break;
		case R.layout.wm_layout_7:
			params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			container.setLayoutParams(params);
			break;
		case R.layout.wm_layout_14:
			params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			container.setLayoutParams(params);
			// Left margin comes from WeatherUtils.pxToDp with 28; the other margins stay zero.
			marginLeft=WeatherUtils.pxToDp(context, 28.0F);//marginLeft:28
			break;
		case R.layout.wm_layout_10:
			if(isLandscape){
				container.setGravity(Gravity.LEFT);
				container.setGravity(Gravity.TOP);
			}
			params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
			container.setLayoutParams(params);
			break;
		case R.layout.wm_layout_11:
			params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			container.setLayoutParams(params);
			break;
			
		case R.layout.wm_layout_15:
			params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			container.setLayoutParams(params);
			// Only the left and bottom margins are set here; the container is pinned to the bottom
			// with no horizontal rule.
			marginLeft = WeatherUtils.pxToDp(context, 30.0F);
			marginBottom = WeatherUtils.pxToDp(context, 38.0F);
			break;
		case R.layout.wm_layout_12:
			params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			container.setLayoutParams(params);
			break;
		case R.layout.wm_layout_13:
			params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			container.setLayoutParams(params);
			break;
		case R.layout.wm_holiday01:
			params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			container.setLayoutParams(params);
			break;
		case R.layout.wm_layout_2:{
				params = (RelativeLayout.LayoutParams) container.getLayoutParams();
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				container.setLayoutParams(params);
				// Same half-height formula with smaller gaps: portrait height 1920 at density 3
				// gives 960 + 75 = 1035 px.
				if(isLandscape){
					marginTop = (int) (bounds.height() / 2 + 10
							* WeatherUtils.getScreenDensity());
				}else{
					marginTop = (int) (bounds.height() / 2 + 25
							* WeatherUtils.getScreenDensity());
				}
			break;}
		case R.layout.wm_easy1:{
			params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			container.setLayoutParams(params);
			// Bottom gap scales with density, e.g. 40 × 3 = 120 px.
			marginBottom = (int) (40 * WeatherUtils.getScreenDensity());
		}
			break;
		case R.layout.wm_easy2:{
		     params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			 params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			 container.setLayoutParams(params);
			}
			break;
		case R.layout.wm_mood1:
			params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			container.setLayoutParams(params);
			marginLeft = WeatherUtils.pxToDp(context, 24.0F);
			marginBottom = WeatherUtils.pxToDp(context, 24.0F);
			break;
		case R.layout.wm_mood2:
			params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			container.setLayoutParams(params);
			marginLeft = WeatherUtils.pxToDp(context, 4.0F);
			marginBottom = WeatherUtils.pxToDp(context, 4.0F);
			break;
		case R.layout.wm_mood3:
			params=(RelativeLayout.LayoutParams)container.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			container.setLayoutParams(params);
			marginLeft = WeatherUtils.pxToDp(context, 48.0F);
			marginBottom = WeatherUtils.pxToDp(context, 84.0F);
			break;
		// Unlisted layouts get no alignment rule, only the zero margins applied below.
		default:
			break;
		}
		// Params are read again because every case above changed this same object. Math.max keeps
		// each margin at zero or more, and marginRight is never assigned above, so it is always 0.
		params=(RelativeLayout.LayoutParams)container.getLayoutParams();
		params.setMargins(Math.max(marginLeft,0), Math.max(marginTop,0), Math.max(marginRight,0), Math.max(marginBottom,0));
		container.setLayoutParams(params);
	}
	
	/**
	 * 获取pm值对应的描述和相应的图标
	 * @param describe，对应的描述
	 * @return，对应的图标
	 */
	private int getPmIconResource(String describe){
		// Compares describe with the seven pm_describe strings in order and returns the matching
		// c_pm drawable, logging the match. No match returns 0, which callers pass to
		// setBackgroundResource, where 0 removes the background. A null describe throws
		// NullPointerException at the first equals, and the caller's catch absorbs it.
		int resId=0;
		if(describe.equals(context.getResources().getString(R.string.pm_describe_1))){
			resId=R.drawable.c_pm_1;
			Logger.debug(logTag,describe);
		}else if(describe.equals(context.getResources().getString(R.string.pm_describe_2))){
			resId=R.drawable.c_pm_2;
			Logger.debug(logTag,describe);
		}else if(describe.equals(context.getResources().getString(R.string.pm_describe_3))){
			resId=R.drawable.c_pm_3;
			Logger.debug(logTag,describe);
		}else if(describe.equals(context.getResources().getString(R.string.pm_describe_4))){
			resId=R.drawable.c_pm_4;
			Logger.debug(logTag,describe);
		}else if(describe.equals(context.getResources().getString(R.string.pm_describe_5))){
			resId=R.drawable.c_pm_5;
			Logger.debug(logTag,describe);
		}else if(describe.equals(context.getResources().getString(R.string.pm_describe_6))){
			resId=R.drawable.c_pm_6;
			Logger.debug(logTag,describe);
		}else if(describe.equals(context.getResources().getString(R.string.pm_describe_7))){
			resId=R.drawable.c_pm_7;
			Logger.debug(logTag,describe);
		}
		return resId;
	}

	/**
	 * 城市名称
	 * @return
	 */
	private static String getCityName() {
		// Returns null when Gl has no weather info, the placeholder 城市 when the info has no city
		// name, and otherwise the city name. Every caller reaches this only when Gl.getPlaceName()
		// is null.
		String  cityName = null;
		WeatherInfo cb = Gl.getWeatherInfo();
		if(cb != null){
			if(cb.cityName != null){
				cityName=cb.cityName;
			} else {				
				cityName="城市";
			}
		}
		return cityName;
	}

	/**温度*/
	private static String getTemperatureText(){
		// Appends °C to the raw temperature string, so "23" becomes "23°C". A missing temperature
		// gives "N/A" with no unit, and missing weather info gives null, which TextView.setText
		// shows as empty.
		String temperatureText=null;
		WeatherInfo cb = Gl.getWeatherInfo();
		if(cb != null){
			if(cb.temperature != null){
				temperatureText=cb.temperature+"°C";
			} else {				
				temperatureText="N/A";
			}
		}
		return temperatureText;
	}
	
	private static String getWeekdayName(int weekid){
		// Maps 1 to Monday through 7 to Sunday in short Chinese form; any other value, including
		// 0, returns an empty string.
		String weekday="";
		switch(weekid){
		case 1:
			weekday="周一";
			break;
		case 2:
			weekday="周二";
			break;
		case 3:
			weekday="周三";
			break;
		case 4:
			weekday="周四";
			break;
		case 5:
			weekday="周五";
			break;
		case 6:
			weekday="周六";
			break;
		case 7:
			weekday="周日";
			break;
		}
		return weekday;
	}
	
	/**
	 * 填充各部分内容
	 */
	@Override
	public final void onLoad(){
		// Base onLoad runs first. Each case then finds its views on view, so those ids must exist
		// in the layout named by viewId; otherwise the first call on a null view throws, often
		// outside any try.
		super.onLoad();
		switch(viewId){
		case R.layout.wm_layout_48: {
				//当前天气情况
				WeatherInfo cb = Gl.getWeatherInfo();
				//字体
				Typeface light = Typeface.createFromAsset(context.getAssets(), "fonts/Kravitz.TTF");
				//温度
				TextView tv_wm48_tem = (TextView) view.findViewById(R.id.tv_c);
				//温度   R.layout.wm_layout_48
				tv_wm48_tem.setTypeface(light);
				// Temperature is written only when weather info exists; without it the view keeps
				// its layout text but still gets the font.
				if(cb != null){
					try{
						tv_wm48_tem.setText(ComplexWaterMark.getTemperatureText());
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
				break;
			}
		case R.layout.wm_layout_49: {
				//当前天气情况
				WeatherInfo cb = Gl.getWeatherInfo();
				//天气动画效果页面渲染数据 实例化
				ImageView iv_wm49_icon = (ImageView) view.findViewById(R.id.wm_iv_49);//R.id.wm_iv_49
				if(cb != null){
					try{
						boolean isDay;
						// isDaytime picks between day and night icon variants from sunrise and
						// sunset. Integer.parseInt throws NumberFormatException on a non-numeric
						// weatherType, and the catch leaves the icon unchanged.
						isDay=ScreenUtil.isDaytime(cb.sunrise, cb.sunset);
						Bitmap bmp=BitmapFactory.decodeResource(context.getResources(),
								ScreenUtil.getWeatherIconRes(Integer.parseInt(cb.weatherType), isDay));
						iv_wm49_icon.setImageBitmap(bmp);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
				break;
			} 
		case R.layout.wm_layout_50: {
				//当前天气情况
				WeatherInfo cb = Gl.getWeatherInfo();
				// Uses the default locale and time zone and is formatted once per load, so the
				// watermark shows the date from load time, not a live clock.
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");
				Date date=new Date(System.currentTimeMillis());
				String str_date=sdf.format(date);
				//动画效果页面渲染数据 实例化
				//用户昵称或城市名
				TextView tv_wm_address = (TextView)view.findViewById(R.id.wm_address_50);//R.id.wm_address_50
				//天气描述
				TextView tv_wm_weatherdes = (TextView)view.findViewById(R.id.wm_weatherdes_50);//R.id.wm_weatherdes_50
				TextView tv_wm_date=(TextView)view.findViewById(R.id.wm_date_50);//R.id.wm_date_50
				if(cb != null){
					try{
						tv_wm_date.setText(""+str_date);
						if(cb.weather != null){//天气描述
							tv_wm_weatherdes.setText(cb.weather);
						}else{
							tv_wm_weatherdes.setText("N/A");
						}
						// The place name from Gl takes priority over the weather's city name;
						// getCityName is used only when there is no place name.
						if(Gl.getPlaceName() != null){
							tv_wm_address.setText(Gl.getPlaceName());
						}else{//城市
							tv_wm_address.setText(ComplexWaterMark.getCityName());
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				//用户昵称或城市名
				tv_wm_address.setOnTouchListener(new LocationPickerTouchListener(this));//R.layout.wm_layout_50
				break;
			}
		case R.layout.wm_layout_51: {
				//当前天气情况
				WeatherInfo cb = Gl.getWeatherInfo();
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");
				Date date=new Date(System.currentTimeMillis());
				String str_date=sdf.format(date);
				//动画效果页面渲染数据 实例化
				//用户昵称或城市名
				TextView tv_wm_address = (TextView)view.findViewById(R.id.wm_address_51);//R.id.wm_address_51
				//天气描述
				TextView tv_wm_weatherdes = (TextView)view.findViewById(R.id.wm_weatherdes_51);//R.id.wm_weatherdes_51
				TextView tv_wm_date=(TextView)view.findViewById(R.id.wm_date_51);//R.id.wm_date_51
				if(cb != null){
					try{
						tv_wm_date.setText(""+str_date);
						if(cb.weather != null){//天气描述
							tv_wm_weatherdes.setText(cb.weather);
						}else{
							tv_wm_weatherdes.setText("N/A");
						}
						if(Gl.getPlaceName() != null){
							tv_wm_address.setText(Gl.getPlaceName());
						}else{//城市
							tv_wm_address.setText(ComplexWaterMark.getCityName());
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				//用户昵称或城市名
				tv_wm_address.setOnTouchListener(new LocationPickerTouchListener(this));//R.layout.wm_layout_51
				break;
			}
		case R.layout.wm_mood1: {
				//当前天气情况
				WeatherInfo cb = Gl.getWeatherInfo();
				//动画效果页面渲染数据 实例化
				//用户昵称或城市名
				TextView tv_wm_mood1_address = (TextView)view.findViewById(R.id.tv_mood1_address);
				// Only the address is filled here; the mood1 layout has no weather fields to
				// populate.
				if(cb != null){
					try{
						if(Gl.getPlaceName() != null){
							tv_wm_mood1_address.setText(Gl.getPlaceName());
						}else{//城市
							tv_wm_mood1_address.setText(ComplexWaterMark.getCityName());
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				//用户昵称或城市名
				tv_wm_mood1_address.setOnTouchListener(new LocationPickerTouchListener(this));
				break;
			}
		case R.layout.wm_mood2: {
				//当前天气情况
				WeatherInfo cb = Gl.getWeatherInfo();
				//动画效果页面渲染数据 实例化
				//用户昵称或城市名
				TextView tv_wm_mood2_address = (TextView)view.findViewById(R.id.tv_mood2_address);
				//心情文本
				TextView wm_mood2_content = (TextView)view.findViewById(R.id.tv_mood2_content);//R.id.tv_mood2_content
				if(cb != null){
					try{
						if(Gl.getPlaceName() != null){
							tv_wm_mood2_address.setText(Gl.getPlaceName());
						}else{//城市
							tv_wm_mood2_address.setText(ComplexWaterMark.getCityName());
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				//用户昵称或城市名
				tv_wm_mood2_address.setOnTouchListener(new LocationPickerTouchListener(this));
				// The mood listener gets both this watermark and the content view it is attached
				// to.
				wm_mood2_content.setOnTouchListener(new MoodTextTouchListener(this, wm_mood2_content));
				if (Gl.getMoodText() != null && !"".equals(Gl.getMoodText())) {
                   String moodContent = Gl.getMoodText();
                   // Text of 42 or more characters is cut to its first 39 plus "...", so 50
                   // characters become 42. Text of 41 characters is shown whole. Null or empty
                   // mood text leaves the layout's own text.
                   moodContent = moodContent.length() >= 42 ? moodContent.substring(0, 39) + "..." : moodContent;
                   wm_mood2_content.setText(moodContent);
               }
				break;
			}
		case R.layout.wm_mood3:{
			//当前天气情况
			WeatherInfo cb = Gl.getWeatherInfo();
			//动画效果页面渲染数据 实例化
			//用户昵称或城市名
			TextView tv_wm_mood3_address = (TextView)view.findViewById(R.id.tv_h1_address);
			if(cb != null){
				try{
					if(Gl.getPlaceName() != null){
						tv_wm_mood3_address.setText(Gl.getPlaceName());
					}else{//城市
						tv_wm_mood3_address.setText(ComplexWaterMark.getCityName());
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			//用户昵称或城市名
			tv_wm_mood3_address.setOnTouchListener(new LocationPickerTouchListener(this));
			break;
			}
		case R.layout.wm_layout_2: {
				//当前天气情况
				WeatherInfo cb = Gl.getWeatherInfo();
				//动画效果页面渲染数据 实例化  天气照片
				ImageView iv_wm_02 = (ImageView) view.findViewById(R.id.wm_iv_02);//R.id.wm_iv_02
				//天气描述 
				TextView tv_wm_02_des = (TextView) view.findViewById(R.id.wm_tv_02_des);//R.id.wm_tv_02_des
				//温度
				TextView tv_wm_02_tem = (TextView) view.findViewById(R.id.wm_tv_02_tem);//R.id.wm_tv_02_tem
				//PM数值
				TextView tv_wm_02_pm = (TextView) view.findViewById(R.id.wm_tv_02_pm);//R.id.wm_tv_02_pm
				//PM数值描述
				TextView tv_wm_02_pm_des = (TextView) view.findViewById(R.id.wm_tv_02_pm_des);//R.id.wm_tv_02_pm_des
				tv_wm_02_des.getPaint().setFakeBoldText(true);
				tv_wm_02_tem.getPaint().setFakeBoldText(true);
				// Screens narrower than 500, as reported by ScreenUtil.getScreenWidth, get smaller
				// sp sizes. Width 480 gives 16/16/8/8; width 1080 gives 19/19/11/11.
				if(ScreenUtil.getScreenWidth()<500){
					tv_wm_02_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					tv_wm_02_tem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					tv_wm_02_pm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
					tv_wm_02_pm_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				}else{
					tv_wm_02_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					tv_wm_02_tem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
					tv_wm_02_pm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
					tv_wm_02_pm_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				}
				if(cb != null){
					try{
						tv_wm_02_des.setText(cb.weather);//天气描述
						
						tv_wm_02_tem.setText(ComplexWaterMark.getTemperatureText());//温度
						boolean isDay;
						isDay=ScreenUtil.isDaytime(cb.sunrise, cb.sunset);
						Bitmap bmp=BitmapFactory.decodeResource(context.getResources(),
								ScreenUtil.getWeatherIconRes(Integer.parseInt(cb.weatherType), isDay));
						iv_wm_02.setImageBitmap(bmp);
						
						
						// The PM label's background is chosen by matching this same description in
						// getPmIconResource. A null pm throws here and is caught after the weather
						// icon has already been set.
						String pmDes=cb.pm.description;//PM描述
						tv_wm_02_pm_des.setText(cb.pm.description);
						tv_wm_02_pm_des.setBackgroundResource(this.getPmIconResource(pmDes));
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
				break;
			}
		case R.layout.wm_layout_7:
			//当前天气情况
			WeatherInfo cb = Gl.getWeatherInfo();
			//动画效果页面渲染数据 实例化  天气照片
			ImageView iv_wm_07=(ImageView) view.findViewById(R.id.iv_wm_07);//R.id.iv_wm_07
			//当前时间 R.id.tv_wm_07_time
			TextView tv_wm_07_time = (TextView) view.findViewById(R.id.tv_wm_07_time);
			//温度 R.id.tv_wm_07_tem
			TextView tv_wm_07_tem=(TextView) view.findViewById(R.id.tv_wm_07_tem);
			//天气描述 R.id.tv_wm_07_des
			TextView tv_wm_07_des=(TextView) view.findViewById(R.id.tv_wm_07_des);
			tv_wm_07_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv_wm_07_tem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			tv_wm_07_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			tv_wm_07_des.getPaint().setFakeBoldText(true);
			tv_wm_07_tem.getPaint().setFakeBoldText(true);
			// Two spaces separate the date from the 24-hour time.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd  HH:mm");
			Date date=new Date(System.currentTimeMillis());
			String str_date=sdf.format(date);
			if(cb != null){
				try{
					tv_wm_07_time.setText(str_date);//当前时间
					tv_wm_07_tem.setText(ComplexWaterMark.getTemperatureText());
					tv_wm_07_des.setText(cb.weather);
					boolean isDay;
					isDay=ScreenUtil.isDaytime(cb.sunrise, cb.sunset);
					 Bitmap bmp=BitmapFactory.decodeResource(context.getResources(),
							 ScreenUtil.getWeatherIconRes(Integer.parseInt(cb.weatherType), isDay));
					 iv_wm_07.setImageBitmap(bmp);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			break;
		case R.layout.wm_layout_8:
			//当前天气情况
			WeatherInfo cb13 = Gl.getWeatherInfo();
			// The host is asked to refresh its location only when Gl holds a location query. The
			// cast sits outside the try, so context must be a CaptureImageActivity or
			// ClassCastException leaves onLoad.
			if(Gl.getLocationQuery()!=null){
				((CaptureImageActivity)context).refreshLocation();
			}
			//动画效果页面渲染数据 实例化  天气照片
			ImageView iv_wm_08=(ImageView) view.findViewById(R.id.iv_wm_08);//R.id.iv_wm_08
			//温度  R.id.tv_wm_08_tem
			TextView tv_wm_08_tem=(TextView) view.findViewById(R.id.tv_wm_08_tem);
			//城市名 R.id.tv_wm_08_city
			TextView tv_wm_08_city=(TextView) view.findViewById(R.id.tv_wm_08_city);
			tv_wm_08_tem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			tv_wm_08_city.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			tv_wm_08_tem.getPaint().setFakeBoldText(true);
			tv_wm_08_city.getPaint().setFakeBoldText(true);
			if(cb13 != null){
				try{
					tv_wm_08_tem.setText(ComplexWaterMark.getTemperatureText());//温度
					if(Gl.getPlaceName() != null){
						tv_wm_08_city.setText(Gl.getPlaceName());
					}else{
						tv_wm_08_city.setText(ComplexWaterMark.getCityName());
					}
					// A fixed pin image that does not depend on the weather, decoded only when
					// weather info exists.
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.wm_imhere);
					iv_wm_08.setImageBitmap(bitmap);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			tv_wm_08_city.setOnTouchListener(new LocationPickerTouchListener(this));
			break;
		case R.layout.wm_layout_9:
			//当前天气情况
			WeatherInfo cb12 = Gl.getWeatherInfo();
			//动画效果页面渲染数据 实例化  天气照片
			ImageView iv_wm_09=(ImageView) view.findViewById(R.id.iv_wm_09);
			//当前时间 
			TextView tv_wm_09_time = (TextView) view.findViewById(R.id.tv_wm_09_time);
			//温度  R.id.tv_wm_09_tem
			TextView tv_wm_09_tem=(TextView) view.findViewById(R.id.tv_wm_09_tem);
			//城市名		R.id.tv_wm_09_city
			TextView tv_wm_09_city=(TextView) view.findViewById(R.id.tv_wm_09_city);
			tv_wm_09_time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv_wm_09_tem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			tv_wm_09_city.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			tv_wm_09_city.getPaint().setFakeBoldText(true);
			tv_wm_09_tem.getPaint().setFakeBoldText(true);
			tv_wm_09_time.getPaint().setFakeBoldText(true);
			// Same date-and-time pattern as wm_layout_7, also formatted once at load time.
			SimpleDateFormat sdf1=new SimpleDateFormat("yyyy/MM/dd  HH:mm");
			Date date1=new Date(System.currentTimeMillis());
			String str_date1=sdf1.format(date1);
			if(cb12 != null){
				try{
					tv_wm_09_time.setText(str_date1);//当前时间
					tv_wm_09_tem.setText(ComplexWaterMark.getTemperatureText());
					if(Gl.getPlaceName() != null){
						tv_wm_09_city.setText(Gl.getPlaceName());
					}else{
						tv_wm_09_city.setText(ComplexWaterMark.getCityName());
					}
					// A fixed image, independent of the weather type, decoded only when weather
					// info exists.
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.wm_green);
					iv_wm_09.setImageBitmap(bitmap);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			tv_wm_09_city .setOnTouchListener(new LocationPickerTouchListener(this));
			
			break;
		 case R.layout.wm_layout_10:
			//当前天气情况
			WeatherInfo cb1 = Gl.getWeatherInfo();
			//动画效果页面渲染数据 实例化  天气照片
			ImageView iv_wm_10=(ImageView) view.findViewById(R.id.iv_wm_10);
			ImageView wm_iv_10=(ImageView) view.findViewById(R.id.wm_iv_10);
			//天气描述 R.id.tv_wm_10_des
			TextView tv_wm_10_des=(TextView) view.findViewById(R.id.tv_wm_10_des);
			TextView tv_for_down=(TextView) view.findViewById(R.id.tv_for_down);
			tv_wm_10_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			tv_for_down.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			tv_wm_10_des.getPaint().setFakeBoldText(true);
			if(cb1 != null){
				try{
					// The description comes from WeatherUtils keyed by the numeric weatherType
					// rather than cb1.weather. A non-numeric type throws at this line and skips
					// both image decodes below.
					tv_wm_10_des.setText(WeatherUtils.getWeatherDescription(Integer.parseInt(cb1.weatherType)));//天气描述
					Bitmap bmpBg=BitmapFactory.decodeResource(context.getResources(),R.drawable.wm_bg_10);
					
					
					boolean isDay;
					isDay=ScreenUtil.isDaytime(cb1.sunrise, cb1.sunset);
					Bitmap bmp=BitmapFactory.decodeResource(context.getResources(),ScreenUtil.getWeatherIconRes(Integer.parseInt(cb1.weatherType), isDay));
					wm_iv_10.setImageBitmap(bmp);
					iv_wm_10.setImageBitmap(bmpBg);				
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			break;
		 case R.layout.wm_layout_11:
			 //当前天气情况
			WeatherInfo cb2 = Gl.getWeatherInfo();
			//动画效果页面渲染数据 实例化  天气照片
			ImageView iv_trend_1=(ImageView) view.findViewById(R.id.iv_trend_1);
			ImageView iv_trend_2=(ImageView) view.findViewById(R.id.iv_trend_2);
			ImageView iv_trend_3=(ImageView) view.findViewById(R.id.iv_trend_3);
			ImageView iv_trend_4=(ImageView) view.findViewById(R.id.iv_trend_4);
			ImageView iv_trend_5=(ImageView) view.findViewById(R.id.iv_trend_5);
			//日期 R.id.tv_trend_time1,2,3,4,5
			TextView tv_trend_time1=(TextView) view.findViewById(R.id.tv_trend_time1);
			TextView tv_trend_time2=(TextView) view.findViewById(R.id.tv_trend_time2);
			TextView tv_trend_time3=(TextView) view.findViewById(R.id.tv_trend_time3);
			TextView tv_trend_time4=(TextView) view.findViewById(R.id.tv_trend_time4);
			TextView tv_trend_time5=(TextView) view.findViewById(R.id.tv_trend_time5);
			//温度 R.id.tv_trend_tem1,2,3,4,5
			TextView tv_trend_tem1=(TextView) view.findViewById(R.id.tv_trend_tem1);
			TextView tv_trend_tem2=(TextView) view.findViewById(R.id.tv_trend_tem2);
			TextView tv_trend_tem3=(TextView) view.findViewById(R.id.tv_trend_tem3);
			TextView tv_trend_tem4=(TextView) view.findViewById(R.id.tv_trend_tem4);
			TextView tv_trend_tem5=(TextView) view.findViewById(R.id.tv_trend_tem5);
			tv_trend_time1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv_trend_time2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv_trend_time3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv_trend_time4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv_trend_time5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv_trend_tem1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv_trend_tem2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv_trend_tem3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv_trend_tem4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv_trend_tem5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv_trend_time1.getPaint().setFakeBoldText(true);
			tv_trend_time2.getPaint().setFakeBoldText(true);
			tv_trend_time3.getPaint().setFakeBoldText(true);
			tv_trend_time4.getPaint().setFakeBoldText(true);
			tv_trend_time5.getPaint().setFakeBoldText(true);
			tv_trend_tem1.getPaint().setFakeBoldText(true);
			tv_trend_tem2.getPaint().setFakeBoldText(true);
			tv_trend_tem3.getPaint().setFakeBoldText(true);
			tv_trend_tem4.getPaint().setFakeBoldText(true);
			tv_trend_tem5.getPaint().setFakeBoldText(true);
			// Column 1 shows the current temperature labelled 今天; columns 2 to 5 read forecast
			// entries 1 to 4. With fewer than five entries, get throws IndexOutOfBoundsException,
			// and the catch leaves the later labels and every icon unset.
			if(cb2 != null&&cb2.forecasts.size()>0){
				try{
					tv_trend_time1.setText("今天");
					tv_trend_time2.setText(getWeekdayName(cb2.forecasts.get(1).dayOfWeek));
					tv_trend_time3.setText(getWeekdayName(cb2.forecasts.get(2).dayOfWeek));
					tv_trend_time4.setText(getWeekdayName(cb2.forecasts.get(3).dayOfWeek));
					tv_trend_time5.setText(getWeekdayName(cb2.forecasts.get(4).dayOfWeek));
					
					
					tv_trend_tem1.setText(getTemperatureText());//温度
					if(cb2.forecasts!=null){
						// Forecast highs carry ℃, while column 1 comes from getTemperatureText
						// with °C.
						tv_trend_tem2.setText(cb2.forecasts.get(1).highTemp + "℃");//温度
						tv_trend_tem3.setText(cb2.forecasts.get(2).highTemp + "℃");//温度
						tv_trend_tem4.setText(cb2.forecasts.get(3).highTemp + "℃");//温度
						tv_trend_tem5.setText(cb2.forecasts.get(4).highTemp + "℃");//温度
					}
					boolean isDay;
					isDay=ScreenUtil.isDaytime(cb2.sunrise, cb2.sunset);
					Bitmap bmp1=BitmapFactory.decodeResource(context.getResources(), ScreenUtil.getWeatherIconRes(Integer.parseInt(cb2.weatherType), isDay));
					// Forecast icons use each entry's highWeatherId but share today's isDay flag,
					// so all five columns show the day set or the night set together.
					Bitmap bmp2=BitmapFactory.decodeResource(context.getResources(), ScreenUtil.getWeatherIconRes(cb2.forecasts.get(1).highWeatherId, isDay));
					Bitmap bmp3=BitmapFactory.decodeResource(context.getResources(), ScreenUtil.getWeatherIconRes(cb2.forecasts.get(2).highWeatherId, isDay));
					Bitmap bmp4=BitmapFactory.decodeResource(context.getResources(), ScreenUtil.getWeatherIconRes(cb2.forecasts.get(3).highWeatherId, isDay));
					Bitmap bmp5=BitmapFactory.decodeResource(context.getResources(), ScreenUtil.getWeatherIconRes(cb2.forecasts.get(4).highWeatherId, isDay));
					iv_trend_1.setImageBitmap(bmp1);
					iv_trend_2.setImageBitmap(bmp2);
					iv_trend_3.setImageBitmap(bmp3);
					iv_trend_4.setImageBitmap(bmp4);
					iv_trend_5.setImageBitmap(bmp5);

				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			break;
		case R.layout.wm_layout_13:
			WeatherInfo cb3 = Gl.getWeatherInfo();
			//动画效果页面渲染数据 实例化  天气照片
			ImageView icon=(ImageView) view.findViewById(R.id.wm13_iv);
			//天气描述
			TextView wm13_tv_des=(TextView) view.findViewById(R.id.wm13_tv_address);
			TextView wm13_tv_weather=(TextView) view.findViewById(R.id.wm13_tv_weather);
			Typeface weatherFont = Typeface.createFromAsset(context.getAssets(), "fonts/MStiffHeiHKS-UltraBold.TTF");
			if(cb3 != null){
					try{
						if(Gl.getPlaceName() != null){
							// The address line joins weather text, 的 and place, with "N/A"
							// standing in for missing weather. With no place name and no weather
							// city name, the text is left unchanged.
							if(cb3.weather!=null){
								wm13_tv_des.setText(cb3.weather+"的"+Gl.getPlaceName());
							}else{
								wm13_tv_des.setText("N/A"+"的"+Gl.getPlaceName());
							}
						}else{
							if(cb3.cityName!=null){
								if(cb3.weather!=null){
									wm13_tv_des.setText(cb3.weather+"的"+ComplexWaterMark.getCityName());
								}else{
									wm13_tv_des.setText("N/A"+"的"+ComplexWaterMark.getCityName());
								}
							}
						}
						wm13_tv_weather.setTypeface(weatherFont);
						wm13_tv_weather.setText(getTemperatureText()+"\t");//温度
						boolean isDay2;
						isDay2=ScreenUtil.isDaytime(cb3.sunrise, cb3.sunset);
						Resources resources=context.getResources();
						int resId;
						// Codes in pairs 0/30, 1/31, 3/33, 13/34, 18/32 and 20/36 pick the day
						// icon in daytime and the night icon otherwise, whichever code of the pair
						// arrives. Code 11 reuses the icon for 10. Any code without a case, such
						// as 12 or 21, falls to the na icon.
						switch(Integer.parseInt(cb3.weatherType)){
						case 0:
						case 30:
							resId=isDay2?R.drawable.w_android_style_0:R.drawable.w_android_style_30;
							break;
						case 1:
						case 31:
							resId=isDay2?R.drawable.w_android_style_1:R.drawable.w_android_style_31;
							break;
						case 2:
							resId=R.drawable.w_android_style_2;
							break;
						case 3:
						case 33:
							resId=isDay2?R.drawable.w_android_style_3:R.drawable.w_android_style_33;
							break;
						case 4:
							resId=R.drawable.w_android_style_4;
							break;
						case 5:
							resId=R.drawable.w_android_style_5;
							break;
						case 6:
							resId=R.drawable.w_android_style_6;
							break;
						case 7:
							resId=R.drawable.w_android_style_7;
							break;
						case 8:
							resId=R.drawable.w_android_style_8;
							break;
						case 9:
							resId=R.drawable.w_android_style_9;
							break;
						case 10:
							resId=R.drawable.w_android_style_10;
							break;
						case 11:
							resId=R.drawable.w_android_style_10;
							break;
						case 13:
						case 34:
							resId=isDay2?R.drawable.w_android_style_13:R.drawable.w_android_style_34;
							break;
						case 14:
							resId=R.drawable.w_android_style_14;
							break;
						case 15:
							resId=R.drawable.w_android_style_15;
							break;
						case 16:
							resId=R.drawable.w_android_style_16;
							break;
						case 17:
							resId=R.drawable.w_android_style_17;
							break;
						case 18:
						case 32:
							resId=isDay2?R.drawable.w_android_style_18:R.drawable.w_android_style_32;
							break;
						case 19:
							resId=R.drawable.w_android_style_19;
							break;
						case 20:
						case 36:
							resId=isDay2?R.drawable.w_android_style_20:R.drawable.w_android_style_36;
							break;
						case 29:
							resId=R.drawable.w_android_style_29;
							break;
						case 35:
							resId=R.drawable.w_android_style_35;
							break;
						default:
							resId=R.drawable.w_android_style_na;
							break;
						}
						icon.setImageBitmap(BitmapFactory.decodeResource(resources, resId));
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			wm13_tv_des.setOnTouchListener(new LocationPickerTouchListener(this));
			break;
		case R.layout.wm_layout_14:
			//温度C: R.id.tv_htmp;R.id.tv_ltmp
			WeatherInfo cb4 = Gl.getWeatherInfo();
			//动画效果页面渲染数据 实例化  天气照片
			ImageView wm14_icon=(ImageView) view.findViewById(R.id.iv_tmp_icon);
			//温度C
			TextView wm14_tv_Htmp=(TextView) view.findViewById(R.id.tv_htmp);
			TextView wm14_tv_ltmp=(TextView) view.findViewById(R.id.tv_ltmp);
			TextView wm14_tv_date=(TextView) view.findViewById(R.id.tv_wm14_date);
			TextView wm14_address=(TextView) view.findViewById(R.id.tv_wm14_address);
			SimpleDateFormat sdf4=new SimpleDateFormat("yyyy-MM-dd");
			Date date4=new Date(System.currentTimeMillis());
			String str_date4=sdf4.format(date4);
			if(cb4 != null){
					try{
						//最低最高温
						NameValueInfo nv=cb4.temperatureRange;
						// The high temperature comes from highTemperature when it is non-empty,
						// then from the name of temperatureRange, and finally becomes "N/A℃".
						if(cb4.highTemperature!=null&&!"".equals(cb4.highTemperature)){
							if(cb4.highTemperature==null){
								wm14_tv_Htmp.setText("最高温  N/A");
							}else{
								wm14_tv_Htmp.setText("最高温  "+cb4.highTemperature+"℃");
							}
						}else if(nv.getName()!=null&&!"".equals(nv.getName())){
							wm14_tv_Htmp.setText("最高温  "+nv.getName()+"℃");
						}else{
							wm14_tv_Htmp.setText("最高温  N/A℃");
						}
						
						// The low temperature follows the same fallback order but uses the value
						// of temperatureRange.
						if(cb4.lowTemperature!=null&&!"".equals(cb4.lowTemperature)){
							if(cb4.lowTemperature==null){
								wm14_tv_ltmp.setText("最低温  N/A");
							}else{
								wm14_tv_ltmp.setText("最低温  "+cb4.lowTemperature+"℃");
							}
						}else if(nv.getValue()!=null&&!"".equals(nv.getValue())){
							wm14_tv_ltmp.setText("最低温  "+nv.getValue()+"℃");
						}else{
							wm14_tv_ltmp.setText("最低温  N/A℃");
						}
						
						if(Gl.getPlaceName()!=null){
							wm14_address.setText(Gl.getPlaceName());
						}else{
							wm14_address.setText(ComplexWaterMark.getCityName());
						}
						boolean isDay2;
						isDay2=ScreenUtil.isDaytime(cb4.sunrise, cb4.sunset);
						Bitmap bmp2=BitmapFactory.decodeResource(context.getResources(),
								ScreenUtil.getWeatherIconRes(Integer.parseInt(cb4.weatherType), isDay2));
						wm14_icon.setImageBitmap(bmp2);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			// The date and listener are set outside the weather check, so they appear even without
			// weather info.
			wm14_tv_date.setText(""+str_date4);
			wm14_address.setOnTouchListener(new LocationPickerTouchListener(this));
			break;
		case R.layout.wm_layout_15:
			WeatherInfo cb5 = Gl.getWeatherInfo();
			//动画效果页面渲染数据 实例化  PM文本信息
			TextView wm15_pm=(TextView) view.findViewById(R.id.wm15_tv_pminfo);
			TextView wm15_address=(TextView) view.findViewById(R.id.wm15_tv_address);
			if(cb5 != null){
					try{
						// PM text is produced by WeatherUtils.getPm25Description from the numeric
						// value; a null pm throws and leaves the address unset.
						wm15_pm.setText(WeatherUtils.getPm25Description(cb5.pm.value));
						if(Gl.getPlaceName()!=null){
							wm15_address.setText(Gl.getPlaceName());
						}else{
							wm15_address.setText(ComplexWaterMark.getCityName());
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			wm15_address.setOnTouchListener(new LocationPickerTouchListener(this));
			break;
		case R.layout.wm_layout_12:
			//当前天气情况
			WeatherInfo cb11 = Gl.getWeatherInfo(); 
			ImageView iv_wm_12_devider=(ImageView) view.findViewById(R.id.iv_wm_devider_12);
			TextView tv_wm_12_city=(TextView) view.findViewById(R.id.tv_wm_12_city);
			TextView tv_wm_12_date=(TextView) view.findViewById(R.id.tv_wm_12_date);
			TextView tv_wm_12_PM=(TextView) view.findViewById(R.id.tv_wm_12_pm);
			TextView tv_wm_12_PM_des=(TextView) view.findViewById(R.id.tv_wm_12_pm_info);
			TextView tv_wm_12_PM_level=(TextView) view.findViewById(R.id.tv_wm_12_pm_level);
			tv_wm_12_PM_des.getPaint().setFakeBoldText(true);
			tv_wm_12_city.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			tv_wm_12_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
			tv_wm_12_PM.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv_wm_12_PM_des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
			tv_wm_12_PM_level.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			if(cb11 != null){
				try{
					// The background bitmap replaces the whole watermark view's background, and
					// only when weather info exists.
					Bitmap bmpBg=BitmapFactory.decodeResource(context.getResources(), R.drawable.wm_bg_12);
					BitmapDrawable bitmapDrawable = new BitmapDrawable(bmpBg);
					view.setBackgroundDrawable(bitmapDrawable);
					Bitmap bmpDevider=BitmapFactory.decodeResource(context.getResources(), R.drawable.wm_devider_12);
					iv_wm_12_devider.setImageBitmap(bmpDevider);
					
					if(Gl.getPlaceName()!=null){
						tv_wm_12_city.setText(Gl.getPlaceName());
					}else{
						tv_wm_12_city.setText(ComplexWaterMark.getCityName());
					}
					// Keeps characters 2 through 9 of updateTime, dropping the first two. A string
					// shorter than 10 throws StringIndexOutOfBoundsException and skips the PM
					// fields below.
					tv_wm_12_date.setText(cb11.updateTime.substring(2,10));//日期
					// A PM value of 0 is shown as "N/A" instead of a number.
					if(cb11.pm.value!=0){
						tv_wm_12_PM_des.setText(""+cb11.pm.value);
					}else{
						tv_wm_12_PM_des.setText("N/A");
					}
					tv_wm_12_PM_level.setText(cb11.pm.description);//PM描述
					tv_wm_12_PM_level.setBackgroundResource(getPmIconResource(cb11.pm.description));//PM描述icon
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			tv_wm_12_city.setOnTouchListener(new LocationPickerTouchListener(this));
			break;
		case R.layout.wm_easy1:{
				//当前天气情况
				WeatherInfo cb02 = Gl.getWeatherInfo();
				//城市中间的数字 实例化 (如单温度)
				TextView tv_wm_easy1_num = (TextView) view.findViewById(R.id.tv_wm_easy1_num);
				//城市名 实例化
				TextView tv_wm_easy1_address = (TextView) view.findViewById(R.id.tv_wm_easy1_address);
				//日期 实例化
				TextView tv_wm_easy1_date = (TextView) view.findViewById(R.id.tv_wm_easy1_date);
				//字体文件加载
				Typeface dateFont = Typeface.createFromAsset(context.getAssets(), "fonts/MStiffHeiHKS-UltraBold.TTF");
				//日期格式
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
				Date date2 = new Date(System.currentTimeMillis());
				String str_date2=sdf2.format(date2).toString();
				if(cb02!=null){
					try{
						tv_wm_easy1_num.setTypeface(dateFont);
						tv_wm_easy1_date.setTypeface(dateFont);
						// The temperature is written only when present, so the "N/A" branch of
						// getTemperatureText is never shown here.
						if(cb02.temperature != null){//数字信息
							tv_wm_easy1_num.setText(ComplexWaterMark.getTemperatureText());
						}
						
						if (Gl.getPlaceName() != null) {
							tv_wm_easy1_address.setText(Gl.getPlaceName());
						} else {
							tv_wm_easy1_address.setText(ComplexWaterMark.getCityName());
						}
						tv_wm_easy1_date.setText(""+str_date2);//日期
					}catch(Exception e){
						 e.printStackTrace();
					 }
				 }
				 // Attached even when no weather info is loaded, so the address can still be
				 // tapped.
				 tv_wm_easy1_address .setOnTouchListener(new LocationPickerTouchListener(this));
				break;
			}
		case R.layout.wm_easy2:  
			 //当前天气情况
		     WeatherInfo cb03 = Gl.getWeatherInfo();
		     //城市中间的数字 实例化
		     TextView tv_wm_easy2_weather = (TextView) view.findViewById(R.id.wm_easy2_weather);//R.id.wm_easy2_weather
		     //城市名 实例化
		     TextView tv_wm_easy2_city = (TextView) view.findViewById(R.id.wm_easy2_city);//R.id.wm_easy2_city
		     //字体文件加载
		     Typeface temperatureFont = Typeface.createFromAsset(context.getAssets(), "fonts/Kravitz.TTF");
		     //天气数据
		     if(cb03 != null){
		    	 try{
		    		 tv_wm_easy2_weather.setTypeface(temperatureFont);
		    		 // Unlike wm_layout_48, the font is applied only when weather info exists.
		    		 tv_wm_easy2_weather.setText(ComplexWaterMark.getTemperatureText());
		    		 if (Gl.getPlaceName() != null) {
		    			 tv_wm_easy2_city.setText(Gl.getPlaceName());
		    		 } else {
							tv_wm_easy2_city.setText(ComplexWaterMark.getCityName());
					 }
		    	 }catch(Exception e){
		    		 e.printStackTrace();
		    	 }
		     }
		     tv_wm_easy2_city .setOnTouchListener(new LocationPickerTouchListener(this));
			break;
		case R.layout.wm_holiday01: {
				//当前天气情况
				WeatherInfo cbHoliday = Gl.getWeatherInfo();
				//天气图标
				ImageView iv_holiday01_icon = (ImageView) view.findViewById(R.id.iv_holiday01_icon);
				//节日文本
				TextView tv_holiday01_content = (TextView) view.findViewById(R.id.tv_holiday01_content);
				//用户昵称或城市名
				TextView tv_holiday01_address = (TextView) view.findViewById(R.id.tv_holiday01_address);
				TextView tv_holiday01_date = (TextView) view.findViewById(R.id.tv_holiday01_date);
				// Date-only pattern with the default locale and time zone, set after the weather
				// block whether or not weather info exists.
				String str_holiday_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
				if(cbHoliday != null){
					try{
						if(Gl.getPlaceName() != null){
							tv_holiday01_address.setText(Gl.getPlaceName());
						}else{//城市
							tv_holiday01_address.setText(ComplexWaterMark.getCityName());
						}
						boolean isDay=ScreenUtil.isDaytime(cbHoliday.sunrise, cbHoliday.sunset);
						Resources resources=context.getResources();
						int resId;
						// Same code grouping and day/night pairs as wm_layout_13, but using the
						// w_black icon set. Unknown codes fall to w_black_na.
						switch(Integer.parseInt(cbHoliday.weatherType)){
						case 0:
						case 30:
							resId=isDay?R.drawable.w_black_0:R.drawable.w_black_30;
							break;
						case 1:
						case 31:
							resId=isDay?R.drawable.w_black_1:R.drawable.w_black_31;
							break;
						case 2:
							resId=R.drawable.w_black_2;
							break;
						case 3:
						case 33:
							resId=isDay?R.drawable.w_black_3:R.drawable.w_black_33;
							break;
						case 4:
							resId=R.drawable.w_black_4;
							break;
						case 5:
							resId=R.drawable.w_black_5;
							break;
						case 6:
							resId=R.drawable.w_black_6;
							break;
						case 7:
							resId=R.drawable.w_black_7;
							break;
						case 8:
							resId=R.drawable.w_black_8;
							break;
						case 9:
							resId=R.drawable.w_black_9;
							break;
						case 10:
							resId=R.drawable.w_black_10;
							break;
						case 11:
							resId=R.drawable.w_black_10;
							break;
						case 13:
						case 34:
							resId=isDay?R.drawable.w_black_13:R.drawable.w_black_34;
							break;
						case 14:
							resId=R.drawable.w_black_14;
							break;
						case 15:
							resId=R.drawable.w_black_15;
							break;
						case 16:
							resId=R.drawable.w_black_16;
							break;
						case 17:
							resId=R.drawable.w_black_17;
							break;
						case 18:
						case 32:
							resId=isDay?R.drawable.w_black_18:R.drawable.w_black_32;
							break;
						case 19:
							resId=R.drawable.w_black_19;
							break;
						case 20:
						case 36:
							resId=isDay?R.drawable.w_black_20:R.drawable.w_black_36;
							break;
						case 29:
							resId=R.drawable.w_black_29;
							break;
						case 35:
							resId=R.drawable.w_black_35;
							break;
						default:
							resId=R.drawable.w_black_na;
							break;
						}
						iv_holiday01_icon.setImageBitmap(BitmapFactory.decodeResource(resources, resId));
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				tv_holiday01_date.setText(""+str_holiday_date);
				tv_holiday01_address.setOnTouchListener(new LocationPickerTouchListener(this));
				tv_holiday01_content.setOnTouchListener(new HolidayTextTouchListener(this, tv_holiday01_content));
				if (Gl.getHolidayText() != null && !"".equals(Gl.getHolidayText())) {
					String holidayContent = Gl.getHolidayText();
					// Holiday text of 70 or more characters is cut to its first 67 plus "...", so
					// 80 characters become 70. Null or empty text leaves the layout's own text.
					tv_holiday01_content.setText(holidayContent.length() >= 70 ? holidayContent.substring(0, 67) + "..." : holidayContent);
				}
				break;
			}
		// Unlisted viewIds get only what the base onLoad does.
		default:
			break;
		}
	}
}
