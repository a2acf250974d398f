/*
 * Has two roles. The static createUnit picks a UnitType from the layout id, then builds the
 * matching WaterMarkView subclass with the same context, id and watermark. An instance wraps a
 * TouchDispatcher and passes events to it, and ImageWaterMark uses it as its touch forwarder.
 */
package com.dradenix.camera.watermark;

import android.view.MotionEvent;

import com.dradenix.camera.view.WaterMark;
import com.dradenix.kn.R;

public final class WaterMarkFactory {

	private TouchDispatcher dispatcher;
	
	public WaterMarkFactory(TouchDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public static WaterMarkView createUnit(WaterMarkContext context, int viewID, WaterMark waterMark) {
		// Complex is the fallback: wm_easy1 and any id not listed below build a ComplexWaterMark.
		UnitType unitType = UnitType.UnitTypeComplex;
		switch (viewID) {
		case R.layout.wm_easy1:
			unitType = UnitType.UnitTypeComplex;
			break;
		// All twenty-one numbered image layouts map to ImageWaterMark, whose onLoad and initBounds
		// handle each id.
		case R.layout.wm_image1:
		case R.layout.wm_image10 :
		case R.layout.wm_image11 :
		case R.layout.wm_image12 :
		case R.layout.wm_image13 :
		case R.layout.wm_image14 :
		case R.layout.wm_image15 :
		case R.layout.wm_image16 :
		case R.layout.wm_image17 :
		case R.layout.wm_image18 :
		case R.layout.wm_image19 :
		case R.layout.wm_image2 :
		case R.layout.wm_image20 :
		case R.layout.wm_image21 :
		case R.layout.wm_image3 :
		case R.layout.wm_image4 :
		case R.layout.wm_image5 :
		case R.layout.wm_image6 :
		case R.layout.wm_image7 :
		case R.layout.wm_image8 :
		case R.layout.wm_image9 :
			unitType = UnitType.UnitTypeImage;
			break;
		case R.layout.wm_image_solar:
			unitType = UnitType.UnitTypeImageSolar;
			break;
		case R.layout.wm_signature:
			unitType = UnitType.UnitTypeSpecial;
			break;
		default:
			break;
		}

		// Every UnitType value has a case and the first switch always leaves one set, so the
		// returned unit is never null.
		WaterMarkView unit = null;
		switch (unitType) {
		case UnitTypeComplex:
			unit = new ComplexWaterMark(context, viewID, waterMark);
			break;
		case UnitTypeComplexHasAddress:
			unit = new ComplexAddressWaterMark(context, viewID, waterMark);
			break;
		case UnitTypeImage:
			unit = new ImageWaterMark(context, viewID, waterMark);
			break;
		case UnitTypeImageSolar:
			unit = new SolarTermView(context, viewID, waterMark);
			break;
		case UnitTypeSpecial:
			unit = new SignatureWaterMark(context, viewID, waterMark);
			break;
		default:
			break;
		}

		return unit;
	}

	public final void dispatchTouch(MotionEvent event) {
		dispatcher.dispatchTouch(event);
	}
}
