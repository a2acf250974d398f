/*
 * Applies the edited signature when message 2 arrives, which the OK button posts. A non-empty
 * trimmed entry is shown on the watermark and saved. An empty entry is replaced by the "please
 * signature" placeholder in the edit field, on the watermark and in storage.
 */
package com.dradenix.camera.watermark;

import com.baidu.location.WeatherUtils;

import android.os.Handler;
import android.os.Message;

import com.dradenix.camera.constans.Gl;
import com.dradenix.kn.R;

final class SignatureHandler extends Handler
{
  private SignatureWaterMark owner;

  SignatureHandler(SignatureWaterMark owner)
  {
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    default:
      return;
    case 2:
    }
    String str = this.owner.signatureEdit.getText().toString().trim();
    // A whitespace-only entry such as "   " trims to "" and so takes the placeholder path below.
    if ((str != null) && (!"".equals(str)))
    {
      this.owner.signatureView.setText(str);
      Gl.saveWmSignature(this.owner.signatureEdit.getText().toString().trim());
      return;
    }
    this.owner.signatureEdit.setText(WeatherUtils.getStringResource(R.string.please_signature));
    this.owner.signatureView.setText(WeatherUtils.getStringResource(R.string.please_signature));
    Gl.saveWmSignature(WeatherUtils.getStringResource(R.string.please_signature));
  }
}
