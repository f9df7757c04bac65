/*
 * Function that, given a Context, builds a WebView with JavaScript enabled and starts loading the
 * captured url. WebViewContent remembers one per url.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.functions.Function1;

import vk.Intrinsics;
import vk.Lambda;

final class WebViewFactory extends Lambda implements Function1 {
    final String $url;

    WebViewFactory(String $url) {
        super(1);
        this.$url = $url;
    }

    public final WebView createWebView(Context context) {
        Intrinsics.h(context, "context");
        WebView view = new WebView(context);
        String str = $url;
        view.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page opens load inside this WebView instead of being
        // handed to another app.
        view.setWebViewClient(new WebViewClient());
        view.loadUrl(str);
        return view;
    }

    @Override
    public Object invoke(Object p1) {
        return createWebView((Context) p1);
    }
}
