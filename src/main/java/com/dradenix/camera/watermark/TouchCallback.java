/*
 * Receives TouchDispatcher's gesture events: the long press, drag offsets after it, release with
 * the long-press flag, and cancel.
 */
package com.dradenix.camera.watermark;

import android.view.MotionEvent;

public abstract interface TouchCallback
{
  public abstract void onDrag(int dx, int dy);

  public abstract void onLongPress();

  public abstract void onTouchCancel();

  public abstract void onTouchUp(boolean longPressed, MotionEvent event);
}
