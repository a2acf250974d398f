package com.dradenix.camera;

import static com.dradenix.camera.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.baidu.location.LocationClient;
import com.baidu.location.WeatherUtils;
import com.dradenix.camera.cache.CameraUtils;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.ViewState;
import com.dradenix.camera.net.SnsApi;
import com.dradenix.camera.server.BackendServer;
import com.dradenix.camera.wxapi.WXEntryActivity;
import com.dradenix.kn.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Share jobs 15-19: from the chooser CaptureImageActivity's "done" opens, with a picture saved as "done" saves it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareJobsTest {
    private final Context app = app();
    private final File dcim = gallery(); // the device's camera folder

    @Before
    public void savedPicture() throws Exception {
        reset();
        // A 64x48 blue picture is saved as the camera photo. job15 recognises the gallery copy by
        // that width.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Gl.setPicturePath(CameraUtils.saveBitmapToFile("android_camera", photo)); // as "done" saves it
        Gl.setCameraBitmap(photo);
        ViewState watermark = new ViewState();
        watermark.setWeatherSet(true); // a weather watermark was on
        Gl.setViewState(watermark);
        // Clears the recorded shares, so getLastShared sees only what this test sends.
        ShareSDK.clearShared();
    }

    private SharePlatformDialog chooser() {
        Intent done = new Intent(app, SharePlatformDialog.class).putExtra("isFromGallery", false)
                .putExtra("orientation", 90).putExtra("is_weather_wm", true);
        return Robolectric.buildActivity(SharePlatformDialog.class, done).setup().get();
    }

    private ShareActivity compose(Intent extras) {
        // setClass replaces any target already set, so callers can pass intents that carry only
        // extras.
        return Robolectric.buildActivity(ShareActivity.class, extras.setClass(app, ShareActivity.class)).setup().get();
    }

    private void weather() {
        // Fetches weather for a fixed position and stores it in Gl. The city check makes later
        // steps fail here if parsing broke.
        Gl.setWeatherInfo(ShareActivity.loadWeatherInfo(SnsApi.getInstance()
                .fetchWeather(WeatherUtils.buildLocationWeatherPath("&cdma_lat=39.9&cdma_lng=116.4")).body));
        assertNotNull(Gl.getWeatherInfo().cityName);
    }

    private void located() {
        locate(31.23, 121.47);
    }

    @Test
    public void job15_saveLandsInGallery() throws Exception {
        SharePlatformDialog chooser = chooser();
        // Exactly one new file must appear. The save finishes after the click returns, hence the
        // wait.
        int before = dcim.list().length;
        chooser.findViewById(R.id.ib_save).performClick();
        assertEquals(app.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        waitFor(() -> dcim.list().length == before + 1);
        // Every file except the source android_camera.jpg must decode at the full width of 64. The
        // wait covers a file still being written.
        for (File f : dcim.listFiles())
            if (!f.getName().equals("android_camera.jpg"))
                waitFor(() -> BitmapFactory.decodeFile(f.getPath()) != null && BitmapFactory.decodeFile(f.getPath()).getWidth() == 64);
    }

    @Test
    public void job16_wechatMomentsQqGetThePicture() throws Exception {
        // Arrays pair by index: the Wechat, Moments and QQ buttons with their platform names. The
        // two Wechat targets get an image share with title and text, while QQ gets a title link.
        int[] buttons = {R.id.ib_weixin, R.id.ib_friend, R.id.ib_qq};
        String[] names = {Wechat.NAME, WechatMoments.NAME, QQ.NAME};
        for (int i = 0; i < 3; i++) {
            SharePlatformDialog chooser = chooser();
            chooser.findViewById(buttons[i]).performClick();
            idle();
            Platform.ShareParams sent = ShareSDK.getLastShared(names[i]);
            assertEquals(Gl.getPicturePath(), sent.imagePath);
            if (i < 2) {
                assertEquals("晴空相机", sent.title);
                assertEquals("晴空相机", sent.text);
                assertEquals(Platform.SHARE_IMAGE, sent.shareType);
            } else {
                assertEquals("http://www.camera-share.example", sent.titleUrl);
            }
            assertTrue(chooser.isFinishing());
        }
        // offline: the toast, nothing shared
        offline();
        // Cleared again, so the null check below sees only what the offline click shared.
        ShareSDK.clearShared();
        SharePlatformDialog chooser = chooser();
        chooser.findViewById(R.id.ib_weixin).performClick();
        idle();
        assertEquals(app.getString(R.string.please_check_net), ShadowToast.getTextOfLatestToast());
        assertNull(ShareSDK.getLastShared(Wechat.NAME));
        // Offline, the chooser stays open.
        assertFalse(chooser.isFinishing());
        // the SDK reports a failure or a cancel on its own thread
        SharePlatformDialogListener listener = new SharePlatformDialogListener(chooser);
        Platform qq = ShareSDK.getPlatform(chooser, QQ.NAME);
        // The callback must not throw off the main thread, and its toast appears once the main
        // looper runs. The chooser uses 分享取消 for a cancel, while the compose screen uses 取消分享.
        assertNull(onSdkThread(() -> listener.onError(qq, 9, new IOException("network"))));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertNull(onSdkThread(() -> listener.onCancel(qq, 9)));
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job17_weiboAuthorizeComposeWordSend() {
        weather();
        located();
        SharePlatformDialog chooser = chooser();
        chooser.findViewById(R.id.ib_sina).performClick();
        idle();
        // The first Weibo click without auth stores the auth flag and account, then hands on to
        // the compose screen and closes.
        assertTrue(app.getSharedPreferences("auth_login_info", 0).getBoolean("sina_share_auth", false));
        assertNotNull(app.getSharedPreferences("auth_login_info", 0).getString("sina_account", null));
        ActivityController<ShareActivity> screen = Robolectric.buildActivity(ShareActivity.class, next(chooser, ShareActivity.class)).setup();
        ShareActivity compose = screen.get();
        assertTrue(chooser.isFinishing());
        idle();
        // authorized now: straight to the compose screen
        SharePlatformDialog again = chooser();
        again.findViewById(R.id.ib_sina).performClick();
        // Once authorized, the click starts the compose screen directly with shareType 1.
        assertEquals(1, shadowOf(again).getNextStartedActivity().getIntExtra("shareType", -1));

        EditText edit = compose.findViewById(R.id.et_share);
        TextView left = compose.findViewById(R.id.tv_num_current);
        // Weibo allows 120 characters: typing "晴天 " (three characters) leaves 117.
        assertEquals("120", left.getText().toString());
        assertEquals(app.getString(R.string.sns_photo_location_successed), text(compose, R.id.tv_location));
        edit.setText("晴天 ");
        assertEquals("117", left.getText().toString());
        compose.findViewById(R.id.ll_wordshow).performClick();
        ShareWordActivity words = follow(compose, ShareWordActivity.class);
        ListView list = words.findViewById(R.id.lv_shareword);
        String word = (String) list.getAdapter().getItem(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(words.isFinishing());
        // The picked word reaches the edit box only on resume, so the screen is paused and resumed
        // before the check. The word is added to the typed text, not put in its place.
        screen.pause().resume();
        assertTrue(edit.getText().toString().contains(word) && edit.getText().toString().contains("晴天 "));

        compose.findViewById(R.id.rl_share).performClick();
        idle();
        Platform.ShareParams sent = ShareSDK.getLastShared(SinaWeibo.NAME);
        assertEquals(Gl.getPicturePath(), sent.imagePath);
        // The sent text is the tag prefix, the typed text, the mention and the install URL. The
        // position comes from located(), checked within 0.01.
        assertEquals("#SnapLens#" + edit.getText() + "@SnapLens " + app.getString(R.string.officeInstallUrl), sent.text);
        assertEquals(31.23f, sent.latitude, 0.01f);
        assertEquals(121.47f, sent.longitude, 0.01f);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(compose.isFinishing());
    }

    /** Runs a report as the share SDK makes it, on its own thread; what that thread threw, if anything. */
    private static Throwable onSdkThread(Runnable report) throws InterruptedException {
        // A one-element array carries the exception out of the lambda. join() before the read
        // makes the handler's write visible, and idle() then runs what the report posted to the
        // main looper.
        Throwable[] failed = new Throwable[1];
        Thread sdk = new Thread(report);
        sdk.setUncaughtExceptionHandler((t, e) -> failed[0] = e);
        sdk.start();
        sdk.join();
        idle();
        return failed[0];
    }

    @Test
    public void job17_sdkCancelOrErrorFromItsOwnThread() throws Exception {
        // Both outcomes close the progress dialog and finish the screen, each with its own toast.
        for (String expected : new String[] {"取消分享", "分享失败"}) {
            ShareActivity compose = compose(new Intent().putExtra("shareType", 1));
            compose.showProgressDialog(); // as the send button does
            Platform weibo = ShareSDK.getPlatform(compose, SinaWeibo.NAME);
            ShareActivityListener listener = new ShareActivityListener(compose);
            assertNull(onSdkThread(() -> {
                if (expected.equals("取消分享")) listener.onCancel(weibo, 9);
                else listener.onError(weibo, 9, new IOException("network"));
            }));
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
            assertFalse(compose.progressDialog.isShowing());
            assertTrue(compose.isFinishing());
        }
    }

    @Test
    public void composeScreenStopsLocatingWhenDestroyed() throws Exception {
        weather();
        located();
        ActivityController<ShareActivity> screen = Robolectric.buildActivity(ShareActivity.class,
                new Intent(app, ShareActivity.class).putExtra("shareType", 1)).setup();
        // Reads the private field by name, so renaming locationClient breaks this test.
        Field client = ShareActivity.class.getDeclaredField("locationClient");
        client.setAccessible(true);
        LocationClient locating = (LocationClient) client.get(screen.get());
        assertTrue(locating.isStarted());
        screen.pause().stop().destroy(); // e.g. a rotation
        assertFalse(locating.isStarted());
    }

    @Test
    public void job18_ownServerLoginThenUpload() throws Exception {
        weather();
        Address place = new Address(Locale.CHINA);
        place.setFeatureName("天安门");
        place.setLocality("北京");
        place.setAdminArea("北京市");
        place.setSubLocality("东城区");
        place.setThoroughfare("长安街");
        locate(39.9, 116.4, place);
        SharePlatformDialog chooser = chooser();
        chooser.findViewById(R.id.ib_moji).performClick();
        // Not logged in: a toast, then the login screen.
        assertEquals(app.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
        SnsLoginActivity login = follow(chooser, SnsLoginActivity.class);
        login.findViewById(R.id.rl_blog_oauth1).performClick();
        idle();
        ShareActivity compose = follow(login, ShareActivity.class);
        // Login through the first row lands on compose with shareType 0.
        assertEquals(0, compose.getIntent().getIntExtra("shareType", -1));
        // logged in with weather data: the chooser opens the compose screen
        chooser().findViewById(R.id.ib_moji).performClick();
        // The send needs a non-empty register code, so the test waits for registration before
        // sending.
        DeviceRegisterTask registration = new DeviceRegisterTask();
        registration.execute();
        waitFor(() -> Gl.getUserRegisterCode() != null && !Gl.getUserRegisterCode().isEmpty());
        ((EditText) compose.findViewById(R.id.et_share)).setText("好天气");
        compose.findViewById(R.id.rl_share).performClick();
        waitFor(compose::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The uploaded info must carry these URL-encoded values: feature name as Location, admin
        // area as Province, sub-locality as District and thoroughfare as Street. The City value is
        // not checked.
        String where = "&Location=" + URLEncoder.encode("天安门") + "&Province=" + URLEncoder.encode("北京市") + "&City=";
        String district = "&District=" + URLEncoder.encode("东城区") + "&Street=" + URLEncoder.encode("长安街") + "&";
        assertTrue(BackendServer.imageInfo.values().stream().anyMatch(info -> info.contains(where) && info.contains(district)));
    }

    @Test
    public void composeRules_limitsSolarTextWordListsLocationTimeoutOffline() {
        SharePlatformDialog chooser = chooser();
        chooser.findViewById(R.id.ib_tencent).performClick();
        idle();
        // Tencent auth stores a face image URL ending in /120.
        assertTrue(app.getSharedPreferences("auth_login_info", 0).getString("tencent_faceimg", "").endsWith("/120"));
        ShareActivity tencent = follow(chooser, ShareActivity.class);
        // Per-platform limits: Tencent 115, Weibo 120, own server 185.
        assertEquals("115", text(tencent, R.id.tv_num_max));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21)); // no fix in 20 s
        assertEquals(app.getString(R.string.sns_photo_location_failed), text(tencent, R.id.tv_location));
        // solar-term watermark: the current (1-based) term's text is pre-filled, the word list shows the terms
        Gl.getViewState().setWeatherSet(false);
        Gl.getViewState().setSolarTermMark(true);
        // Index 24 is 1-based, so its text is terms[23], cut at 140 characters.
        Gl.setSolarTermIndex(24);
        String[] terms = WeatherUtils.getSolarTermTexts();
        ShareActivity solar = compose(new Intent().putExtra("is_solar_wm", true));
        assertEquals(terms[23].substring(0, Math.min(140, terms[23].length())), text(solar, R.id.et_share));
        assertEquals(View.VISIBLE, solar.findViewById(R.id.ll_wordshow).getVisibility());
        // Before weather is loaded, the word screen shows tv_share_word_frame.
        ShareWordActivity none = Robolectric.buildActivity(ShareWordActivity.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_share_word_frame).getVisibility());
        weather();
        ListView list = Robolectric.buildActivity(ShareWordActivity.class).setup().get().findViewById(R.id.lv_shareword);
        // With weather loaded, all 24 term texts are listed. Rows show the first 62 characters
        // plus "...", while a click picks the whole text.
        assertEquals(24, list.getAdapter().getCount());
        TextView shown = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_shareword_item);
        assertEquals(terms[0].substring(0, 62) + "...", shown.getText().toString());
        list.performItemClick(shown, 0, 0);
        assertEquals(terms[0], Gl.getShareWord()); // the whole text is picked
        // offline compose: no watermark, no location
        offline();
        ShareActivity offline = compose(new Intent().putExtra("shareType", 1));
        assertEquals(app.getString(R.string.please_check_net), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.sns_photo_location_failed), text(offline, R.id.tv_location));
        // Offline, the word row is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, offline.findViewById(R.id.ll_wordshow).getVisibility());
    }

    @Test
    public void ownServerNeedsWeatherAndShowsServerError() throws Exception {
        // Logged in but with no weather loaded: the click is refused with a toast and starts
        // nothing.
        app.getSharedPreferences("moji_login", 0).edit().putBoolean("is_login", true).commit();
        SharePlatformDialog chooser = chooser();
        chooser.findViewById(R.id.ib_moji).performClick();
        assertEquals(app.getString(R.string.please_moji_data), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(chooser).getNextStartedActivity());
        weather();
        Gl.setUserRegisterCode(""); // unregistered device: the server answers 1
        ShareActivity compose = compose(new Intent().putExtra("shareType", 0));
        assertEquals("185", text(compose, R.id.tv_num_max));
        compose.findViewById(R.id.rl_share).performClick();
        String error = app.getString(R.string.sns_upload_imageinfo_failed_parameter_error);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // After a server error the compose screen stays open.
        assertFalse(compose.isFinishing());
    }

    @Test
    public void job19_wechatEntry() {
        // REQUEST_GET opens the capture screen. REQUEST_SHOW shows the ext info it carries as a
        // toast.
        Intent get = new Intent(app, WXEntryActivity.class).putExtra(WechatHandlerActivity.EXTRA_REQUEST, WechatHandlerActivity.REQUEST_GET);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, get).setup().get();
        assertEquals(CaptureImageActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        Intent show = new Intent(app, WXEntryActivity.class).putExtra(WechatHandlerActivity.EXTRA_REQUEST, WechatHandlerActivity.REQUEST_SHOW)
                .putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "来自微信");
        Robolectric.buildActivity(WXEntryActivity.class, show).setup();
        assertEquals("来自微信", ShadowToast.getTextOfLatestToast());
    }
}
