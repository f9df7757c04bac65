/*
 * Supplies the messages tab's fragment by calling MessagesListFragment.newInstance() on each call;
 * the boolean argument is ignored.
 */
package com.mirotra.customer.core.common.models;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.messages.fragments.MessagesListFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MessagesTabFactory extends Lambda implements Function1 {
    public static final MessagesTabFactory INSTANCE = new MessagesTabFactory();

    MessagesTabFactory() {
        super(1);
    }

    public final Fragment invoke(boolean z10) {
        Fragment newInstance = MessagesListFragment.newInstance();
        // Turns a null from newInstance into a NullPointerException here instead of returning null
        // to the navigation code.
        Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
        return newInstance;
    }

    @Override
    public Object invoke(Object o) {
        return invoke(((Boolean) o).booleanValue());
    }
}
