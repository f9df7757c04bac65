/*
 * Assigns the injected presenter directly to AuthActivity's package-private field, which is why it
 * shares that package.
 */
package com.mirotra.customer.core.auth.activities;

import auth.AuthPresenter;

/**
 * Sets AuthActivity's presenter.
 */
public final class AuthActivityMembersInjector {
    public static void injectPresenter(AuthActivity instance, AuthPresenter presenter) {
        instance.presenter = presenter;
    }
}
