/*
 * Disposable effect result whose dispose does nothing, returned by ResetProgress.
 */
package com.mirotra.customer.core.auth.view;

import s0.g0_2;

public final class EmptyDisposableEffect implements g0_2 {
    @Override
    public void dispose() {
    }
}
