/*
 * Click handler for the screen's second button. It turns the chosen option into a confirmation
 * request on the view model.
 */
package com.mirotra.customer.core.auth.view;

import android.content.Context;
import android.widget.Toast;

import api.ApiHelper;

import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem;
import com.mirotra.customer.core.auth.viewModel.ResetPasswordViewModel;
import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.Unit;

import s0.MutableState;

import vk.Intrinsics;
import vk.Lambda;

final class SubmitAction extends Lambda implements uk.Function0 {
    final Context context;
    final ResetPasswordViewModel viewModel;
    final String phoneNumber;
    final MutableState selectedState;

    SubmitAction(Context context, ResetPasswordViewModel resetPasswordViewModel, String str, MutableState state) {
        super(0);
        this.context = context;
        this.viewModel = resetPasswordViewModel;
        this.phoneNumber = str;
        this.selectedState = state;
    }

    @Override
    public Object invoke() {
        performAction();
        return Unit.INSTANCE;
    }

    public final void performAction() {
        // With nothing selected, the user only sees a short toast and the view model is left
        // untouched.
        if (OptionsResetPasswordView.access$getSelected(this.selectedState) == null) {
            Toast.makeText(this.context, R.string.error_toast_empty_options, Toast.LENGTH_SHORT).show();
            return;
        }
        // The phone number, verification code, confirmation type and request id are all set before
        // loadConfirmationType is called last with the context.
        this.viewModel.setPhoneNumber(this.phoneNumber);
        // The verification code is set to an empty string for this new request.
        this.viewModel.setVerificationCode("");
        ResetPasswordViewModel resetPasswordViewModel = this.viewModel;
        ConfirmationTypeItem selected = OptionsResetPasswordView.access$getSelected(this.selectedState);
        // The state is read a second time here. checkNotNull throws if the value became null since
        // the check above.
        Intrinsics.checkNotNull(selected);
        resetPasswordViewModel.setSelectedConfirmationType(selected.getConfirmationTypeCopy().getValue());
        // The request id is the string form of ApiHelper's device id.
        this.viewModel.setRequestId(ApiHelper.getDeviceId().toString());
        this.viewModel.loadConfirmationType(this.context);
    }
}
