/*
 * Shows a paged grid of promos for a store filter and switches the screen between loading,
 * content, empty and error views. The view model is shared through the parent fragment and exposes
 * three live streams. firstList carries the paged list to the adapter, secondList carries a load
 * state that only the adapter sees, and thirdList drives the whole-screen state through
 * handleLoadState. onViewCreated binds the views and builds the state switcher before
 * setupRecyclerView attaches the observers. The grid's column count comes from the list width and
 * is recalculated after layout, both on first show and on configuration changes.
 */
package com.mirotra.customer.core.promo.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.NetworkState;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.adapters.OnItemSelectedListener;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.promo.adapters.PromoListAdapter;
import com.mirotra.customer.core.promo.models.FilteredPromoListViewModel;
import com.mirotra.customer.core.promo.network.dto.PromoListDto;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class FilteredPromoListFragment extends BaseFragment implements OnItemSelectedListener {

    private static final String TAG = "FilteredPromoListFragment";

    /**
     * Obtained from the parent fragment's ViewModelProvider in onCreate, so the parent and
     * anything else asking that provider for this class get the same instance.
     */
    private FilteredPromoListViewModel viewModel;

    private TextView errorLabel;
    private SwipeRefreshLayout refreshLayout;
    private PromoListAdapter adapter;
    private ViewStateSwitcher stateManager;
    /**
     * Kept as a field so the span lookup and updateSpanCount can read and change the column count
     * after the list is set up.
     */
    private GridLayoutManager layoutManager;
    private TextView emptyLabel;
    private Button emptyButton;

    public FilteredPromoListFragment() {

    }

    /**
     * handleLoadState reads the current value of firstList, so running it again here checks empty
     * against content for the newly arrived list. Example: SUCCESS arrives while the list is still
     * null, so the empty view shows. A non-empty list then arrives, and this call switches to the
     * content view.
     */
    private void submitPagedList(PagedList<PromoListDto> pagedList) {
        adapter.submitList(pagedList);
        if (viewModel.thirdList.getValue() == NetworkState.SUCCESS) {
            handleLoadState(NetworkState.SUCCESS);
        }
    }

    /**
     * Passes the secondList state only to the adapter; the screen-level views are changed by
     * handleLoadState alone.
     */
    private void applyLoadState(NetworkState loadState) {
        adapter.setLoadState(loadState);
    }

    /**
     * RUNNING shows the refresh spinner and the loading view. SUCCESS stops the spinner and picks
     * empty or content from the current list. A failed state shows the error view with the state's
     * message. Any other state leaves the screen as it is.
     */
    private void handleLoadState(NetworkState state) {
        if (state == NetworkState.RUNNING) {
            refreshLayout.setRefreshing(true);
            stateManager.showLoading();
        } else if (state == NetworkState.SUCCESS) {
            refreshLayout.setRefreshing(false);
            StoreQuery filterData = viewModel.getFilterData().getValue();
            PagedList<PromoListDto> promoList = viewModel.firstList.getValue();
            // Missing filter data counts as unfiltered. Example: a filter count of 2 with an empty
            // list shows the open-filters button and the filtered-empty text; a count of 0 hides
            // the button and uses the plain empty text.
            boolean isFiltered = filterData != null && filterData.getFilterCount() > 0;
            if (promoList == null || promoList.size() == 0) {
                if (isFiltered) {
                    emptyButton.setVisibility(View.VISIBLE);
                    emptyLabel.setText(R.string.promo_empty_filtered);
                } else {
                    emptyButton.setVisibility(View.GONE);
                    emptyLabel.setText(R.string.promo_empty);
                }
                stateManager.showEmpty();
            } else {
                stateManager.showContent();
            }
        } else if (state.isFailed()) {
            refreshLayout.setRefreshing(false);
            stateManager.showError();
            errorLabel.setText(state.message);
        }
    }

    /**
     * Passed to the adapter as its onReload callback; it runs the same secondary action as the
     * error view's try-again button.
     */
    private void reload() {
        viewModel.runSecondaryAction();
    }

    /**
     * Triggered by swipe-to-refresh, and the only path here to the primary action.
     */
    private void refreshPromos() {
        viewModel.runPrimaryAction();
    }

    private void observeState() {
        // These use the fragment itself as lifecycle owner, and they are attached only once the
        // adapter and the state views exist.
        viewModel.firstList.observe(this, this::submitPagedList);
        viewModel.secondList.observe(this, this::applyLoadState);
        viewModel.thirdList.observe(this, this::handleLoadState);
    }

    @Override
    public void onItemSelected(int position) {
        PromoListDto promoListDto = adapter.getItem(position);

        // Rows with no item behind them are ignored, so tapping them does nothing.
        if (promoListDto == null) {
            return;
        }

        NavigationHelper.openPromo(getActivity(), promoListDto.couponId, promoListDto.name);
    }

    private void setupRecyclerView(RecyclerView list) {
        adapter = new PromoListAdapter(this);
        adapter.onReload = this::reload;
        list.setAdapter(adapter);

        // Before the first layout the list width can be 0, which gives one column; updateSpanCount
        // at the end of onViewCreated sets the real count once the list has been laid out.
        layoutManager = new GridLayoutManager(getActivity(), calculateSpanCount(list.getWidth()), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Rows the adapter marks full-span take the whole width and all others take one
                // column. The span count is read at call time, so this stays right after
                // setSpanCount.
                return adapter.isFullSpan(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        list.setLayoutManager(layoutManager);

        observeState();
    }

    private void onTryAgainClick(View view) {
        viewModel.runSecondaryAction();
    }

    private void onOpenFiltersClick(View view) {
        // The open-filters button works only when the host is a PromoListContainerFragment; it
        // passes the current filter data, which may be null, and otherwise does nothing.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof PromoListContainerFragment) {
            ((PromoListContainerFragment) parentFragment).showStoreDialog(viewModel.getFilterData().getValue());
        }
    }

    public static Fragment newInstance() {
        FilteredPromoListFragment fragment = new FilteredPromoListFragment();
        Bundle args = new Bundle();
        // The layout resource id is stored under "layoutIdArg" in the arguments.
        args.putInt("layoutIdArg", R.layout.promo_f_list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSpanCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireParentFragment throws if the fragment is not nested in another fragment.
        viewModel = new ViewModelProvider(requireParentFragment()).get(FilteredPromoListViewModel.class);
        setShowMenu(false);
    }

    /**
     * Changes span count if needed.
     */
    private void updateSpanCount() {
        final View view = getView();
        if (view != null) {
            // Waits for the next layout pass so the width reflects the new configuration; the
            // listener removes itself, so each call recalculates once. Nothing happens when there
            // is no view yet.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    layoutManager.setSpanCount(calculateSpanCount(view.getWidth()));
                }
            });
        }
    }

    /**
     * Floors the list width divided by the item width dimension, never going below 1. Example:
     * 1080 px over a 320 px item gives 3; 300 px gives 0, which becomes 1. A width of 0 or less
     * also gives 1.
     */
    public int calculateSpanCount(int itemListWidth) {
        if (itemListWidth > 0) {

            int itemWidth = 0;
            try {
                itemWidth = getResources().getDimensionPixelSize(R.dimen.restaurant_view_width);
            } catch (IllegalStateException e) {
                Logger.logException(e);
                return 1;
            }
            int k = itemListWidth / itemWidth;

            Logger.debug(getClass(), String.valueOf(k));
            return k > 0 ? k : 1;
        }
        return 1;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView list = view.findViewById(R.id.promosList);

        errorLabel = view.findViewById(R.id.error_label);

        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this::refreshPromos);

        view.findViewById(R.id.try_again_button).setOnClickListener(this::onTryAgainClick);
        view.findViewById(R.id.empty_button).setOnClickListener(this::onOpenFiltersClick);

        emptyLabel = view.findViewById(R.id.empty_label);
        ((ImageView) view.findViewById(R.id.empty_icon)).setImageResource(R.drawable.ic_promos_empty);
        emptyButton = view.findViewById(R.id.empty_button);
        emptyButton.setText(R.string.open_filters);

        stateManager = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(list)
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        // Runs after every view used by handleLoadState has been bound, because this is where the
        // observers are attached.
        setupRecyclerView(list);

        updateSpanCount();
    }
}
