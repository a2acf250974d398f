/*
 * Places and animates the image-style watermarks, keyed by the layout id in viewId. On load, three
 * layouts (wm_image19, wm_image20, wm_image21) get a picture that steps through a fixed set of
 * drawables on each tap. initBounds pins the container to a corner or edge of its RelativeLayout
 * parent, with margins set per layout. Touches on those pictures go through a listener that sets
 * one of three flags, then through touchDispatcher to an ImageWaterMarkCallback. That callback
 * moves the container on drag and, on a plain tap, advances frameIndex and calls the matching
 * setup method again.
 */
package com.dradenix.camera.watermark;

import com.baidu.location.WeatherUtils;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradenix.camera.view.WaterMark;
import com.dradenix.kn.R;

public class ImageWaterMark extends WaterMarkView {
	/**
	 * Forwards raw touch events to a TouchDispatcher whose callback is bound to this instance; the
	 * three picture listeners call its dispatchTouch.
	 */
	WaterMarkFactory touchDispatcher;
	
	/**
	 * Index of the picture to show next in the cycling layouts. The setup methods set it to -1
	 * after showing the last picture, so the callback's increment on the next tap brings it back
	 * to 0.
	 */
	int frameIndex = 0;
	/**
	 * Which picture was touched last. Each listener sets its own flag and clears the other two, so
	 * at most one is true, and the callback uses it to pick the setup method to run again.
	 */
	boolean newYearTouched = false;
	boolean loveTouched = false;
	boolean verseTouched = false;
	
	public ImageWaterMark(WaterMarkContext context, int id, WaterMark waterMark) {
		super(context, id, waterMark);
		
		// The callback holds this instance, so drag, long press and tap results act on this
		// watermark's container and frame state.
		touchDispatcher = new WaterMarkFactory(new TouchDispatcher(
				new ImageWaterMarkCallback(this)));
	}
	
	@Override
	public void onLoad() {
		super.onLoad();
		//特殊水印有图片切换的功能， 在这里完成初始化
		switch (this.viewId) {
		// Only these three layouts have a switchable picture. Each setup call shows the picture
		// for frameIndex, which starts at 0, and registers the touch listener; other ids do
		// nothing extra here.
		case R.layout.wm_image19:
			setupLoveView();
			break;
		case R.layout.wm_image20:
			setupNewYearView();
			break;
		case R.layout.wm_image21:
			setupVerseView();
		default:
			break;
		}
	}
	
	/**
	 * 计算各个水印容器的上下左右边边界
	 */
	@Override
	public void initBounds() {
		// Base bounds are computed first, and the switch then adds alignment rules to the
		// container's existing params. The casts to RelativeLayout.LayoutParams throw
		// ClassCastException unless the container sits in a RelativeLayout.
		super.initBounds();
		// Margins stay 0 unless a case sets them. Each case sets only the sides it needs, passing
		// the raw number through pxToDp with the context.
		int marginBottom = 0;
		int marginLeft = 0;
		int marginRight = 0;
		int marginTop = 0;
		
		
		//每个水印的样式并不一样， 所以布局的摆放需要独立对待
		switch (this.viewId) {
		// Each case adds two parent-alignment rules to choose a corner or edge. wm_image1 and
		// wm_image5 keep all margins at 0, and wm_image4 is centred horizontally at the bottom
		// with no margins.
		case R.layout.wm_image1:
			RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			this.container.setLayoutParams(lp1);
			break;
			
		case R.layout.wm_image10:
			RelativeLayout.LayoutParams lp10 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp10.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp10.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			marginBottom = WeatherUtils.pxToDp(this.context, 50F);
			this.container.setLayoutParams(lp10);
			break;
			
		// For example, wm_image11 aligns top and right and sets marginTop and marginRight from
		// pxToDp(context, 40F); left and bottom stay 0.
		case R.layout.wm_image11 :
			RelativeLayout.LayoutParams lp11 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp11.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			lp11.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			marginTop = WeatherUtils.pxToDp(this.context, 40F);
			marginRight = WeatherUtils.pxToDp(this.context, 40F);
			this.container.setLayoutParams(lp11);
			break;
			
		case R.layout.wm_image12 :
			RelativeLayout.LayoutParams lp12 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp12.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			lp12.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			marginTop = WeatherUtils.pxToDp(this.context, 48F);
			marginRight = WeatherUtils.pxToDp(this.context, 30F);
			this.container.setLayoutParams(lp12);
			break;
			
		case R.layout.wm_image13 :
			RelativeLayout.LayoutParams lp13 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp13.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp13.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			marginRight = WeatherUtils.pxToDp(this.context, 43F);
			marginBottom = WeatherUtils.pxToDp(this.context, 53F);
			this.container.setLayoutParams(lp13);
			break;
		case R.layout.wm_image14 :
			RelativeLayout.LayoutParams lp14 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp14.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp14.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			marginRight = WeatherUtils.pxToDp(this.context, 35F);
			marginBottom = WeatherUtils.pxToDp(this.context, 70F);
			this.container.setLayoutParams(lp14);
			break;
			
		case R.layout.wm_image15 :
			RelativeLayout.LayoutParams lp15 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp15.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			lp15.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			marginLeft = WeatherUtils.pxToDp(this.context, 26F);
			marginBottom = WeatherUtils.pxToDp(this.context, 40F);
			this.container.setLayoutParams(lp15);
			break;
			
		case R.layout.wm_image16 :
			RelativeLayout.LayoutParams lp16 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp16.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			lp16.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			marginLeft = WeatherUtils.pxToDp(this.context, 44F);
			marginBottom = WeatherUtils.pxToDp(this.context, 56F);
			this.container.setLayoutParams(lp16);
			break;
			
		case R.layout.wm_image17 :
			RelativeLayout.LayoutParams lp17 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp17.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			lp17.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			marginLeft = WeatherUtils.pxToDp(this.context, 32F);
			marginBottom = WeatherUtils.pxToDp(this.context, 46F);
			this.container.setLayoutParams(lp17);
			break;
		// wm_image18, wm_image19 and wm_image20 share the same bottom-left placement, with 50F
		// passed for both the left and bottom margins.
		case R.layout.wm_image18 :
			RelativeLayout.LayoutParams lp18 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp18.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			lp18.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			marginLeft = WeatherUtils.pxToDp(this.context, 50F);
			marginBottom = WeatherUtils.pxToDp(this.context, 50F);
			this.container.setLayoutParams(lp18);
			break;
		
		case R.layout.wm_image19 :
			RelativeLayout.LayoutParams lp19 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp19.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			lp19.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			marginLeft = WeatherUtils.pxToDp(this.context, 50F);
			marginBottom = WeatherUtils.pxToDp(this.context, 50F);
			this.container.setLayoutParams(lp19);
			break;
		case R.layout.wm_image2 :
			RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			marginRight = WeatherUtils.pxToDp(this.context, 30F);
			marginBottom = WeatherUtils.pxToDp(this.context, 38F);
			this.container.setLayoutParams(lp2);
			break;
		case R.layout.wm_image20 :
			RelativeLayout.LayoutParams lp20 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp20.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			lp20.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			marginLeft = WeatherUtils.pxToDp(this.context, 50F);
			marginBottom = WeatherUtils.pxToDp(this.context, 50F);
			this.container.setLayoutParams(lp20);
			break;
			
		// wm_image21 sits bottom-right with 100F for the bottom, the largest bottom value in this
		// switch.
		case R.layout.wm_image21 :
			RelativeLayout.LayoutParams lp21 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp21.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			lp21.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			marginRight = WeatherUtils.pxToDp(this.context, 53F);
			marginBottom = WeatherUtils.pxToDp(this.context, 100F);
			this.container.setLayoutParams(lp21);
			break;
			
		case R.layout.wm_image3 :
			RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			marginRight = WeatherUtils.pxToDp(this.context, 52F);
			marginBottom = WeatherUtils.pxToDp(this.context, 52F);
			this.container.setLayoutParams(lp3);
			break;
			
		case R.layout.wm_image4 :
			RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp4.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			this.container.setLayoutParams(lp4);
			break;
			
		case R.layout.wm_image5 :
			RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			this.container.setLayoutParams(lp5);
			break;
		
		case R.layout.wm_image6 :
			RelativeLayout.LayoutParams lp6 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			marginRight = WeatherUtils.pxToDp(this.context, 24F);
			marginBottom = WeatherUtils.pxToDp(this.context, 46F);
			this.container.setLayoutParams(lp6);
			break;
			
		case R.layout.wm_image7 :
			RelativeLayout.LayoutParams lp7 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			marginBottom = WeatherUtils.pxToDp(this.context, 44F);
			this.container.setLayoutParams(lp7);
			break;
			
		case R.layout.wm_image8 :
			RelativeLayout.LayoutParams lp8 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			marginBottom = WeatherUtils.pxToDp(this.context, 66F);
			this.container.setLayoutParams(lp8);
			break;
		case R.layout.wm_image9 :
			RelativeLayout.LayoutParams lp9 = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lp9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lp9.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			marginLeft = WeatherUtils.pxToDp(this.context, 28F);
			marginBottom = WeatherUtils.pxToDp(this.context, 66F);
			this.container.setLayoutParams(lp9);
			break;
		case R.layout.wm_image_solar :
			RelativeLayout.LayoutParams lpSolar = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
			lpSolar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			lpSolar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			marginRight = WeatherUtils.pxToDp(this.context, 56F);
			marginBottom = WeatherUtils.pxToDp(this.context, 80F);
			this.container.setLayoutParams(lpSolar);
			break;
		// Unknown layouts get no alignment rules. Their -1 markers become 0 through the Math.max
		// calls below, so their margins are reset to 0.
		default:
			marginBottom = -1;
			marginLeft = -1;
			marginRight = -1;
			marginTop = -1;
			break;
		}

		// Reads the params again after the switch and applies the margins in left, top, right,
		// bottom order. Math.max clamps any negative value, such as the default case's -1, to 0.
		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
		layoutParams.setMargins(Math.max(marginLeft, 0), Math.max(marginTop, 0), Math.max(marginRight, 0),
				Math.max(marginBottom, 0));
		this.container.setLayoutParams(layoutParams);
	}
	
	//按frameIndex显示爱心图片, 最后一张之后回到第一张
	public final void setupLoveView() {
		// Looks up the picture in the inflated layout and sets the touch listener on every call.
		// setOnTouchListener replaces the previous listener, so repeated taps still leave only
		// one.
		final ImageView pictureView = (ImageView) this.view.findViewById(R.id.wm_image19_love);
		pictureView.setOnTouchListener(new LoveTouchListener(this));
		
		// Shows one of three drawables by frameIndex; a value outside 0 to 2 changes nothing and
		// leaves the current picture.
		if (frameIndex == 0) {
			pictureView.setImageResource(R.drawable.loveholiday);
		} else if (frameIndex == 1) {
			pictureView.setImageResource(R.drawable.loveholiday1);
		} else if (frameIndex == 2) {
			pictureView.setImageResource(R.drawable.loveholiday2);
			// After the last picture the index is set to -1, so the next tap's increment gives 0.
			// For example, 2 shows loveholiday2 and stores -1, then the next tap makes it 0 and
			// shows loveholiday again.
			frameIndex = -1;
		}
	}
	
	//按frameIndex显示新年图片, 最后一张之后回到第一张
	public final void setupNewYearView() {
		// Works like setupLoveView, but with the new year picture and its own listener, which sets
		// newYearTouched.
		final ImageView pictureView = (ImageView) this.view.findViewById(R.id.wm_image20_newyear);
		pictureView.setOnTouchListener(new NewYearTouchListener(this));
		
		if (frameIndex == 0) {
			pictureView.setImageResource(R.drawable.newyearday);
		} else if (frameIndex == 1) {
			pictureView.setImageResource(R.drawable.newyearday1);
		} else if (frameIndex == 2) {
			pictureView.setImageResource(R.drawable.newyearday2);
			// Wraps to -1 so the callback's increment returns to the first picture.
			frameIndex = -1;
		}
	}
	
	//按frameIndex显示诗句图片, 最后一张之后回到第一张
	public final void setupVerseView() {
		// Follows the same cycle as the other setup methods but over four drawables, so frameIndex
		// runs from 0 to 3 here.
		final ImageView pictureView = (ImageView) this.view.findViewById(R.id.wm_image21_verse);
		pictureView.setOnTouchListener(new VerseTouchListener(this));
		
		if (frameIndex == 0) {
			pictureView.setImageResource(R.drawable.verse1);
		} else if (frameIndex == 1) {
			pictureView.setImageResource(R.drawable.verse2);
		} else if (frameIndex == 2) {
			pictureView.setImageResource(R.drawable.verse3);
		} else if (frameIndex == 3) {
			pictureView.setImageResource(R.drawable.verse4);
			// At 3 the index becomes -1; the next tap raises it to 0 and shows verse1 again.
			frameIndex = -1;
		}
	}
}
