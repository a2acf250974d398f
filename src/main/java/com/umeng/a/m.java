/*
 * Shared by every dialog button, it writes 5 for the ok id or 7 for the ignore id into the shared
 * result slot, leaves the value unchanged for other buttons, and always dismisses the dialog.
 */
package com.umeng.a;

import android.app.Dialog;
import android.view.View;

/**
 * 记录点击的按钮并关闭对话框。
 */
final class m implements View.OnClickListener {

    private final int c;

    private final Dialog d;

    private final int a;

    private final int[] b;

    m(int okId, int[] result, int ignoreId, Dialog dialog) {
        this.a = okId;
        this.b = result;
        this.c = ignoreId;
        this.d = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.a == view.getId()) {// 点击了更新
            b[0] = 5;
        } else if (this.c == view.getId()) {// 点击了忽略
            b[0] = 7;
        }

        this.d.dismiss();
    }
}
