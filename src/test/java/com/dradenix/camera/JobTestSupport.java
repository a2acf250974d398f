package com.dradenix.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.server.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the job tests share: a fresh start, idling and waiting, the device's location, gallery and network. */
final class JobTestSupport {
    private JobTestSupport() { }

    /** Before each test: the backend up, and Gl's static fields back to the app's start (they outlive a test, preferences don't). */
    static void reset() throws Exception {
        BackendServer.start();
        // Only non-final statics are reset; the application Context and SharedPreferences stay as
        // set.
        for (Field f : Gl.class.getDeclaredFields())
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                    && f.getType() != Context.class && f.getType() != SharedPreferences.class) {
                f.setAccessible(true);
                // Non-int primitives would make set(null, null) throw IllegalArgumentException, so
                // Gl's resettable primitives must all be int.
                f.set(null, f.getType() == int.class ? (Object) 0 : null);
            }
    }

    static Context app() { return RuntimeEnvironment.getApplication(); }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /** Idles the main looper until done holds (15 s at most). */
    static void waitFor(BooleanSupplier done) {
        // Background work posts its results to the main looper, so each poll idles it; the
        // deadline is checked before every idle.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Clicks the view and idles; the activity it started, if any. */
    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        // Null when the click started nothing; reading the intent consumes it, so a second read
        // sees the next one.
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    static <T extends Activity> T start(Class<T> type, Intent intent) { return Robolectric.buildActivity(type, intent).setup().get(); }

    /** The activity `from` started, checked to be `to`. */
    static Intent next(Activity from, Class<?> to) {
        // Consumes the started intent, as click() does.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T follow(Activity from, Class<T> to) { return start(to, next(from, to)); }

    /** The device has a GPS fix there, and the location stand-in's Geocoder names these places. */
    static void locate(double lat, double lng, Address... places) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(LocationClient.geocoder(app())).setFromLocation(Arrays.asList(places));
    }

    static void offline() {
        // A null active network is how the app sees being offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The phone's gallery folder. */
    static File gallery() {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Calling this creates the folder, so a test without this call has no gallery folder.
        dir.mkdirs();
        return dir;
    }

    /** A JPEG as a camera or gallery hands it: left half one colour, right half another. */
    static byte[] jpeg(int w, int h, int left, int right) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(left);
        // Columns from w / 2 on get the right colour; w = 200 gives 0-99 left and 100-199 right.
        for (int x = w / 2; x < w; x++) for (int y = 0; y < h; y++) b.setPixel(x, y, right);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 95 keeps colours within the 40-per-channel tolerance used by near().
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }
}
