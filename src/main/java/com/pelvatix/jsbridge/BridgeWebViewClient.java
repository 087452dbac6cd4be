package com.pelvatix.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The client of a BridgeWebView: pages it opens stay in that WebView.
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webView.loadUrl(url);
        return true;
    }
}
