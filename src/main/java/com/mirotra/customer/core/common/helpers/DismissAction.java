/*
 * Dismiss handler for the delete dialog that calls the caller's onCancel, the same callback the
 * Cancel button uses.
 */
package com.mirotra.customer.core.common.helpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DismissAction extends Lambda implements Function0 {
    final Function0<Unit> $onCancel;

    DismissAction(Function0<Unit> function0) {
        super(0);
        this.$onCancel = function0;
    }

    @Override
    public Object invoke() {
        dismiss();
        return Unit.INSTANCE;
    }

    public final void dismiss() {
        this.$onCancel.invoke();
    }
}
