/*
 * Collects dialog settings in a DialogParams and turns them into a CustomDialog in create(). Each
 * setter writes its fields and returns the builder for chaining. create() applies the cancel flags
 * and adds the positive button before the negative one. If neither listener was set, it adds a
 * lone OK button that only dismisses the dialog. It then sets the message and sizes the window to
 * 91% of the screen width.
 */
package com.dradenix.camera.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.dradenix.camera.cache.ScreenUtil;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.kn.R;

public final class CustomDialogBuilder {
	private final DialogParams params;

	public CustomDialogBuilder(Context context) {
		params = new DialogParams(context);
	}

	/**
	 * This can only turn outside-touch cancelling on; the builder has no way to turn it back off.
	 */
	public final CustomDialogBuilder setCanceledOnTouchOutside() {
		params.canceledOnTouchOutside = true;
		return this;
	}

	public final CustomDialogBuilder setPositiveButton(
			DialogInterface.OnClickListener listener) {
		// The button text is always the fixed ok_btn string; only the listener varies.
		params.positiveText = params.context.getText(R.string.ok_btn);
		params.positiveListener = listener;
		return this;
	}

	public final CustomDialogBuilder setMessage(int messageId) {
		params.message = params.context.getText(messageId);
		return this;
	}

	public final CustomDialog create() {
		CustomDialog dialog = new CustomDialog(params.context);
		dialog.setCancelable(params.cancelable);
		dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);

		dialog.setOnCancelListener(null);
		Logger.log(
				CustomDialog.TAG,
				"==============="
						+ String.valueOf(params.positiveListener) + ","
						+ String.valueOf(params.negativeListener) + ","
						+ null);
		// A button is added only when its listener is set. With both set, the positive button
		// reports index 0 and the negative 1; a lone negative button reports 0.
		if (params.positiveListener != null) {
			dialog.addButton(params.positiveText, params.positiveListener);
		}

		if (params.negativeListener != null) {
			dialog.addButton(params.negativeText, params.negativeListener);
		}

		// 未设置任何按钮时，添加一个仅关闭对话框的确定按钮
		if (params.positiveListener == null && params.negativeListener == null) {
			dialog.addButton(
					dialog.getContext().getResources()
							.getString(R.string.ok_btn), new DismissClickListener());
		}

		dialog.setMessage(params.message);
		// The width is 91% of the screen width, so 1080 px gives 982, because the cast truncates
		// 982.8; the height wraps the content.
		dialog.getWindow().setLayout(
				(int) (ScreenUtil.getScreenWidth() * 0.91),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}

	public final CustomDialogBuilder setNegativeButton(
			DialogInterface.OnClickListener listener) {
		params.negativeText = params.context.getText(R.string.cancel_btn);
		params.negativeListener = listener;
		return this;
	}

}
