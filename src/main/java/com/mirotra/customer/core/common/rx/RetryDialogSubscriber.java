/*
 * Handles one failed operation by asking the user in a dialog how to continue and reporting the
 * choice to the emitter passed to subscribe. subscribe logs the error and, for three delivery and
 * order-type error codes, passes it straight to onError; otherwise showErrorDialog builds a dialog
 * that cannot be cancelled. Its retry-labelled button calls onNext(null) and its cancel button
 * emits UserCancelRetryAction. Unless mandatory is set, a third button opens a confirmation dialog
 * whose first callback emits UserIgnoreRetryAction and whose second shows the error dialog again.
 */
package com.mirotra.customer.core.common.rx;

import android.app.Dialog;
import android.content.DialogInterface;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.errors.UserCancelRetryAction;
import com.mirotra.customer.core.common.errors.UserIgnoreRetryAction;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.AppDialog;
import com.mirotra.customer.core.common.misc.ErrorMessage;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiHelper;

import zm.b_2;
import zm.h_2;

class RetryDialogSubscriber implements b_2.a_2 {
    final Throwable error;
    final BaseActivity activity;
    final String prefix;
    final boolean mandatory;
    final boolean isPayment;

    RetryDialogSubscriber(Throwable error, BaseActivity activity, String prefix, boolean mandatory, boolean isPayment) {
        this.error = error;
        this.activity = activity;
        this.prefix = prefix;
        this.mandatory = mandatory;
        this.isPayment = isPayment;
    }

    @Override
    public void a(Object apiEmitter) {
        // The argument is cast unchecked, so anything that is not an h_2 throws ClassCastException
        // here.
        subscribe((h_2) apiEmitter);
    }

    public void subscribe(h_2 apiEmitter) {
        // Logging happens before the code check, so errors that skip the dialog are logged too.
        Logger.logException(error);

        if (error instanceof PosErrorContainer) {
            PosErrorContainer err = (PosErrorContainer) error;
            if (err.hasErrorCode(ApiErrorCode.MIN_DELIVERY_AMOUNT)
                    || err.hasErrorCode(ApiErrorCode.ADDRESS_NOT_IN_DELIVERY_ZONE)
                    || err.hasErrorCode(ApiErrorCode.ORDER_TYPE_NOT_SUPPORTED)) {
                // These codes show no dialog, and the original error reaches onError unwrapped.
                apiEmitter.onError(error);
                return;
            }
        }

        showErrorDialog(apiEmitter);
    }

    private void showErrorDialog(h_2 rxe) {
        // A null activity means the dialog appears on whichever activity Application reports as
        // current when this runs.
        BaseActivity activity = this.activity == null ? Application.getInstance().getCurrentActivity() : this.activity;
        ErrorMessage err = ApiHelper.buildErrorInfo(error, activity);

        String message = err.message;
        if (prefix != null) {
            // Example: prefix "Saving order" and message "Timeout" give "Saving order", a blank
            // line, then "Timeout".
            message = prefix + "\n\n" + message;
        }

        if (error instanceof PosErrorContainer
                && ((PosErrorContainer) error).hasErrorCode(ApiErrorCode.MENU_ITEM_NOT_FOUND)) {
            // This runs after the prefix step, so for this code the prefix is dropped along with
            // the built message.
            message = ResourceUtils.getString(R.string.error_description_350);
        }

        AppDialog.DialogBuilder dialogBuilder = new AppDialog.DialogBuilder(activity)
                .setNeutralButton(R.string.retry, (dialogInterface, i) -> {
                    // The retry-labelled button goes to ignoreClicked, which emits onNext(null) on
                    // the emitter.
                    ignoreClicked(rxe, dialogInterface, i);
                })
                .setNegativeButton(R.string.cancel_button_text, (dialogInterface, i) -> {
                    // The original error travels wrapped in UserCancelRetryAction.
                    cancelClicked(rxe, error, dialogInterface, i);
                })
                .setCancelable(false)
                .setTitle(err.title)
                .setMessage(message);

        // Mandatory operations get no third button, leaving only the retry-labelled and cancel
        // choices.
        if (!mandatory) {
            // isPayment only picks the label text; the button does the same thing either way.
            int ignoreText = isPayment ? R.string.ignore_and_proceed_payment : R.string.ignore_and_proceed_operation;
            dialogBuilder.setPositiveButton(ignoreText, (dialogInterface, i) -> {
                showIgnoreDialog(error, rxe, ignoreText, activity, dialogInterface, i);
            });
        }

        dialogBuilder.show();
    }

    private static void emitError(h_2 rxe, Throwable error) {
        // Choosing to ignore is reported through onError, with the original error wrapped in
        // UserIgnoreRetryAction.
        rxe.onError(new UserIgnoreRetryAction(error));
    }

    private void retryClicked(h_2 rxe, DialogInterface dialogInterface, int i) {
        // The same emitter is reused, so the repeated dialog still reports to the original
        // subscriber.
        showErrorDialog(rxe);
    }

    private static void ignoreClicked(h_2 rxe, DialogInterface dialogInterface, int i) {
        rxe.onNext(null);
    }

    private static void cancelClicked(h_2 rxe, Throwable error, DialogInterface dialogInterface, int i) {
        rxe.onError(new UserCancelRetryAction(error));
    }

    private void showIgnoreDialog(Throwable error, h_2 rxe, int ignoreText, BaseActivity activity, DialogInterface dialogInterface, int i) {
        createDialog(error, rxe, ignoreText, activity);
    }

    private Dialog createDialog(Throwable error, h_2 rxe, int ignoreText, BaseActivity activity) {
        return DialogHelper.createConfirmationDialog(activity, ignoreText,
                () -> emitError(rxe, error),
                (dialog, which) -> {
                    retryClicked(rxe, dialog, which);
                });
    }
}
