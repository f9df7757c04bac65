/*
 * Click handler for the delete dialog's Cancel button; each click forwards to the caller's
 * onCancel.
 */
package com.mirotra.customer.core.common.helpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CancelClick extends Lambda implements Function0 {
    /**
     * Kept so DeleteDialogButtons can reuse this handler until onCancel changes.
     */
    final Function0<Unit> $onCancel;

    CancelClick(Function0<Unit> function0) {
        super(0);
        this.$onCancel = function0;
    }

    @Override
    public Object invoke() {
        cancel();
        return Unit.INSTANCE;
    }

    public final void cancel() {
        this.$onCancel.invoke();
    }
}
