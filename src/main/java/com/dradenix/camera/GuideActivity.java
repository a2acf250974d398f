package com.dradenix.camera;

import android.app.Activity;
import android.os.Bundle;

import com.dradenix.kn.R;

/**
 * 新手引导页：开始按钮进入相机（首次运行）或返回设置（is_newcomer）
 */
public class GuideActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);
        findViewById(R.id.btn_start).setOnClickListener(new GuideClickListener(this));
    }
}
