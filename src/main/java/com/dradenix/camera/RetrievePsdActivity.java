/*
 * Collects an email address for password recovery, checks it locally and, when it passes with the
 * network up, starts SendMailTask. onClick turns the check into a numeric code, and showMessage
 * turns that code into inline text or a toast and marks the input. The icon beside the input shows
 * the error state and also clears the input when tapped. A RetrievePsdTextWatcher is attached to
 * the input in onCreate.
 */
package com.dradenix.camera;

import android.app.Activity;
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
import com.dradenix.kn.R;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

public class RetrievePsdActivity extends Activity implements View.OnClickListener {
    static final String TAG = RetrievePsdActivity.class.getSimpleName();
    EditText emailInput;
    ImageView clearButton;
    TextView messageView;
    private ImageView backButton;
    private Button submitButton;
    private Animation shakeAnimation;

    /**
     * Codes 1 and 6 set inline text, 7, 8 and 9 show toasts, and 1099 clears the text. Any code
     * other than 1099 also shows the error icon and switches the message to the warning color.
     */
    final void showMessage(Integer code) {
        switch (code) {
            case 1099:
                messageView.setText("");
                break;
            case 6:
                messageView.setText(WeatherUtils
                        .getStringResource(R.string.account_not_norm));
                break;
            case 1:
                messageView.setText(WeatherUtils
                        .getStringResource(R.string.account_null));
                break;
            case 7:
                Toast.makeText(RetrievePsdActivity.this,
                        R.string.Setting_citydb_update_failed, Toast.LENGTH_LONG).show();
                break;
            case 8:
                Toast.makeText(RetrievePsdActivity.this,
                        R.string.account_not_exist, Toast.LENGTH_LONG)
                        .show();
                break;
            case 9:
                Toast.makeText(RetrievePsdActivity.this,
                        R.string.systerm_error, Toast.LENGTH_LONG)
                        .show();
                break;
            default:
                break;
        }
        if (code != 1099) {
            clearButton.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
            clearButton.setImageResource(R.drawable.error);
            messageView.setTextColor(getResources().getColor(
                    R.color.warming_msg_color));
        }
        if (shakeAnimation == null) {
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        }
        // Runs for every code, 1099 included, using the animation loaded on first use.
        messageView.startAnimation(shakeAnimation);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == submitButton) {
            Pattern emailValidation = Pattern
                    .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$");
            String emailInputStr = emailInput.getText().toString();
            int messageCode;
            // Order: empty gives 1, a bad format 6 and no network 7. Only 1099 starts
            // SendMailTask.
            if (WeatherUtils.isNullOrEmpty(emailInputStr)) {
                messageCode = 1;
            } else if (!emailValidation.matcher(emailInputStr).matches()) {
                messageCode = 6;
            } else if (!NetworkUtil.isNetworkAvailable(RetrievePsdActivity.this)) {
                messageCode = 7;
            } else {
                messageCode = 1099;
            }
            showMessage(messageCode);
            if (messageCode == 1099) {
                if (NetworkUtil.isNetworkAvailable(RetrievePsdActivity.this)) {
                    new SendMailTask(RetrievePsdActivity.this).execute();
                } else {
                    Toast.makeText(RetrievePsdActivity.this,
                            R.string.Setting_citydb_update_failed, Toast.LENGTH_LONG).show();

                }


            }
        } else if (v == clearButton) {
            emailInput.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_sns_retrievepsw);
        emailInput = (EditText) findViewById(R.id.username);
        backButton = (ImageView) findViewById(R.id.bt_sns_back);
        clearButton = (ImageView) findViewById(R.id.snsImage);
        submitButton = (Button) findViewById(R.id.submitBtn);
        messageView = (TextView) findViewById(R.id.msg);
        // The message starts in the normal color; showMessage switches it to the warning color for
        // error codes.
        messageView.setTextColor(getResources().getColor(
                R.color.normal_msg_color));
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        emailInput.addTextChangedListener(new RetrievePsdTextWatcher(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
