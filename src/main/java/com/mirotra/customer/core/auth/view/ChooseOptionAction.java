/*
 * Click handler for one option row. It stores its own ConfirmationTypeItem into the shared
 * selection state; the rows read that state to move the highlight, and SubmitAction reads it
 * later.
 */
package com.mirotra.customer.core.auth.view;

import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem;

import ik.Unit;

import s0.MutableState;

import vk.Lambda;

final class ChooseOptionAction extends Lambda implements uk.Function0 {
    final ConfirmationTypeItem item;
    final MutableState selectedState;

    ChooseOptionAction(ConfirmationTypeItem confirmationTypeItem, MutableState state) {
        super(0);
        this.item = confirmationTypeItem;
        this.selectedState = state;
    }

    @Override
    public Object invoke() {
        performAction();
        return Unit.INSTANCE;
    }

    public final void performAction() {
        OptionsResetPasswordView.access$setSelected(this.selectedState, this.item);
    }
}
