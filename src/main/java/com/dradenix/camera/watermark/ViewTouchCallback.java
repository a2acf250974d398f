/*
 * Gesture reactions for a watermark's drag container, reached through ViewTouchListener.owner. A
 * long press dims the layout and turns paging off so that later moves relocate the container
 * within its bounds. Release or cancel undoes both, and a release without a long press passes the
 * event to the WaterMark through forwardEvent.
 */
package com.dradenix.camera.watermark;

import android.graphics.Rect;
import android.view.MotionEvent;

final class ViewTouchCallback
  implements TouchCallback
{
  private ViewTouchListener owner;

  ViewTouchCallback(ViewTouchListener owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onDrag(int dx, int dy)
  {
    Rect rect = this.owner.owner.computeMovedRect(dx, dy);
    this.owner.owner.container.layout(rect.left, rect.top, rect.right, rect.bottom);
  }

  @Override
  public final void onLongPress()
  {
    this.owner.owner.waterMark.dimLayout();
    this.owner.owner.waterMark.setPagingEnabled(Boolean.valueOf(false));
  }

  @Override
  public final void onTouchCancel()
  {
    this.owner.owner.waterMark.restoreLayout();
    this.owner.owner.waterMark.setPagingEnabled(Boolean.valueOf(true));
  }

  @Override
  public final void onTouchUp(boolean longPressed, MotionEvent event)
  {
    this.owner.owner.waterMark.restoreLayout();
    this.owner.owner.waterMark.setPagingEnabled(Boolean.valueOf(true));
    if (!longPressed)
      this.owner.owner.waterMark.forwardEvent(event);
  }
}
