/*
 * Gesture reactions for the signature text, driven by TouchDispatcher. A long press dims the
 * layout and turns paging off so that later moves drag the container; release or cancel restores
 * both. A release without a long press instead opens the signature editor in a popup that slides
 * up into place.
 */
package com.dradenix.camera.watermark;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

final class SignatureTouchCallback
  implements TouchCallback
{
  private SignatureWaterMark owner;
  private View signatureLayout;

  SignatureTouchCallback(SignatureWaterMark owner, View signatureLayout)
  {
    this.owner = owner;
    this.signatureLayout = signatureLayout;
  }

  @Override
  public final void onDrag(int dx, int dy)
  {
    // dx and dy are offsets from the touch-down point. computeMovedRect adds them to the scaled
    // position and clamps the result into the bounds.
    Rect rect = this.owner.computeMovedRect(dx, dy);
    this.owner.container.layout(rect.left, rect.top, rect.right, rect.bottom);
  }

  @Override
  public final void onLongPress()
  {
    this.owner.waterMark.dimLayout();
    this.owner.waterMark.setPagingEnabled(Boolean.valueOf(false));
  }

  @Override
  public final void onTouchCancel()
  {
    this.owner.waterMark.restoreLayout();
    this.owner.waterMark.setPagingEnabled(Boolean.valueOf(true));
  }

  @Override
  public final void onTouchUp(boolean longPressed, MotionEvent event)
  {
    this.owner.waterMark.restoreLayout();
    this.owner.waterMark.setPagingEnabled(Boolean.valueOf(true));
    // Only a tap opens the editor; after a long press, the release just ends the drag.
    if (!longPressed)
    {
      // Any earlier popup is closed before a new one is built, so repeated taps through this path
      // leave one editor showing.
      if ((this.owner.popupWindow != null) && (this.owner.popupWindow.isShowing()))
        this.owner.popupWindow.dismiss();
      // The popup is full width and content height and focusable (last argument true), and it
      // reuses the one signature layout inflated in the constructor.
      this.owner.popupWindow = new PopupWindow(this.signatureLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
      this.owner.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // The content starts one full height of itself below its place and slides up; the duration
      // is 300 ms.
      TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
      animation.setDuration(300L);
      // The popup is anchored through the watermark view's window, centred vertically with a y
      // offset of -100 pixels.
      this.owner.popupWindow.showAtLocation(this.owner.view, Gravity.CENTER_VERTICAL, 0, -100);
      this.signatureLayout.startAnimation(animation);
    }
  }
}
