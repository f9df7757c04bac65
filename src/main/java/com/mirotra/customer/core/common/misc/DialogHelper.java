/*
 * Builds and shows alert dialogs from the shared dialog_pos layout. Callers chain DialogBuilder
 * setters, then call buildDialog or show. Title, message, custom view and size are only held in
 * fields until buildDialog inflates the layout and fills it. Cancelability, buttons and listeners
 * are passed straight to the wrapped AlertDialog.Builder. show runs buildDialog and hands the
 * result to showTransparent, which displays it with the keyboard hidden and a transparent window
 * background, so only the inflated layout's own background is drawn.
 */
package com.mirotra.customer.core.common.misc;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.common.views.LayoutParamsFactory;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class DialogHelper {

    /**
     * The keyboard is hidden on both sides of show. The transparent ColorDrawable is set after
     * show and replaces the window's default dialog background. The same dialog is returned so
     * callers can keep a reference.
     */
    public static AlertDialog showTransparent(AlertDialog alertDialog, Context context) {
        ResourceUtils.hideKeyboard();
        alertDialog.show();
        ResourceUtils.hideKeyboard();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return alertDialog;
    }

    /**
     * Fluent builder in which every setter returns this. Width and height default to WRAP_CONTENT
     * and are used only for the custom view's layout params.
     */
    public static class DialogBuilder {
        private final AlertDialog.Builder builder;
        private final Context context;
        private CharSequence title;
        private String message;
        private View customView;
        /**
         * layout and dialog keep the views from the most recent buildDialog call; each new build
         * overwrites them.
         */
        private LinearLayout layout;
        private AlertDialog dialog;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public DialogBuilder(Context context) {
            this.builder = new AlertDialog.Builder(context);
            this.context = context;
        }

        /**
         * Inflates a fresh layout on every call, so a second build produces a separate dialog.
         * Title, message or custom view set after a build do not change a dialog that was already
         * created.
         */
        public AlertDialog buildDialog() {
            this.layout = (LinearLayout) LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_pos, null);
            TextView titleView = layout.findViewById(R.id.dialogTitle);
            TextView messageView = layout.findViewById(R.id.dialogMessage);
            View messageContainer = layout.findViewById(R.id.dialogMessageContainer);
            // TextUtils.isEmpty treats null and "" alike, so a title that was never set removes
            // the title view with GONE.
            if (TextUtils.isEmpty(title))
                titleView.setVisibility(View.GONE);
            else
                titleView.setText(title);
            // An empty or unset message hides the whole message container, not just the text view.
            if (StringUtils.isEmpty(message))
                messageContainer.setVisibility(View.GONE);
            else
                messageView.setText(message);
            if (customView != null) {
                // 250 dp is converted to pixels for the current screen density before it is used
                // as the view's minimum width.
                customView.setMinimumWidth(ResourceUtils.dpToPx(250.0F));
                LinearLayout.LayoutParams params = LayoutParamsFactory.createLinear(width, height, 1);
                // A height of 0 with weight 1 is the LinearLayout pattern for taking the leftover
                // space along the layout's orientation. For example, setHeight(0) makes the custom
                // view stretch instead of wrapping its content.
                if (height == 0) params.weight = 1;
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise. Detaching it first also lets the same custom view be reused by a
                // later buildDialog.
                if (customView.getParent() instanceof ViewGroup)
                    ((ViewGroup) customView.getParent()).removeView(customView);
                // The view is inserted at child index 2 of the inflated layout, so its place
                // depends on the order of the layout's existing children.
                layout.addView(customView, 2,params);
            }
            builder.setView(layout);
            return this.dialog = builder.create();
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public DialogBuilder setMessageResource(int message) {
            // The resource is resolved to a String immediately, using the builder's context.
            this.message = builder.getContext().getResources().getString(message);
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The button text is given as a string resource id, not as a literal string.
         */
        public DialogBuilder setPositiveButton(int message, DialogInterface.OnClickListener onButtonClick) {
            builder.i(message, onButtonClick);
            return this;
        }

        public DialogBuilder setNegativeButton(int message, DialogInterface.OnClickListener onButtonClick) {
            builder.j(message, onButtonClick);
            return this;
        }

        public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener dialogInterface) {
            builder.setOnCancelListener(dialogInterface);
            return this;
        }

        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener dialogInterface) {
            builder.setOnDismissListener(dialogInterface);
            return this;
        }

        public DialogBuilder setNeutralButton(int textResId, DialogInterface.OnClickListener listener) {
            builder.o(textResId, listener);
            return this;
        }

        public DialogBuilder setTitleResource(int title) {
            // The title is resolved now, like setMessageResource, and then stored as a
            // CharSequence.
            this.title = builder.getContext().getResources().getString(title);
            return this;
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public DialogBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public DialogBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Builds and shows in one step. Use buildDialog instead when the dialog must be configured
         * before it is displayed.
         */
        public AlertDialog show() {
            return showTransparent(buildDialog(), context);
        }
    }
}
