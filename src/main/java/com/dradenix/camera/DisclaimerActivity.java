package com.dradenix.camera;

import android.app.Activity;
import android.os.Bundle;

import com.dradenix.kn.R;

public class DisclaimerActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_disclaimer);
        findViewById(R.id.disclaimer_back).setOnClickListener(new DisclaimerCloseListener(this));
    }
}
