/*
 * Stand-in for Umeng analytics' MobclickAgent, because the served Umeng AAR
 * does not load under Robolectric (VerifyError). It sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    /**
     * Umeng's agent records a session start here and its end in onPause; this stub records
     * neither.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
