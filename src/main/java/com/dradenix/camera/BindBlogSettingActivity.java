/*
 * Shows and toggles whether two share platforms, Sina Weibo and Tencent Weibo through ShareSDK,
 * are bound to the app. On creation it reads each platform's auth flag and nickname from a private
 * preferences file and fills the status and account labels. Tapping a platform row, when the
 * network is up, either starts that platform's authorization with a bind listener or, if already
 * bound, asks for confirmation and passes the platform to an unbind listener. The handler and the
 * bind and unbind listeners are constructed with this activity, and the label, preference and
 * handler fields are package-private, so those same-package classes can use them.
 */
package com.dradenix.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.baidu.location.WeatherUtils;
import com.dradenix.camera.cache.NetworkUtil;
import com.dradenix.camera.constans.PrefKeys;
import com.dradenix.kn.R;
import com.umeng.analytics.MobclickAgent;

public class BindBlogSettingActivity extends Activity implements View.OnClickListener {
    /**
     * Created during construction, so it exists before onCreate runs.
     */
    Handler handler = new BindBlogSettingHandler(this);
    private ImageView backButton;
    private RelativeLayout sinaLayout;
    TextView sinaAccountText;
    TextView sinaStatusText;
    private RelativeLayout tencentLayout;
    TextView tencentAccountText;
    TextView tencentStatusText;
    SharedPreferences prefs;
    /**
     * Editor opened once in onCreate from prefs and kept for reuse.
     */
    SharedPreferences.Editor prefsEditor;

    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public void onClick(View v) {
        Platform platform;
        switch (v.getId()) {
            case R.id.bind_share__back:
                finish();
                break;
            case R.id.rlBlogType0:
                // The network is checked before the platform is touched; an offline tap only shows
                // a toast and neither authorizes nor unbinds.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
                    // The stored auth flag, not the platform object, decides between binding and
                    // unbinding; the false default means a missing key counts as unbound.
                    if (!this.prefs.getBoolean(PrefKeys.sinaShareAuth, false)) {
                        platform.setPlatformActionListener(new SinaBindListener(this));
                        platform.authorize();
                        break;
                    }
                    AlertDialog.Builder sinaDialogBuilder = new AlertDialog.Builder(this);
                    sinaDialogBuilder.setMessage(R.string.dueto_delete_blog);
                    sinaDialogBuilder.setTitle("提示");
                    // Unbinding runs only if the user confirms; the negative button just dismisses
                    // the dialog.
                    sinaDialogBuilder.setPositiveButton("确定", new SinaUnbindListener(this, platform));
                    sinaDialogBuilder.setNegativeButton("取消", new DismissClickListener());
                    AlertDialog sinaDialog = sinaDialogBuilder.create();
                    sinaDialog.show();
                    break;
                }
                Toast.makeText(this, WeatherUtils.getStringResource(R.string.please_check_net), Toast.LENGTH_SHORT).show();
                break;
            case R.id.rlBlogType1:
                if (NetworkUtil.isNetworkAvailable(this)) {
                    platform = ShareSDK.getPlatform(this, TencentWeibo.NAME);
                    // Same flow as the Sina row, keyed by the Tencent auth flag.
                    if (!this.prefs.getBoolean(PrefKeys.tencentShareAuth, false)) {
                        platform.setPlatformActionListener(new TencentBindListener(this));
                        platform.authorize();
                        break;
                    }
                    AlertDialog.Builder tencentDialogBuilder = new AlertDialog.Builder(this);
                    tencentDialogBuilder.setMessage(R.string.dueto_delete_blog);
                    tencentDialogBuilder.setTitle("提示");
                    tencentDialogBuilder.setPositiveButton("确定", new TencentUnbindListener(this, platform));
                    tencentDialogBuilder.setNegativeButton("取消", new DismissClickListener());
                    AlertDialog tencentDialog = tencentDialogBuilder.create();
                    tencentDialog.show();
                    break;
                }
                Toast.makeText(this, WeatherUtils.getStringResource(R.string.please_check_net), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bind_share_blog);
        // All binding state lives in this private preferences file; each platform's auth flag and
        // nickname are read from it below.
        this.prefs = getSharedPreferences(PrefKeys.authLoginInfo, MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.backButton = (ImageView) findViewById(R.id.bind_share__back);
        this.sinaLayout = (RelativeLayout) findViewById(R.id.rlBlogType0);
        this.tencentLayout = (RelativeLayout) findViewById(R.id.rlBlogType1);
        this.sinaStatusText = (TextView) findViewById(R.id.tvType0);
        this.sinaAccountText = (TextView) findViewById(R.id.blogAccountType0);
        this.tencentStatusText = (TextView) findViewById(R.id.tvType1);
        this.tencentAccountText = (TextView) findViewById(R.id.blogAccountType1);
        this.backButton.setOnClickListener(this);
        this.sinaLayout.setOnClickListener(this);
        this.tencentLayout.setOnClickListener(this);
        // A bound platform shows the bound label and its saved nickname, or empty text if none was
        // stored; an unbound one shows only the unbound label and leaves the account text as laid
        // out.
        if (this.prefs.getBoolean(PrefKeys.sinaShareAuth, false)) {
            this.sinaStatusText.setText("已绑定");
            this.sinaAccountText.setText(this.prefs.getString(PrefKeys.sinaNickname, ""));
        } else {
            this.sinaStatusText.setText("请绑定");
        }
        if (this.prefs.getBoolean(PrefKeys.tencentShareAuth, false)) {
            this.tencentStatusText.setText("已绑定");
            this.tencentAccountText.setText(this.prefs.getString(PrefKeys.tencentNickname, ""));
            // The early return only skips setting the unbound label for Tencent.
            return;
        }
        this.tencentStatusText.setText("请绑定");
    }

    protected void onPause() {
        super.onPause();
        // Paired with onResume to report this page's session to the Umeng analytics agent.
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
