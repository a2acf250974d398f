/*
 * Stand-in for Umeng analytics' MobclickAgent, because the served Umeng AAR
 * does not load under Robolectric (VerifyError). It sends nothing; it only
 * counts the events it is given so a run can see them.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class MobclickAgent {
    private static final Map<String, Integer> EVENTS = new HashMap<String, Integer>();

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
        synchronized (EVENTS) {
            Integer n = EVENTS.get(eventId);
            EVENTS.put(eventId, n == null ? 1 : n + 1);
        }
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId);
    }

    /** How many times an event was reported in this process. */
    public static int getEventCount(String eventId) {
        synchronized (EVENTS) {
            Integer n = EVENTS.get(eventId);
            return n == null ? 0 : n;
        }
    }
}
