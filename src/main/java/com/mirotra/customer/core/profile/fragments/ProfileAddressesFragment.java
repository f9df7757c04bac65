/*
 * Shows the user's saved addresses from the profile model in a list with loading, empty, content
 * and error states, and lets the user add, edit or remove them. Tapping an item opens the edit
 * screen, a long press offers removal behind a confirmation dialog, and the floating button opens
 * the add screen. The list is reloaded after a successful removal, or when an activity result with
 * RESULT_OK arrives for the add or edit address request codes. A custom coordinator behavior hides
 * the floating button while the list scrolls down and shows it again when the list scrolls up.
 */
package com.mirotra.customer.core.profile.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.AppDialog;
import com.mirotra.customer.core.common.misc.SelectableItem;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.profile.adapters.AddressListAdapter;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiHelper;

import java.util.ArrayList;
import java.util.List;

public class ProfileAddressesFragment extends BaseFragment {
    private static final String TAG = "ProfileAddressesFragment";
    private RecyclerView addressList;
    private ViewStateSwitcher stateSwitcher;
    private FloatingActionButton addButton;
    private TextView errorLabel;
    /**
     * Set whenever hideAddButton starts a hide; the hide callback checks it to decide whether to
     * show the button again.
     */
    private boolean pendingShow;

    @Override
    protected String getScreenName() {
        return TAG;
    }

    public static ProfileAddressesFragment newInstance() {
        Bundle b = new Bundle();
        b.putInt("layoutIdArg", R.layout.profile_f_addresses);
        ProfileAddressesFragment f = new ProfileAddressesFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The address list itself serves as the content view, so addressList must already be
        // assigned by onViewReady before this builder runs.
        stateSwitcher = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(addressList)
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        LinearLayoutManager lay = new LinearLayoutManager(getContext());
        addressList.setLayoutManager(lay);
        // Turning off nested scrolling on the list changes which nested-scroll events reach
        // FabScrollBehavior, which reacts to those events.
        addressList.setNestedScrollingEnabled(false);
        loadAddresses();
    }

    @Override
    protected void onViewReady(@NonNull View root) {
        addButton = (FloatingActionButton) findView(R.id.addButton);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) addButton.getLayoutParams();
        // The behavior is attached in code through the layout params, so the button must sit
        // directly inside a CoordinatorLayout or this cast fails.
        lp.setBehavior(new FabScrollBehavior());
        addButton.setLayoutParams(lp);
        addButton.setOnClickListener(this::onAddClick);

        addressList = (RecyclerView) findView(R.id.addressList);
        errorLabel = (TextView) findView(R.id.error_label);
        TextView emptyLabel = (TextView) findView(R.id.empty_ui);
        emptyLabel.setText(R.string.addresses_empty);
        // The retry button in the error view reruns the same load that failed.
        setOnClickListenerById(R.id.try_again_button, this::onRetryClick);
    }

    private void onAddClick(View view) {
        openAddAddress();
    }

    private void onRetryClick(View view) {
        loadAddresses();
    }

    private void openAddAddress() {
        NavigationHelper.navigateToAddAddress((BaseActivity) getActivity());
    }

    private void openEditAddress(AddressModel addressModel) {
        NavigationHelper.navigateToEditAddress((BaseActivity) getActivity(), addressModel);
    }

    private void showAddressMenu(AddressModel addressModel) {
        List<SelectableItem> actions = new ArrayList<>();
        // The menu holds a single action, removal; choosing it opens a confirmation instead of
        // deleting right away.
        actions.add(new SelectableItem(getString(R.string.remove_address), o -> retryConfirm(addressModel, (DialogInterface) o)));
        showDialog(DialogHelper.createSelectItemDialog(actions, getContext()));
    }

    private void hideAddButton() {
        // If the button is visible it is hidden and, because pendingShow is set just before, shown
        // again once the hide finishes; if it is not visible it is shown at once. The net effect
        // is that the button ends up visible.
        if (addButton.isShown()) {
            // Clearing any running animation first keeps an earlier animation from interfering
            // with the hide that follows.
            addButton.clearAnimation();
            pendingShow = true;
            addButton.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onHidden(FloatingActionButton fab) {
                    if (pendingShow) {
                        addButton.show();
                    }
                }
            });
        } else {
            addButton.show();
        }
    }

    private void loadAddresses() {
        stateSwitcher.showLoading();
        // Passes false to getProfile; the result feeds either the address list or the error view.
        Application.getComponent().getProfileModel().getProfile(false)
                .subscribe(this::showAddresses, this::showLoadError);
    }

    private void showAddresses(ProfileDto userInfo) {
        // The result can arrive after the view has been destroyed, so view updates are skipped
        // when there is no view.
        if (getView() == null) {
            return;
        }
        List<AddressModel> it = userInfo.getAddresses();
        // Both a null and an empty address list lead to the empty state.
        if (it == null || it.isEmpty()) {
            stateSwitcher.showEmpty();
        } else {
            // A new adapter is built on every load, so a reload replaces the whole list instead of
            // updating it in place.
            AddressListAdapter adapter = new AddressListAdapter(getContext(), it);
            adapter.setLongClickListener(item -> showAddressMenu((AddressModel) item));
            adapter.setClickListener(item -> openEditAddress((AddressModel) item));

            addressList.setAdapter(adapter);
            stateSwitcher.showContent();
        }
    }

    private void showLoadError(Throwable exception) {
        if (getView() == null) {
            return;
        }
        stateSwitcher.showError();
        // The error text comes from the API helper's interpretation of the exception, so server
        // and network failures read the same way as elsewhere.
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(exception, this).getMessage());
    }

    private void retryConfirm(AddressModel addressModel, DialogInterface am) {
        confirmRemove(addressModel);
    }

    private void confirmRemove(final AddressModel addressModel) {
        String title = getString(R.string.remove_address);
        AppDialog.DialogBuilder b = new AppDialog.DialogBuilder(getActivity());
        // The positive button carries the platform "no" label and does nothing, while the neutral
        // button carries "yes" and performs the removal.
        b.setTitle(title)
                .setMessageResource(R.string.are_you_sure)
                .setPositiveButton(android.R.string.no, (dd, ww) -> ignoreDialog(dd, ww))
                .setNeutralButton(android.R.string.yes, (dd, ww) -> removeAddress(addressModel, dd, ww))
                .buildDialog()
                .show();
    }

    private static void ignoreDialog(DialogInterface dd, int ww) {

    }

    private void removeAddress(final AddressModel addressModel, DialogInterface dd, int whch) {
        deleteAddress(addressModel);
    }

    private void deleteAddress(final AddressModel addressModel) {
        // A null model is ignored before the loading state is shown, so the screen never gets
        // stuck on the spinner.
        if (addressModel == null) {
            return;
        }
        stateSwitcher.showLoading();
        Application.getComponent().getProfileService().deleteAddress2(addressModel)
                .subscribe(r -> onRemoveSuccess((PosBaseResponse) r), e -> onRemoveError((Throwable) e));
    }

    private void onRemoveSuccess(PosBaseResponse response) {
        // The toast is shown even if the view is gone, but the reload only runs while the view is
        // attached, because it touches the state switcher.
        ToastUtils.showShortToast(this, R.string.done);
        if (isViewAttached()) {
            loadAddresses();
        }
    }

    private void onRemoveError(Throwable throwable) {
        if (isViewAttached()) {
            // On failure the current list is shown again unchanged, and an error dialog explains
            // why.
            stateSwitcher.showContent();
            showDialog(ApiHelper.showErrorDialogForFragment(throwable, this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored; only a successful add or edit triggers a
        // reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == AppConstants.ADD_ADDRESS_REQUEST || requestCode == AppConstants.EDIT_ADDRESS_REQUEST) {
            loadAddresses();
        }
    }

    private class FabScrollBehavior extends CoordinatorLayout.Behavior {
        public boolean acceptScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes, int type) {
            // Always accepts, so the behavior receives every nested scroll, vertical or
            // horizontal.
            return true;
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
            return acceptScroll(coordinatorLayout, (FloatingActionButton) child, directTargetChild, target, nestedScrollAxes, type);
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            handleScroll(coordinatorLayout, (FloatingActionButton) child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }

        public void handleScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton fab, View target, int dxConsumed,
                                 int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            // A positive dyConsumed means content moved as the user scrolled down, so the button
            // hides. For example, dyConsumed 12 with a visible button hides it and then marks it
            // INVISIBLE. A dyConsumed of 0 changes nothing.
            if (dyConsumed > 0 && fab.getVisibility() == View.VISIBLE) {
                fab.hide(new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public void onHidden(FloatingActionButton fab) {
                        fab.setVisibility(View.INVISIBLE);
                    }
                });
            } else if (dyConsumed < 0 && fab.getVisibility() != View.VISIBLE) {
                // Scrolling back up while the button is not visible goes through hideAddButton,
                // which ends with the button shown.
                ProfileAddressesFragment.this.hideAddButton();
            }
        }
    }
}
