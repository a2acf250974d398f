/*
 * Stand-in for the ad SDK class org.egin.xu.jtpv.Ivkip, because the SDK is not
 * available and would contact its own servers; it shows nothing.
 */
package org.egin.xu.jtpv;

import android.app.Activity;
import android.content.Context;

public final class Ivkip {
    private Ivkip() {
    }

    public static void start(Context context) {
    }

    public static void a(Context context, Activity activity, int type) {
    }
}
