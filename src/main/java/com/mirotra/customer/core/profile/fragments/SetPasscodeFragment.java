/*
 * Lets the user either enter an existing passcode or choose a new one, on one layout picked by two
 * factory methods that differ only in the passcode_open flag. In open mode a single field is
 * watched, and each code its watcher reports is checked through the hosting activity, which must
 * be a PasscodeActivty; a rejected code empties the field. In set mode a second field is shown and
 * a submit button is put on the activity's toolbar. Its click validates both fields and hands a
 * matching passcode to the activity. Both EditText fields are bound in onViewReady and read in
 * every later step.
 */
package com.mirotra.customer.core.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.InputValidator;
import com.mirotra.customer.core.pin.ui.PinPadView;
import com.mirotra.customer.core.profile.activities.PasscodeActivty;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class SetPasscodeFragment extends BaseFragment {

    private static final String TAG = "SetPasscodeFragment";

    /**
     * Stays false unless the arguments set it, so a fragment built without arguments falls into
     * set mode.
     */
    private boolean passcodeOpen;

    private EditText passcodeEdit, passcodeRepeatEdit;

    /**
     * Runs for the codes the PinPadView watcher reports in open mode; the cast throws if the
     * fragment sits in any other activity.
     */
    private void checkPasscode(CharSequence code) {
        if (!((PasscodeActivty)getActivity()).verifyPasscode(code.toString())) {
            passcodeEdit.setText("");
        }
    }

    public static SetPasscodeFragment newOpenInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.passcode_f_set);
        args.putBoolean("passcode_open", true);
        SetPasscodeFragment fragment = new SetPasscodeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public static SetPasscodeFragment newSetInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.passcode_f_set);
        args.putBoolean("passcode_open", false);
        SetPasscodeFragment fragment = new SetPasscodeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void dimButton(ImageView view) {
        view.getDrawable().mutate().setAlpha(70);
        view.invalidate();
    }

    private void enableButton(ImageView view) {
        // mutate() gives this view its own drawable state, so setting full opacity here does not
        // change other views that use the same drawable resource.
        view.getDrawable().mutate().setAlpha(255);
        view.invalidate();
        view.setOnClickListener(v -> onSubmitClicked(v));
    }

    private void onSubmitClicked(View v) {
        submitPasscode();
    }

    /**
     * Each field is validated on its own, so both can show errors at once, and the equality check
     * runs only when both pass. For example, if 1234 and 1243 both pass the validator, they then
     * fail to match, so both fields get the mismatch error and nothing is submitted.
     */
    public void submitPasscode() {
        String passcode = passcodeEdit.getText().toString();
        String passcodeRepeat = passcodeRepeatEdit.getText().toString();

        boolean validationOK = true;

        //passcode edit field check
        String errorMsg = InputValidator.checkPasscode(passcode);
        validationOK &= errorMsg == null;
        if (errorMsg != null) {
            passcodeEdit.setError(errorMsg);
        }

        //passcode repeat field check
        errorMsg = InputValidator.checkPasscode(passcodeRepeat);
        validationOK &= errorMsg == null;
        if (errorMsg != null) {
            passcodeRepeatEdit.setError(errorMsg);
        }

        //compare passcodes
        if (validationOK && !passcode.equals(passcodeRepeat)) {
            errorMsg = getString(R.string.passcodes_dont_match);
            passcodeEdit.setError(errorMsg);
            passcodeRepeatEdit.setError(errorMsg);
        }

        if (validationOK && passcode.equals(passcodeRepeat)) {
            ((PasscodeActivty)getActivity()).submitPasscode(passcode);
        }
    }

    @Override
    protected String getScreenName() {
        return SetPasscodeFragment.TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            passcodeOpen = arguments.getBoolean("passcode_open");
        }

        // The edits used below are assigned in onViewReady; if that hook has not run by this point
        // they are still null and these calls throw.
        if (passcodeOpen) {
            passcodeEdit.setHint(R.string.enter_passcode);
            passcodeRepeatEdit.setVisibility(View.GONE);
            passcodeEdit.addTextChangedListener(new PinPadView.CodeTextWatcher(code -> checkPasscode((CharSequence) code)));
        } else {
            passcodeEdit.setHint(R.string.enter_passcode);
            passcodeRepeatEdit.setVisibility(View.VISIBLE);
            passcodeRepeatEdit.setHint(R.string.re_enter_passcode);

            // Inflated with no parent, so layout parameters on the layout's root element are not
            // applied here.
            ImageView submitButton = (ImageView)LayoutInflater.from(getContext()).inflate(R.layout.common_ui_submit_button, null);
            ((PasscodeActivty)getActivity()).clearToolbarButtons();
            ((PasscodeActivty)getActivity()).addToolbarButton(submitButton);

            enableButton(submitButton);
        }
    }

    @Override
    protected void onViewReady(View view) {
        passcodeEdit = (EditText) findView(R.id.passcode_edit);
        passcodeRepeatEdit = (EditText) findView(R.id.passcode_repeatEdit);
    }

}
