/*
 * Builds the view model for the provider: a ResetPasswordViewModel wrapping the stored
 * ConfirmationView whenever the requested class accepts one, while every other request throws
 * IllegalArgumentException.
 */
package com.mirotra.customer.core.auth.viewModel;

import androidx.lifecycle.a1_2;
import androidx.lifecycle.x0_2;

import app.auth.ui.ConfirmationView;

import vk.o_2;

public final class ResetPasswordViewModelFactory implements a1_2.b_2 {
    public static final int $stable = 8;
    private final ConfirmationView authView;

    public ResetPasswordViewModelFactory(ConfirmationView authView) {
        o_2.h(authView, "authView");
        this.authView = authView;
    }

    @Override
    public <T extends x0_2> T create(Class<T> modelClass) {
        o_2.h(modelClass, "modelClass");
        // A request for ResetPasswordViewModel or any type it extends or implements matches here.
        if (modelClass.isAssignableFrom(ResetPasswordViewModel.class)) {
            return (T) (Object) new ResetPasswordViewModel(authView);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
