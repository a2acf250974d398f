package com.dradenix.camera;

import static com.dradenix.camera.JobTestSupport.*;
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
import android.os.Looper;
import android.text.format.Time;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.cache.ScreenUtil;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.WeatherInfo;
import com.dradenix.camera.view.WaterMark;
import com.dradenix.camera.watermark.SolarTermView;
import com.dradenix.camera.watermark.WaterMarkView;
import com.dradenix.kn.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

/** Watermark jobs 8-14: sets, move, weather values, place name, mood/holiday texts, signature, festival and solar term. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkJobsTest {
    private final Application app = (Application) app();
    private CaptureImageActivity a;
    private ActivityController<CaptureImageActivity> ctl;

    @Before
    public void setUp() throws Exception {
        reset();
        // One camera at index 0, with default info.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Address poi = new Address(Locale.CHINA);
        poi.setFeatureName("天安门");
        poi.setAddressLine(0, "东城区长安街");
        locate(39.9042, 116.4074, poi);   // the fix, the address and the POIs the location stand-in hands on
        ctl = Robolectric.buildActivity(CaptureImageActivity.class).setup();
        a = ctl.get();
        waitFor(() -> Gl.getWeatherInfo() != null);   // located, then the weather from the backend
    }

    private WaterMarkView mark(int i) {
        return (WaterMarkView) a.getMarkList().get(i);
    }

    /** Swipes the pager to page i (the pager loads a page's data when it shows it). */
    private WaterMarkView page(int i) {
        // With false there is no scroll animation, so the page is current at once, and idle() lets
        // it load.
        a.viewPager.setCurrentItem(i, false);
        idle();
        return mark(i);
    }

    private String text(int mark, int id) {
        return ((TextView) mark(mark).getView().findViewById(id)).getText().toString();
    }

    /**
     * x and y are in v's own frame. down is the gesture's down time, shared by all its events.
     */
    private static void touch(View v, int action, float x, float y, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
    }

    /**
     * Down and up at the same moment at (5, 5): a tap, never a long press.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, 5, 5, t);
        touch(v, MotionEvent.ACTION_UP, 5, 5, t);
        idle();
    }

    /** A finger on the middle of v as the screen hands it down the window (a 0-wide view is missed). */
    private void tapOnScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            touch(a.getWindow().getDecorView(), action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, t);
        idle();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private Intent started(Activity from) {
        idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /** All the texts a watermark shows. */
    private static String texts(View v) {
        // The "|" after each text keeps neighbouring views apart, so "北" and "京" in two views
        // never count as "北京".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) all.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    /** Plays the camera: a white JPEG as the hardware would hand it, then the done button; the saved photo. */
    private Bitmap shootAndSave() {
        // A square, all-white JPEG screenWidth wide: any non-white pixel in the saved photo comes
        // from the watermark.
        a.pictureCallback.onPictureTaken(jpeg(a.screenWidth, a.screenWidth, Color.WHITE, Color.WHITE), a.camera);
        idle();
        click(R.id.iv_takePic_done);
        return Gl.getCameraBitmap();
    }

    /** Box of the non-white pixels of the saved photo (null: none). */
    private static Rect marked(Bitmap b) {
        // Samples every second pixel both ways, so edges are exact only to 2 px. Red below 200
        // counts as marked, since white has 255.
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
        // Set icons and layout lists pair by index. The pages must follow each list's order.
        int[][] lists = {WeatherUtils.getWeatherLayoutIds(), WeatherUtils.getHolidayLayoutIds(), WeatherUtils.getMoodLayoutIds(), WeatherUtils.getHotLayoutIds()};
        int[] icons = {R.id.iv_wm_weather_pressed, R.id.iv_wm_holiday_normnal, R.id.iv_wm_mood_normnal, R.id.iv_wm_hot_normnal};
        for (int s = 0; s < 4; s++) {
            click(icons[s]);
            assertEquals(lists[s].length, a.viewPager.getAdapter().getCount());
            for (int i = 0; i < lists[s].length; i++) assertEquals("" + lists[s][i], mark(i).getViewId());
        }
        click(R.id.iv_wm_weather_pressed);
        a.viewPager.setCurrentItem(2);
        idle();
        assertEquals(2, a.currentIndex);
        // Only the current page's dot uses c_dote_current.
        assertEquals(R.drawable.c_dote_current, shadowOf(a.dotViews.get(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.c_dote_normnal, shadowOf(a.dotViews.get(0).getBackground()).getCreatedFromResId());
        Bitmap withMark = shootAndSave();
        assertNotNull(marked(withMark));
        // Closing the watermark hides the pager, and the next saved photo has no marked pixel.
        click(R.id.ib_close_watermark);
        assertEquals(View.GONE, a.viewPager.getVisibility());
        assertNull(marked(shootAndSave()));
    }

    @Test
    public void job9_longPressDimsDragMovesReleaseRestoresTapFocuses() {
        // The WaterMark page sits three parents above the mark's view.
        WaterMark page = (WaterMark) mark(0).getView().getParent().getParent().getParent();
        CameraJobsTest.surface(a);   // the live preview: a tap outside the box focuses the camera there
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.autofocus", true);
        long t = SystemClock.uptimeMillis();
        touch(page, MotionEvent.ACTION_DOWN, 5, 5, t);
        MotionEvent up = MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0);
        page.dispatchTouchEvent(up);
        up.recycle();   // as the framework does once dispatched: the next event reuses it
        MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 400, 0);
        idle();
        assertEquals(View.VISIBLE, a.focusView.getVisibility());
        // A tap outside the box centres the focus ring on it: leftMargin is 5 minus half the
        // c_focus_75 width.
        int half = BitmapFactory.decodeResource(app.getResources(), R.drawable.c_focus_75).getWidth() / 2;
        assertEquals(5 - half, ((android.widget.RelativeLayout.LayoutParams) a.focusView.getLayoutParams()).leftMargin);   // where the tap was
        assertTrue(shadowOf(a.camera).hasRequestedAutoFocus());
        Rect start = marked(shootAndSave());
        View box = page.dragLayout;
        t = SystemClock.uptimeMillis();
        touch(box, MotionEvent.ACTION_DOWN, 10, 10, t);
        // Held 800 ms, the touch becomes a long press. The box dims to half alpha and the pager
        // stops taking touches, so the drag does not turn the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(0.5f, box.getAlpha(), 0.01);
        assertFalse(a.viewPager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        // Moving from (10, 10) to (-30, -50) shifts the box by -40 and -60. The 3 px slack covers
        // the 2 px sampling in marked().
        touch(box, MotionEvent.ACTION_MOVE, -30, -50, t);
        touch(box, MotionEvent.ACTION_UP, -30, -50, t);
        idle();
        assertEquals(1f, box.getAlpha(), 0.01);
        Rect moved = marked(shootAndSave());
        assertEquals(start.left - 40, moved.left, 3);
        assertEquals(start.top - 60, moved.top, 3);
    }

    @Test
    public void job10_weatherWatermarksShowTheBackendWeather() {
        WeatherInfo w = Gl.getWeatherInfo();   // Beijing in stubs/server/places.csv
        // First weather mark: the current temperature with °C, the city, and the date as
        // yyyy.MM.dd.
        assertEquals("22°C", text(0, R.id.tv_wm_easy1_num));
        assertEquals("北京", text(0, R.id.tv_wm_easy1_address));
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), text(0, R.id.tv_wm_easy1_date));
        Bitmap icon = ((BitmapDrawable) ((ImageView) mark(10).getView().findViewById(R.id.wm_iv_49)).getDrawable()).getBitmap();
        assertTrue(icon.sameAs(BitmapFactory.decodeResource(app.getResources(), ScreenUtil.getWeatherIconRes(0, ScreenUtil.isDaytime(w.sunrise, w.sunset)))));
        assertEquals("75", text(6, R.id.tv_wm_12_pm_info));   // wm_layout_12: PM value, its description and badge, date
        assertEquals("良", text(6, R.id.tv_wm_12_pm_level));
        assertEquals(R.drawable.c_pm_2, shadowOf(mark(6).getView().findViewById(R.id.tv_wm_12_pm_level).getBackground()).getCreatedFromResId());
        // The wm_layout_12 date is the ISO date without its first two year digits, yy-MM-dd.
        assertEquals(LocalDate.now().toString().substring(2), text(6, R.id.tv_wm_12_date));
        int[] days = {R.id.tv_trend_time1, R.id.tv_trend_time2, R.id.tv_trend_time3, R.id.tv_trend_time4, R.id.tv_trend_time5};
        int[] temps = {R.id.tv_trend_tem1, R.id.tv_trend_tem2, R.id.tv_trend_tem3, R.id.tv_trend_tem4, R.id.tv_trend_tem5};
        // Day 0 shows the current temperature with °C, and the trend days use ℃.
        String[] expected = {"22°C", "25℃", "23℃", "20℃", "24℃"};
        for (int i = 0; i < 5; i++) {   // wm_layout_11: the five-day trend
            // Day names: 今天 first, then 周 plus the weekday. Monday has getValue 1 and so maps to
            // "一".
            assertEquals(i == 0 ? "今天" : "周" + "一二三四五六日".charAt(LocalDate.now().plusDays(i).getDayOfWeek().getValue() - 1), text(5, days[i]));
            assertEquals(expected[i], text(5, temps[i]));
        }
    }

    @Test
    public void job11_placeNamePickedFromTheListReplacesTheCity() throws Exception {
        TextView city = mark(0).getView().findViewById(R.id.tv_wm_easy1_address);
        waitFor(() -> Gl.getPoi() != null);   // once located, the camera asks for the places around
        // Collected before the pick: every mark that shows the city now.
        List<Integer> named = new ArrayList<>();
        for (int i = 0; i < a.getMarkList().size(); i++) if (texts(mark(i).getView()).contains("北京")) named.add(i);
        tap(city);
        LocationActivity places = start(LocationActivity.class, next(a, LocationActivity.class));
        ListView list = places.findViewById(R.id.location_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        assertTrue(places.isFinishing());
        assertEquals("天安门", Gl.getPlaceName());
        reload();
        // More than five marks must have shown the city, so the check below covers several
        // layouts.
        assertTrue(named.size() > 5);
        for (int i : named) assertTrue(texts(mark(i).getView()), texts(mark(i).getView()).contains("天安门") && !texts(mark(i).getView()).contains("北京"));
        Gl.setPoi(null);   // no places known
        tap(city);
        assertEquals(app.getString(R.string.empty_poi), toast());
        offline();
        tap(city);
        assertEquals(app.getString(R.string.please_check_net), toast());
        // Neither the empty-place tap nor the offline tap opens the place list.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private void reload() {
        ctl.pause().resume();
        idle();
    }

    @Test
    public void job12_moodAndHolidayTextsPickedOrEditedEachInItsSlot() {
        click(R.id.iv_wm_mood_normnal);
        tapOnScreen(page(8).getView().findViewById(R.id.tv_mood2_content));   // a fresh start's mood text can be tapped
        Intent intent = started(a);
        // Tapping the mood text opens the list with show_list 2. Holiday texts use 1.
        assertEquals(2, intent.getIntExtra("show_list", 0));
        MoodListActivity moods = Robolectric.buildActivity(MoodListActivity.class, intent).setup().get();
        shadowOf((ListView) moods.findViewById(R.id.mood_list)).performItemClick(1);
        String quote = WeatherUtils.getLoveQuotes()[1];
        assertEquals(quote, Gl.getMoodText());
        reload();
        // A mood text of 42 or more characters shows its first 39 plus "...".
        assertEquals(quote.length() >= 42 ? quote.substring(0, 39) + "..." : quote, text(8, R.id.tv_mood2_content));
        // The edit screen with show_list 1 trims the text and writes only the holiday slot. The
        // mood text stays as it was.
        EditMoodActivity edit = Robolectric.buildActivity(EditMoodActivity.class, new Intent().putExtra("show_list", 1)).setup().get();
        ((EditText) edit.findViewById(R.id.et_moodedit_content)).setText(" 新年快乐 ");
        edit.findViewById(R.id.iv_moodedit_finish).performClick();
        assertEquals("新年快乐", Gl.getHolidayText());
        assertEquals(quote, Gl.getMoodText());
        moods = Robolectric.buildActivity(MoodListActivity.class, new Intent().putExtra("show_list", 2)).setup().get();
        // Editing from the mood list leaves the holiday text unchanged.
        moods.findViewById(R.id.tv_mood_list_edit).performClick();
        assertEquals("新年快乐", Gl.getHolidayText());
        click(R.id.iv_wm_holiday_normnal);
        page(1);
        assertEquals("新年快乐", text(1, R.id.tv_holiday01_content));
        tap(mark(1).getView().findViewById(R.id.tv_holiday01_content));
        assertEquals(1, started(a).getIntExtra("show_list", 0));
        char[] longText = new char[80];
        Arrays.fill(longText, '福');
        Gl.setHolidayText(new String(longText));
        reload();
        // An 80-character holiday text shows its first 67 plus "...".
        assertEquals(new String(longText, 0, 67) + "...", text(1, R.id.tv_holiday01_content));
    }

    @Test
    public void job13_signatureOkKeepsEmptyGivesDefaultCancelLeavesKept() {
        click(R.id.iv_wm_hot_normnal);
        TextView shown = mark(0).getView().findViewById(R.id.tv_wm_signature);
        // By index: OK trims the text, OK with an empty text keeps the default prompt, and Cancel
        // drops what was typed and resets the editor to the kept text.
        String[] typed = {"  摄影：张小北于天府之国 2026  ", "", "丢弃"};
        String[] kept = {"摄影：张小北于天府之国 2026", app.getString(R.string.please_signature), app.getString(R.string.please_signature)};
        for (int i = 0; i < 3; i++) {
            tap(shown);
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            EditText editor = popup.getContentView().findViewById(R.id.et_signature);
            editor.setText(typed[i]);
            popup.getContentView().findViewById(i < 2 ? R.id.tv_ok : R.id.tv_cancle).performClick();
            idle();
            assertEquals(kept[i], shown.getText().toString());
            assertEquals(kept[i], Gl.getWmSignature());
            if (i == 2) assertEquals(kept[i], editor.getText().toString());
            if (i == 0) {   // the longer text is drawn whole: the text and the box holding it grow
                assertTrue(shown.getWidth() >= shown.getPaint().measureText(kept[0]));
                assertTrue(((WaterMark) shown.getParent().getParent().getParent().getParent()).dragLayout.getWidth() >= shown.getWidth());
            }
        }
    }

    @Test
    public void job14_festivalFramesCycleAndSolarTermIsTodaysAndShared() throws Exception {
        click(R.id.iv_wm_holiday_normnal);
        ImageView love = page(4).getView().findViewById(R.id.wm_image19_love);
        int[] frames = {R.drawable.loveholiday1, R.drawable.loveholiday2, R.drawable.loveholiday};
        // Each tap moves to the next frame. The third tap returns to loveholiday, so the frames
        // cycle.
        for (int frame : frames) {
            tap(love);
            assertEquals(frame, shadowOf(love.getDrawable()).getCreatedFromResId());
        }
        SolarTermView view = (SolarTermView) page(0);
        int term = Gl.getSolarTermIndex();
        Time now = new Time("GMT+8");   // today as the watermark reads it, in the code's term table of this year
        now.setToNow();
        // termDays and locateTerm are private and reached by name, so renaming them breaks this
        // test. locateTerm is static, hence invoke(null, ...).
        Field table = SolarTermView.class.getDeclaredField("termDays");
        Method locate = SolarTermView.class.getDeclaredMethod("locateTerm", int.class, int.class, int.class);
        table.setAccessible(true);
        locate.setAccessible(true);
        List<?> days = (List<?>) table.get(view);
        // Time.month is 0-based: March (2) gives 2 and January (0) gives 22.
        int first = now.month > 0 ? 2 * (now.month - 1) : 22;   // the month's first term (February's is 0, January's 22)
        Enum<?> at = (Enum<?>) locate.invoke(null, now.monthDay, days.get(first), days.get(first + 1));
        // In February (first 0), ordinal 0 gives 24, 1 gives 1 and 2 gives 2.
        assertEquals((first + at.ordinal() + 23) % 24 + 1, term);   // last month's second, this month's first or second, next month's first
        Bitmap solar = ((BitmapDrawable) ((ImageView) mark(0).getView().findViewById(R.id.solar_name)).getDrawable()).getBitmap();
        // Relies on solar_01 to solar_24 having consecutive ids in term order.
        assertTrue(solar.sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.solar_01 + term - 1)));
        shootAndSave();
        Intent share = started(a);
        assertTrue(share.getBooleanExtra("is_solar_wm", false));
        ShareActivity shareScreen = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("shareType", 1)
                .putExtra("is_solar_wm", true)).setup().get();
        // The share screen pre-fills the full text of the same term.
        assertEquals(WeatherUtils.getSolarTermTexts()[term - 1], ((EditText) shareScreen.findViewById(R.id.et_share)).getText().toString());
    }
}
