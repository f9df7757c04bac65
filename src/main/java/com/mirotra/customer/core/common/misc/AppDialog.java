/*
 * Wraps the platform AlertDialog.Builder behind a chainable builder. Each setter forwards one
 * setting and returns the same DialogBuilder. buildDialog or show then turns the collected
 * settings into a dialog. Settings must be made before the dialog is built; the settings stay in
 * the builder, so one DialogBuilder can make several dialogs.
 */
package com.mirotra.customer.core.common.misc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's alert dialogs. In its button order the neutral button carries the main action and
 * the positive button the cancel choice.
 */
public final class AppDialog {
    public static class DialogBuilder {
        private final AlertDialog.Builder builder;
        private final Context context;

        public DialogBuilder(Context context) {
            this.context = context;
            builder = new AlertDialog.Builder(context);
        }

        public DialogBuilder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        /**
         * Takes a string resource id, resolved by the platform builder; setTitle takes plain text
         * instead.
         */
        public DialogBuilder setTitleResource(int titleRes) {
            builder.setTitle(titleRes);
            return this;
        }

        public DialogBuilder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public DialogBuilder setMessageResource(int messageRes) {
            builder.setMessage(messageRes);
            return this;
        }

        /**
         * Each button slot holds one button; calling the same setter again replaces its text and
         * listener.
         */
        public DialogBuilder setNeutralButton(int textRes, DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(textRes, listener);
            return this;
        }

        public DialogBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textRes, listener);
            return this;
        }

        public DialogBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textRes, listener);
            return this;
        }

        /**
         * False stops the back key and outside touches from closing the dialog; the button clicks
         * still close it.
         */
        public DialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /**
         * Fires only when the dialog is cancelled, while the dismiss listener hears every way the
         * dialog closes.
         */
        public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            builder.setOnCancelListener(listener);
            return this;
        }

        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            builder.setOnDismissListener(listener);
            return this;
        }

        /**
         * Each call creates a new Dialog from the current settings without showing it.
         */
        public Dialog buildDialog() {
            return builder.create();
        }

        /**
         * Shows the dialog and returns it.
         */
        public Dialog show() {
            // Nothing stops a second call from showing a second dialog, so callers keep the
            // returned one for dismiss.
            Dialog dialog = buildDialog();
            dialog.show();
            return dialog;
        }
    }
}
