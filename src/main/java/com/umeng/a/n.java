/*
 * On dismiss, passes the value in the shared slot (5, 6 or 7) to callback a, so one choice is
 * reported for each dismissal.
 */
package com.umeng.a;

import android.content.DialogInterface;

/**
 * 对话框关闭时把用户的选择交给回调。
 */
final class n implements DialogInterface.OnDismissListener {

    private final int[] b;
    private final a a;

    n(a actionListener, int[] result) {
        this.a = actionListener;
        this.b = result;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        a.a(this.b[0]);
    }
}
