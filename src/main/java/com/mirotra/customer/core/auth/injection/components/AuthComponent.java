/*
 * Component contract that hands out an AuthPresenter and fills an AuthActivity's members;
 * DaggerAuthComponent implements it.
 */
package com.mirotra.customer.core.auth.injection.components;

import auth.AuthPresenter;
import com.mirotra.customer.core.auth.activities.AuthActivity;

@app.reactive.ScopeAnnotation
public interface AuthComponent {

    AuthPresenter getAuthRepository();

    void inject(AuthActivity authActivity);
}
