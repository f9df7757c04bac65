/*
 * Supplies the profile tab's fragment by constructing a new ProfileView on every call; the boolean
 * argument is ignored.
 */
package com.mirotra.customer.core.common.models;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.profile.View.ProfileView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProfileTabFactory extends Lambda implements Function1 {
    public static final ProfileTabFactory INSTANCE = new ProfileTabFactory();

    ProfileTabFactory() {
        super(1);
    }

    public final Fragment invoke(boolean z10) {
        return new ProfileView();
    }

    @Override
    public Object invoke(Object o) {
        // A null or non-Boolean argument fails in this cast before any view is built.
        return invoke(((Boolean) o).booleanValue());
    }
}
