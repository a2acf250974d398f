/*
 * Caches a row's TextView so recycled rows skip findViewById.
 */
package com.dradenix.camera;

import android.widget.TextView;

final class ShareWordViewHolder {
	public TextView textView;
}
