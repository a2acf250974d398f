/*
 * OK button of the signature popup: it posts message 2 so SignatureHandler applies the entry on a
 * later loop pass, then closes the popup.
 */
package com.dradenix.camera.watermark;

import android.view.View;

final class SignatureOkListener
  implements View.OnClickListener
{
  private SignatureWaterMark owner;

  SignatureOkListener(SignatureWaterMark owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    this.owner.handler.sendEmptyMessage(2);
    if ((this.owner.popupWindow != null) && (this.owner.popupWindow.isShowing()))
      this.owner.popupWindow.dismiss();
  }
}
