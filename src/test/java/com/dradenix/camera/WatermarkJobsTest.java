package com.dradenix.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.server.BackendServer;
import com.dradenix.camera.view.WaterMark;
import com.dradenix.camera.watermark.WaterMarkView;
import com.dradenix.kn.R;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

/** Watermark jobs 8-14: sets, move, weather values, place name, mood/holiday texts, signature, festival and solar term. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CaptureImageActivity a;
    private ActivityController<CaptureImageActivity> ctl;

    @Before
    public void start() throws Exception {
        BackendServer.start();
        Gl.setMojiNickname(null);
        Gl.setMojiFaceImage(null);
        Gl.setMojiSns(null);
        Gl.setImsi(null);
        Gl.setCaptureCallback(null);
        Camera.CameraInfo back = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address poi = new Address(Locale.CHINA);
        poi.setFeatureName("天安门");
        poi.setAddressLine(0, "东城区长安街");
        shadowOf(new Geocoder(app)).setFromLocation(Arrays.asList(poi));
        ctl = Robolectric.buildActivity(CaptureImageActivity.class).setup();
        a = ctl.get();
        waitFor(() -> Gl.getDeviceToken() != null);
        // the location stand-in's Geocoder is a fresh instance that ShadowGeocoder's per-instance list never reaches,
        // so the fix gives no address: run the app's own weather step (CaptureStatusHandler, msg 2) for it
        // (retried: on this shared machine port 80 may be another run's server that has just ended)
        for (int i = 0; i < 3 && Gl.getCaptureCallback() == null; i++) {
            BackendServer.start();
            new com.dradenix.camera.net.WeatherTask(a, a.loadingLayout, a.updatingText, a.updateButton).execute();
            waitFor(() -> Gl.getCaptureCallback() != null, i == 2);
        }
    }

    private static void waitFor(BooleanSupplier done) {
        waitFor(done, true);
    }

    private static void waitFor(BooleanSupplier done, boolean mustHold) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        } while (System.currentTimeMillis() < end);
        if (mustHold) fail("timed out");
    }

    private WaterMarkView mark(int i) {
        return (WaterMarkView) a.getMarkList().get(i);
    }

    /** Swipes the pager to page i (the pager loads a page's data when it shows it). */
    private WaterMarkView page(int i) {
        a.viewPager.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        return mark(i);
    }

    private String text(int mark, int id) {
        return ((TextView) mark(mark).getView().findViewById(id)).getText().toString();
    }

    private static void touch(View v, int action, float x, float y, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, 5, 5, t);
        touch(v, MotionEvent.ACTION_UP, 5, 5, t);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /** Plays the camera: a white JPEG as the hardware would hand it, then the done button; the saved photo. */
    private Bitmap shootAndSave() {
        Bitmap white = Bitmap.createBitmap(a.screenWidth, a.screenWidth, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        white.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        a.pictureCallback.onPictureTaken(jpeg.toByteArray(), a.camera);
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.iv_takePic_done);
        return Gl.getCameraBitmap();
    }

    /** Box of the non-white pixels of the saved photo (null: none). */
    private static Rect marked(Bitmap b) {
        Rect r = null;
        for (int y = 0; y < b.getHeight(); y += 2)
            for (int x = 0; x < b.getWidth(); x += 2)
                if (Color.red(b.getPixel(x, y)) < 200) {
                    if (r == null) r = new Rect(x, y, x, y); else r.union(x, y);
                }
        return r;
    }

    @Test
    public void job8_setsFillThePagerDotsFollowAndClosingSavesWithoutWatermark() {
        int[][] lists = {WeatherUtils.getEasyLayoutIds(), WeatherUtils.getHolidayLayoutIds(), WeatherUtils.getMoodLayoutIds(), WeatherUtils.getSignatureLayoutIds()};
        int[] icons = {R.id.iv_wm_weather_pressed, R.id.iv_wm_holiday_normnal, R.id.iv_wm_mood_normnal, R.id.iv_wm_hot_normnal};
        for (int s = 0; s < 4; s++) {
            click(icons[s]);
            assertEquals(lists[s].length, a.viewPager.getAdapter().getCount());
            for (int i = 0; i < lists[s].length; i++) assertEquals("" + lists[s][i], mark(i).getViewId());
        }
        click(R.id.iv_wm_weather_pressed);
        a.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, a.currentIndex);
        assertEquals(R.drawable.c_dote_current, shadowOf(a.dotViews.get(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.c_dote_normnal, shadowOf(a.dotViews.get(0).getBackground()).getCreatedFromResId());
        Bitmap withMark = shootAndSave();
        assertNotNull(marked(withMark));
        click(R.id.ib_close_watermark);
        assertEquals(View.GONE, a.viewPager.getVisibility());
        assertNull(marked(shootAndSave()));
    }

    @Test
    public void job9_longPressDimsDragMovesReleaseRestoresTapFocuses() {
        Bitmap before = shootAndSave();
        Rect start = marked(before);
        View box = ((WaterMark) mark(0).getView().getParent().getParent().getParent()).dragLayout;
        long t = SystemClock.uptimeMillis();
        touch(box, MotionEvent.ACTION_DOWN, 10, 10, t);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(0.5f, box.getAlpha(), 0.01);
        assertFalse(a.viewPager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        touch(box, MotionEvent.ACTION_MOVE, -30, -50, t);
        touch(box, MotionEvent.ACTION_UP, -30, -50, t);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, box.getAlpha(), 0.01);
        Rect moved = marked(shootAndSave());
        assertEquals(start.left - 40, moved.left, 3);
        assertEquals(start.top - 60, moved.top, 3);
    }

    @Test
    public void job10_weatherWatermarksShowTheBackendWeather() {
        assertEquals("22°C", text(0, R.id.tv_wm_easy1_num));
        assertEquals("北京", text(0, R.id.tv_wm_easy1_address));
        assertEquals("22°C", text(1, R.id.wm_easy2_weather));
        assertEquals("北京", text(1, R.id.wm_easy2_city));
    }

    @Test
    public void job11_placeNamePickedFromTheListReplacesTheCity() {
        Gl.setImsi("{\"p\":[{\"name\":\"天安门\",\"addr\":\"东城区\",\"x\":\"116.4\",\"y\":\"39.9\"}]}");
        tap(mark(0).getView().findViewById(R.id.tv_wm_easy1_address));
        Intent intent = next(a);
        assertEquals(LocationActivity.class.getName(), intent.getComponent().getClassName());
        LocationActivity places = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        ListView list = places.findViewById(R.id.location_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        assertTrue(places.isFinishing());
        assertEquals("天安门", Gl.getMojiNickname());
    }

    private void reload() {
        ctl.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job12_moodAndHolidayTextsPickedOrEditedEachInItsSlot() {
        click(R.id.iv_wm_mood_normnal);
        tap(page(8).getView().findViewById(R.id.tv_mood2_content));
        Intent intent = next(a);
        assertEquals(2, intent.getIntExtra("show_list", 0));
        MoodListActivity moods = Robolectric.buildActivity(MoodListActivity.class, intent).setup().get();
        shadowOf((ListView) moods.findViewById(R.id.mood_list)).performItemClick(1);
        String quote = WeatherUtils.getLoveQuotes()[1];
        assertEquals(quote, Gl.getMojiFaceImage());
        reload();
        assertEquals(quote.length() >= 42 ? quote.substring(0, 39) + "..." : quote, text(8, R.id.tv_mood2_content));
        EditMoodActivity edit = Robolectric.buildActivity(EditMoodActivity.class, new Intent().putExtra("show_list", 1)).setup().get();
        ((EditText) edit.findViewById(R.id.et_moodedit_content)).setText(" 新年快乐 ");
        edit.findViewById(R.id.iv_moodedit_finish).performClick();
        assertEquals("新年快乐", Gl.getMojiSns());
        assertEquals(quote, Gl.getMojiFaceImage());
        moods = Robolectric.buildActivity(MoodListActivity.class, new Intent().putExtra("show_list", 2)).setup().get();
        moods.findViewById(R.id.tv_mood_list_edit).performClick();
        assertEquals("新年快乐", Gl.getMojiSns());
        click(R.id.iv_wm_holiday_normnal);
        page(1);
        assertEquals("新年快乐", text(1, R.id.tv_holiday01_content));
        tap(mark(1).getView().findViewById(R.id.tv_holiday01_content));
        assertEquals(1, next(a).getIntExtra("show_list", 0));
        char[] longText = new char[80];
        Arrays.fill(longText, '福');
        Gl.setMojiSns(new String(longText));
        reload();
        assertEquals(new String(longText, 0, 67) + "...", text(1, R.id.tv_holiday01_content));
    }

    @Test
    public void job13_signatureOkKeepsEmptyGivesDefaultCancelLeavesKept() {
        click(R.id.iv_wm_hot_normnal);
        TextView shown = mark(0).getView().findViewById(R.id.tv_wm_signature);
        String[] typed = {"  小明  ", "", "丢弃"};
        String[] kept = {"小明", app.getString(R.string.please_signature), app.getString(R.string.please_signature)};
        for (int i = 0; i < 3; i++) {
            tap(shown);
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            EditText editor = popup.getContentView().findViewById(R.id.et_signature);
            editor.setText(typed[i]);
            popup.getContentView().findViewById(i < 2 ? R.id.tv_ok : R.id.tv_cancle).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(kept[i], shown.getText().toString());
            assertEquals(kept[i], Gl.getWmSignature());
            if (i == 2) assertEquals(kept[i], editor.getText().toString());
        }
    }

    @Test
    public void job14_festivalFramesCycleAndSolarTermIsTodaysAndShared() {
        click(R.id.iv_wm_holiday_normnal);
        ImageView love = page(4).getView().findViewById(R.id.wm_image19_love);
        int[] frames = {R.drawable.loveholiday1, R.drawable.loveholiday2, R.drawable.loveholiday};
        for (int frame : frames) {
            tap(love);
            assertEquals(frame, shadowOf(love.getDrawable()).getCreatedFromResId());
        }
        page(0);
        int term = Gl.getPreviewRotation();
        assertTrue(term >= 1 && term <= 24);
        Bitmap solar = ((BitmapDrawable) ((ImageView) mark(0).getView().findViewById(R.id.solar_name)).getDrawable()).getBitmap();
        assertTrue(solar.sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.solar_01 + term - 1)));
        shootAndSave();
        Intent share = next(a);
        assertTrue(share.getBooleanExtra("is_solar_wm", false));
        ShareActivity shareScreen = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("shareType", 1)
                .putExtra("is_solar_wm", true)).setup().get();
        assertEquals(WeatherUtils.getSolarTermTexts()[term - 1], ((EditText) shareScreen.findViewById(R.id.et_share)).getText().toString());
    }
}
