/*
 * Handles the dialog choice before any package is fetched: 5 passes the context and info to c.b, 7
 * records b.d through k as the ignored version, and every choice then reaches the c.b listener
 * when it is set.
 */
package com.umeng.a;

import android.content.Context;

/**
 * 对话框按钮的响应：下载新版本或忽略本次版本。
 */
final class i implements a {

    private final f b;

    private final Context a;

    i(Context context, f ui) {
        this.a = context;
        this.b = ui;
    }

    @Override
    public final void a(int action) {
        switch (action) {
        default: // 不更新
            break;
        case 5: // 点击,进行更新
            c.b(this.a, this.b);
            break;
        case 7: // 点击,忽略
            k.a(this.a, this.b.d);
            break;
        }

        if (c.b != null) {
            c.b.a(action);
        }
    }
}
