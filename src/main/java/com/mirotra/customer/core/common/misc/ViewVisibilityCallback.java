package com.mirotra.customer.core.common.misc;

import android.view.View;

import java.lang.ref.WeakReference;

import com.squareup.picasso.Callback;

/**
 * Hides the view once the image loads and shows it on error, like a placeholder or fallback.
 */
public class ViewVisibilityCallback implements Callback {

    /**
     * A weak reference lets the view be collected while the load is still pending; the callbacks
     * then do nothing.
     */
    final private WeakReference<View> viewRef;

    public ViewVisibilityCallback(View view) {
        viewRef = new WeakReference<>(view);
    }

    @Override public void onSuccess() {
        View view = viewRef.get();
        if (view == null) return;
        view.setVisibility(View.GONE);
    }

    @Override public void onError() {
        onError(null);
    }

    public void onError(Exception e) {
        View view = viewRef.get();
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
    }
}
