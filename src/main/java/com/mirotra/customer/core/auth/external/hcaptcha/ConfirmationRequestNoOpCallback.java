/*
 * A shared, stateless one-argument Kotlin function that takes a confirmation response and does
 * nothing with it. HCaptchaAuth subscribes it to the auth service's requestConfirmation result, so
 * the reply is discarded and only errors get logged.
 */
package com.mirotra.customer.core.auth.external.hcaptcha;

import com.mirotra.customer.core.auth.network.dto.ConfirmationRequestDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ConfirmationRequestNoOpCallback extends Lambda implements Function1 {
    public static final ConfirmationRequestNoOpCallback instance = new ConfirmationRequestNoOpCallback();

    ConfirmationRequestNoOpCallback() {
        super(1);
    }

    public final void handleResponse(PosBaseResponse<ConfirmationRequestDto> response) {
    }

    @Override
    public Object invoke(Object o) {
        // Always returns Unit.INSTANCE, as a Kotlin function with no result must.
        handleResponse((PosBaseResponse) o);
        return Unit.INSTANCE;
    }
}
