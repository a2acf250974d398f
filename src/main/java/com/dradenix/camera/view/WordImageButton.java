package com.dradenix.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

/**
 * Stand-in art: a button whose icon is a plain shape writes its content description over the
 * shape, so that it shows what it does. No button frame: the shape is the button.
 */
public class WordImageButton extends ImageButton {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WordImageButton(Context context, AttributeSet attrs) {
		// The text size is 11 sp converted to pixels for this display, so it scales with the
		// user's font setting.
		super(context, attrs, 0);
		paint.setColor(Color.WHITE);
		paint.setShadowLayer(2, 0, 1, Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Centred on the width. Since ascent is negative, this baseline centres the glyphs
		// vertically: height 40, ascent -10, descent 3 gives 23.5.
		if (getContentDescription() != null) {
			canvas.drawText(getContentDescription().toString(), getWidth() / 2f,
					(getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
		}
	}
}
