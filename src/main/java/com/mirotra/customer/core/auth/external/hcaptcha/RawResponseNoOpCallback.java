/*
 * A shared, stateless one-argument Kotlin function that accepts any PosBaseResponse and ignores
 * it. HCaptchaAuth subscribes it to the direct registration submit, so that reply is discarded and
 * only errors are logged.
 */
package com.mirotra.customer.core.auth.external.hcaptcha;

import com.mirotra.customer.core.base.network.PosBaseResponse;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class RawResponseNoOpCallback extends Lambda implements Function1 {
    public static final RawResponseNoOpCallback instance = new RawResponseNoOpCallback();

    RawResponseNoOpCallback() {
        super(1);
    }

    public final void handleResponse(PosBaseResponse response) {
    }

    @Override
    public Object invoke(Object o) {
        // An argument of another type throws ClassCastException at this unchecked cast.
        handleResponse((PosBaseResponse) o);
        return Unit.INSTANCE;
    }
}
