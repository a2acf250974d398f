/*
 * Holds integer identifiers for animation resources, one static final constant per animation, so
 * other code can refer to each animation by name rather than by number.
 */
package com.dradenix.camera;

public final class R$anim {
    public static final int camera_temp_translate_in = 0x7f040000;
    public static final int camera_temp_translate_out = 0x7f040001;
    public static final int cycle = 0x7f040002;
    public static final int focus = 0x7f040003;
    public static final int menu_enter = 0x7f040004;
    public static final int menu_exit = 0x7f040005;
    public static final int shake = 0x7f040006;
}
