package com.dradenix.camera;

import static com.dradenix.camera.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.dradenix.kn.R;
import java.io.File;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 26-29: settings, update check, feedback, about and disclaimer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private final Context app = app();

    @Before public void setUp() throws Exception { reset(); }

    /**
     * Runs main-looper tasks that fall due within ms of fake time, so delayed posts fire without
     * any real wait.
     */
    private static void idleFor(int ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    private static <T extends Activity> T start(Class<T> c) { return JobTestSupport.start(c, null); }

    @Test public void job26_settingsRows() {
        SettingActivity s = start(SettingActivity.class);
        assertEquals("当前版本v1.0", ((TextView) s.findViewById(R.id.tv_version_num)).getText().toString());
        assertEquals(SnsLoginActivity.class.getName(), click(s, R.id.rl_login_info).getComponent().getClassName());
        assertEquals(BindBlogSettingActivity.class.getName(), click(s, R.id.rl_share).getComponent().getClassName());
        assertEquals(SuggestActivity.class.getName(), click(s, R.id.rl_send_suggest).getComponent().getClassName());
        assertEquals(DisclaimerActivity.class.getName(), click(s, R.id.rl_disclaimer).getComponent().getClassName());
        assertEquals(AboutusActivity.class.getName(), click(s, R.id.rl_about).getComponent().getClassName());
        // Puts uptime 20 ms short of 2^30 ms (1,073,741,824 ms, about 12.4 days), so the 2000 ms
        // idle after the click crosses that mark. The preference must still be written.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis((1L << 30) - 20 - android.os.SystemClock.uptimeMillis()));   // up for 12 days
        s.findViewById(R.id.animation_switch_off).performClick();
        idleFor(2000);
        assertFalse(app.getSharedPreferences("userinfo", 0).getBoolean("checkbox_camera_anim", true));
        // The newcomer row opens the guide flagged is_newcomer and also finishes the settings
        // screen.
        Intent guide = click(s, R.id.rl_newcomer);
        assertTrue(guide.getBooleanExtra("is_newcomer", false) && s.isFinishing());
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        assertNull(click(g, R.id.btn_start)); // back to the camera underneath
        assertTrue(g.isFinishing());

        // Logged in with type 0 and a nickname: the row shows the name and opens PersonActivity
        // with setting_page 0 instead of the login screen.
        app.getSharedPreferences("moji_login", 0).edit().putInt("login_type", 0).commit();
        app.getSharedPreferences("auth_login_info", 0).edit().putString("moji_nickname", "小明").commit();
        s = start(SettingActivity.class);
        idle();
        assertEquals("小明", ((TextView) s.findViewById(R.id.setting_login_name)).getText().toString());
        Intent person = click(s, R.id.rl_login_info);
        assertEquals(PersonActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(0, person.getIntExtra("setting_page", -1));
    }

    /**
     * Returns the update dialog, or null when the check ends in a toast only (already newest,
     * offline). Both shadows are cleared first, so a dialog or toast from an earlier check is not
     * taken for this one.
     */
    private Dialog checkForUpdate(SettingActivity s) throws InterruptedException {
        idleFor(5000); // AllowUpdateCheckRunnable re-enables the row
        ShadowDialog.reset();
        ShadowToast.reset();
        click(s, R.id.rl_do_dupdate);
        waitFor(() -> ShadowDialog.getLatestDialog() != null || toast() != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The dialog's buttons are looked up by resource name with getIdentifier, so a renamed id
     * fails here at runtime.
     */
    private static void press(Dialog d, String idName) {
        d.findViewById(d.getContext().getResources().getIdentifier(idName, "id", d.getContext().getPackageName())).performClick();
        idle();
    }

    @Test public void job27_updateCheck() throws Exception {
        SettingActivity s = start(SettingActivity.class);
        Dialog d = checkForUpdate(s);
        assertTrue(d.isShowing());
        String text = ((TextView) d.findViewById(R.id.umeng_update_content)).getText().toString();
        assertTrue(text, text.contains("1.1") && text.contains("水印更丰富"));
        press(d, "umeng_update_id_cancel"); // later: nothing kept, nothing downloaded
        assertFalse(d.isShowing());
        assertNull(toast());
        assertNull(app.getSharedPreferences("umeng_update", 0).getString("ignore", null));

        // Ignore stores the offered version name, 1.1, under "ignore".
        press(checkForUpdate(s), "umeng_update_id_ignore");
        assertEquals("已忽略该版本", toast());
        assertEquals("1.1", app.getSharedPreferences("umeng_update", 0).getString("ignore", null));

        // An ignored version is still offered on a manual check: this call shows the dialog again.
        press(checkForUpdate(s), "umeng_update_id_ok");
        assertTrue(ShadowToast.showedToast("正在下载新版本"));
        waitFor(() -> "新版本下载完成".equals(toast()));
        // Once the download is done, an install intent with the APK MIME type points at a
        // non-empty file.
        Intent install = shadowOf(s).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);

        // the app sends its own version code: once it is the newest, none newer
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        assertNull(checkForUpdate(s));
        assertEquals("当前已是最新版本", toast());

        offline();
        checkForUpdate(s);
        assertEquals(app.getString(R.string.please_check_net), toast());
    }

    @Test public void job28_feedback() throws Exception {
        ActivityController<SuggestActivity> c = Robolectric.buildActivity(SuggestActivity.class).setup();
        SuggestActivity a = c.get();
        // An empty suggestion is refused first, then a contact that is not an email address.
        click(a, R.id.suggest_send_layout);
        assertEquals(app.getString(R.string.send_suggest_no_comment), toast());
        a.suggestEditText.setText("水印很好用");
        a.infoEditText.setText("abc");
        click(a, R.id.suggest_send_layout);
        assertEquals(app.getString(R.string.suggetion_info_error), toast());
        a.infoEditText.setText("me@mail.com");
        click(a, R.id.suggest_send_layout);
        // A valid send finishes the screen at once. The sent toast arrives later, hence the wait.
        assertTrue(a.isFinishing());
        waitFor(() -> app.getString(R.string.dialog_sent_messageOK).equals(toast()));
        c.pause().stop().destroy(); // a good contact is kept for next time
        ShadowToast.reset();
        System.setProperty("backend.down", "true");   // not received: the user is told so
        try {
            a = start(SuggestActivity.class);
            a.suggestEditText.setText("水印很好用");
            click(a, R.id.suggest_send_layout);
            waitFor(() -> toast() != null);
            assertEquals(app.getString(R.string.send_suggest_error), toast());
        } finally {
            // Cleared in finally, so a failing assertion cannot leave the backend down for later
            // tests.
            System.clearProperty("backend.down");
        }

        // The failed send left the stored contact alone: the good one from the first send comes
        // back, and the clear button shows.
        a = start(SuggestActivity.class);
        assertEquals("me@mail.com", a.infoEditText.getText().toString());
        assertEquals(View.VISIBLE, a.clearButton.getVisibility());
        a.suggestEditText.setText("还没写完");
        a.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.suggestion_cancle_send), ((TextView) ask.findViewById(R.id.dialogtext)).getText().toString());
        // The dialog holds the activity open until its first button in btnLayout is pressed.
        assertFalse(a.isFinishing());
        ((ViewGroup) ask.findViewById(R.id.btnLayout)).getChildAt(0).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Depends on the text being the second child of the content root's first view in both screens.
     * Reordering either layout breaks it.
     */
    private static CharSequence secondText(Activity a) {
        return ((TextView) ((ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getText();
    }

    @Test public void job29_aboutAndDisclaimer() {
        AboutusActivity about = start(AboutusActivity.class);
        assertEquals(app.getString(R.string.product_about), secondText(about).toString());
        // The website row passes its URL in the webview_address extra, and WebViewActivity loads
        // exactly that URL.
        Intent web = click(about, R.id.aboutus_website);
        assertEquals(app.getString(R.string.website_address), web.getStringExtra("webview_address"));
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(app.getString(R.string.website_address), shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
        click(about, R.id.aboutus_back);
        assertTrue(about.isFinishing());

        DisclaimerActivity d = start(DisclaimerActivity.class);
        assertEquals(app.getString(R.string.disclaimer_text), secondText(d).toString());
        click(d, R.id.disclaimer_back);
        assertTrue(d.isFinishing());
    }
}
