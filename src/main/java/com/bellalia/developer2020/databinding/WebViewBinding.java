/*
 * Looks up the layout's WebView once at construction and exposes it for WebActivity to configure
 * and load.
 */
package com.bellalia.developer2020.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;

import com.bellalia.developer2020.R;

/**
 * Binding of activity_webview (WebActivity): the WebView.
 */
public class WebViewBinding extends NoVariableBinding {

    public final WebView webView;

    public WebViewBinding(DataBindingComponent component, View root) {
        super(component, root);
        webView = root.findViewById(R.id.web_view);
    }
}
