/*
 * Base screen fragment that inflates a layout id taken from arguments or saved state and ties
 * subscriptions to the lifecycle. viewSubscriptions exists from onViewCreated to onDestroyView,
 * resumeSubscriptions exists from onResume to onPause, and addDisposable routes into the view
 * group. It tracks at most one Dialog, one PopupMenu and one BaseDialogFragment, replacing the
 * previous one on each show call and closing all three in dismissOverlays. rootView is set only
 * while onViewReady runs, so findView and the click helpers work only inside that call. Static
 * helpers hide the keyboard from the focused view, or focus a field and show the keyboard after a
 * delay.
 */
package com.mirotra.customer.core.base.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.common.helpers.NotificationRegistrar;
import com.mirotra.customer.core.common.helpers.NotificationRegistrarProvider;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.rx.SubscriptionGroup;
import com.mirotra.customer.core.common.rx.SubscriptionHost;

import zm.i_2;
import com.yumasoft.ypos.sushiwhite.customer.R;

public abstract class BaseFragment extends DialogFragment implements SubscriptionHost, NotificationRegistrarProvider {

    public static final String LAYOUT_ID_ARG = "layoutIdArg";
    public static final String SHOW_MENU_ARG = "showMenuArg";
    public static final String SHOW_MENU_ARG_DUPLICATE = "showMenuArg";
    protected int layoutId;
    /**
     * Handed out through getNotificationRegistrar; onDestroyView calls unregisterAll on it.
     */
    private final NotificationRegistrar disposables = new NotificationRegistrar();
    private boolean showMenu;
    protected SubscriptionGroup viewSubscriptions;
    protected SubscriptionGroup resumeSubscriptions;
    private View rootView;
    private Dialog dialog;
    private PopupMenu popup;
    private BaseDialogFragment dialogFragment;

    public BaseFragment() {
    }

    public static void hideSoftKeyboard(FragmentActivity activity) {
        if (activity == null) {
            Logger.error("hideSoftKeyboard activity is null");
            return;
        }
        // The window token comes from the focused view, so nothing is hidden when no view in the
        // activity has focus.
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null || inputManager == null)
            return;
        view.clearFocus();
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static void showSoftKeyboard(InputMethodManager inputManager, EditText editText) {
        inputManager.showSoftInput(editText, 0);
    }

    public static void focusAndShowKeyboard(EditText editText, Context context) {
        if (editText == null)
            return;
        // Focus is requested even when context is null; only showing the keyboard needs the
        // InputMethodManager.
        editText.requestFocus();
        if (context == null)
            return;
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null)
            return;
        // The show request is posted on the EditText to run 200 ms after the focus request, not
        // immediately.
        editText.postDelayed(() -> showSoftKeyboard(inputManager, editText), 200);
    }

    private void clearDialog(DialogInterface dialogInterface) {
        dialog = null;
    }

    private void clearPopup(PopupMenu closedPopup){
        popup = null;
    }

    private void clearDialogFragment(DialogInterface dialogInterface) {
        dialogFragment = null;
    }

    @Override
    public NotificationRegistrar getNotificationRegistrar() {
        return disposables;
    }

    public void onSearchSubmitted() {
        hideSoftKeyboard(getActivity());
    }

    protected abstract String getScreenName();

    protected void addChildFragment(Fragment fragment, int holderViewId, int outAnim, int inAnim) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The four-slot animation call takes outAnim first and inAnim last, with 0 for the two
        // middle slots.
        FragmentTransaction fragmentTransaction = fragmentManager.p();
        fragmentTransaction.v(outAnim, 0, 0, inAnim);
        fragmentTransaction.b(holderViewId, fragment);
        fragmentTransaction.g(null);
        fragmentTransaction.j();
    }

    public void dismissOverlays() {
        // All three tracked overlays are closed in this order and each field is nulled, so later
        // show calls start from empty slots.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (dialogFragment != null) {
            dialogFragment.E2();
            dialogFragment = null;
        }
        if (popup != null) {
            popup.a();
            popup = null;
        }
    }

    protected <T extends View> T findView2(int viewId) {
        // Valid only while onViewReady runs, because that is the only time rootView is set.
        return rootView.findViewById(viewId);
    }

    protected <T extends View> T findView(int viewId) {
        return rootView.findViewById(viewId);
    }

    public BaseNavDrawerActivity getParentActivity() {
        // Assumes the host is a BaseNavDrawerActivity; any other host makes this cast throw
        // ClassCastException.
        return (BaseNavDrawerActivity) getActivity();
    }

    @Override
    public i_2 addDisposable(i_2 subscription) {
        // Without a live view the subscription is cancelled right away
        if (viewSubscriptions == null) {
            if (!subscription.a())
                subscription.b();
        } else
            viewSubscriptions.add(subscription);
        // The same subscription is returned, so callers can chain the call or keep the handle.
        return subscription;
    }

    /**
     * Shows or hides the host activity's app_toolbar, for screens that draw their own top bar.
     */
    protected void setToolbarVisible(boolean visible) {
        // The lookup uses the activity's view tree rather than this fragment's view; if no such
        // toolbar exists, nothing happens.
        View toolbar = requireActivity().findViewById(R.id.app_toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Whether this screen adds its options menu (the default comes from SHOW_MENU_ARG). */
    protected void setShowMenu(boolean show) {
        showMenu = show;
        setHasOptionsMenu(show);
    }

    public boolean isSoftKeyboardEnabled() {
        return false;
    }

    protected void setOnClickListenerById(int viewId, View.OnClickListener listener) {
        // This needs rootView, so like findView it works only inside onViewReady, and the id must
        // exist in that layout.
        View view = rootView.findViewById(viewId);
        view.setOnClickListener(listener);
    }

    protected void setOnClickListener(int viewId, View.OnClickListener listener) {
        setOnClickListenerById(viewId, listener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.info(getScreenName(), "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info(getScreenName(), "onCreate");
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Arguments are read first and saved state second, so a saved layoutId wins: argument
            // A and saved B give B. Each read falls back to the current value when its key is
            // absent.
            layoutId = arguments.getInt(LAYOUT_ID_ARG, layoutId);
            showMenu = arguments.getBoolean(SHOW_MENU_ARG, showMenu);
        }
        if (savedInstanceState != null) {
            layoutId = savedInstanceState.getInt(LAYOUT_ID_ARG, layoutId);
            // onSaveInstanceState stores only LAYOUT_ID_ARG, so this read normally falls back to
            // the value from the arguments.
            showMenu = savedInstanceState.getBoolean(SHOW_MENU_ARG, showMenu);
        }
        setHasOptionsMenu(showMenu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(getScreenName(), "onCreateView");
        // layoutId must already be set by the arguments, saved state or a subclass; attachToRoot
        // is false because the fragment machinery attaches the returned view.
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onDestroy() {
        Logger.info(getScreenName(), "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.info(getScreenName(), "onDestroyView");
        super.onDestroyView();
        // After this, viewSubscriptions is null, so any later addDisposable call takes its no-view
        // branch.
        viewSubscriptions.clear();
        viewSubscriptions = null;

        disposables.unregisterAll();
    }

    @Override
    public void onPause() {
        Logger.info(getScreenName(), "onPause");
        super.onPause();
        // resumeSubscriptions stays null until the next onResume creates a fresh group.
        resumeSubscriptions.clear();
        resumeSubscriptions = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (dialogFragment != null) {
            // Permission results are forwarded to the tracked dialog fragment, if there is one.
            dialogFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        Logger.info(getScreenName(), "onResume");
        super.onResume();
        resumeSubscriptions = new SubscriptionGroup();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.info(getScreenName(), "onSaveInstanceState");
        // Saved so that onCreate can read the layout id back when the fragment is recreated.
        outState.putInt(LAYOUT_ID_ARG, this.layoutId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.info(getScreenName(), "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // Created before onViewReady, so subscriptions added there live until onDestroyView.
        viewSubscriptions = new SubscriptionGroup();
        // rootView is set only for the duration of onViewReady and cleared right after, so the
        // fragment holds no reference to the view beyond that call.
        rootView = view;
        onViewReady(view);
        rootView = null;
    }

    protected void onViewReady(View view) {
    }

    public BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    public void showDialog(Dialog dialog) {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.dialog = dialog;
        if (this.dialog != null) {
            // Nulling the field on dismiss keeps dismissOverlays from dismissing a dialog that has
            // already closed; a null argument just empties the slot.
            this.dialog.setOnDismissListener(dialogInterface -> clearDialog(dialogInterface));
        }
    }

    public void showPopup(PopupMenu popup){
        if (this.popup != null) {
            this.popup.a();
            this.popup = null;
        }
        this.popup = popup;
        if (this.popup != null) {
            this.popup.c(closedPopup -> clearPopup(closedPopup));
        }
    }

    public void showDialogFragment(BaseDialogFragment dialog) {
        if (dialogFragment != null) {
            // The previously tracked dialog fragment is passed to E2() before it is replaced.
            dialogFragment.E2();
            dialogFragment = null;
        }
        dialogFragment = dialog;
        if (dialogFragment != null) {
            // BaseDialogFragment.onDismiss calls this listener, which drops the reference.
            dialogFragment.setDismissListener(dialogInterface -> clearDialogFragment(dialogInterface));
        }
    }

    protected void showKeyboardFor(EditText editText) {
        focusAndShowKeyboard(editText, getActivity());
    }

    public boolean isViewAttached() {
        // getView is non-null only after onCreateView returns a view and before onDestroyView.
        return getView() != null;
    }

    public class KeyboardHidingScrollListener extends RecyclerView.OnScrollListener {

        public KeyboardHidingScrollListener() {
            super();
        }

        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            // 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the keyboard is hidden as soon as the
            // user starts dragging the list. As a non-static inner class, this calls the enclosing
            // fragment's onSearchSubmitted, including any override.
            if (1 == newState) {
                onSearchSubmitted();
            }
        }
    }
}
