/*
 * Shows the app-lock settings screen: a lock switch, a change-passcode row and an auto-lock
 * interval picker, all backed by static settings in AppLockHelper. The switch starts from whether
 * a passcode hash is stored. Each change goes to the hosting PasscodeActivty and then to
 * updateLockViews, which enables or disables the dependent rows. While the lock is on, the
 * auto-lock row opens a popup listing every interval, and a choice is written to AppLockHelper and
 * saved at once.
 */
package com.mirotra.customer.core.profile.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.AppLockHelper;
import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class PasscodeConfigureFragment extends BaseFragment {

    private static final String TAG = "PasscodeConfigureFragment";

    private SwitchCompat lockSwitch;
    private View changeRow;
    private View autolockRow;
    private View autolockText;
    private TextView autolockValue;

    private PopupMenu popupMenu;


    public static PasscodeConfigureFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.passcode_f_configure);
        PasscodeConfigureFragment fragment = new PasscodeConfigureFragment();
        fragment.setArguments(args);
        return fragment;
    }


    // OVERRIDE

    @Override
    protected String getScreenName() {
        return TAG;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getPasscodeActivity().clearToolbarButtons();
        super.onViewCreated(view, savedInstanceState);
        onSearchSubmitted();

        // Stops Android from restoring the switch's own saved state, which could otherwise
        // override the value read from the stored passcode hash next.
        lockSwitch.setSaveEnabled(false);
        boolean passcodeEnabled = AppLockHelper.passcodeHash.length() > 0;
        lockSwitch.setChecked(passcodeEnabled);
        updateLockViews(passcodeEnabled);
        // The listener is attached after setChecked, so setting the initial state does not call
        // setPasscodeEnabled on the activity.
        lockSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onLockSwitchChanged(buttonView, isChecked));
    }

    @Override
    protected void onViewReady(View view) {
        lockSwitch = (SwitchCompat) findView2(R.id.passcode_lockSwitch);
        changeRow = findView2(R.id.passcode_changeRow);
        autolockRow = findView2(R.id.passcode_autolockRow);
        autolockText = findView2(R.id.passcode_autolockText);
        autolockValue = (TextView) findView2(R.id.passcode_autolockValue);

        setOnClickListenerById(R.id.passcode_lockRow, view2 -> onLockRowClick(view2));
        setOnClickListenerById(R.id.passcode_changeRow, view2 -> onChangePasscodeClick(view2));
    }


    // PRIVATES

    private PasscodeActivty getPasscodeActivity() {
        return (PasscodeActivty) getActivity();
    }

    /**
     * Toggling the switch fires its listener, so a row tap takes the same path as a tap on the
     * switch itself.
     */
    private void onLockRowClick(View view) {
        lockSwitch.setChecked(!lockSwitch.isChecked());
    }

    private void onChangePasscodeClick(View view) {
        openPasscodeChange();
    }

    private void onLockSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        setPasscodeLockEnabled(isChecked);
    }

    private void openPasscodeChange() {
        getPasscodeActivity().showCreatePasscode();
    }

    private void setPasscodeLockEnabled(boolean enabled) {
        getPasscodeActivity().setPasscodeEnabled(enabled);
        updateLockViews(enabled);
    }

    private void updateLockViews(boolean enabled) {
        changeRow.setEnabled(enabled);
        autolockRow.setEnabled(enabled);
        autolockText.setEnabled(enabled);

        if (enabled) {
            // An autoLockInMs value that matches no interval falls back to fifteen minutes, and
            // that fallback is saved so the stored setting matches the label.
            AppLockHelper.AutoLockInterval lockInterval = AppLockHelper.AutoLockInterval.getByMsInterval(AppLockHelper.autoLockInMs);
            if (lockInterval != null) {
                autolockValue.setText(lockInterval.labelRes);
            } else {
                lockInterval = AppLockHelper.AutoLockInterval.FIFTEEN_MINUTES;
                autolockValue.setText(lockInterval.labelRes);
                AppLockHelper.autoLockInMs = lockInterval.msValue;
                AppLockHelper.saveSettings();
            }
            autolockRow.setOnClickListener(view2 -> onAutolockRowClick(view2));

            // The menu is rebuilt each time the lock is enabled, with one item per
            // AutoLockInterval value; each item's handler captures its own interval.
            popupMenu = new PopupMenu(requireActivity(), autolockValue, Gravity.END);

            for (AppLockHelper.AutoLockInterval intervalItem : AppLockHelper.AutoLockInterval.values()) {
                popupMenu.getMenu().add(intervalItem.labelRes)
                        .setOnMenuItemClickListener(item -> onAutolockOptionSelected(intervalItem, item));
            }
        } else {
            // Removing the row's click listener here keeps onAutolockRowClick from running while
            // popupMenu is null.
            popupMenu = null;
            autolockValue.setText("");
            autolockRow.setOnClickListener(null);
        }
    }

    private void onAutolockRowClick(View v) {
        showPopup(popupMenu);
        popupMenu.show();
    }

    /**
     * Updates the label and persists the new interval immediately; returning true marks the click
     * as handled.
     */
    private boolean onAutolockOptionSelected(AppLockHelper.AutoLockInterval intervalItem, MenuItem item) {
        autolockValue.setText(intervalItem.labelRes);
        AppLockHelper.autoLockInMs = intervalItem.msValue;
        AppLockHelper.saveSettings();
        return true;
    }
}
