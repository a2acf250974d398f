/*
 * Holds integer IDs for the style resources, one constant per style, in a consecutive block so
 * code can hand them to framework calls that take a style.
 */
package com.dradenix.camera;

public final class R$style {
	public static final int dialog = 2131361792;
	public static final int Daily_datail_windws = 2131361793;
	public static final int text_black_shadow = 2131361794;
	public static final int AppTheme = 2131361795;
	public static final int SharePlatformWindow = 2131361796;
	public static final int popup_window_anim = 2131361797;
	public static final int Translucent = 2131361798;
}
