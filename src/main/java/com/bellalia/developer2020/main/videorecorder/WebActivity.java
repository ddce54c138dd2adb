/*
 * Opens a page in a WebView with JavaScript enabled, titled from the intent.
 */
package com.bellalia.developer2020.main.videorecorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebViewClient;

import com.bellalia.developer2020.R;
import com.bellalia.developer2020.base.BaseToolBarActivity;
import com.bellalia.developer2020.databinding.WebViewBinding;

/**
 * Shows the page at EXTRA_URL under the title EXTRA_TITLE.
 */
public class WebActivity extends BaseToolBarActivity<WebViewBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing EXTRA_TITLE passes null to setTitle.
        setTitle(getIntent().getStringExtra("EXTRA_TITLE"));
        // The settings are applied before loadUrl, so the first page already runs with them.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view, not in a browser.
        binding.webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("EXTRA_URL");
        // A null or empty EXTRA_URL loads nothing and leaves the view blank.
        if (!TextUtils.isEmpty(url)) {
            binding.webView.loadUrl(url);
        }
    }
}
