package com.dradenix.camera;

import static com.dradenix.camera.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.net.SnsApi;
import com.dradenix.camera.server.BackendServer;
import com.dradenix.camera.watermark.WaterMarkView;
import com.dradenix.kn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Camera jobs 1-7 (shared/DEVELOPING.md): the test plays the camera, the gallery and the surface callbacks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraJobsTest {
    /**
     * Tests share one application context; reset() in devices() puts Gl's statics back before each
     * test.
     */
    private final Context app = app();

    @Before
    public void devices() throws Exception {
        // reset() runs before the cameras are registered, so each test starts with the backend up
        // and Gl cleared.
        reset();
        for (int i = 0; i < 2; i++) {   // 0 back, 1 front
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = i;
            ShadowCamera.addCameraInfo(i, info);
        }
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // The empty suffix registers the base "android.hardware.camera" feature; the others add
        // autofocus, flash and a front camera.
        for (String f : new String[] {"", ".autofocus", ".flash", ".front"}) pm.setSystemFeature("android.hardware.camera" + f, true);
    }

    /** The device has a GPS fix in Beijing and a geocoder that names it. */
    static void locate() {
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "Dongcheng, Beijing");
        JobTestSupport.locate(39.9, 116.4, address);
    }

    /** The surface comes (back): the device calls the activity's SurfaceHolder callbacks. */
    static void surface(CaptureImageActivity a) {
        // The activity is the SurfaceHolder.Callback, so the test calls it directly with a 480x640
        // surface.
        SurfaceHolder h = ((android.view.SurfaceView) a.findViewById(R.id.sv)).getHolder();
        a.surfaceCreated(h);
        a.surfaceChanged(h, 0, 480, 640);
        idle();
    }

    static CaptureImageActivity open(Intent in) {
        CaptureImageActivity a = Robolectric.buildActivity(CaptureImageActivity.class, in).setup().get();
        surface(a);
        return a;
    }

    /** Shutter, autofocus, and the camera hands the JPEG to the activity's PictureCallback. */
    static boolean shoot(CaptureImageActivity a, byte[] data) {
        // The shadow camera does not supply the image bytes, so the activity's callback is wrapped
        // to receive `data` instead.
        Camera.PictureCallback appCallback = a.pictureCallback;
        a.pictureCallback = (empty, c) -> appCallback.onPictureTaken(data, c);
        // The camera is taken before the click, so the focus callback below goes to the camera
        // that took the shot.
        Camera cam = a.camera;
        a.findViewById(R.id.iv_takePic).performClick();
        boolean focused = shadowOf(cam).hasRequestedAutoFocus();
        // The shot waits on the autofocus result; without this call no picture would arrive when a
        // focus was requested.
        if (focused) shadowOf(cam).invokeAutoFocusCallback(true, cam);
        // The activity's own callback is put back before idling, so a later shot with new data
        // wraps it again.
        a.pictureCallback = appCallback;
        idle();
        assertNotNull(a.currentBitmap);
        // False means the activity shot without asking for a focus, which job4 relies on.
        return focused;
    }

    static boolean shown(Activity a, int id) { return a.findViewById(id).getVisibility() == View.VISIBLE; }

    static Intent splashNext() {
        Activity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the splash screen's delayed start fire; 1500 ms must cover that delay or the
        // finishing check fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(s.isFinishing());
        return shadowOf(s).getNextStartedActivity();
    }

    static Uri imageFile(byte[] data) throws Exception {
        File f = File.createTempFile("pick", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(data); }
        return Uri.fromFile(f);
    }

    /**
     * JPEG compression shifts colours, so each channel may be off by up to 39; (250, 12, 8) still
     * counts as red.
     */
    static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40 && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    @Test
    public void job1_start() throws Exception {
        Intent guide = splashNext();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        Activity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        Intent cam = click(g, R.id.btn_start);
        assertEquals(CaptureImageActivity.class.getName(), cam.getComponent().getClassName());
        assertTrue(g.isFinishing());
        // Once the guide is done, the next splash goes straight to the camera.
        assertFalse(Gl.isFirstRun());
        assertEquals(CaptureImageActivity.class.getName(), splashNext().getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<CaptureImageActivity> c =
                Robolectric.buildActivity(CaptureImageActivity.class, cam).setup();
        CaptureImageActivity a = c.get();
        waitFor(() -> !Gl.getUserRegisterCode().isEmpty());
        // The backend's register reply carries the register code on its second CRLF-separated
        // line.
        assertEquals(SnsApi.getInstance().registerDevice().split("\r\n")[1], Gl.getUserRegisterCode());
        c.pause().resume();   // the report waits for the user id: the next visit sends it
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        waitFor(() -> today.equals(a.userPrefs.getString("user_statistics", "")));
        assertNull(Gl.getStatDates());
        // A date from an earlier day makes the next resume send the report again.
        a.userPrefs.edit().putString("user_statistics", "20000101").commit();
        c.pause().resume();   // sent on an earlier day: sent again today
        waitFor(() -> today.equals(a.userPrefs.getString("user_statistics", "")));
        Gl.recordStatDate("20000102");   // an earlier day's report failed: its date waits to be sent
        // "-1" matches no date, so the next resume sends a report that must also carry the stored
        // 20000102.
        a.userPrefs.edit().putString("user_statistics", "-1").commit();
        c.pause().resume();   // today's report carries it
        waitFor(() -> today.equals(a.userPrefs.getString("user_statistics", "")));
        String sent = new String(new java.net.URL("http://127.0.0.1:" + BackendServer.PORT + "/status/stats").openStream().readAllBytes(), "UTF-8");
        // Only the last line of the backend's stats log is checked, which is the most recent
        // report.
        sent = sent.substring(sent.lastIndexOf('\n') + 1);
        assertTrue(sent, sent.contains("20000102") && sent.contains(today));
        assertNull(Gl.getStatDates());
    }

    @Test
    public void job2_shoot() throws Exception {
        CaptureImageActivity a = open(null);
        File dir = gallery();
        int before = dir.list().length;
        long threads = saveThreads();
        assertTrue(shoot(a, jpeg(200, 100, Color.RED, Color.BLUE)));
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) a.picShowView.getDrawable()).getBitmap();
        assertTrue(shown(a, R.id.iv_pic_show) && shown(a, R.id.iv_takePic_done) && !shown(a, R.id.iv_takePic));
        assertEquals(a.screenWidth, shown.getWidth());
        // The shown photo fills the preview area: screen width by preview height, whatever the
        // JPEG's size.
        assertEquals(a.getPreviewAreaHeight(), shown.getHeight());
        // back camera: turned 90° clockwise, the sensor's left half comes on top
        assertTrue(near(shown.getPixel(shown.getWidth() / 2, 5), Color.RED));
        assertTrue(near(shown.getPixel(shown.getWidth() / 2, shown.getHeight() - 5), Color.BLUE));
        waitFor(() -> dir.exists() && dir.list().length == before + 1);

        // With the animation off, the next shot must add no gallery file and leave no worker
        // thread behind.
        a.userPrefs.edit().putBoolean("checkbox_camera_anim", false).commit();
        click(a, R.id.ib_photo_press);
        surface(a);
        shoot(a, jpeg(200, 100, Color.GREEN, Color.GREEN));
        assertTrue(near(a.currentBitmap.getPixel(10, 10), Color.GREEN));
        // Gives a late gallery save time to show up before the count is checked.
        Thread.sleep(300);
        assertEquals(before + 1, dir.list().length);
        assertEquals(threads, saveThreads());   // the gallery copy's thread ends with it
    }

    static long saveThreads() {
        // "pool-" is the prefix of threads made by the default Executors thread factory, so this
        // counts executor workers.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }

    @Test
    public void job3_galleryAndBack() throws Exception {
        CaptureImageActivity a = open(null);
        // With RESULT_CANCELED and no data, nothing is loaded and the preview stays.
        click(a, R.id.ib_photo_normnal);   // cancelled: the preview stays
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(shown(a, R.id.sv) && shown(a, R.id.ib_photo_normnal) && !shown(a, R.id.iv_pic_show));
        click(a, R.id.ib_photo_normnal);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(imageFile(jpeg(300, 200, Color.RED, Color.RED))));
        idle();
        assertTrue(a.fromGallery && shown(a, R.id.iv_pic_show) && shown(a, R.id.ib_photo_press));
        assertTrue(near(a.currentBitmap.getPixel(5, 5), Color.RED));

        click(a, R.id.ib_photo_press);
        surface(a);
        assertTrue(shown(a, R.id.sv) && shown(a, R.id.iv_takePic) && !shown(a, R.id.iv_pic_show));
        assertTrue(shadowOf(a.camera).isPreviewing());

        click(a, R.id.ib_photo_normnal);   // a picked file that is no image: the preview stays
        // An empty file cannot be decoded, so the activity keeps the live preview.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(imageFile(new byte[0])));
        assertTrue(shown(a, R.id.sv) && !shown(a, R.id.iv_pic_show));

        // Without camera infos the camera cannot be opened; open() must still build the screen
        // with a null camera.
        ShadowCamera.clearCameraInfo();   // the camera can't be opened: the screen starts, the gallery still works
        a = open(null);
        assertNull(a.camera);
        click(a, R.id.ib_photo_normnal);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(imageFile(jpeg(300, 200, Color.RED, Color.RED))));
        assertTrue(shown(a, R.id.iv_pic_show) && near(a.currentBitmap.getPixel(5, 5), Color.RED));
    }

    @Test
    public void job4_controls() throws Exception {
        CaptureImageActivity a = open(null);
        // Each pass clicks whichever flash icon is visible; the mode it sets follows the cycle
        // auto, on, off, auto.
        for (String mode : new String[] {"on", "off", "auto"}) {   // auto -> on -> off -> auto
            int id = shown(a, R.id.iv_flashlight_auto) ? R.id.iv_flashlight_auto
                    : shown(a, R.id.iv_flashlight_normnal) ? R.id.iv_flashlight_normnal : R.id.iv_flashlight_close;
            click(a, id);
            assertEquals(mode, a.camera.getParameters().getFlashMode());
        }
        click(a, R.id.iv_c_grid);
        assertTrue(shown(a, R.id.ll_main_grid));
        click(a, R.id.iv_c_grid);
        assertFalse(shown(a, R.id.ll_main_grid));

        Camera.Parameters p = a.camera.getParameters();
        // The default parameters report no zoom; setting these lets the zoom bar show and apply
        // values up to 10.
        p.set("zoom-supported", "true");
        p.set("max-zoom", "10");
        a.camera.setParameters(p);
        click(a, R.id.iv_zoom_hint);
        assertTrue(shown(a, R.id.ll_zoom));
        a.zoomSeekBar.onProgressChanged(a.zoomSeekBar, 6, true);   // the user drags the bar
        assertEquals(6, a.camera.getParameters().getZoom());

        View sv = a.findViewById(R.id.sv);
        long t = SystemClock.uptimeMillis();
        sv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // A short tap on the preview shows the focus mark and starts an autofocus.
        sv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 200, 0));
        assertTrue(shown(a, R.id.iv_focus));
        assertTrue(shadowOf(a.camera).hasRequestedAutoFocus());
        shadowOf(a.camera).invokeAutoFocusCallback(true, a.camera);

        click(a, R.id.iv_camera_transfer);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The front camera has no flash, so the flash controls hide.
        assertFalse(shown(a, R.id.fl_flight));
        click(a, R.id.iv_camera_transfer);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        assertFalse(shoot(a, jpeg(200, 100, Color.RED, Color.BLUE)));   // within 2 s of a touch focus: no refocus
        int w = a.currentBitmap.getWidth(), h = a.currentBitmap.getHeight();
        // Turning the shot by 90 degrees swaps its width and height, e.g. 200x100 becomes 100x200.
        click(a, R.id.iv_camera_orientation);
        assertEquals(h, a.currentBitmap.getWidth());
        assertEquals(w, a.currentBitmap.getHeight());

        ShadowCamera.clearCameraInfo();   // the front camera comes first: the back one still opens
        for (int i = 0; i < 2; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Id 0 is now the front camera; the activity must pick id 1 for the back one.
            info.facing = 1 - i;
            ShadowCamera.addCameraInfo(i, info);
        }
        open(null);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void job5_done() throws Exception {
        int gray = Color.rgb(128, 128, 128);
        CaptureImageActivity a = open(null);   // no gallery folder: nothing saved, no photo handed on
        shoot(a, jpeg(200, 100, gray, gray));
        click(a, R.id.iv_takePic_done);
        // Without a gallery folder Done stores no path and starts no share screen.
        assertNull(Gl.getPicturePath());
        gallery();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no network there is no weather, yet Done still saves the photo with the watermark.
        offline();   // no weather yet: Done saves the photo with the watermark as laid out
        a = open(null);
        shoot(a, jpeg(200, 100, gray, gray));
        assertEquals(SharePlatformDialog.class.getName(), click(a, R.id.iv_takePic_done).getComponent().getClassName());
        assertEquals(a.currentBitmap.getWidth(), BitmapFactory.decodeFile(Gl.getPicturePath()).getWidth());
        shadowOf(network).setActiveNetworkInfo(online);
        locate();
        a = open(null);
        waitFor(() -> Gl.getWeatherInfo() != null);
        shoot(a, jpeg(200, 100, gray, gray));
        Intent share = click(a, R.id.iv_takePic_done);
        assertEquals(SharePlatformDialog.class.getName(), share.getComponent().getClassName());
        assertFalse(share.getBooleanExtra("isFromGallery", true));
        assertTrue(share.hasExtra("orientation") && share.getBooleanExtra("is_weather_wm", false));
        Bitmap saved = BitmapFactory.decodeFile(Gl.getPicturePath()), mark = ((WaterMarkView) a.getMarkList().get(0)).captureBitmap();
        assertEquals(a.currentBitmap.getWidth(), saved.getWidth());
        int drawn = 0, photo = 0;
        // Every second pixel is sampled to keep the loop short; half-transparent mark edges are
        // skipped as blends.
        for (int x = 0; x < saved.getWidth(); x += 2)
            for (int y = 0; y < saved.getHeight(); y += 2) {
                // Fully opaque mark pixels must show the mark, fully transparent ones the gray
                // photo beneath.
                if (Color.alpha(mark.getPixel(x, y)) == 255) { drawn++; assertTrue(near(saved.getPixel(x, y), mark.getPixel(x, y))); }
                else if (Color.alpha(mark.getPixel(x, y)) == 0) { photo++; assertTrue(near(saved.getPixel(x, y), gray)); }
            }
        assertTrue(drawn > 0 && photo > 0);

        File out = File.createTempFile("out", ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        // With EXTRA_OUTPUT the photo goes to that file; without it the result carries a bitmap in
        // the "data" extra.
        for (Intent in : new Intent[] {capture, new Intent(MediaStore.ACTION_IMAGE_CAPTURE)}) {
            a = open(in);
            shoot(a, jpeg(200, 100, gray, gray));
            click(a, R.id.iv_takePic_done);
            assertTrue(a.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        }
        // `out` was written by the first pass; `a` here is the second, which had no output file.
        assertEquals(a.screenWidth, BitmapFactory.decodeFile(out.getPath()).getWidth());
        assertNotNull(shadowOf(a).getResultIntent().getParcelableExtra("data"));

        // A shared image opens straight into the picture view, as if picked from the gallery.
        a = open(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, imageFile(jpeg(300, 200, Color.BLUE, Color.BLUE))));
        assertTrue(shown(a, R.id.iv_pic_show) && a.fromGallery);
        assertTrue(near(a.currentBitmap.getPixel(5, 5), Color.BLUE));
    }

    @Test
    public void job6_weather() throws Exception {
        locate();
        org.robolectric.android.controller.ActivityController<CaptureImageActivity> c = Robolectric.buildActivity(CaptureImageActivity.class).setup();
        CaptureImageActivity a = c.get();
        surface(a);
        waitFor(() -> Gl.getWeatherInfo() != null);
        com.dradenix.camera.model.WeatherInfo w = Gl.getWeatherInfo();
        assertEquals("北京", w.cityName);   // the backend's place nearest the fix; every watermark shows the weather (text or icon)
        for (Object mark : a.getMarkList())
            assertTrue(mark.toString(), shows(((WaterMarkView) mark).getView(), w.cityName, w.temperature + "°C", w.weather));

        File saved = app.getFileStreamPath("autoWeatherCityindex-99.xml");   // the answer can't be saved: the user is told
        saved.delete();
        // A directory with a child stands at the file's path, so the weather answer can't be
        // written there.
        new File(saved, "in-use").mkdirs();
        click(a, R.id.tv_update);
        waitFor(() -> Gl.getWeatherInfo() == null);
        assertEquals(app.getString(R.string.errrGettingWeather), ShadowToast.getTextOfLatestToast());
        assertFalse(shown(a, R.id.ll_loading_weather));

        offline();
        click(a, R.id.tv_update);
        assertEquals(app.getString(R.string.please_check_net), ShadowToast.getTextOfLatestToast());
        // Offline, the update only warns; the location client keeps running until the activity is
        // destroyed.
        assertTrue(a.locationClient.isStarted());
        c.pause().stop().destroy();   // leaving the camera ends the location client
        assertFalse(a.locationClient.isStarted());
    }

    static boolean shows(View v, String... words) {
        // An image with a drawable counts as the weather icon, whatever its picture.
        if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null) return true;
        for (String word : words) if (v instanceof TextView && ((TextView) v).getText().toString().contains(word)) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) v).getChildAt(i), words)) return true;
        return false;
    }

    @Test
    @SuppressWarnings("removal")
    public void job7_backTwice() {
        CaptureImageActivity a = open(null);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序!", ShadowToast.getTextOfLatestToast());
        SecurityManager before = System.getSecurityManager();
        // Every permission is allowed except exit, which throws so that System.exit cannot end the
        // test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission p) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("the app goes on");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The old manager is restored even when the exit never comes, so later tests can exit
            // normally.
            System.setSecurityManager(before);
        }
        // Killing the process comes before System.exit, since the exit throws and ends the
        // handler.
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
