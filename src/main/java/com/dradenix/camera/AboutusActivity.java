package com.dradenix.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dradenix.kn.R;

public class AboutusActivity extends Activity implements View.OnClickListener {

    public void onClick(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webview_address", getString(R.string.website_address));
        startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_aboutus);
        findViewById(R.id.aboutus_back).setOnClickListener(new AboutusCloseListener(this));
        findViewById(R.id.aboutus_website).setOnClickListener(this);
    }
}
