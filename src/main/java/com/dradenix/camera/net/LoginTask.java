/*
 * Runs an account login off the UI thread and, when it succeeds, records the signed-in user
 * locally and opens the settings screen. onPreExecute shows a progress dialog. doInBackground
 * hands the first UserInfo to SnsApi.login and packs the raw response into a two-slot array.
 * onPostExecute dismisses the dialog, parses the response with XmlParser and branches on its
 * loginstatus. On success it writes profile and login fields into the two caller-supplied
 * SharedPreferences editors and stores the SNS id through Gl; on "failed" it shows the server's
 * message in a toast.
 */
package com.dradenix.camera.net;

import com.baidu.location.WeatherUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dradenix.camera.SettingActivity;
import com.dradenix.camera.cache.XmlParser;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.db.UserInfoDao;
import com.dradenix.camera.model.UserInfo;
import com.dradenix.kn.R;

import java.util.Map;

/**
 * Raw AsyncTask, so parameters and results travel as Object and are cast back in doInBackground
 * and onPostExecute.
 */
public final class LoginTask extends AsyncTask {
    private Context context;
    /**
     * Receives nickname, face image, account and the SNS flag; committed only after a successful
     * login.
     */
    private SharedPreferences.Editor accountEditor;
    private ProgressDialog progressDialog;
    private int progressStyle;
    /**
     * Receives the logged-in flag, login type and SNS id; committed only after a successful login.
     */
    private SharedPreferences.Editor loginEditor;
    private UserInfoDao userInfoDao;

    public LoginTask(Context context, SharedPreferences.Editor accountEditor, SharedPreferences.Editor loginEditor) {
        this.context = context;
        this.accountEditor = accountEditor;
        this.loginEditor = loginEditor;
        userInfoDao = new UserInfoDao(context);
    }

    /**
     * Slot 1 holds the response body, or stays null if login throws. Because users[0] is read
     * inside the try, an empty array is also caught and just leaves slot 1 null.
     */
    private static String[] performLogin(UserInfo[] users) {
        Logger.debug("LoginTask", "LoginTask doInBackground");
        String[] result = new String[2];
        // Slot 0 is fixed to "0" and is the value onPostExecute later passes to hasUser and
        // insertUser.
        result[0] = String.valueOf(0);
        try {
            result[1] = SnsApi.getInstance().login(users[0]);
            Logger.verbose("LoginTask", (new StringBuilder("result0:----")).append(result[0]).toString());
            Logger.verbose("LoginTask", (new StringBuilder("result1:-----")).append(result[1]).toString());
        } catch (Exception exception) {
            Logger.debug("LoginTask", "", exception);
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The cast needs the array given to execute to be a UserInfo[] at runtime; any other array
        // type throws ClassCastException here.
        return performLogin((UserInfo[]) params);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String[] result = (String[]) obj;
        // Dismissed before any parsing, so the dialog goes away whatever the outcome, including an
        // empty response.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // A null or empty body, for example after a failed request, skips all handling with no
        // message to the user.
        if (!WeatherUtils.isNullOrEmpty(result[1])) {
            try {
                XmlParser.newInstance();
                Map info = XmlParser.parseLoginInfo(result[1]);
                // Success needs status "success" and a non-blank id. A missing key makes the trim
                // calls throw NullPointerException, which the catch below logs.
                if (!WeatherUtils.isNullOrEmpty(((String) info.get("loginstatus")).trim()) && ((String) info.get("loginstatus")).trim().equals("success") && !WeatherUtils.isNullOrEmpty(((String) info.get("id")).trim())) {
                    // Inserts a local row only when hasUser finds none for this nickname and
                    // slot-0 value, so repeated logins do not add duplicates.
                    if (!userInfoDao.hasUser((String) info.get("nickname"), result[0]))
                        userInfoDao.insertUser((String) info.get("id"), (String) info.get("nickname"), (String) info.get("account"), "", result[0], (String) info.get("face"));
                    Gl.saveSnsId(((String) info.get("id")).trim());
                    accountEditor.putString(PrefKeys.mojiNicknameKey, (String) info.get("nickname"));
                    accountEditor.putString(PrefKeys.mojiFaceImageKey, (String) info.get("face"));
                    accountEditor.putString("moji_account", (String) info.get("account"));
                    accountEditor.putBoolean(PrefKeys.mojiSnsKey, true);
                    // commit writes synchronously on the UI thread before the login editor is
                    // touched.
                    accountEditor.commit();
                    loginEditor.putBoolean(PrefKeys.isLogin, true);
                    // Login type is written as 0 whatever loginType the UserInfo carried.
                    loginEditor.putInt(PrefKeys.loginType, 0);
                    loginEditor.putString(PrefKeys.snsId, (String) info.get("id"));
                    loginEditor.commit();
                    // Navigates with the task's own context and no extra intent flags.
                    Intent intent = new Intent();
                    intent.setClass(context, SettingActivity.class);
                    context.startActivity(intent);
                } else
                if (!WeatherUtils.isNullOrEmpty(((String) info.get("loginstatus")).trim()) && ((String) info.get("loginstatus")).trim().equals("failed"))
                    Toast.makeText(context, ((String) info.get("message")).trim(), Toast.LENGTH_LONG).show();
            } catch (Exception exception) {
                // Parse errors and missing keys end here after the dialog is already dismissed, so
                // the user sees neither a toast nor navigation.
                Logger.info("LoginTask", "", exception);
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressStyle = 3;
        progressDialog.setProgressStyle(progressStyle);
        // The message comes from a string resource through WeatherUtils rather than from the
        // context.
        progressDialog.setMessage(WeatherUtils.getStringResource(R.string.str_logining));
        progressDialog.show();
        super.onPreExecute();
    }
}
