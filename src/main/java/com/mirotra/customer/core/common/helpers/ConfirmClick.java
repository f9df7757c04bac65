/*
 * Click handler for the delete dialog's Confirm button; each click forwards to the caller's
 * onConfirm.
 */
package com.mirotra.customer.core.common.helpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConfirmClick extends Lambda implements Function0 {
    /**
     * Kept so DeleteDialogButtons can reuse this handler until onConfirm changes.
     */
    final Function0<Unit> $onConfirm;

    ConfirmClick(Function0<Unit> function0) {
        super(0);
        this.$onConfirm = function0;
    }

    @Override
    public Object invoke() {
        confirm();
        return Unit.INSTANCE;
    }

    public final void confirm() {
        this.$onConfirm.invoke();
    }
}
