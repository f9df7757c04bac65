/*
 * Function that loads the captured url into the WebView it receives and returns Unit.
 * WebViewContent rebuilds it together with WebViewFactory whenever url's field reads 4.
 */
package com.mirotra.customer.core.common.helpers;

import android.webkit.WebView;

import ik.Unit;

import kotlin.jvm.functions.Function1;

import vk.Intrinsics;
import vk.Lambda;

final class WebViewUrlLoader extends Lambda implements Function1 {
    final String $url;

    WebViewUrlLoader(String $url) {
        super(1);
        this.$url = $url;
    }

    public final void loadUrlInto(WebView webView) {
        Intrinsics.h(webView, "webView");
        webView.loadUrl($url);
    }

    @Override
    public Object invoke(Object p1) {
        loadUrlInto((WebView) p1);
        return Unit.INSTANCE;
    }
}
