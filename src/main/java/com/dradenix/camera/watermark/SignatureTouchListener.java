/*
 * Sends every touch on the signature text to the shared touch helper and returns true so the view
 * keeps getting the rest of the gesture.
 */
package com.dradenix.camera.watermark;

import android.view.MotionEvent;
import android.view.View;

final class SignatureTouchListener
  implements View.OnTouchListener
{
  private SignatureWaterMark owner;

  SignatureTouchListener(SignatureWaterMark owner)
  {
    this.owner = owner;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    this.owner.touchHelper.dispatchTouch(event);
    return true;
  }
}
