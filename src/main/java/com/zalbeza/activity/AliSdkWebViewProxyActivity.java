/*
 * A WebView built in code fills the screen and loads one order page from the configured base
 * address.
 */
package com.zalbeza.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.zalbeza.utils.AppConfig;

/** Shows the order page for the order type given as the int extra "page". */
public class AliSdkWebViewProxyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Without the extra the type is 0; page 6 gives "/order/page?type=6".
        webView.loadUrl(AppConfig.H5_BASE_URL + "/order/page?type=" + getIntent().getIntExtra("page", 0));
    }
}
