/*
 * Cancel button of the signature editor popup: it closes the popup if it is showing and puts the
 * stored signature back into the edit field, which drops any unsaved typing.
 */
package com.dradenix.camera.watermark;

import android.view.View;

import com.dradenix.camera.constans.Gl;

final class SignatureCancelListener
  implements View.OnClickListener
{
  private SignatureWaterMark owner;

  SignatureCancelListener(SignatureWaterMark owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    if ((this.owner.popupWindow != null) && (this.owner.popupWindow.isShowing()))
      this.owner.popupWindow.dismiss();
    this.owner.signatureEdit.setText(Gl.getWmSignature());
  }
}
