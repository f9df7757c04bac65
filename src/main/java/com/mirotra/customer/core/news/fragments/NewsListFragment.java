/*
 * Shows the paged news list with pull-to-refresh, full-screen loading, empty and error states, and
 * the adapter's load-state row. A fragment-scoped view model supplies three live values. The paged
 * list is submitted to the adapter, the network state goes to the adapter's load state, and the
 * refresh state drives the whole-screen switcher and the refresh spinner. Tapping a row looks up
 * its item and opens the single-news screen. Retry controls call the view model's retry, while the
 * refresh gesture and the empty-screen button call its refresh.
 */
package com.mirotra.customer.core.news.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.adapters.OnItemSelectedListener;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.news.adapters.NewsAdapter;
import com.mirotra.customer.core.news.models.NewsListViewModel;
import com.mirotra.customer.core.news.network.dto.NewsDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import analytics.Analytics;

import api.NetworkState;

public class NewsListFragment extends BaseFragment implements OnItemSelectedListener {

    private static final String TAG = "NewsListFragment";

    private NewsListViewModel viewModel;

    private NewsAdapter adapter;

    private ViewStateSwitcher stateLayout;
    private SwipeRefreshLayout refreshLayout;
    private TextView errorLabel;

    /**
     * Registered with the fragment as lifecycle owner, so updates arrive only while the fragment
     * is started.
     */
    private void observeStates() {
        viewModel.refreshState.observe(this, this::handleLoadState);
    }

    private void setupList(RecyclerView recyclerView) {
        adapter = new NewsAdapter(this);
        // The adapter's retry action calls the same view model retry as the error screen's
        // try-again button.
        adapter.retryAction = this::retry;
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        viewModel.newsList.observe(this, this::submitPagingData);
        viewModel.networkState.observe(this, this::handleFooterState);
    }

    /**
     * Any state other than running, success or failed changes nothing. On success, the choice of
     * screen depends on the list the view model holds at that moment: a null list or one with zero
     * items shows the empty screen, and anything else shows the list.
     */
    private void handleLoadState(NetworkState state) {
        if (state == NetworkState.RUNNING) {
            refreshLayout.setRefreshing(true);
            stateLayout.showLoading();
        } else if (state == NetworkState.SUCCESS) {
            refreshLayout.setRefreshing(false);
            PagedList<NewsDto> list = viewModel.newsList.getValue();
            if(list == null || list.size() == 0) {
                stateLayout.showEmpty();
            } else {
                stateLayout.showContent();
            }
        } else if (state.isFailed()) {
            refreshLayout.setRefreshing(false);
            stateLayout.showError();
            errorLabel.setText(state.message);
        }
    }

    private void retry() {
        viewModel.retry();
    }

    private void submitPagingData(PagedList<NewsDto> clubMembers) {
        adapter.submitList(clubMembers);
    }

    private void handleFooterState(NetworkState networkState) {
        adapter.setLoadState(networkState);
    }

    private void onRefresh() {
        viewModel.refresh();
    }

    private void onTryAgainClicked(View view) {
        viewModel.retry();
    }

    private void onEmptyRetryClicked(View view) {
        viewModel.refresh();
    }

    public static Fragment newInstance() {
        Fragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.news_f_list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onItemSelected(int position) {
        // A position without an item gives null, and the tap is ignored. Otherwise the item's id
        // and title are passed on to open it.
        NewsDto news = adapter.getItemAt(position);
        if(news == null) {
            return;
        }
        NavigationHelper.openNews(getActivity(), news.newsId, news.title);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(NewsListViewModel.class);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        Analytics.trackScreen("mirotra.customer.news.list");

        BaseNavDrawerActivity parentActivity = getParentActivity();
        parentActivity.setupToolbar((Toolbar) v.findViewById(R.id.app_toolbar));
        parentActivity.setTitle(R.string.newsActivityTitle);

        RecyclerView listView = v.findViewById(R.id.newsList);
        errorLabel = v.findViewById(R.id.error_label);

        refreshLayout = v.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // The error screen's button retries, while the empty screen's button refreshes.
        v.findViewById(R.id.try_again_button).setOnClickListener(this::onTryAgainClicked);

        ((TextView) v.findViewById(R.id.empty_label)).setText(R.string.news_empty);
        ((ImageView)v.findViewById(R.id.empty_icon)).setImageResource(R.drawable.ic_news_empty);
        Button empty_button = v.findViewById(R.id.empty_button);
        empty_button.setText(R.string.try_again);
        empty_button.setOnClickListener(this::onEmptyRetryClicked);

        // The recycler itself is the content view, so showContent reveals the list.
        stateLayout = new ViewStateSwitcher.Builder()
                .setLoadingView(v.findViewById(R.id.loading_ui))
                .setContentView(listView)
                .setErrorView(v.findViewById(R.id.error_ui))
                .setEmptyView(v.findViewById(R.id.empty_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        // The list and the observers are set up last because their callbacks use the switcher, the
        // spinner and the error label assigned above.
        setupList(listView);
        observeStates();
    }
}
