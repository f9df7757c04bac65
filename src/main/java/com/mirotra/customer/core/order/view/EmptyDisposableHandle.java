/*
 * Cleanup handle whose dispose does nothing, for effects with nothing to undo.
 */
package com.mirotra.customer.core.order.view;

import s0.g0_2;

public final class EmptyDisposableHandle implements g0_2 {
    @Override
    public void dispose() {
    }
}
