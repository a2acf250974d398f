/*
 * Registers a new account from an email account, a nickname and a password. Each field is checked
 * locally when it loses focus, and a valid account or nickname is then sent to the server through
 * CheckAvailableTask. The register button runs validateInput and, on 1099, starts RegisterTask,
 * which posts the form and parses the XML reply. Every outcome ends as a numeric code passed to
 * showMessage, which shows text or a toast and marks the field icon. On success the task stores
 * the user in the database and in two preference files, then opens SettingActivity.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.cache.NetworkUtil;
import com.dradenix.camera.cache.XmlParser;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.camera.db.UserInfoDao;
import com.dradenix.camera.net.SnsApi;
import com.dradenix.kn.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class RegisterActivity extends Activity implements View.OnFocusChangeListener,
        View.OnClickListener {
    EditText accountInput;
    EditText nickInput;
    EditText passwordInput;
    ImageView accountIcon;
    ImageView nickIcon;
    TextView messageView;
    private ImageView passwordIcon;

    private Button registerButton;
    private ImageView backButton;
    private Animation shakeAnimation;
    private SharedPreferences sharePrefs;
    private SharedPreferences mojiPrefs;
    /**
     * Both editors are created once in onCreate and kept here so RegisterTask can write the
     * registration result into each preference file and commit it.
     */
    SharedPreferences.Editor shareEditor;
    SharedPreferences.Editor mojiEditor;

    /**
     * 验证数据
     *
     * @return 错误码, 1099 表示验证通过
     */
    final Integer validateInput() {
        String accountString = accountInput.getText().toString();
        String nickInputString = nickInput.getText().toString();
        String passwordInputString = passwordInput.getText().toString();
        Integer result;
        if (WeatherUtils.isNullOrEmpty(accountString)) {
            result = 101;
        } else if (WeatherUtils.isNullOrEmpty(nickInputString)) {
            result = 102;
        } else if (nickInputString.length() > 30) {
            result = 104;
        } else if (WeatherUtils.isNullOrEmpty(passwordInputString)) {
            result = 103;
        } else if (!WeatherUtils.isValidEmail(accountString)) {
            result = 106;
        } else if (WeatherUtils.isNullOrEmpty(passwordInputString)) {
            result = 103;
        } else if (passwordInputString.length() < 6
                || passwordInputString.length() > 16) {
            result = 107;
        } else {
            result = 1099;
        }
        return result;
    }

    /**
     * Makes the icon beside a field visible and switches it to the error image. The same icon
     * views are click targets that clear their field.
     */
    private static void showErrorIcon(ImageView view) {
        view.setVisibility(View.VISIBLE);
        view.setImageResource(R.drawable.error);
    }

    // 隐藏提示并在输入框旁显示通过图标
    private void showRightIcon(ImageView view) {
        messageView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        view.setImageResource(R.drawable.right);
    }

	/**
	 * Validation codes 101 to 107 and 100 put text in messageView, while 2, 3, 30, 14 and 105
	 * appear as toasts; most codes also flag the related field icon. Codes 2, 3, 30, 14, 100 and
	 * 105 reach here only from the two tasks. A code with no case, such as -1 from onFocusChange,
	 * changes nothing in the switch.
	 */
	private void showMessage(Integer code) {
        switch (code) {
            case 106:
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(R.string.account_not_norm);
                showErrorIcon(accountIcon);
                break;
            case 101:
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(R.string.account_null);
                showErrorIcon(accountIcon);
                break;
            case 102:
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(R.string.nick_null);
                showErrorIcon(nickIcon);
                break;
            case 103:
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(R.string.password_null);
                showErrorIcon(passwordIcon);
                break;
            case 104:
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(R.string.nick_max_length);
                showErrorIcon(nickIcon);
                break;
            case 107:
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(R.string.psd_min_length);
                showErrorIcon(passwordIcon);
                break;
            case 2:
                Toast.makeText(RegisterActivity.this,
                        R.string.account_repeat, Toast.LENGTH_SHORT).show();
                showErrorIcon(accountIcon);
                break;
            case 3:
                Toast.makeText(RegisterActivity.this,
                        R.string.nick_repeat, Toast.LENGTH_SHORT).show();
                showErrorIcon(nickIcon);
                break;
            case 30:
                Toast.makeText(RegisterActivity.this,
                        R.string.character_undefined, Toast.LENGTH_SHORT)
                        .show();
                showErrorIcon(nickIcon);
                break;
            case 105:
                Toast.makeText(RegisterActivity.this,
                        R.string.Setting_citydb_update_failed, Toast.LENGTH_LONG).show();
                break;
            case 14:
                Toast.makeText(RegisterActivity.this, R.string.via_error,
                        Toast.LENGTH_LONG).show();
                break;
            case 100:
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(R.string.regist_failed_retry);
                break;
            case 1099:
                messageView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The animation is loaded on first use and reused for every later call.
        if (shakeAnimation == null) {
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        }
        // The shake depends on the view's current visibility, not on the code. A toast-only code
        // therefore still shakes a message left visible by an earlier failure, while 1099 hides
        // the view first, so nothing shakes.
        if (messageView.getVisibility() == View.VISIBLE) {
            messageView.startAnimation(shakeAnimation);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int messageCode;
        switch (v.getId()) {
            case R.id.registerBtn:
                messageView.setVisibility(View.GONE);
                messageCode = validateInput();
                showMessage(messageCode);
                // Only a fully valid form is sent. The network test runs after validation, so
                // field errors still show when offline.
                if (messageCode == 1099) {
                    if (NetworkUtil.isNetworkAvailable(RegisterActivity.this)) {
                        new RegisterTask(RegisterActivity.this)
                                .execute();
                    } else {
                        Toast.makeText(RegisterActivity.this,
                                R.string.Setting_citydb_update_failed, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.bt_reg_back:
                finish();
                break;
            // The three field icons double as clear buttons: tapping one empties its input.
            case R.id.snsImage:
                if (accountInput.getText() != null
                        && !"".equals(accountInput.getText())) {
                    accountInput.setText("");
                }
                break;
            case R.id.nickImage:
                if (nickInput.getText() != null
                        && !"".equals(nickInput.getText())) {
                    nickInput.setText("");
                }
                break;
            case R.id.pswImage:
                if (passwordInput.getText() != null
                        && !"".equals(passwordInput.getText())) {
                    passwordInput.setText("");
                }
                break;

            default:
                break;
        }
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.layout_sns_register);
        accountInput = (EditText) findViewById(R.id.username);
        nickInput = (EditText) findViewById(R.id.nick);
        passwordInput = (EditText) findViewById(R.id.password);
        registerButton = (Button) findViewById(R.id.registerBtn);
        backButton = (ImageView) findViewById(R.id.bt_reg_back);
        messageView = (TextView) findViewById(R.id.msg);
        accountIcon = (ImageView) findViewById(R.id.snsImage);
        nickIcon = (ImageView) findViewById(R.id.nickImage);
        passwordIcon = (ImageView) findViewById(R.id.pswImage);
        messageView.setVisibility(View.GONE);
        registerButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        accountInput.setOnFocusChangeListener(this);
        nickInput.setOnFocusChangeListener(this);
        passwordInput.setOnFocusChangeListener(this);
        accountIcon.setOnClickListener(this);
        nickIcon.setOnClickListener(this);
        passwordIcon.setOnClickListener(this);
        // One file receives the profile (nickname, face, account and the sns flag) and the other
        // the login state (logged-in flag, type and id). Both are written by RegisterTask on
        // success.
        sharePrefs = this.getSharedPreferences(
                PrefKeys.authLoginInfo, Context.MODE_PRIVATE);
        mojiPrefs = this.getSharedPreferences(
                PrefKeys.mojiLogin, Context.MODE_PRIVATE);
        shareEditor = sharePrefs.edit();
        mojiEditor = mojiPrefs.edit();

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // -1 表示校验通过, 不改变当前提示
        int messageCode = -1;

        // Each branch checks its own view only when that view loses focus, so one call validates
        // at most one field.
        if (v == accountInput && hasFocus == false) {
            String accountInputString = accountInput.getText().toString();
            if (WeatherUtils.isNullOrEmpty(accountInputString)) {
                messageCode = 101;
            } else if (!WeatherUtils.isValidEmail(accountInputString)) {
                messageCode = 106;
            } else {
                messageCode = -1;
            }
            // With -1 the switch in showMessage does nothing, so a message still visible from an
            // earlier error stays and is shaken again. It is hidden only when the server check
            // later returns 0.
            showMessage(messageCode);
            if (messageCode == -1) {
                if (NetworkUtil.isNetworkAvailable(RegisterActivity.this)) {
                    // Only a locally valid account goes to the server. The argument snsName makes
                    // CheckAvailableTask query the account rather than the nickname.
                    new CheckAvailableTask(RegisterActivity.this).execute("snsName");
                } else {
                    Toast.makeText(RegisterActivity.this,
                            R.string.Setting_citydb_update_failed, Toast.LENGTH_LONG).show();


                }

            }
        }

        if (v == nickInput && hasFocus == false) {
            String nickInputString = nickInput.getText().toString();
            char[] strChar = nickInputString.toCharArray();
            int realLength = 0;
            for (int i = 0; i < strChar.length; i++) {
                // A char whose binary form has more than 8 digits has a value above 255, so
                // realLength counts characters outside that range. More than 15 of them gives 104
                // even under the 30-char limit: 16 Chinese characters give realLength 16 and code
                // 104.
                if (Integer.toBinaryString(strChar[i]).length() > 8) {
                    realLength++;
                }
            }
            if (WeatherUtils.isNullOrEmpty(nickInputString)) {
                messageCode = 102;
            } else if (nickInputString.length() > 30) {
                messageCode = 104;
            } else if (realLength > 15) {
                messageCode = 104;
            }
            showMessage(messageCode);
            if (messageCode == -1) {
                // Any argument other than snsName makes the task check the nickname.
                new CheckAvailableTask(RegisterActivity.this).execute("nick");
            }
        }
        // The password gets only local checks, and messageCode stays -1 for 6 to 16 characters.
        if (v == passwordInput && hasFocus == false) {
            String passwordInputString = passwordInput.getText().toString();
            if (WeatherUtils.isNullOrEmpty(passwordInputString)) {
                messageCode = 103;
            } else if (passwordInputString.length() < 6
                    || passwordInputString.length() > 16) {
                messageCode = 107;
            }
            showMessage(messageCode);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics library records each visible session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Sends the registration off the UI thread and applies the XML reply back on it. It holds the
     * activity to read the three fields, call showMessage and write the preferences.
     */
    static final class RegisterTask extends AsyncTask<Object, Object, String> {
        private RegisterActivity activity;
        private ProgressDialog progressDialog;

        RegisterTask(RegisterActivity registerActivity) {
            activity = registerActivity;
        }

        @Override
        protected final void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            // The dialog stays up until onPostExecute dismisses it, and touches outside it do not
            // close it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(WeatherUtils.getStringResource(R.string.sns_registering));
            progressDialog.show();
        }

        @Override
        protected final String doInBackground(Object... params) {
            // The fields are read when the background work runs. Any exception is logged and
            // returned as null, which onPostExecute reports as 105, the same text shown when there
            // is no network.
            try {
                return SnsApi.getInstance().registerAccount(activity.accountInput.getText().toString(),
                        activity.nickInput.getText().toString(), activity.passwordInput.getText().toString());
            } catch (Exception e) {
                Logger.error("RegisterActivity", "", e);
                return null;
            }
        }

        @Override
        protected final void onPostExecute(String result) {
            progressDialog.dismiss();
            if (result == null) {
                activity.showMessage(105);
            } else if (WeatherUtils.isNullOrEmpty(result.trim())) {
                activity.showMessage(100);
            } else {
                try {
                    XmlParser.newInstance();
                    Map map = XmlParser.parseLoginInfo(result);
                    // A missing loginstatus, id or message value throws inside the try, and like
                    // any parse error ends as code 100.
                    String status = ((String) map.get("loginstatus")).trim();
                    // Success needs both the status success and a non-empty id. The user is then
                    // stored through UserInfoDao, the id saved through Gl, and both preference
                    // files committed before SettingActivity opens.
                    if (status.equals("success") && !WeatherUtils.isNullOrEmpty((String) map.get("id"))) {
                        String id = ((String) map.get("id")).trim();
                        new UserInfoDao(activity).insertUser(id, (String) map.get("nickname"),
                                (String) map.get("account"), "", String.valueOf(0), (String) map.get("face"));
                        Gl.saveSnsId(id);
                        activity.shareEditor.putString(PrefKeys.mojiNicknameKey, (String) map.get("nickname"));
                        activity.shareEditor.putString(PrefKeys.mojiFaceImageKey, (String) map.get("face"));
                        activity.shareEditor.putString("moji_account", (String) map.get("account"));
                        activity.shareEditor.putBoolean(PrefKeys.mojiSnsKey, true);
                        activity.shareEditor.commit();
                        activity.mojiEditor.putBoolean(PrefKeys.isLogin, true);
                        activity.mojiEditor.putInt(PrefKeys.loginType, 0);
                        activity.mojiEditor.putString(PrefKeys.snsId, id);
                        activity.mojiEditor.commit();
                        Toast.makeText(activity, R.string.regist_success, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(activity, SettingActivity.class);
                        // CLEAR_TOP removes activities above an existing SettingActivity, and
                        // finish() closes this screen, so back does not return to the filled form.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.finish();
                    } else if (status.equals("failed")) {
                        // A failed status carries its reason under the message key, shown as sent.
                        Toast.makeText(activity, ((String) map.get("message")).trim(), Toast.LENGTH_LONG).show();
                    } else {
                        // Any other status is read as a numeric code; for example 2 shows the
                        // account-repeat toast. A non-numeric status throws NumberFormatException,
                        // which the catch below turns into 100.
                        activity.showMessage(Integer.valueOf(status));
                    }
                } catch (Exception e) {
                    Logger.error("RegisterActivity", "", e);
                    activity.showMessage(100);
                }
            }
        }
    }

    /**
     * Asks the server whether the account or nickname is free. The reply is a number: 0 marks the
     * field as accepted, and other values go to showMessage, for example 3 for a taken nickname.
     */
    static final class CheckAvailableTask extends AsyncTask<String, Object, String> {
        private RegisterActivity activity;
        private boolean isAccount;

        CheckAvailableTask(RegisterActivity registerActivity) {
            activity = registerActivity;
        }

        @Override
        protected final String doInBackground(String... params) {
            // Set here and read in onPostExecute to choose which field icon receives the result.
            isAccount = "snsName".equals(params[0]);
            try {
                if (isAccount) {
                    return SnsApi.getInstance().verifyAccount(activity.accountInput.getText().toString());
                }
                return SnsApi.getInstance().verifyNickname(activity.nickInput.getText().toString());
            } catch (Exception e) {
                Logger.error("RegisterActivity", "", e);
                return null;
            }
        }

        @Override
        protected final void onPostExecute(String result) {
            // null means the request threw. It is shown as 105, the same as no network.
            if (result == null) {
                activity.showMessage(105);
                return;
            }
            try {
                // A reply that is not an integer after trimming is only logged, and the screen
                // stays unchanged.
                int code = Integer.parseInt(result.trim());
                if (code == 0) {
                    // On 0, showRightIcon hides the message and sets the field's icon to the right
                    // image.
                    activity.showRightIcon(isAccount ? activity.accountIcon : activity.nickIcon);
                } else {
                    activity.showMessage(code);
                }
            } catch (NumberFormatException e) {
                Logger.error("RegisterActivity", "", e);
            }
        }
    }

}
