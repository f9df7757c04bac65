/*
 * Gives each screen activity a shared frame: onCreate sets the layout from getLayoutResId, finds
 * the toolbar and passcode container, and places the start fragment in R.id.fragmentContainer,
 * which the fragment helpers and getCurrentFragment then work against. One Dialog and one
 * BaseDialogFragment are tracked at a time; showing a new one dismisses the old one, and dismiss
 * listeners clear the field. When locked, a PinPadView fills the passcode container, and a correct
 * code restores the earlier orientation and clears the lock flags. Lifecycle callbacks report to
 * Application, recreate resumeHandler on each resume, and forward results and permissions to the
 * current fragment.
 */
package com.mirotra.customer.core.base.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.d_2;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.g0_2;
import androidx.fragment.app.n_2;
import androidx.fragment.app.p0_2;
import androidx.fragment.app.t_2;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.fragments.BaseDialogFragment;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.fragments.NavigationFragment;
import com.mirotra.customer.core.common.AppearanceHelper;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLockHelper;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.NotificationRegistrar;
import com.mirotra.customer.core.common.helpers.NotificationRegistrarProvider;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.common.viewModels.MainViewModel;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.pin.ui.PinPadView;
import com.yumasoft.ypos.sushiwhite.customer.R;

import nn.b_2;

public abstract class BaseActivity extends d_2 implements NotificationRegistrarProvider {
    private BaseDialogFragment dialogFragment;
    private Dialog dialog;
    /**
     * resumeHandler is made in onResume and has b() called in onPause; createHandler is made at
     * the end of onCreate and has b() called in onDestroy, so each must be set before its closing
     * callback runs.
     */
    protected b_2 resumeHandler;
    protected b_2 createHandler;
    protected Toolbar toolbar;
    protected ViewGroup passcodeContainer;
    protected ComposeView composeView;
    private MainViewModel sharedViewModel;
    /**
     * True between onStart and onStop; read through isStarted.
     */
    private boolean started;
    /**
     * Emptied with unregisterAll in onDestroy and handed out through getNotificationRegistrar.
     */
    private final NotificationRegistrar cleanupRegistry = new NotificationRegistrar();

    /**
     * Clears anything that could cover the passcode screen: overlays of a BaseFragment, then the
     * tracked Dialog, then the tracked dialog fragment via E2, nulling each field so later calls
     * find nothing left to dismiss.
     */
    private void dismissDialogs() {
        if (getCurrentFragment() instanceof BaseFragment) {
            ((BaseFragment) getCurrentFragment()).dismissOverlays();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        n_2 currentDialogFragment = dialogFragment;
        if (currentDialogFragment != null) {
            currentDialogFragment.E2();
            dialogFragment = null;
        }
    }

    private void onDialogFragmentDismissed(DialogInterface dialogInterface) {
        dialogFragment = null;
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        dialog = null;
    }

    private void onToolbarBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Returns TRUE only when AppLockHelper accepts the code, after resetting the pad with the
     * orientation captured by showPasscode; FALSE leaves the pad in place for another try.
     */
    private Boolean handleCodeEntered(PinPadView passcodeView, int orientation, CharSequence code) {
        if (AppLockHelper.verifyPasscode(code)) {
            resetPasscodeView(passcodeView, orientation);
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public void setToolbarNavigationIcon(int drawableRes) {
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setNavigationIcon(DrawableHelper.tintResource(drawableRes, R.color.text_on_primary));
            // The click goes to onBackPressed, so the lock check and fragment back handling apply
            // to the toolbar arrow too; nothing is set when initToolbar found no toolbar.
            toolbar.setNavigationOnClickListener(view -> onToolbarBackClicked(view));
        }
    }

    public void showPasscode() {
        // Dialogs are dismissed even when the layout has no passcode container, in which case
        // nothing else happens.
        dismissDialogs();
        if (passcodeContainer != null) {
            final PinPadView passcodeView = new PinPadView(this, Boolean.FALSE);
            // Any earlier pad is removed first, so repeated locks leave a single PinPadView.
            passcodeContainer.removeAllViews();
            passcodeContainer.addView(passcodeView);
            int requestedOrientation = getRequestedOrientation();
            // Passcode entry is always shown in portrait; the previous orientation is restored on unlock.
            setRequestedOrientation(7);
            passcodeView.setOnCodeEnteredListener(code -> handleCodeEntered(passcodeView, requestedOrientation, (CharSequence) code));
            // The pad itself offers logout, through PosAccount.logout.
            passcodeView.setOnLogoutPressedListener(PosAccount::logout);
        }
    }

    protected void replaceFragment(Fragment fragment) {
        // The same four slide animations, in this order, are used by showFragmentWithSlide,
        // popFragment and pushFragmentWithTag; detachCurrentFragment passes the pairs swapped.
        p0_2 transaction = getSupportFragmentManager().p();
        transaction.v(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        transaction.s(R.id.fragmentContainer, fragment);
        transaction.g(null);
        transaction.j();
    }

    protected abstract Fragment createStartFragment();

    @Override
    public NotificationRegistrar getNotificationRegistrar() {
        return this.cleanupRegistry;
    }

    /**
     * Differs from replaceFragment only in passing the current fragment, when there is one, to p
     * and giving the new one to b instead of s.
     */
    protected void showFragmentWithSlide(Fragment fragment) {
        p0_2 transaction = getSupportFragmentManager().p();
        transaction.v(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            transaction.p(currentFragment);
        }
        transaction.b(R.id.fragmentContainer, fragment);
        transaction.g(null);
        transaction.j();
    }

    /**
     * Same steps as showFragmentWithSlide, but only the fade pair is passed, to u.
     */
    protected void showFragmentWithFade(Fragment fragment) {
        p0_2 transaction = getSupportFragmentManager().p();
        transaction.u(R.anim.fade_in, R.anim.fade_out);
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            transaction.p(currentFragment);
        }
        transaction.b(R.id.fragmentContainer, fragment);
        transaction.g(null);
        transaction.j();
    }

    protected void showFragmentWithAnimations(Fragment fragment, int containerId, int enterAnim, int popExitAnim) {
        p0_2 transaction = getSupportFragmentManager().p();
        // The second and third animation arguments are 0, so only the given enter and pop-exit
        // resources are used.
        transaction.v(enterAnim, 0, 0, popExitAnim);
        transaction.b(containerId, fragment);
        transaction.g(null);
        transaction.j();
    }

    public void replaceFragmentWithTag(Fragment fragment, String tag, boolean animate) {
        // Hides the soft keyboard first when a view has focus; with no focused view there is no
        // window token, so the step is skipped.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            IBinder windowToken = currentFocus.getWindowToken();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
        g0_2 supportFragmentManager = getSupportFragmentManager();
        p0_2 transaction = supportFragmentManager.p();
        if (animate) {
            transaction.u(R.anim.fade_in, R.anim.fade_out);
        }
        // The current fragment is looked up in R.id.fragmentHolder while the new one goes into
        // R.id.fragmentContainer, and there is no g call here, unlike the slide helpers.
        Fragment currentFragment = supportFragmentManager.j0(R.id.fragmentHolder);
        if (currentFragment != null) {
            transaction.r(currentFragment);
        }
        transaction.t(R.id.fragmentContainer, fragment, tag);
        transaction.j();
    }

    /**
     * Same steps as replaceFragmentWithTag, except the new fragment goes through s with no tag.
     */
    protected void replaceFragmentKeepingHolder(Fragment fragment, boolean animate) {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            IBinder windowToken = currentFocus.getWindowToken();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
        g0_2 supportFragmentManager = getSupportFragmentManager();
        p0_2 transaction = supportFragmentManager.p();
        if (animate) {
            transaction.u(R.anim.fade_in, R.anim.fade_out);
        }
        Fragment currentFragment = supportFragmentManager.j0(R.id.fragmentHolder);
        if (currentFragment != null) {
            transaction.r(currentFragment);
        }
        transaction.s(R.id.fragmentContainer, fragment);
        transaction.j();
    }

    public void showFragmentHidingContainer(Fragment fragment, String tag, boolean animate, String screenName, t_2 activity) {
        // fragmentContainer is made invisible before the transaction, and nothing in this class
        // makes it visible again, so callers that need it shown must do that themselves.
        findViewById(R.id.fragmentContainer).setVisibility(View.INVISIBLE);
        p0_2 transaction = getSupportFragmentManager().p();
        if (animate) {
            transaction.u(R.anim.fade_in, R.anim.fade_out);
        }
        Fragment currentFragment = getSupportFragmentManager().j0(R.id.fragmentContainer);
        if (currentFragment != null) {
            transaction.r(currentFragment);
        }
        transaction.t(R.id.fragmentContainer, fragment, tag);
        transaction.j();
        // activity is used only for this tracking call, with fixed category and id labels.
        NavigationHelper.trackScreen(activity, screenName, "category_id", "vd_id");
    }

    public void addToolbarButton(View view) {
        // Looks the toolbar up on demand, so this works even if initToolbar has not set the field.
        if (this.toolbar == null) {
            this.toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        }
        ViewGroup viewGroup = (ViewGroup) this.toolbar.findViewById(R.id.toolbarArea);
        // The area is emptied first, so each call leaves exactly one button in the toolbar.
        viewGroup.removeAllViews();
        viewGroup.setLayoutParams(new Toolbar.g_2(-2, -2, 8388661));
        viewGroup.addView(view);
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().j0(R.id.fragmentContainer);
    }

    protected Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().k0(tag);
    }

    /**
     * Subclasses can return another layout; onCreate sets it before looking up the toolbar, the
     * passcode container and fragmentContainer.
     */
    protected int getLayoutResId() {
        return R.layout.base_no_nav;
    }

    protected abstract String getLogTag();

    public void logoutWithError(PosErrorContainer posErrorContainer) {
        // The intent is built and started from the Application instance rather than from this
        // activity.
        Intent intent = new Intent(Application.getInstance(), (Class<?>) MainActivity.class);
        intent.putExtra("key start application", true);
        // Error details are attached only for a non-null container that lacks USER_NOT_LOGGED_IN;
        // then the message of the first entry in getErrors() is sent, so the list is expected to
        // hold at least one error.
        if (posErrorContainer != null && !posErrorContainer.hasError(ApiErrorCode.USER_NOT_LOGGED_IN)) {
            intent.putExtra("error_class_simple_name", posErrorContainer.getClass().getSimpleName());
            intent.putExtra("error_code", ((PosError) posErrorContainer.getErrors().get(0)).message);
        }
        intent.putExtra("logout", true);
        intent.setFlags(268468224);
        Application.getInstance().startActivity(intent);
    }

    protected void popFragment() {
        p0_2 transaction = getSupportFragmentManager().p();
        transaction.v(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        // No g call is made here, unlike replaceFragment and the other slide helpers.
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            transaction.p(currentFragment);
        }
        transaction.j();
    }

    public void clearToolbarNavigationIcon() {
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);
        }
    }

    public void clearPasscodeContainer() {
        ViewGroup viewGroup = this.passcodeContainer;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
    }

    protected void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_toolbar);
        this.toolbar = toolbar;
        if (toolbar != null) {
            // With no R.id.app_toolbar in the layout, toolbar stays null and setSupportActionBar
            // is skipped, so the null-checking toolbar helpers do nothing.
            setSupportActionBar(toolbar);
        }
    }

    public boolean isStarted() {
        return this.started;
    }

    public boolean isTopLevelScreen() {
        return false;
    }

    // Called by Application on each start: the lock is due, or it is not.
    public void onAppLocked() {
        showPasscode();
    }

    public void onAppUnlocked() {
        // Removes the PinPadView that showPasscode added, if the container exists.
        clearPasscodeContainer();
    }

    public boolean isAuthRequired() {
        // Read from the tenant config on every call rather than cached.
        return Application.getComponent().getTenantConfig().isAuthRequired();
    }

    @Override
    @SuppressLint({"MissingSuperCall"})
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (getCurrentFragment() != null) {
            getCurrentFragment().onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // While locked, back moves the whole task to the background instead of leaving the
        // passcode screen or popping fragments.
        if (AppLockHelper.locked) {
            moveTaskToBack(true);
            return;
        }
        try {
            // A null fragment or one that is not a BaseFragment is caught below.
            BaseFragment baseFragment = (BaseFragment) getCurrentFragment();
            // A fragment with the soft keyboard enabled consumes back, and so does a
            // NavigationFragment whose child manager's i1() returns true; in both cases super is
            // skipped.
            if (baseFragment.isSoftKeyboardEnabled()) {
                return;
            }
            if (baseFragment instanceof NavigationFragment && baseFragment.getChildFragmentManager().i1()) {
                return;
            }
        } catch (NullPointerException | ClassCastException e) {
            Logger.logException(e);
        }
        // Reached when the fragment did not consume back, including after a logged null or cast
        // exception.
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ResourceUtils.applyConfiguration(this, configuration);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Logger.info(getLogTag(), "onCreate");
        super.onCreate(bundle);
        // getIdentifier returns 0 when no such resource exists, so statusBarHeight keeps its
        // earlier value in that case.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            ResourceUtils.statusBarHeight = getResources().getDimensionPixelSize(identifier);
        }
        // setContentView has to come before the findViewById calls below, which would otherwise
        // find nothing.
        setContentView(getLayoutResId());
        AppearanceHelper.applyAppearance(Application.getInstance());
        getWindow().addFlags(Integer.MIN_VALUE);
        getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar));
        this.passcodeContainer = (ViewGroup) findViewById(R.id.base_passcodeContainer);
        initToolbar();
        g0_2 supportFragmentManager = getSupportFragmentManager();
        // The start fragment is added only when fragmentContainer holds nothing, so a fragment
        // already there is not joined by a second one; a null from createStartFragment adds
        // nothing.
        if (supportFragmentManager.j0(R.id.fragmentContainer) == null) {
            Fragment startFragment = createStartFragment();
            if (startFragment != null) {
                supportFragmentManager.p().b(R.id.fragmentContainer, startFragment).j();
            }
        }
        this.createHandler = new b_2();
    }

    @Override
    protected void onDestroy() {
        Logger.info(getLogTag(), "onDestroy");
        super.onDestroy();
        this.createHandler.b();
        this.cleanupRegistry.unregisterAll();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.info(getLogTag(), "onNewIntent " + intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        Logger.info(getLogTag(), "onPause");
        super.onPause();
        // Application hears of the stop here in onPause, matching the onActivityStarted call in
        // onResume.
        Application.getInstance().onActivityStopped(this);
        this.resumeHandler.b();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the current fragment and also to the tracked dialog fragment,
        // when each exists.
        if (getCurrentFragment() != null) {
            getCurrentFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        n_2 currentDialogFragment = this.dialogFragment;
        if (currentDialogFragment != null) {
            currentDialogFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        Logger.info(getLogTag(), "onResume");
        super.onResume();
        Application.getInstance().onActivityStarted(this);
        // A fresh handler each resume replaces the one onPause called b() on.
        this.resumeHandler = new b_2();
        this.sharedViewModel = (MainViewModel) new androidx.lifecycle.a1_2(this).a(MainViewModel.class);
        // Only with bottom navigation does the shared view model hear about the current fragment
        // and refresh the order total, and nothing is reported when the container is empty.
        if (AppSettings.isBottomNavigationType()) {
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                this.sharedViewModel.onFragmentShown(currentFragment);
                this.sharedViewModel.refreshOrderTotal();
            }
        }
    }

    @Override
    public void onStart() {
        Logger.info(getLogTag(), "onStart");
        super.onStart();
        this.started = true;
    }

    @Override
    public void onStop() {
        Logger.info(getLogTag(), "onStop");
        super.onStop();
        this.started = false;
    }

    protected void resetPasscodeView(final PinPadView passcodeView, int orientation) {
        // Restores the orientation saved before the pad was shown and clears both lock flags, so
        // onBackPressed stops sending the task back.
        setRequestedOrientation(orientation);
        AppLockHelper.sessionUnlocked = false;
        AppLockHelper.locked = false;
        // The destroyed check runs when the hide is scheduled; the animateHide call that runs 200
        // ms later does not check again.
        if (!isDestroyed()) {
            new Handler().postDelayed(passcodeView::animateHide, 200L);
        }
    }

    protected void popBackStack() {
        getSupportFragmentManager().f1();
    }

    public void showDialog(Dialog dialog) {
        // A previous Dialog is dismissed and dropped before the new one is stored; passing null
        // just clears it.
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        this.dialog = dialog;
        if (dialog != null) {
            // The listener sets the field to null on dismiss.
            dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
        }
    }

    public void showDialogFragment(BaseDialogFragment fragment) {
        if (this.dialogFragment != null) {
            // The previous dialog fragment is closed through E2 before the new one takes its
            // place.
            this.dialogFragment.E2();
            this.dialogFragment = null;
        }
        this.dialogFragment = fragment;
        if (fragment != null) {
            fragment.setDismissListener(dialogInterface -> onDialogFragmentDismissed(dialogInterface));
        }
    }

    /**
     * The tag is passed both to t and to g, so one string names the fragment and its entry.
     */
    protected void pushFragmentWithTag(Fragment fragment, String tag) {
        p0_2 transaction = getSupportFragmentManager().p();
        transaction.v(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        transaction.t(R.id.fragmentContainer, fragment, tag);
        transaction.g(tag);
        transaction.j();
    }

    protected void pushFragmentWithAnimations(Fragment fragment, String tag, int enterAnim, int exitAnim) {
        p0_2 transaction = getSupportFragmentManager().p();
        // The same enter and exit pair is reused for the reverse direction.
        transaction.v(enterAnim, exitAnim, enterAnim, exitAnim);
        transaction.t(R.id.fragmentContainer, fragment, tag);
        transaction.g(tag);
        transaction.j();
    }

    public void clearToolbarButtons() {
        ((ViewGroup) this.toolbar.findViewById(R.id.toolbarArea)).removeAllViews();
    }

    protected void detachCurrentFragment() {
        p0_2 transaction = getSupportFragmentManager().p();
        // The slide pairs are swapped relative to popFragment.
        transaction.v(R.anim.slide_from_left, R.anim.slide_to_right, R.anim.slide_from_right, R.anim.slide_to_left);
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            transaction.y(currentFragment);
        }
        transaction.j();
    }

    protected void enableActionBarHomeButton() {
        // Null when no action bar was set, for example when initToolbar found no toolbar, and then
        // nothing changes.
        androidx.appcompat.app.a_2 supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.t(true);
            supportActionBar.u(true);
        }
    }
}
