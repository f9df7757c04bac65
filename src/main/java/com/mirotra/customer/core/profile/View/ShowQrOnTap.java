/*
 * Tap handler for the QR thumbnail that sets the shared showQr flag to TRUE unconditionally, which
 * opens QrDialog.
 */
package com.mirotra.customer.core.profile.View;

import s0.j1_2;

final class ShowQrOnTap extends vk.p_2 implements uk.a_2 {
    final j1_2 showQr;

    public final void onInvoke() {
        this.showQr.setValue(Boolean.TRUE);
    }

    ShowQrOnTap(j1_2 state) {
        super(0);
        this.showQr = state;
    }

    @Override
    public Object invoke() {
        onInvoke();
        return ik.t_2.a;
    }
}
