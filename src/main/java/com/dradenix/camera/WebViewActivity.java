package com.dradenix.camera;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dradenix.camera.view.UrlLoadClient;
import com.dradenix.kn.R;

public class WebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = (WebView) findViewById(R.id.webview);

        // 设置webview的属性
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        // 打开指定地址
        String filePath =getIntent().getStringExtra("webview_address");
        webView.loadUrl(filePath);

        // 监听点击链接打开的以及重定向的网址
        webView.setWebViewClient(new UrlLoadClient());
    }

}
