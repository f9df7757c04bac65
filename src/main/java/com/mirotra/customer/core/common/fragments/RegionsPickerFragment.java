/*
 * Suggests one region from the device location and lets the user accept it or ask for the full
 * list, reporting either choice to a host activity that implements PickerCallbacks.
 * refreshLocation runs on view creation and on every resume and observes the location. Each
 * location loads tenants, and onRegionResolved prefers the region already selected, else the first
 * one returned for that location. It enables the suggestion button and stores the region id in
 * selectedRegionId. Tapping the suggestion selects that region in the repository and reports
 * success through onRegionSelected, while the list link calls onListRequested.
 */
package com.mirotra.customer.core.common.fragments;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import app.location.LocationCallback;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.store.network.dtos.RegionDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiHelper;

import java.util.List;

import analytics.Analytics;

public class RegionsPickerFragment extends BaseFragment {

    private static final String SCREEN_NAME = "RegionsPickerFragment";

    /**
     * Null until a region is resolved; it decides whether refreshLocation resets the button and
     * whether a suggestion tap does anything.
     */
    private String selectedRegionId = null;
    private Button suggestionButton;

    public interface PickerCallbacks {
        void onRegionSelected();

        void onListRequested();
    }

    public static RegionsPickerFragment newInstance() {
        RegionsPickerFragment fragment = new RegionsPickerFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.auth_f_regions_picker);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackScreen("mirotra.customer.auth.regionPicker");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        suggestionButton = view.findViewById(R.id.regions_suggestion);
        suggestionButton.setOnClickListener(this::onSuggestionClick);

        view.findViewById(R.id.regions_list).setOnClickListener(this::onListClick);

        refreshLocation();
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshLocation();
    }

    /**
     * Returns null when the host activity does not implement PickerCallbacks, in which case
     * selections and list requests are not reported.
     */
    private PickerCallbacks getCallback() {
        final FragmentActivity activity = getActivity();
        if (activity instanceof PickerCallbacks) {
            return (PickerCallbacks) activity;
        }

        return null;
    }

    private void notifyRegionLoaded(TenantFullDto repository) {
        final PickerCallbacks callbacks = getCallback();
        if (callbacks != null) {
            callbacks.onRegionSelected();
        }
    }

    private void showRegionLoadError(final Throwable ex) {
        if (getView() == null) {
            return;
        }

        showDialog(ApiHelper.showErrorDialogForFragment(ex, this));
        Logger.logException(ex);
    }

    private void loadRegion(String selectedRegionId) {
        // A tap before any region was resolved does nothing.
        if (selectedRegionId == null) {
            return;
        }

        Application.getComponent().getTenantRepository().selectRegion(selectedRegionId)
                .subscribe((TenantFullDto t)-> this.notifyRegionLoaded(t),
                        (Throwable ex)-> this.showRegionLoadError(ex));
    }

    private void onSuggestionClick(View view) {
        loadRegion(selectedRegionId);
    }

    private void onListClick(View view) {
        final PickerCallbacks callbacks = getCallback();
        if (callbacks == null) {
            return;
        }

        callbacks.onListRequested();
    }

    private void showRegionError(final Throwable ex) {
        if (getView() == null) {
            return;
        }

        showDialog(ApiHelper.showErrorDialogForFragment(ex, this));
        Logger.logException(ex);
    }

    private void onRegionResolved(Location location, TenantFullDto repository) {
        if (repository == null) {
            return;
        }

        // A region already selected in the repository wins over location-based results.
        RegionDto regionDto = repository.getSelectedRegion();
        if (regionDto == null) {
            final List<RegionDto> regions = repository.getRegions(location);

            if (regions != null && !regions.isEmpty()) {
                regionDto = regions.get(0);
            }
        }

        // Checked only after the region is picked, so a result arriving after the view is gone
        // changes nothing on screen.
        if (getView() == null) {
            return;
        }

        // When no region is found, the button keeps its disabled searching state.
        if (regionDto != null) {
            suggestionButton.setEnabled(true);
            suggestionButton.setText(regionDto.name);
            selectedRegionId = regionDto.id;
        }
    }


    private void requestRegionsByLocation(Location location) {
        Application.getComponent().getTenantRepository().loadTenants(true)
                .subscribe((TenantFullDto result)-> this.onRegionResolved(location, result),
                        (Throwable ex)-> this.showRegionError(ex));
    }


    public void refreshLocation() {
        // The searching state is shown only while nothing is resolved, so a resumed screen keeps
        // its existing suggestion.
        if (selectedRegionId == null) {
            suggestionButton.setEnabled(false);
            suggestionButton.setText(R.string.regions_button_searching);
        }

        LocationCallback callback = (Location l) -> this.requestRegionsByLocation(l);

        // Each call adds another subscription to viewSubscriptions, and every location it emits
        // triggers a fresh tenant load.
        this.viewSubscriptions.add(Application.getComponent().getLocationProvider().observeLocation(getActivity(), callback).subscribe());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reacts only to the location request code with a first result granted; a denial does
        // nothing.
        if (requestCode == AppConstants.RC_LOCATION_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Application.getComponent().getLocationProvider().checkGps(getActivity(), true, true);
        }
    }
}
