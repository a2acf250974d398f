/*
 * Builds a title-less dialog from the dialog_custom layout and fills its button row at runtime.
 * Each addButton call appends an equally weighted button, with a divider before every button after
 * the first. It wires the button through ButtonClickListener with its zero-based position, so a
 * click reports that index and then dismisses the dialog. The message and title views are looked
 * up in the layout each time they are set.
 */
package com.dradenix.camera.view;

import com.baidu.location.WeatherUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenix.kn.R;

public class CustomDialog extends Dialog {

	/** 按钮所在的Layout */
	private LinearLayout buttonLayout;

	/** 标题TextView对象 */
	private TextView title;

	private TextView message;

	/**
	 * Count of buttons added so far. It serves as the index given to the next button's listener
	 * and as the test for whether a divider is needed.
	 */
	private int buttonCount;

	/**
	 * Log tag taken from the class's full name; CustomDialogBuilder also logs under it.
	 */
	static String TAG = CustomDialog.class.getName();

	public CustomDialog(Context context) {
		super(context, R.style.dialog);
		// requestWindowFeature must run before setContentView, because Android rejects window
		// features once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_custom);
		this.setCancelable(true);// 可通过返回键取消对话框
		buttonLayout = (LinearLayout) this.findViewById(R.id.btnLayout);
	}

	/**
	 * 添加按钮,文字，监听器
	 * 
	 */
	final Button addButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		Button button = new Button(getContext());
		button.setGravity(Gravity.CENTER);
		button.setTextSize(16);
		button.setText(text);

		button.setBackgroundResource(R.drawable.manual_rl_click);
		// 设置文字颜色
		button.setTextColor(WeatherUtils.getPictureTextColor());

		// 添加不为第一个按钮的时候，添加分割线
		if (buttonCount > 0) {
			ImageView verticalDivider = new ImageView(getContext());
			verticalDivider
					.setBackgroundResource(R.drawable.skin_vertical_divider);
			LinearLayout.LayoutParams dividerParmas = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
			// Margins are in pixels, 10 at top and bottom, so the divider stays shorter than the
			// full-height buttons.
			dividerParmas.setMargins(0, 10, 0, 10);
			verticalDivider.setLayoutParams(dividerParmas);
			buttonLayout.addView(verticalDivider);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Giving every button the same weight of 1 shares the row's width evenly among them.
		params.weight = 1;
		buttonLayout.addView(button, params);

		// buttonCount is read before the increment below, so the first button reports index 0 and
		// the second reports 1.
		button.setOnClickListener(new ButtonClickListener(this, listener,
				buttonCount));

		buttonCount++;
		return button;
	}

	public final void setMessage(CharSequence message) {
		// The view is looked up on every call. If the layout has no dialogtext view, the text is
		// not set.
		this.message = (TextView) this.findViewById(R.id.dialogtext);
		if (this.message != null) {
			this.message.setText(message);
		}
	}

	@Override
	public void setTitle(int titleId) {
		// Unlike setMessage, this does not check for null, so the layout must contain
		// dialogtext_title.
		this.title = (TextView) this.findViewById(R.id.dialogtext_title);
		this.title.setText(titleId);
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title = (TextView) this.findViewById(R.id.dialogtext_title);
		this.title.setText(title);
	}

}
