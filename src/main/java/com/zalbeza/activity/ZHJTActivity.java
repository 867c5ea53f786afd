/*
 * A generic WebView screen whose title and address both come from the starting intent; the orders
 * screen opens its help page through it.
 */
package com.zalbeza.activity;

import android.os.Bundle;
import android.webkit.WebView;

/** Shows the extra "title" and loads the extra "zhjturl". */
public class ZHJTActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("zhjturl"));
    }
}
