package com.mirotra.customer.core.auth.injection;

import auth.AuthPresenter;

/**
 * Implemented by the sign-in host so its fragments reach the one presenter that drives them.
 */
public interface AuthActivityPresenterProvider {
    AuthPresenter getAuthActivityPresenter();
}
