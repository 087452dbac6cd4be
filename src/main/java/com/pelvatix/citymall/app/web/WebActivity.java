/*
 * Shows a title line above a WebView that loads a given URL, both taken from intent extras; start
 * opens the screen through ARouter.
 */
package com.pelvatix.citymall.app.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.citymall.base.BaseLoadActivity;

/**
 * A web page under a title.
 */
@Route(path = "/activity/web")
public class WebActivity extends BaseLoadActivity {

    public static void start(String title, String url) {
        ARouter.getInstance().build("/activity/web")
                .withString("title", title)
                .withString("url", url)
                .navigation();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // BaseLoadActivity.onCreate sets the white status bar.
        super.onCreate(savedInstanceState);
        // The view tree is built in code as a vertical column, with the title above the WebView.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        root.addView(title);
        WebView webView = new WebView(this);
        root.addView(webView);
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
