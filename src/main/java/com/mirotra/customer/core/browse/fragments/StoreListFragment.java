/*
 * Shows the store search results as a paged list inside a parent fragment that supplies the
 * presenter. The presenter answers through the StoreListView callbacks: showDialog brings a new
 * search and resets the count, showStores appends later pages, and showError either marks the
 * failed page or swaps in the error screen. The fields storeCount, lastPage and loading carry the
 * paging state between the scroll listener and those callbacks.
 */
package com.mirotra.customer.core.browse.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.store.adapters.StoreAdapter;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.List;

import api.ApiHelper;
import events.StoresLoadedEvent;
import maps.MapBounds;
import rf.ComponentProvider;
import storelist.StoreListView;

/**
 * The stores of the search as a list, child of the store list screen, whose presenter it uses. The
 * first page holds PAGE stores; scrolling to the end loads the next page.
 */
public class StoreListFragment extends BaseFragment implements StoreListView {
    public static final String TAG = "StoreListFragment";
    private static final int PAGE = 20;

    private RecyclerView list;
    private SwipeRefreshLayout refreshLayout;
    private TextView errorLabel;
    private ViewStateSwitcher stateLayout;
    private StoreAdapter adapter;
    private int storeCount;
    private boolean lastPage;
    private boolean loading;

    public static StoreListFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_store_list);
        StoreListFragment fragment = new StoreListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * This needs a parent fragment that implements ComponentProvider; without one,
     * requireParentFragment or the cast throws.
     */
    private StoreListPresenter getPresenter() {
        return ((ComponentProvider) requireParentFragment()).getPresenter();
    }

    /**
     * The number of stores a search asks for.
     */
    public int getSearchRadius() {
        return PAGE;
    }

    @Override
    protected void onViewReady(View view) {
        list = view.findViewById(R.id.list);
        refreshLayout = view.findViewById(R.id.refresh);
        errorLabel = view.findViewById(R.id.error_label);
        view.findViewById(R.id.try_again_button).setOnClickListener(v -> reload());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The switcher wraps refreshLayout, so the views must already be found here. The screen
        // stays in the loading state until the presenter answers.
        stateLayout = new ViewStateSwitcher.Builder()
                .setContentView(refreshLayout)
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .build();
        stateLayout.showLoading();
        // The adapter also gets loadNextPage, so its rows can ask for the next page themselves.
        adapter = new StoreAdapter(getPresenter(), this::loadNextPage);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only downward scrolls count. With 20 rows, the load starts once H2() reports 19
                // or more, and loadNextPage drops repeated calls.
                if (dy > 0 && layoutManager.H2() >= adapter.getItemCount() - 1) loadNextPage();
            }
        });
        refreshLayout.setOnRefreshListener(this::reload);
        getPresenter().onStart();
    }

    private void reload() {
        stateLayout.showLoading();
        // Pull-to-refresh and the try-again button both start a new search here.
        getPresenter().onResume();
    }

    private void loadNextPage() {
        // No load runs while one is in flight, after a short page, or before the first page has
        // stores. storeCount is passed as the starting point, so after a full first page the call
        // is loadPage(20, 20).
        if (loading || lastPage || storeCount == 0) return;
        // Set before the request so showError can tell a failed page from a failed search.
        loading = true;
        adapter.setHasError(false);
        adapter.setLoading(true);
        getPresenter().loadPage(storeCount, PAGE);
    }

    @Override
    public MapBounds getVisibleRegion() {
        return null;
    }

    @Override
    public void showDialog(StoresLoadedEvent event) {
        refreshLayout.setRefreshing(false);
        loading = false;
        // A new search replaces the count instead of adding to it: 20 stores leave more to load,
        // while 13 mark the last page.
        storeCount = event.stores != null ? event.stores.size() : 0;
        lastPage = storeCount < PAGE;
        adapter.setData(event);
        if (storeCount > 0) stateLayout.showContent();
        else stateLayout.showEmpty();
    }

    @Override
    public void showStores(List<StoreLessDto> stores) {
        loading = false;
        // Each page adds to the count: 20 and then 7 gives 27, and since 7 is under PAGE, paging
        // ends. A null page counts as zero and also ends paging.
        lastPage = stores == null || stores.size() < PAGE;
        storeCount += stores != null ? stores.size() : 0;
        adapter.setLoading(false);
        adapter.appendStores(stores);
    }

    @Override
    public void openStore(StoreLessDto store) {
        adapter.updateStore(store);
    }

    @Override
    public void showEmptyView() {
        refreshLayout.setRefreshing(false);
        stateLayout.showEmpty();
    }

    /**
     * A failed next page shows the retry row; a failed search shows the error screen.
     */
    @Override
    public void showError(Throwable error) {
        refreshLayout.setRefreshing(false);
        // Only loadNextPage sets loading, so it separates the two cases; clearing it lets
        // loadNextPage run again for a retry.
        if (loading) {
            loading = false;
            adapter.setHasError(true);
        } else {
            errorLabel.setText(ApiHelper.buildErrorInfoForFragment(error, this).message);
            stateLayout.showError();
        }
    }

    @Override
    public void hideProgress() {
        refreshLayout.setRefreshing(false);
    }
}
