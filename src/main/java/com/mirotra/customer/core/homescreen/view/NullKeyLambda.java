/*
 * Stateless shared singleton whose invoke returns null for any argument. The page list uses it to
 * give every page the same null content type.
 */
package com.mirotra.customer.core.homescreen.view;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NullKeyLambda extends Lambda implements Function1 {
    public static final NullKeyLambda INSTANCE = new NullKeyLambda();

    public NullKeyLambda() {
        super(1);
    }

    @Override
    public final Void invoke(Object obj) {
        return null;
    }
}
