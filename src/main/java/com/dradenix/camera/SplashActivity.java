package com.dradenix.camera;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.dradenix.camera.cache.log.CrashHandler;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.kn.R;
import com.umeng.analytics.MobclickAgent;

import org.egin.xu.jtpv.Ivkip;

public class SplashActivity extends Activity {
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            Ivkip.a(getApplicationContext(), this, 6);
        }
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Ivkip.start(newBase);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        ((ImageView) findViewById(R.id.ImageView_splash)).setImageResource(R.drawable.c_main_splash);
        if (!Logger.isEnabled()) {
            CrashHandler handler = CrashHandler.getInstance();
            handler.init(getApplicationContext());
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        new  Handler().postDelayed(new SplashNavigator(this), 1500);
    }
}
