/*
 * Builds and shows the app's standard dialogs: errors, messages, confirmations, retry prompts,
 * logout, account deletion, item pickers and a custom-view dialog. Most factories chain
 * DialogBuilder setters and return the result of show(). The action button goes in the neutral
 * slot and cancel or no in the positive slot. Button clicks go to the private static handlers
 * below: many are empty, and the rest run a caller's callback or call the auth service. The
 * BaseFragment overloads return null when the fragment is not added. The confirmation, GPS and SSL
 * factories use the application's current activity when given a null context.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.AppDialog.DialogBuilder;
import com.mirotra.customer.core.common.misc.SelectableItem;
import com.yumasoft.ypos.sushiwhite.customer.R;

import dn.a_2;

import java.util.List;

import zm.b_2;

public class DialogHelper {
    @NonNull
    public static Dialog createErrorDialog(@Nullable Context context, String message) {
        // onErrorOkClicked has an empty body, so pressing the button runs no code of this class.
        return new DialogBuilder(context).setTitleResource(R.string.error).setMessage(message).setNeutralButton(android.R.string.yes, (dialogInterface, i) -> onErrorOkClicked(dialogInterface, i)).show();
    }

    @NonNull
    public static Dialog createOkCancelDialog(@Nullable Context context, String str, String str2, DialogInterface.OnClickListener listener) {
        // The caller's listener goes on the OK button in the neutral slot; Cancel gets an empty
        // handler.
        return new DialogBuilder(context).setTitle(str).setMessage(str2).setNeutralButton(R.string.ok_button_text, listener).setPositiveButton(android.R.string.cancel, (dialogInterface, i) -> onCancelClicked(dialogInterface, i)).show();
    }

    @NonNull
    public static Dialog createDeleteAccountDialog(BaseActivity baseActivity) {
        // Only the neutral "remove account" button does work; it captures the activity so the
        // logout after deletion can use it.
        return new DialogBuilder(baseActivity).setTitleResource(R.string.title_delete_account).setMessageResource(R.string.are_you_sure_delete_account).setNeutralButton(R.string.remove_account, (dialogInterface, i) -> onRemoveAccountClicked(baseActivity, dialogInterface, i)).setPositiveButton(android.R.string.cancel, (dialogInterface, i) -> onDeleteCancelClicked(dialogInterface, i)).show();
    }

    @NonNull
    public static Dialog createMessageDialog(@Nullable Context context, @Nullable String str, @Nullable String str2) {
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        // Title and message are set only when they are non-empty, so null or "" leaves that part
        // unset.
        if (!TextUtils.isEmpty(str)) {
            dialogBuilder.setTitle(str);
        }
        if (!TextUtils.isEmpty(str2)) {
            dialogBuilder.setMessage(str2);
        }
        // A null listener means the button has no click code from this class.
        return dialogBuilder.setNeutralButton(android.R.string.yes, null).show();
    }

    @NonNull
    public static Dialog createDismissableDialog(@Nullable Context context, @Nullable String str, @Nullable String str2, DialogInterface.OnDismissListener onDismissListener) {
        DialogBuilder dialogBuilder = new DialogBuilder(context);
        if (!TextUtils.isEmpty(str)) {
            dialogBuilder.setTitle(str);
        }
        if (!TextUtils.isEmpty(str2)) {
            dialogBuilder.setMessage(str2);
        }
        // The dismiss listener is the caller's only callback, because the button itself has no
        // listener.
        return dialogBuilder.setNeutralButton(android.R.string.yes, null).setOnDismissListener(onDismissListener).show();
    }

    @Nullable
    public static Dialog createMessageDialog(@NonNull BaseFragment baseFragment, @Nullable String str, @Nullable String str2) {
        // Returns null when the fragment is not attached, so callers must check the result before
        // using it.
        if (baseFragment.isAdded()) {
            return createMessageDialog(baseFragment.getActivity(), str, str2);
        }
        return null;
    }

    public static Dialog createSelectItemDialog(final List<SelectableItem> list, Context context) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // The row layout comes from the uCrop library's resources.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, com.yalantis.ucrop.R.layout.select_dialog_item_material);

        // The lambda adds each item's key as a row. onItemSelected looks up the clicked position
        // in this same list, so the rows must stay in list order.
        b_2.t(list).s(item -> addItemToAdapter(arrayAdapter, (SelectableItem) item));

        return dialogBuilder.setAdapter(arrayAdapter, (dialog, which) -> onItemSelected(list, dialog, which)).t();
    }

    @NonNull
    public static Dialog createErrorDialog2(@Nullable Context context, String message) {
        // Same as createErrorDialog except that the button handler is onErrorYesClicked, which is
        // also empty.
        return new DialogBuilder(context).setTitleResource(R.string.error).setMessage(message).setNeutralButton(android.R.string.yes, (dialogInterface, i) -> onErrorYesClicked(dialogInterface, i)).show();
    }

    @Nullable
    public static Dialog createErrorDialog2(@NonNull BaseFragment baseFragment, String message) {
        // Like the fragment version of createMessageDialog, this returns null when the fragment is
        // not added.
        if (baseFragment.isAdded()) {
            return createErrorDialog2(baseFragment.getActivity(), message);
        }
        return null;
    }

    @NonNull
    public static Dialog createInfoDialog(@Nullable Context context, String message) {
        return new DialogBuilder(context).setMessage(message).setNeutralButton(android.R.string.yes, (dialogInterface, i) -> onYesClicked(dialogInterface, i)).show();
    }

    @NonNull
    public static Dialog createCallbackDialog(@Nullable Context context, String str, DialogInterface.OnClickListener listener) {
        // Cancelling, for example with Back, also reaches the caller's listener through
        // onDialogCancelled, so one listener handles both the button and cancel.
        return new DialogBuilder(context).setMessage(str).setNeutralButton(android.R.string.yes, listener).setOnCancelListener(dialogInterface -> onDialogCancelled(listener, dialogInterface)).show();
    }

    @NonNull
    public static Dialog createLogoutDialog(@Nullable BaseActivity baseActivity) {
        // OK runs onLogoutClicked, which both notifies the server and logs out locally.
        return new DialogBuilder(baseActivity).setTitleResource(R.string.logout).setMessageResource(R.string.are_you_sure).setNeutralButton(android.R.string.ok, (dialogInterface, i) -> onLogoutClicked(baseActivity, dialogInterface, i)).setPositiveButton(android.R.string.cancel, (dialogInterface, i) -> onLogoutCancelClicked(dialogInterface, i)).show();
    }

    @NonNull
    public static Dialog createDontCancelDialog(@Nullable Context context, String str, String str2, DialogInterface.OnClickListener listener) {
        // The neutral button carries the caller's "yes" action; the positive "do not cancel"
        // button has an empty handler.
        return new DialogBuilder(context).setTitle(str).setMessage(str2).setNeutralButton(R.string.yes, listener).setPositiveButton(R.string.don_not_cancel, (dialogInterface, i) -> onDontCancelClicked(dialogInterface, i)).show();
    }

    @NonNull
    public static AlertDialog createCustomViewDialog(@Nullable Context context, View view) {
        // Uses the Material builder with the app's dialog theme overlay instead of DialogBuilder;
        // the caller supplies the content view.
        return new MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_MyMaterialAlertDialogStyle).y(DrawableHelper.getThemedDrawable(R.drawable.dialog_background, null)).s(view).t();
    }

    @NonNull
    public static Dialog createRetryDialog(@Nullable Context context, String str, String str2, DialogInterface.OnClickListener listener) {
        // Cancel gets an empty handler; use the five-argument overload to react to cancel.
        return new DialogBuilder(context).setTitle(str).setMessage(str2).setNeutralButton(R.string.retry, listener).setPositiveButton(android.R.string.cancel, (dialogInterface, i) -> onRetryCancelClicked(dialogInterface, i)).show();
    }

    @NonNull
    public static Dialog createRetryDialog(@Nullable Context context, String str, String str2, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener onClickListener2) {
        return new DialogBuilder(context).setTitle(str).setMessage(str2).setNeutralButton(R.string.retry, listener).setPositiveButton(android.R.string.cancel, onClickListener2).show();
    }

    @NonNull
    public static Dialog createWrongTitleDialog(@Nullable Context context, String str) {
        return new DialogBuilder(context).setTitleResource(R.string.title_wrong).setMessage(str).setNeutralButton(android.R.string.yes, (dialogInterface, i) -> onWrongTitleClicked(dialogInterface, i)).show();
    }

    @NonNull
    public static Dialog createConfirmationDialog(Context context, int i, a_2 callback2, DialogInterface.OnClickListener onClickListener2) {
        // A null context is replaced by the current activity before resource i is resolved to a
        // string.
        if (context == null) {
            context = Application.getInstance().getCurrentActivity();
        }
        return createConfirmationDialog(context, context.getString(i), callback2, onClickListener2);
    }

    @NonNull
    public static Dialog createConfirmationDialog(Context context, String str, a_2 callback2, DialogInterface.OnClickListener onClickListener2) {
        if (context == null) {
            context = Application.getInstance().getCurrentActivity();
        }
        // setCancelable(false) forces a choice. Yes runs callback2 through
        // onConfirmationYesClicked, and No runs the caller's listener.
        return new DialogBuilder(context).setTitleResource(R.string.confirmation).setCancelable(false).setMessage(str).setNeutralButton(R.string.yes, (dialogInterface, i) -> onConfirmationYesClicked(callback2, dialogInterface, i)).setPositiveButton(R.string.no, onClickListener2).show();
    }

    @NonNull
    public static Dialog createGpsConfirmationDialog(Context context, int i, a_2 callback2) {
        if (context == null) {
            context = Application.getInstance().getCurrentActivity();
        }
        // Not cancelable. The message comes from resource i, OK runs callback2, and Cancel has no
        // listener.
        return new DialogBuilder(context).setTitleResource(R.string.confirmation_gps).setCancelable(false).setMessageResource(i).setNeutralButton(R.string.ok_button_text, (dialogInterface, i2) -> onGpsOkClicked(callback2, dialogInterface, i2)).setPositiveButton(R.string.cancel_button_text, null).show();
    }

    @NonNull
    public static Dialog createSslErrorDialog(Context context, int i, a_2 continueCallback, a_2 callbackCancel) {
        if (context == null) {
            context = Application.getInstance().getCurrentActivity();
        }
        // Continue runs continueCallback and Cancel runs callbackCancel through runCallback;
        // unlike the confirmation dialogs, this one does not change cancelability.
        return new DialogBuilder(context).setTitleResource(R.string.ssl_certificate_error).setMessageResource(i).setNeutralButton(R.string.btn_text_continue, (dialog, which) -> onSslContinueClicked(continueCallback, dialog, which)).setPositiveButton(R.string.dialogCancelButton, (dialog, which) -> runCallback(callbackCancel, dialog, which)).show();
    }

    private static void runCallback(a_2 callback1, DialogInterface dialogInterface, int i) {
        // callback1 has no null check; it is called only when the button is pressed.
        callback1.call();
    }

    private static void onErrorOkClicked(DialogInterface dialogInterface, int i) {
    }

    private static void onCancelClicked(DialogInterface dialogInterface, int i) {
    }

    private static void onRemoveAccountClicked(BaseActivity baseActivity, DialogInterface dialogInterface, int i) {
        // The first lambda handles the response by logging out locally; an error is only logged,
        // so a failed deletion leaves the user signed in.
        Application.getComponent().getAuthService().deleteAccount().v(response -> onLogoutResponse(baseActivity, (PosBaseResponse) response), error -> Logger.logException((Throwable) error));
    }

    private static void onLogoutResponse(BaseActivity baseActivity, PosBaseResponse posBaseResponse) {
        // The response content is not examined; any response that reaches this method leads to
        // logout.
        PosAccount.logoutFromActivity(baseActivity);
    }

    private static void onDeleteCancelClicked(DialogInterface dialogInterface, int i) {
    }

    private static void onItemSelected(List list, DialogInterface dialog, int which) {
        ((SelectableItem) list.get(which)).getCallback().onSelected(dialog);
        dialog.dismiss();
    }

    private static void addItemToAdapter(ArrayAdapter<String> arrayAdapter, SelectableItem item) {
        // The key is the text shown in the row.
        arrayAdapter.add(item.getKey());
    }

    private static void onErrorYesClicked(DialogInterface dialogInterface, int i) {
    }

    private static void onYesClicked(DialogInterface dialogInterface, int i) {
    }

    private static void onDialogCancelled(DialogInterface.OnClickListener onClickListener, DialogInterface dialogInterface) {
        // Passes a null dialog and which 0, so a listener shared with the button must accept a
        // null DialogInterface.
        onClickListener.onClick(null, 0);
    }

    private static void onLogoutClicked(BaseActivity baseActivity, DialogInterface dialogInterface, int i) {
        // the server ends the session of the token the app still holds, then the app forgets it
        Application.getComponent().getAuthService().logout2().subscribe(response -> { }, error -> Logger.logException((Throwable) error));
        // Local logout does not depend on the request's outcome, so it happens whether the server
        // call succeeds or fails.
        PosAccount.logoutFromActivity(baseActivity);
    }

    private static void onLogoutCancelClicked(DialogInterface dialogInterface, int i) {
    }

    private static void onDontCancelClicked(DialogInterface dialogInterface, int i) {
    }

    private static void onRetryCancelClicked(DialogInterface dialogInterface, int i) {
    }

    private static void onWrongTitleClicked(DialogInterface dialogInterface, int i) {
    }

    private static void onConfirmationYesClicked(a_2 callback2, DialogInterface dialogInterface, int i) {
        callback2.call();
    }

    private static void onGpsOkClicked(a_2 callback2, DialogInterface dialogInterface, int i) {
        callback2.call();
    }

    private static void onSslContinueClicked(a_2 callback2, DialogInterface dialogInterface, int i) {
        // Like onConfirmationYesClicked and onGpsOkClicked, this ignores the dialog and button
        // index and only runs the callback.
        callback2.call();
    }
}
