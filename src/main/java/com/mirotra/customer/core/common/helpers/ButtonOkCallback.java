/*
 * Zero-argument function that forwards each invoke() to the captured onClick and returns
 * Unit.INSTANCE. HtmlComposables.ButtonOk remembers one per onClick.
 */
package com.mirotra.customer.core.common.helpers;

import ik.Unit;

import kotlin.jvm.functions.Function0;

import vk.Lambda;

final class ButtonOkCallback extends Lambda implements Function0 {
    final Function0 $onClick;

    ButtonOkCallback(Function0 $onClick) {
        super(0);
        this.$onClick = $onClick;
    }

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        $onClick.invoke();
    }
}
