/*
 * Handles the delayed message 2 that TouchDispatcher queues on touch down: when the long-press
 * timeout expires, it sets the shared long-press flag and tells the dispatcher's callback.
 */
package com.dradenix.camera.watermark;

import android.os.Handler;
import android.os.Message;

final class LongPressHandler extends Handler
{
  private TouchDispatcher dispatcher;

  LongPressHandler(TouchDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      throw new RuntimeException("Unknown message " + message);
    case 2:
    }
    // The flag is static, so every dispatcher shares it; the next touch down clears it again.
    TouchDispatcher.longPressed = true;
    this.dispatcher.callback.onLongPress();
  }
}
