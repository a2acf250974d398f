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
    Handler handler = new BindBlogSettingHandler(this);
    private ImageView backButton;
    private RelativeLayout blogType0Layout;
    TextView accountTextType0;
    TextView statusTextType0;
    private RelativeLayout blogType1Layout;
    TextView accountTextType1;
    TextView statusTextType1;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public void onClick(View v) {
        Platform sina;
        switch (v.getId()) {
            case R.id.bind_share__back:
                finish();
                break;
            case R.id.rlBlogType0:
                if (NetworkUtil.isNetworkAvailable(this)) {
                    sina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
                    if (!this.prefs.getBoolean(PrefKeys.sinaShareAuth, false)) {
                        sina.setPlatformActionListener(new SinaBindListener(this));
                        sina.authorize();
                        break;
                    }
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setMessage(R.string.dueto_delete_blog);
                    alertDialog.setTitle("提示");
                    alertDialog.setPositiveButton("确定", new SinaUnbindListener(this, sina));
                    alertDialog.setNegativeButton("取消", new DismissClickListener());
                    AlertDialog dialog = alertDialog.create();
                    dialog.show();
                    break;
                }
                Toast.makeText(this, WeatherUtils.getStringResource(R.string.please_check_net), Toast.LENGTH_SHORT).show();
                break;
            case R.id.rlBlogType1:
                if (NetworkUtil.isNetworkAvailable(this)) {
                    sina = ShareSDK.getPlatform(this, TencentWeibo.NAME);
                    if (!this.prefs.getBoolean(PrefKeys.tencentShareAuth, false)) {
                        sina.setPlatformActionListener(new TencentBindListener(this));
                        sina.authorize();
                        break;
                    }
                    AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(this);
                    alertDialog1.setMessage(R.string.dueto_delete_blog);
                    alertDialog1.setTitle("提示");
                    alertDialog1.setPositiveButton("确定", new TencentUnbindListener(this, sina));
                    alertDialog1.setNegativeButton("取消", new DismissDialogListener());
                    AlertDialog dialog1 = alertDialog1.create();
                    dialog1.show();
                    break;
                }
                Toast.makeText(this, WeatherUtils.getStringResource(R.string.please_check_net), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bind_share_blog);
        this.prefs = getSharedPreferences(PrefKeys.authLoginInfo, MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        this.backButton = (ImageView) findViewById(R.id.bind_share__back);
        this.blogType0Layout = (RelativeLayout) findViewById(R.id.rlBlogType0);
        this.blogType1Layout = (RelativeLayout) findViewById(R.id.rlBlogType1);
        this.statusTextType0 = (TextView) findViewById(R.id.tvType0);
        this.accountTextType0 = (TextView) findViewById(R.id.blogAccountType0);
        this.statusTextType1 = (TextView) findViewById(R.id.tvType1);
        this.accountTextType1 = (TextView) findViewById(R.id.blogAccountType1);
        this.backButton.setOnClickListener(this);
        this.blogType0Layout.setOnClickListener(this);
        this.blogType1Layout.setOnClickListener(this);
        if (this.prefs.getBoolean(PrefKeys.sinaShareAuth, false)) {
            this.statusTextType0.setText("已绑定");
            this.accountTextType0.setText(this.prefs.getString(PrefKeys.sinaNickname, ""));
        } else {
            this.statusTextType0.setText("请绑定");
        }
        if (this.prefs.getBoolean(PrefKeys.tencentShareAuth, false)) {
            this.statusTextType1.setText("已绑定");
            this.accountTextType1.setText(this.prefs.getString(PrefKeys.tencentNickname, ""));
            return;
        }
        this.statusTextType1.setText("请绑定");
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
