/*
 * Click handler for the reset-option screen's left button. When skipping is off it pops the
 * activity's fragment back stack; when skipping is on it calls the confirmation view's
 * navigateBack.
 */
package com.mirotra.customer.core.auth.view;

import androidx.fragment.app.FragmentActivity;

import app.auth.ui.ConfirmationView;

import ik.Unit;

import vk.Lambda;

final class BackOrSkipAction extends Lambda implements uk.Function0 {
    final boolean canSkip;
    final FragmentActivity activity;
    final ConfirmationView authView;

    BackOrSkipAction(boolean z, FragmentActivity fragmentActivity, ConfirmationView confirmationView) {
        super(0);
        this.canSkip = z;
        this.activity = fragmentActivity;
        this.authView = confirmationView;
    }

    @Override
    public Object invoke() {
        // invoke returns Unit so the button can hold this object as a no-argument function.
        performAction();
        return Unit.INSTANCE;
    }

    public final void performAction() {
        if (!this.canSkip) {
            this.activity.getSupportFragmentManager().popBackStack();
        } else {
            this.authView.navigateBack();
        }
    }
}
