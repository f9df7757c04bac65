/*
 * A shared, stateless one-argument Kotlin function that takes a confirmation response and ignores
 * it. HCaptchaAuth uses it as the success handler for the auth service's requestCodeConfirmation
 * call, so only errors from that call are acted on.
 */
package com.mirotra.customer.core.auth.external.hcaptcha;

import com.mirotra.customer.core.auth.network.dto.ConfirmationRequestDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ConfirmationNoOpCallback extends Lambda implements Function1 {
    public static final ConfirmationNoOpCallback instance = new ConfirmationNoOpCallback();

    ConfirmationNoOpCallback() {
        super(1);
    }

    public final void handleResponse(PosBaseResponse<ConfirmationRequestDto> response) {
    }

    @Override
    public Object invoke(Object o) {
        // The cast is unchecked, so an argument that is not a PosBaseResponse throws
        // ClassCastException before the empty handler runs.
        handleResponse((PosBaseResponse) o);
        return Unit.INSTANCE;
    }
}
