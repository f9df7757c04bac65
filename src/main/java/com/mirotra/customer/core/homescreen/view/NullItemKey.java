/*
 * Maps any input to null; INSTANCE serves as the content-type function, so every news item gets a
 * null type.
 */
package com.mirotra.customer.core.homescreen.view;

public final class NullItemKey extends vk.p_2 implements uk.l_2 {
    public static final NullItemKey INSTANCE = new NullItemKey();

    @Override
    public final Void invoke(Object o) {
        return null;
    }

    public NullItemKey() {
        super(1);
    }
}
