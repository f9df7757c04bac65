/*
 * Builds the view model for the provider: when the requested class accepts a
 * PhoneCallCodeViewModel, it creates one around the stored ConfirmationView, and any other class
 * ends in IllegalArgumentException.
 */
package com.mirotra.customer.core.auth.viewModel;

import androidx.lifecycle.a1_2;
import androidx.lifecycle.x0_2;

import app.auth.ui.ConfirmationView;

import vk.o_2;

public final class LoginViewModelFactory implements a1_2.b_2 {
    public static final int $stable = 8;
    private final ConfirmationView authView;

    public LoginViewModelFactory(ConfirmationView authView) {
        o_2.h(authView, "authView");
        this.authView = authView;
    }

    @Override
    public <T extends x0_2> T create(Class<T> modelClass) {
        o_2.h(modelClass, "modelClass");
        // isAssignableFrom also matches any class PhoneCallCodeViewModel extends or implements.
        if (modelClass.isAssignableFrom(PhoneCallCodeViewModel.class)) {
            return (T) (Object) new PhoneCallCodeViewModel(authView);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
