package com.dradenix.camera;

import static com.dradenix.camera.JobTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.dradenix.camera.cache.ImageCachePaths;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.ViewState;
import com.dradenix.camera.net.SnsApi;
import com.dradenix.kn.R;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 20-25: account login, Sina/Tencent login, register, retrieve password, personal info, blog binding. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
    /**
     * Seven characters, inside the 6 to 16 length register accepts.
     */
    private static final String PWD = "secret1";

    @Before public void setUp() throws Exception {
        reset();
    }

    private static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, 0);
    }

    /**
     * The nanoTime suffix keeps accounts and nicknames new on every run, so they never get the
     * already-taken replies.
     */
    private static String unique(String prefix) { return prefix + System.nanoTime(); }

    /** Does the action and waits for the toast it leads to; returns its text. */
    private static String toastAfter(Runnable action) throws InterruptedException {
        // Counted before the action, so a toast shown earlier cannot end the wait.
        int n = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > n);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String toastOf(View v) throws InterruptedException { return toastAfter(v::performClick); }

    private static byte[] jpeg(int width) { return JobTestSupport.jpeg(width, 30, 0, 0); }

    private static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    /** Settings screen, logged out: its login row opens the login screen. */
    private static SnsLoginActivity loginFromSettings() {
        // Cleared so the row opens the login screen rather than the personal screen.
        prefs("moji_login").edit().clear().commit();
        SettingActivity settings = start(SettingActivity.class, new Intent());
        settings.findViewById(R.id.rl_login_info).performClick();
        return follow(settings, SnsLoginActivity.class);
    }

    private static String registered() {
        String account = unique("u") + "@mail.com";
        SnsApi.getInstance().registerAccount(account, unique("n"), PWD);
        return account;
    }

    private static String loginMessage(SnsLoginActivity a, String account, String pwd) {
        type(a, R.id.edit_login_name, account);
        type(a, R.id.edit_login_pw, pwd);
        a.findViewById(R.id.bt_sns_login).performClick();
        // Local checks answer in this text view synchronously. Replies from the server come as
        // toasts.
        return text(a, R.id.tv_login_msg);
    }

    // 20
    @Test public void appAccountLogin() throws Exception {
        String account = registered();
        SnsLoginActivity login = loginFromSettings();
        // Empty account, bad format and empty password are all rejected before any server call.
        assertEquals("请输入邮箱账号", loginMessage(login, "", PWD));
        assertEquals("邮箱格式不正确", loginMessage(login, "nobody", PWD));
        assertEquals("请输入密码", loginMessage(login, account, ""));
        type(login, R.id.edit_login_pw, "wrong12");
        assertEquals("密码错误", toastOf(login.findViewById(R.id.bt_sns_login)));
        type(login, R.id.edit_login_pw, PWD);
        assertEquals("登录成功", toastOf(login.findViewById(R.id.bt_sns_login)));
        assertTrue(prefs("moji_login").getBoolean("is_login", false));
        // 0 is the app account. Sina and Tencent logins store 1 and 2, the same order as
        // PersonActivity's setting_page.
        assertEquals(0, prefs("moji_login").getInt("login_type", -1));
        assertEquals(account, prefs("auth_login_info").getString("moji_account", null));
        assertEquals(account, Gl.loadUserInfo().account);   // the user row in the database
        SettingActivity back = follow(login, SettingActivity.class);
        // Login finishes itself after a success.
        assertTrue(login.isFinishing());
        assertEquals(prefs("auth_login_info").getString("moji_nickname", null), text(back, R.id.setting_login_name));
    }

    // 20: the share chooser asks for the login; afterwards the compose screen opens
    @Test public void loginForPendingShare() throws Exception {
        String account = registered();
        prefs("moji_login").edit().clear().commit();
        // The chooser reads the picture path and view state, so both must be set before it starts.
        Gl.setPicturePath("/sdcard/shared.jpg");   // what the camera's Done leaves for the chooser
        Gl.setViewState(new ViewState());
        SharePlatformDialog chooser = start(SharePlatformDialog.class, new Intent());
        assertEquals("请先登录", toastOf(chooser.findViewById(R.id.ib_moji)));
        SnsLoginActivity login = follow(chooser, SnsLoginActivity.class);
        type(login, R.id.edit_login_name, account);
        type(login, R.id.edit_login_pw, PWD);
        toastOf(login.findViewById(R.id.bt_sns_login));
        Intent compose = shadowOf(login).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), compose.getComponent().getClassName());
        // 0 is the app-account share. The Sina and Tencent listeners send 1 and 2.
        assertEquals(0, compose.getIntExtra("shareType", -1));
    }

    // 21
    @Test public void sinaAndTencentLoginThenStoredAuthorization() throws Exception {
        SnsLoginActivity login = loginFromSettings();
        login.findViewById(R.id.rl_blog_oauth1).performClick();
        // Lets the posted authorization callbacks run before prefs are read.
        idle();
        assertEquals(1, prefs("moji_login").getInt("login_type", -1));
        SettingActivity settings = follow(login, SettingActivity.class);
        assertEquals("SinaWeibo用户", text(settings, R.id.setting_login_name));
        // sns_id arrives from a background task after the screen has already switched.
        waitFor(() -> !prefs("moji_login").getString("sns_id", "").isEmpty());   // SinaLoginTask's server id

        login = loginFromSettings();
        login.findViewById(R.id.rl_blog_oauth2).performClick();
        idle();
        assertEquals(2, prefs("moji_login").getInt("login_type", -1));
        assertEquals("TencentWeibo用户", text(follow(login, SettingActivity.class), R.id.setting_login_name));

        // A third visit lists the stored Sina account, and its use button logs in without
        // authorizing again.
        login = loginFromSettings();
        assertEquals("SinaWeibo用户", text(login, R.id.tv_blog_account1));
        login.findViewById(R.id.bt_blog_use1).performClick();
        assertTrue(prefs("moji_login").getBoolean("is_login", false));
        assertEquals(1, prefs("moji_login").getInt("login_type", -1));
        assertEquals("SinaWeibo用户", text(follow(login, SettingActivity.class), R.id.setting_login_name));
    }

    // 22
    @Test public void register() throws Exception {
        String taken = registered();
        SnsLoginActivity login = loginFromSettings();
        login.findViewById(R.id.bt_sns_regist).performClick();
        RegisterActivity reg = follow(login, RegisterActivity.class);
        View button = reg.findViewById(R.id.registerBtn);
        button.performClick();
        assertEquals("请输入邮箱账号", text(reg, R.id.msg));
        type(reg, R.id.username, "nobody");
        type(reg, R.id.nick, "nick");
        type(reg, R.id.password, PWD);
        button.performClick();
        assertEquals("邮箱格式不正确", text(reg, R.id.msg));
        type(reg, R.id.username, unique("r") + "@mail.com");
        type(reg, R.id.password, "12345");
        button.performClick();
        assertEquals("密码长度应为6至16位", text(reg, R.id.msg));

        type(reg, R.id.username, taken);
        // Focus loss checks each field with the server. The button repeats the checks, account
        // before nickname.
        assertEquals("该邮箱已被注册", toastAfter(() -> reg.onFocusChange(reg.accountInput, false)));
        type(reg, R.id.nick, "bad<nick>");
        assertEquals("昵称含有不允许的字符", toastAfter(() -> reg.onFocusChange(reg.nickInput, false)));
        type(reg, R.id.password, PWD);
        assertEquals("该邮箱已被注册", toastOf(button));
        type(reg, R.id.username, unique("r") + "@mail.com");
        assertEquals("昵称含有不允许的字符", toastOf(button));

        String account = unique("r") + "@mail.com", nick = unique("nick");
        type(reg, R.id.username, account);
        type(reg, R.id.nick, nick);
        type(reg, R.id.password, PWD);
        assertEquals("注册成功", toastOf(button));
        // "2" is the server's reply for a registered account.
        assertEquals("2", SnsApi.getInstance().verifyAccount(account).trim());
        assertTrue(prefs("moji_login").getBoolean("is_login", false));
        assertEquals(nick, prefs("auth_login_info").getString("moji_nickname", null));
        assertEquals(nick, text(follow(reg, SettingActivity.class), R.id.setting_login_name));
    }

    // 23
    @Test public void retrievePassword() throws Exception {
        String account = registered();
        SnsLoginActivity login = loginFromSettings();
        login.findViewById(R.id.retrievePsdBtn).performClick();
        RetrievePsdActivity retrieve = follow(login, RetrievePsdActivity.class);
        View submit = retrieve.findViewById(R.id.submitBtn);
        submit.performClick();
        assertEquals("请输入邮箱账号", text(retrieve, R.id.msg));
        type(retrieve, R.id.username, unique("x") + "@mail.com");
        assertEquals("该账号不存在", toastOf(submit));
        type(retrieve, R.id.username, account);
        assertEquals("密码已发送到您的邮箱，请查收", toastOf(submit));
        assertTrue(retrieve.isFinishing());
    }

    private static SettingActivity loggedInSettings(String account) throws Exception {
        SnsLoginActivity login = loginFromSettings();
        type(login, R.id.edit_login_name, account);
        type(login, R.id.edit_login_pw, PWD);
        toastOf(login.findViewById(R.id.bt_sns_login));
        return follow(login, SettingActivity.class);
    }

    // 24
    @Test public void personalInfo() throws Exception {
        SettingActivity settings = loggedInSettings(registered());
        settings.findViewById(R.id.rl_login_info).performClick();
        PersonActivity person = follow(settings, PersonActivity.class);
        View save = person.findViewById(R.id.bt_person_save);
        // Nothing changed yet, so save starts disabled.
        assertFalse(save.isEnabled());
        person.findViewById(R.id.iv_person_face).performClick();
        assertTrue(person.pictureDialog.isShowing());
        person.pictureDialog.findViewById(R.id.bt_local_photo).performClick();
        Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.parse("content://media/face/1");
        shadowOf(app().getContentResolver())
                .registerInputStream(photo, new ByteArrayInputStream(jpeg(40)));
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertTrue(save.isEnabled());
        person.findViewById(R.id.iv_person_face).performClick();
        // The camera choice needs mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // an SD card in the device
        person.pictureDialog.findViewById(R.id.bt_take_picture).performClick();
        Intent shoot = shadowOf(person).getNextStartedActivityForResult().intent;
        File output = new File(((Uri) shoot.getParcelableExtra("output")).getPath());
        output.getParentFile().mkdirs();
        // Written at the output URI the activity passed to the camera.
        Files.write(output.toPath(), JobTestSupport.jpeg(600, 800, 0, 0));   // what the camera app writes
        // No data intent: the activity reads the file itself.
        shadowOf(person).receiveResult(shoot, Activity.RESULT_OK, null);
        String nick = unique("新昵称");

        String taken = unique("n");
        SnsApi.getInstance().registerAccount(unique("o") + "@mail.com", taken, PWD);
        type(person, R.id.et_person_nick, taken);
        // Reply code 3. The screen stays open so the nickname can be fixed.
        assertEquals("该昵称已被使用", toastOf(person.findViewById(R.id.bt_person_save)));
        assertFalse(person.isFinishing());
        type(person, R.id.et_person_nick, nick);
        // Back with an edited nickname asks before leaving.
        person.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertFalse(person.isFinishing());
        int n = ShadowToast.shownToastCount();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > n);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(person.isFinishing());
        assertEquals(nick, prefs("auth_login_info").getString("moji_nickname", null));
        String faceUrl = prefs("auth_login_info").getString("moji_faceimage", "");
        // 600 wide means the later camera shot replaced the 40 px gallery pick in faceBytes.
        assertEquals(600, BitmapFactory.decodeStream(new URL(faceUrl).openStream()).getWidth());

        // The remote face image is only cached once this folder exists.
        new File(ImageCachePaths.imageCacheDir).mkdirs();   // the image cache folder on the SD card
        person = start(PersonActivity.class, new Intent().putExtra("setting_page", 0));
        assertEquals(nick, text(person, R.id.et_person_nick));
        ImageView face = person.findViewById(R.id.iv_person_face);
        waitFor(() -> ((BitmapDrawable) face.getDrawable()).getBitmap().getHeight() != 32);   // the default picture
        assertEquals(400, ((BitmapDrawable) face.getDrawable()).getBitmap().getHeight());   // sampled down to the 470 px screen
        person.findViewById(R.id.bt_person_logout).performClick();
        // Defaults opposite to the expected values, so a missing key fails.
        assertFalse(prefs("moji_login").getBoolean("is_login", true));
        assertEquals(-1, prefs("moji_login").getInt("login_type", 0));
        follow(person, SettingActivity.class).findViewById(R.id.rl_login_info).performClick();

        byte[] faceBytes = JobTestSupport.jpeg(400, 400, Color.RED, Color.BLUE);   // the face's first download breaks off midway
        ServerSocket images = new ServerSocket(0);
        new Thread(() -> {
            // i counts connections. Only the first one is cut short.
            for (int i = 0; ; i++) try (Socket c = images.accept()) {
                c.getInputStream().read(new byte[4096]);
                c.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + faceBytes.length + "\r\n\r\n").getBytes());
                // Half of the declared Content-Length, so the client sees an incomplete body.
                c.getOutputStream().write(faceBytes, 0, i == 0 ? faceBytes.length / 2 : faceBytes.length);
                if (i == 0) c.setSoLinger(true, 0);   // reset
            } catch (IOException e) { return; }
        }).start();
        // The face now comes from the local server instead of the upload.
        prefs("auth_login_info").edit().putString("moji_faceimage", "http://localhost:" + images.getLocalPort() + "/face.jpg").commit();
        for (int visit = 0; visit < 2; visit++) {   // each visit shows the whole face
            ImageView shown = start(PersonActivity.class, new Intent().putExtra("setting_page", 0)).findViewById(R.id.iv_person_face);
            waitFor(() -> shadowOf(shown.getDrawable()).getCreatedFromResId() != R.drawable.default_preview);
            Bitmap b = ((BitmapDrawable) shown.getDrawable()).getBitmap();
            // The last row is checked because a half download leaves the bottom of the picture
            // undecoded.
            assertTrue(CameraJobsTest.near(b.getPixel(b.getWidth() / 4, b.getHeight() - 1), Color.RED));
        }
        // Closing makes accept throw, which ends the server thread.
        images.close();
    }

    // 24: logged into A, then B, then A again (B's is the last user row): the save renames A on the server
    @Test public void personalInfoSavesTheLoggedInAccount() throws Exception {
        String[] nicks = {unique("a"), unique("b")}, accounts = {unique("a") + "@mail.com", unique("b") + "@mail.com"};
        for (int i = 0; i < 2; i++) SnsApi.getInstance().registerAccount(accounts[i], nicks[i], PWD);
        for (int i : new int[] {0, 1, 0}) loggedInSettings(accounts[i]);
        // Page 0 reads moji_account, which the last login set to A.
        PersonActivity person = start(PersonActivity.class, new Intent().putExtra("setting_page", 0));
        String nick = unique("新");
        type(person, R.id.et_person_nick, nick);
        assertEquals("修改成功", toastOf(person.findViewById(R.id.bt_person_save)));
        assertEquals("0", SnsApi.getInstance().verifyNickname(nicks[0]).trim());   // A's old nickname is free again
        assertEquals("3", SnsApi.getInstance().verifyNickname(nick).trim());
        assertEquals("3", SnsApi.getInstance().verifyNickname(nicks[1]).trim());   // B keeps its own
    }

    // 25
    @Test public void bindAndUnbindBlog() throws Exception {
        // Cleared so Sina starts unbound.
        prefs("auth_login_info").edit().clear().commit();
        SettingActivity settings = start(SettingActivity.class, new Intent());
        settings.findViewById(R.id.rl_share).performClick();
        BindBlogSettingActivity bind = follow(settings, BindBlogSettingActivity.class);
        assertEquals("请绑定", text(bind, R.id.tvType0));
        bind.findViewById(R.id.rlBlogType0).performClick();
        idle();
        assertEquals("已绑定", text(bind, R.id.tvType0));
        assertEquals("SinaWeibo用户", text(bind, R.id.blogAccountType0));
        bind.findViewById(R.id.rlBlogType0).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要解除该微博账号的绑定吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Showing the dialog unbinds nothing. Only the positive button does.
        assertEquals("已绑定", text(bind, R.id.tvType0));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("请绑定", text(bind, R.id.tvType0));
        assertEquals("", text(bind, R.id.blogAccountType0));
        assertFalse(prefs("auth_login_info").getBoolean("sina_share_auth", true));
        // removeAccount also cleared the SDK's stored user id.
        assertNull(cn.sharesdk.framework.ShareSDK.getPlatform(bind, "SinaWeibo").getDb().getUserId());
    }
}
