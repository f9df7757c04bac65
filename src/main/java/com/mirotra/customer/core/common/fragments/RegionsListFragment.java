/*
 * Lists the tenant's regions with pull-to-refresh and loading, content, empty and error states,
 * and switches the app to the region the user taps. loadRegions clears the adapter, shows loading
 * and asks the tenant repository for tenants; onRegionsLoaded fills the adapter and chooses
 * content or empty, while onRegionsLoadError shows the error view with a message. onItemSelected,
 * called by the adapter or automatically when brands exist and only one region is listed, selects
 * the region in the repository. On success the brand selection is cleared, the main screen opens
 * and the time provider session is reset.
 */
package com.mirotra.customer.core.common.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.adapters.OnItemSelectedListener;
import com.mirotra.customer.core.common.adapters.RegionListAdapter;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.store.network.dtos.RegionDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiHelper;

import java.util.List;

import features.FeatureFlags;
import analytics.Analytics;

public class RegionsListFragment extends BaseFragment implements OnItemSelectedListener {

    private static final String SCREEN_NAME = "RegionsListFragment";

    /**
     * Switches between the loading, content, error and empty views built in onViewCreated.
     */
    private ViewStateSwitcher viewState;
    private RegionListAdapter regionsAdapter;
    private SwipeRefreshLayout refreshLayout;

    private TextView errorLabel;

    public static RegionsListFragment newInstance() {
        RegionsListFragment fragment = new RegionsListFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.regions_list_f);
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
        Analytics.trackScreen("mirotra.customer.common.regionsList");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Toolbar toolbar = view.findViewById(R.id.app_toolbar);
        final RecyclerView list = view.findViewById(R.id.list);
        refreshLayout = view.findViewById(R.id.refresh);
        errorLabel = view.findViewById(R.id.error_label);
        view.findViewById(R.id.try_again_button).setOnClickListener(this::onRetryClick);

        getParentActivity().setSupportActionBar(toolbar);
        getParentActivity().showBackArrow();
        getParentActivity().setTitle(R.string.regions_title);

        viewState = new ViewStateSwitcher.Builder().setLoadingView(view.findViewById(R.id.loading_ui)).setContentView(list)
                .setErrorView(view.findViewById(R.id.error_ui)).setEmptyView(view.findViewById(R.id.empty_ui))
                .setInAnimation(R.anim.new_fade_in).setOutAnimation(R.anim.new_fade_out).build();

        list.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        list.setAdapter(regionsAdapter = new RegionListAdapter(this));
        list.setLayoutManager(layoutManager);

        refreshLayout.setOnRefreshListener(this::loadRegions);

        loadRegions();
    }

    /**
     * Used for the first load, pull-to-refresh and the retry button alike.
     */
    public void loadRegions() {
        viewState.showLoading();
        // Clears the list so old regions are not shown while reloading.
        regionsAdapter.setRegions(null,null);

        refreshLayout.setRefreshing(true);

        Application.getComponent().getTenantRepository().loadTenants(true)
                .subscribe((TenantFullDto t)-> this.onRegionsLoaded(t),
                        (Throwable ex)-> this.onRegionsLoadError(ex));
    }

    @Override
    public void onItemSelected(final int position) {
        RegionDto dto = regionsAdapter.getItem(position);

        // A position without an item still calls selectRegion, with a null id.
        Application.getComponent().getTenantRepository().selectRegion(dto != null ? dto.id : null)
                .subscribe((TenantFullDto t)-> this.onRegionSelected(t),
                        (Throwable ex)-> this.showRegionSelectError(ex));

        // The analytics event is sent only when the feature flag is on and an item was found.
        if (FeatureFlags.isEnabled() && dto != null) {
            Analytics.trackEvent(dto.name);
        }
    }

    private void onRetryClick(final View view) {
        loadRegions();
    }

    private void onRegionsLoaded(final TenantFullDto repository) {
        if (repository == null) {
            return;
        }

        // Normalized before any region or selected id is read from it.
        repository.normalize();

        // The adapter is filled even if the view is already gone; only the refresh and state
        // updates below check for a view.
        regionsAdapter.setRegions(repository.getRegions(null), repository.getSelectedRegionId());

        if(Application.getComponent().getTenantRepository().hasBrands()){
            List<RegionDto> regionDtos = repository.getRegions(null);

            // With brands and exactly one region, that region is selected without a tap, which
            // then navigates away like a user choice.
            if(regionDtos != null && regionDtos.size() == 1){
                onItemSelected(0);
            }
        }

        if (getView() == null) {
            return;
        }

        refreshLayout.setRefreshing(false);

        // An empty region set shows the empty view instead of an empty list.
        if (repository.hasRegions()) {
            viewState.showContent();
        } else {
            viewState.showEmpty();
        }
    }

    private void onRegionsLoadError(final Throwable ex) {
        if (getView() == null) {
            return;
        }

        refreshLayout.setRefreshing(false);

        viewState.showError();
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(ex, this).getMessage());
    }

    private void onRegionSelected(final TenantFullDto repository) {
        // Navigation needs an attached activity; both navigation types clear the brand selection,
        // open the main screen and reset the session the same way.
        if (this.getActivity() != null){
            if(AppSettings.isBottomNavigationType()) {
                SharedPrefsHelper.clearBrandSelection();
                NavigationHelper.openMain(requireContext());
                Application.getComponent().getTimeProvider().resetSession();
            } else {
                SharedPrefsHelper.clearBrandSelection();
                NavigationHelper.openMain(requireContext());
                Application.getComponent().getTimeProvider().resetSession();
            }
        }
    }

    private void showRegionSelectError(final Throwable ex) {
        if (getView() == null) {
            return;
        }

        // A failed selection replaces the list with the error view; retry reloads the regions
        // instead of repeating the selection.
        viewState.showError();
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(ex, this).getMessage());
    }
}
