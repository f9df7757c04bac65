/*
 * Dialog fragment base that logs lifecycle calls under getScreenName and tracks at most one Dialog
 * and one PopupMenu, closing both in onPause. Each overlay's close callback nulls its field, so
 * onPause does not act on an overlay that has already closed.
 */
package com.mirotra.customer.core.base.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;

import com.mirotra.customer.core.common.helpers.Logger;

public abstract class BaseDialogFragment extends DialogFragment {

    private Dialog dialog;
    private PopupMenu popup;
    private DialogInterface.OnDismissListener dismissListener;

    private void clearDialog(DialogInterface dialogInterface) {
        dialog = null;
    }

    private void clearPopup(PopupMenu closedPopup){
        popup = null;
    }

    protected void showDialog(Dialog dialog) {
        // A dialog that is already tracked is dismissed before it is replaced; passing null just
        // empties the slot.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        if (dialog != null) {
            this.dialog = dialog;
            // The listener drops the reference once the dialog closes by any route.
            this.dialog.setOnDismissListener(dialogInterface -> clearDialog(dialogInterface));
        }
    }

    protected void showPopup(PopupMenu popup){
        if (this.popup != null) {
            // A popup that is already tracked is passed to a() and dropped before the new one is
            // stored.
            this.popup.a();
            this.popup = null;
        }
        this.popup = popup;
        this.popup.c(closedPopup -> clearPopup(closedPopup));
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
        Logger.info(getScreenName(), "onCreate");
		super.onCreate(savedInstanceState);
	}

    protected abstract String getScreenName();

    @Override
    public void onDestroyView() {
        Logger.info(getScreenName(), "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger.info(getScreenName(), "onDismiss");
        super.onDismiss(dialog);
        // The listener is called after super.onDismiss; BaseFragment.showDialogFragment installs
        // one here so the host forgets this fragment.
        if (dismissListener != null) dismissListener.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        Logger.info(getScreenName(), "onPause");
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (popup != null) {
            popup.a();
            popup = null;
        }
    }

    @Override
    public void onResume() {
        Logger.info(getScreenName(), "onResume");
        super.onResume();
    }

}
