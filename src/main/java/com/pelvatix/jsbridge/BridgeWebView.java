package com.pelvatix.jsbridge;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * A WebView that pages can call back through the "mdbApp" script object; mdbApp.onErrorPay(msg)
 * shows a page's pay error.
 */
public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
        addJavascriptInterface(this, "mdbApp");
    }

    @JavascriptInterface
    public void onErrorPay(String msg) {
        post(() -> Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
