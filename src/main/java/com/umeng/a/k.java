/*
 * Keeps update settings in static fields and stores the ignored version in private shared
 * preferences named umeng_update under the key ignore. Flags c, d and f start true and e starts
 * false; b() and d() only turn c and d off, f() only turns e on, and nothing here resets them.
 * a(Context) and b(Context) cache the first non-null value from com.umeng.common.b, so later calls
 * ignore the context they are given.
 */
package com.umeng.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 更新相关的设置
 */
public final class k {

    // 是否启用更新
    private static boolean c = true;

    // 渠道名
    private static String b = null;

    private static String a = null;

    // 是否显示更新提示
    private static boolean d = true;

    // 更新是否已开始
    private static boolean e = false;

    private static boolean f = true;

    public static String a(Context context) {
        if (a == null) {
        	a = com.umeng.common.b.q(context);
        }

        return a;
    }

    // 保存被忽略的版本
    public static void a(Context context, String version) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("umeng_update", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ignore", version);
        editor.commit();
    }

    public static boolean a() {
        return c;
    }

    public static String b(Context context) {
        if (b == null) {
            b = com.umeng.common.b.u(context);
        }

        return b;
    }

    public static void b() {
        c = false;
    }

    // 读取被忽略的版本，没有时返回null
    public static String c(Context context) {
        String version = context.getApplicationContext().getSharedPreferences("umeng_update", Context.MODE_PRIVATE).getString("ignore", "");
        // An empty stored string counts as no entry, so saving an empty version reads back as
        // null.
        return "".equals(version) ? null : version;
    }

    public static boolean c() {
        return d;
    }

    public static void d() {
        d = false;
    }

    public static boolean e() {
        return e;
    }

    public static void f() {
        e = true;
    }

    public static boolean g() {
        return f;
    }
}
