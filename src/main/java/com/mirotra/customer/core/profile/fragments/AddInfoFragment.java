/*
 * Lets the user add a new profile info entry or edit an existing one. It picks edit mode when the
 * host activity's intent carries the "extra_profile_info" JSON extra, and add mode otherwise. In
 * add mode the toolbar submit icon stays dimmed and unclickable until a type is picked from a
 * popup menu. Picking a type inflates that type's input layout into the value container and
 * replaces valueHolder. In edit mode the entry is parsed from JSON, its type is fixed and its
 * input is prefilled. Submitting subscribes to valueHolder's save or updateInfo result with the
 * loading state shown, and finishes the activity with success once the call succeeds.
 */
package com.mirotra.customer.core.profile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.auth.external.hcaptcha.HCaptchaAuth;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.profile.activities.AddInfoActivity;
import com.mirotra.customer.core.profile.utils.InfoType;
import com.mirotra.customer.core.profile.utils.InfoValueHolder;
import com.yumasoft.ypos.sushiwhite.customer.R;

import analytics.Analytics;
import api.ApiHelper;
import contacts.ContactAction;

public class AddInfoFragment extends BaseFragment {

    private static final String TAG = "AddInfoFragment";
    /**
     * Built only in add mode, with one item per InfoType value; it stays null in edit mode.
     */
    private @Nullable PopupMenu infoTypeMenu;
    /**
     * Set in onCreate, before any view exists, so onViewCreated can choose between the edit and
     * add branches.
     */
    private boolean hasExistingInfo;
    /**
     * The entry being edited, parsed from the intent extra; it is only assigned in edit mode and
     * is later passed to updateInfo and to the captcha flow.
     */
    private @Nullable ContactAction existingInfo;
    private ViewStateSwitcher stateSwitcher;
    private TextView infoTypeText;
    private ViewGroup valueContainer;
    /**
     * Bound to whatever input layout showValueInput last inflated; it stays null in add mode until
     * a type is chosen, and the save and update methods return early while it is null.
     */
    public InfoValueHolder valueHolder;

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * Passes the layout resource under the "layoutIdArg" key of the arguments bundle instead of
     * taking constructor parameters.
     */
    public static AddInfoFragment newInstance() {
        Bundle b = new Bundle();
        b.putInt("layoutIdArg", R.layout.profile_f_add_info);
        AddInfoFragment f = new AddInfoFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getActivity().getIntent();
        final String infoAsJson = intent.getStringExtra("extra_profile_info");
        // Only presence is checked here; parsing happens in onViewCreated, where the view exists
        // to show the result.
        hasExistingInfo = infoAsJson != null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackEvent("mirotra.customer.profile.personInfo.name.edit");
        // The submit icon is inflated without a parent and handed to the host activity's toolbar,
        // so this fragment must be hosted by AddInfoActivity or the cast fails.
        ImageView submit = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.common_ui_submit_button, null);
        ((AddInfoActivity) getActivity()).addToolbarButton(submit);

        // Uses the views that onViewReady looks up; infoTypeText and valueContainer must already
        // be set when this method runs.
        stateSwitcher = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        if (hasExistingInfo) {
            final Intent intent = getActivity().getIntent();
            final String infoAsJson = intent.getStringExtra("extra_profile_info");
            try {
                //noinspection ConstantConditions
                existingInfo = JsonUtils.getGson().fromJson(infoAsJson, ContactAction.class);
            } catch (JsonSyntaxException e) {
                // On malformed JSON the raw string is logged along with the exception before the
                // app is restarted.
                Logger.error(infoAsJson);
                Logger.logException(e);
                NavigationHelper.restartApp(getContext());
            }
            infoTypeText.setText(existingInfo.infoType.nameRes);
            // Clears every compound drawable on the type label, since in edit mode the label is
            // not clickable and no menu is attached.
            infoTypeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            showValueInput(existingInfo.infoType);
            // The input must be inflated by showValueInput first, because fillFrom runs on the
            // holder created there.
            valueHolder.fillFrom(existingInfo);

            submit.setOnClickListener(this::onEditClick);
        } else {
            // In add mode no click listener is set yet; enableIcon attaches one only after a type
            // is chosen, so an early tap does nothing.
            dimIcon(submit);

            // The menu is anchored to the type label and aligned to its end edge.
            infoTypeMenu = new PopupMenu(getActivity(), infoTypeText, Gravity.END);
            for (InfoType type : InfoType.values()) {
                infoTypeMenu.getMenu()
                        .add(type.nameRes)
                        .setOnMenuItemClickListener(item -> onInfoTypeSelected(submit, type, item));
            }
            infoTypeText.setOnClickListener(this::onInfoTypeClick);
        }
    }

    @Override
    protected void onViewReady(@NonNull View root) {
        infoTypeText = (TextView) findView(R.id.infoType);
        valueContainer = (ViewGroup) findView(R.id.valueContainer);
    }

    @Override
    public void onPause() {
        super.onPause();
        onSearchSubmitted();
    }

    private void dimIcon(ImageView icon) {
        // mutate() gives this icon its own drawable state, so lowering the alpha to 70 of 255 does
        // not fade other views that share the same drawable resource.
        icon.getDrawable().mutate().setAlpha(70);
        icon.invalidate();
    }

    private void enableIcon(ImageView icon) {
        // Restores full opacity (255) and only now makes the icon submit the value.
        icon.getDrawable().mutate().setAlpha(255);
        icon.invalidate();
        icon.setOnClickListener(this::onSubmitClick);
    }

    private void saveValue(@Nullable String code) {
        // Returns quietly when no type has been chosen yet (holder is null) or the input fails the
        // holder's own validation, so no request is sent and the loading view is never shown.
        if (valueHolder == null || !valueHolder.isValid()) {
            return;
        }
        stateSwitcher.showLoading();
        // Both callbacks reset the state switcher, so the loading view is always cleared whether
        // the call succeeds or fails.
        valueHolder.save(code).subscribe(this::onSaveSuccess, this::onSaveError);
    }

    private void onSaveSuccess(Object result) {
        stateSwitcher.showContent();
        onSearchSubmitted();
        ((AddInfoActivity) getActivity()).finishWithSuccess();
    }

    private void onSaveError(Throwable e) {
        stateSwitcher.showContent();
        showDialog(ApiHelper.showErrorDialogForFragment(e, this));
    }

    private void onSubmitClick(View view) {
        // A plain submit passes no code; the parameter exists so a save can carry one when needed.
        saveValue(null);
    }

    private void onEditClick(View icon) {
        submitUpdate(existingInfo);
    }

    /**
     * Returning true tells the menu the click was handled; every selection enables submit and
     * swaps in a fresh input for that type.
     */
    private boolean onInfoTypeSelected(ImageView icon, InfoType type, MenuItem menuItem) {
        enableIcon(icon);
        infoTypeText.setText(type.nameRes);
        showValueInput(type);
        return true;
    }

    private void onInfoTypeClick(View infoType) {
        showPopup(infoTypeMenu);
        infoTypeMenu.show();
    }

    private void onUpdateSuccess(Object result) {
        stateSwitcher.showContent();
        onSearchSubmitted();
        ((AddInfoActivity) getActivity()).finishWithSuccess();
    }

    /**
     * A captcha is offered only when the server flags it as required and the stored user config
     * has a non-blank phone; every other failure, including non-PosErrorContainer errors, shows
     * the standard error dialog.
     */
    private void onUpdateError(ContactAction contact, Throwable e) {
        stateSwitcher.showContent();
        if (e instanceof PosErrorContainer) {
            PosErrorContainer errorContainer = (PosErrorContainer) e;
            if (errorContainer.isCaptchaRequired() && !StringUtils.isBlank(Application.getComponent().getUserConfig().getPhone())) {
                showCaptcha(contact, valueHolder);
            } else {
                showDialog(ApiHelper.showErrorDialogForFragment(e, this));
            }
        } else {
            showDialog(ApiHelper.showErrorDialogForFragment(e, this));
        }
    }

    private void showCaptcha(ContactAction contact, InfoValueHolder valueHolder) {
        HCaptchaAuth.updateInfoValue(requireActivity(),valueHolder,contact);
    }

    /**
     * Mirrors saveValue, but calls updateInfo on the existing entry; the error lambda captures
     * info so the captcha flow receives the same contact that failed.
     */
    private void submitUpdate(ContactAction info) {
        if (valueHolder == null || !valueHolder.isValid()) {
            return;
        }
        stateSwitcher.showLoading();
        valueHolder.updateInfo(info, null).subscribe(this::onUpdateSuccess, throwable -> onUpdateError(info, throwable));
    }

    private void showValueInput(InfoType type) {
        // Old inputs are removed first, so switching type discards anything typed for the previous
        // type and leaves exactly one input view in the container.
        valueContainer.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(type.layoutRes, null);
        valueHolder = type.getValueHolder(view);
        valueContainer.addView(view);
    }
}
