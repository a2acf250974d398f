/*
 * Attached to each watermark's container: it owns a private touch helper wired to a
 * ViewTouchCallback and returns true to consume every event.
 */
package com.dradenix.camera.watermark;

import android.view.MotionEvent;
import android.view.View;

final class ViewTouchListener
  implements View.OnTouchListener
{
  /**
   * Package-visible so that ViewTouchCallback can reach the watermark.
   */
  final WaterMarkView owner;
  private WaterMarkFactory touchHelper;

  ViewTouchListener(WaterMarkView owner)
  {
    this.owner = owner;
    this.touchHelper = new WaterMarkFactory(new TouchDispatcher(new ViewTouchCallback(this)));
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    this.touchHelper.dispatchTouch(event);
    return true;
  }
}
