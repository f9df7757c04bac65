package com.mirotra.customer.core.common.misc;

import android.os.Looper;

/**
 * The app's handler for a looper thread (the main thread or the "Logic" thread).
 */
public class LooperHandler extends MainThreadHandler {
    public LooperHandler(Looper looper) {
        super(looper);
    }
}
