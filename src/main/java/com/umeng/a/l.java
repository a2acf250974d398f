/*
 * Downloads an update package, either as a delta or as the full package, through
 * com.umeng.common.net.a, acting as that downloader's com.umeng.common.net.l listener and relaying
 * outcomes to callback b. a(Context, ...) must run before c() or d(), which read the stored
 * fields, and each of them replaces the downloader held in j. The static dialog builder wires its
 * buttons through m and n so that the user's choice reaches callback a when the dialog is
 * dismissed.
 */
package com.umeng.a;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 下载升级包（增量或全量），并创建升级提示对话框。
 */
public final class l implements com.umeng.common.net.l {
    private Context h = null;

    /**
     * 下载的状态回调
     */
    private b c = null;

    private String d = null;

    private String e = null;
    // -------------- 增量更新 ---------------
    private String f = null;

    private String g = null;

    private String i = null;

    private com.umeng.common.net.a j = null;

    /**
     * Becomes true after a() or after b(int) receives 2, is cleared by a(int, int, String), and is
     * read through b().
     */
    private boolean k = false;

    private final String a = "delta_update";
    private final String b = "update_normal";

    @Override
    public final void a() {
        this.k = true;

        if (this.c != null) {
            this.c.a();
        } // if
    }

    @Override
    public final void a(int errorNumber) {
        if (this.c != null) {
            b listener = this.c;
        }

    }

    @Override
    public final void a(int errorNumber, int speed, String msg) {
        switch (errorNumber) {
        // 重新下载全量升级包
            case 3:
                // Error 3 restarts the download with the full package via d(); the failure is
                // still passed to c below, and k is cleared afterwards.
                this.d();
                break;
            case 2:
                break;
        } // switch

        this.k = false;
        if (this.c != null) {
            this.c.a(msg);
        } // if
    }

    public final void a(Context context, String updateUrl, String appKey, String deltaUrl,
            String deltaPath, b listener) {
        this.h = context;
        this.i = com.umeng.common.b.w(this.h);
        this.d = updateUrl;
        this.e = appKey;
        // ---------增量更新---------------
        this.f = deltaUrl;
        this.g = deltaPath;
        this.c = listener;
    }

    @Override
    public final void b(int errorNumber) {
        switch (errorNumber) {
            case 2:
                this.k = true;
                break;
            case 0:
                break;
            case 1:
                break;
        }
    }

    public final boolean b() {
        return this.k;
    }

    // 开始增量更新
    public final void c() {
        this.j = new com.umeng.common.net.a(this.h, this.a, this.i,
                this.f, this);
        this.j.a(this.g);
        this.j.b(this.e);
        this.j.a();
    }

    // 开始全量更新
    public final void d() {
        this.j = new com.umeng.common.net.a(this.h, this.b, this.i,
                this.d, this);
        // The full download passes e to both setters, whereas c() passes the delta path g to the
        // first setter.
        this.j.a(this.e);
        this.j.b(this.e);
        this.j.a();
    }

    /**
     * 创建对话框
     * 
     * @param context
     * @param updateInfo
     * @param wifiAutoUpdate 为true时隐藏wifi提示
     * @param click 对话框关闭时的响应
     * @return
     */
    public static Dialog a(Context context, String updateInfo,
            boolean wifiAutoUpdate, a click) {
        int dialogView = com.umeng.common.c.a(context).e("umeng_update_dialog");
        int id_update_content = com.umeng.common.c.a(context).c("umeng_update_content");
        int id_wifi_indicator = com.umeng.common.c.a(context).c("umeng_update_wifi_indicator");
        int id_ok = com.umeng.common.c.a(context).c("umeng_update_id_ok");
        int id_cancel = com.umeng.common.c.a(context).c("umeng_update_id_cancel");
        int id_ignore = com.umeng.common.c.a(context).c("umeng_update_id_ignore");
        int id_close = com.umeng.common.c.a(context).c("umeng_update_id_close");
        // A one-element array shared by m and n: m writes 5 when ok is pressed or 7 when ignore is
        // pressed, and n reads it on dismiss, so cancel, close or any other dismissal reports the
        // default 6.
        int[] dialogButtonState = new int[] {
            6
        };

        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(dialogView, null);
        m clickListener = new m(id_ok, dialogButtonState,
                id_ignore, dialog);
        // The wifi hint is hidden when com.umeng.common.b.l(context) is true or wifiAutoUpdate is
        // set; a non-positive id skips this step.
        if (id_wifi_indicator > 0) {
            int wifiCheckState = com.umeng.common.b.l(context) || wifiAutoUpdate ? View.GONE
                    : View.VISIBLE;
            layout.findViewById(id_wifi_indicator).setVisibility(wifiCheckState);
        }
        // The dismiss listener, not the click listener, delivers the choice, so callback click
        // fires once for every dismissal, including a back press.
        dialog.setOnDismissListener(new n(click, dialogButtonState));

        layout.findViewById(id_ok).setOnClickListener(clickListener);
        layout.findViewById(id_cancel).setOnClickListener(clickListener);
        layout.findViewById(id_ignore).setOnClickListener(clickListener);
        layout.findViewById(id_close).setOnClickListener(clickListener);
        TextView version = (TextView) layout.findViewById(id_update_content);
        version.requestFocus();
        version.setText(updateInfo);
        dialog.setContentView(layout);
        return dialog;
    }
}
