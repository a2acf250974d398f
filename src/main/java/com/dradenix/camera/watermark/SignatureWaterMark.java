/*
 * A watermark that shows a signature in a handwriting asset font. The constructor builds the
 * on-screen text and a separate editor layout. Touches on the text pass through TouchDispatcher to
 * SignatureTouchCallback, which either drags the text or opens the editor popup. The popup's OK
 * button saves through SignatureHandler, and Cancel restores the stored signature. initBounds pins
 * the container to the parent's bottom-right corner.
 */
package com.dradenix.camera.watermark;

import com.baidu.location.WeatherUtils;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.view.WaterMark;
import com.dradenix.kn.R;

public final class SignatureWaterMark extends WaterMarkView {
	/**
	 * Edit field inside the popup; SignatureHandler reads it and Cancel resets it.
	 */
	EditText signatureEdit;
	Handler handler;
	private String fontPath;
	/**
	 * Current editor popup; null until the first tap, and replaced on each tap.
	 */
	PopupWindow popupWindow;
	WaterMarkFactory touchHelper;
	TextView signatureView;

	public SignatureWaterMark(
			WaterMarkContext markContext, int layoutId,
			WaterMark waterMark) {
		super(markContext, layoutId, waterMark);

		// Inflated once here and reused by every popup the touch callback creates.
		View signatureLayout = View.inflate(this.context, R.layout.layout_signature,
				null);
		this.fontPath = "fonts/Sun Yat-sen Hsingshu.TTF";
		this.handler = new SignatureHandler(this);
		this.signatureView = ((TextView) this.view
				.findViewById(R.id.tv_wm_signature));

		// A stored signature replaces the layout's default text only when it is non-empty.
		if ((Gl.getWmSignature() != null)
				&& (!"".equals(Gl.getWmSignature())))
			this.signatureView.setText(Gl.getWmSignature());
		// One typeface is shared by the displayed text, the edit field and both buttons.
		Typeface typeface = Typeface.createFromAsset(
				this.context.getAssets(), this.fontPath);
		this.signatureView.setTypeface(typeface);
		this.touchHelper = new WaterMarkFactory(new TouchDispatcher(
				new SignatureTouchCallback(this, signatureLayout)));
		this.signatureView.setOnTouchListener(new SignatureTouchListener(this));
		this.signatureEdit = ((EditText) signatureLayout
				.findViewById(R.id.et_signature));

		TextView cancelView = (TextView) signatureLayout
				.findViewById(R.id.tv_cancle);
		TextView okView = (TextView) signatureLayout.findViewById(R.id.tv_ok);
		this.signatureEdit.setTypeface(typeface);
		// The editor starts from the stored signature, the same value Cancel restores.
		this.signatureEdit.setText(Gl.getWmSignature());
		cancelView.setTypeface(typeface);
		okView.setTypeface(typeface);
		cancelView.setOnClickListener(new SignatureCancelListener(this));
		okView.setOnClickListener(new SignatureOkListener(this));
	}

	@Override
	public final void initBounds() {
		super.initBounds();
		// The cast requires that the container sits in a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.container
				.getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		// The right and bottom margins come from WeatherUtils.pxToDp applied to 66 and 72.
		layoutParams.setMargins(0,
				0,
				WeatherUtils.pxToDp(this.context, 66.0F),
				WeatherUtils.pxToDp(this.context, 72.0F));
		this.container.setLayoutParams(layoutParams);
	}
}
