/*
 * Shows a store's reviews in a paged list once the parent fragment emits the store. showStore
 * builds the list, adapter and paginator, then loadFirstPage requests offset 0 with page size 10.
 * Later pages come from loadNextPage at the paginator's offset when the paginator asks for more.
 * The ViewStateSwitcher moves between loading, content, empty and error views. The parent, which
 * must implement both DelayedSource and IndexListener, is told index 2 changed on a successful
 * first page or removed on failure.
 */
package com.mirotra.customer.core.store.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiHelper;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.IndexListener;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.store.adapters.StoreReviewsAdapter;
import com.mirotra.customer.core.store.misc.ReviewsPaginator;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.responses.GetReviewsResponse;
import com.yumasoft.ypos.sushiwhite.customer.R;

import ordering.DelayedSource;

import rx.schedulers.Schedulers;

public class StoreReviewsFragment extends BaseFragment {
    private static final String TAG = "StoreReviewsFragment";
    private TextView errorLabel;
    private ReviewsPaginator paginator;
    private StoreReviewsAdapter reviewsAdapter;
    private RecyclerView reviewsList;
    private StoreFullDto store;
    private ViewStateSwitcher stateSwitcher;

    @Override
    protected void onViewReady(View view) {
        this.errorLabel = (TextView) findView2(R.id.error_label);
        ((TextView) findView2(R.id.empty_ui)).setText(R.string.reviews_empty_placeholder);
        // The retry button only reruns loadFirstPage, so it does nothing until a store has
        // arrived.
        setOnClickListenerById(R.id.try_again_button, this::onRetryClicked);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * Throws ClassCastException if the parent fragment does not implement DelayedSource.
     */
    private DelayedSource parentStoreHost() {
        return (DelayedSource) getParentFragment();
    }

    private IndexListener parentHost() {
        return (IndexListener) getParentFragment();
    }

    public static Fragment newInstance() {
        Fragment fragment = new StoreReviewsFragment();
        Bundle args = new Bundle();
        // The layout is passed as an argument under "layoutIdArg" rather than inflated in this
        // class.
        args.putInt("layoutIdArg", R.layout.store_f_reviews);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built before the subscription below, because both the success and error callbacks use
        // the switcher.
        this.stateSwitcher = new ViewStateSwitcher.Builder().setLoadingView(view.findViewById(R.id.loading_ui)).setContentView(view.findViewById(R.id.restaurantReviewsList)).setErrorView(view.findViewById(R.id.error_ui)).setEmptyView(view.findViewById(R.id.empty_ui)).setInAnimation(R.anim.new_fade_in).setOutAnimation(R.anim.new_fade_out).build();
        // Kept in viewSubscriptions; a store goes to showStore with the root view, and a failure
        // goes to showLoadError.
        this.viewSubscriptions.add(parentStoreHost().getSource().P(Schedulers.computation()).C(bn.a_2.c()).M(dto -> showStore(view, (StoreFullDto) dto), error -> showLoadError((Throwable) error)));
    }

    private void showStore(View root, StoreFullDto store) {
        this.store = store;
        this.reviewsList = (RecyclerView) root.findViewById(R.id.restaurantReviewsList);
        this.reviewsList.setHasFixedSize(true);
        this.reviewsList.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.n3(1);
        this.reviewsList.setLayoutManager(linearLayoutManager);
        // The paginator triggers loadNextPage, and the adapter receives resetPaging as its
        // callback.
        this.paginator = new ReviewsPaginator(linearLayoutManager, this::loadNextPage);
        this.reviewsAdapter = new StoreReviewsAdapter(getActivity(), this::resetPaging);
        this.reviewsList.setAdapter(this.reviewsAdapter);
        // Runs only after paginator and adapter exist, since loadFirstPage and its callbacks use
        // both.
        loadFirstPage();
    }

    private void loadFirstPage() {
        // store stays null until the parent emits, so an earlier retry or activity result is
        // ignored.
        if (this.store != null && isViewAttached()) {
            this.stateSwitcher.showLoading();
            this.paginator.reset();
            this.paginator.setLoading(true);
            Application.getComponent().getStoreRepository().getReviews(this.store.id, 0, 10).v(result -> showFirstPage((GetReviewsResponse.Inner) result), error -> showInitialError((Throwable) error));
        }
    }

    private void showLoadError(Throwable t) {
        if (isViewAttached()) {
            parentHost().onIndexRemoved(2);
            this.stateSwitcher.showError();
            this.errorLabel.setText(ApiHelper.buildErrorInfoForFragment(t, this).getMessage());
        }
    }

    private void showFirstPage(GetReviewsResponse.Inner result) {
        if (isViewAttached()) {
            boolean isLastPage;
            this.paginator.setLoading(false);
            // A short page marks the end: 7 results means last page, while exactly 10 allows
            // another request, and an empty reply to that request then ends paging.
            if (result.results == null || result.results.size() < 10) {
                isLastPage = true;
            } else {
                isLastPage = false;
            }
            // The header also receives the store and the total count from the response.
            this.reviewsAdapter.setReviewsWithHeader(result.results, this.store, result.count);
            this.paginator.setLastPage(isLastPage);
            // The adapter's loading state is on only while more pages may follow.
            this.reviewsAdapter.setLoading(!isLastPage);
            this.reviewsList.l(this.paginator);
            // An empty result shows the empty placeholder instead of the list.
            if (StringUtils.isEmpty(result.results)) {
                this.stateSwitcher.showEmpty();
            } else {
                this.stateSwitcher.showContent();
            }
            parentHost().onIndexChanged(2);
        }
    }

    private void showInitialError(Throwable e) {
        if (isViewAttached()) {
            parentHost().onIndexRemoved(2);
            this.stateSwitcher.showError();
            this.errorLabel.setText(ApiHelper.buildErrorInfoForFragment(e, this).getMessage());
        }
    }

    /**
     * Clears the loading flag first, so that the following requestMore call can issue a new load.
     */
    private void resetPaging() {
        this.paginator.setLoading(false);
        this.paginator.requestMore();
    }

    private void loadNextPage() {
        // Clears any earlier error row before retrying; unlike loadFirstPage, this does not check
        // that the view is attached.
        this.reviewsAdapter.setError(false);
        this.paginator.setLoading(true);
        Application.getComponent().getStoreRepository().getReviews(this.store.id, this.paginator.getOffset(), 10).v(result -> appendReviews((GetReviewsResponse.Inner) result), error -> onLoadMoreError((Throwable) error));
    }

    private void appendReviews(GetReviewsResponse.Inner result) {
        // Drops the page if the view is gone; this checks getView() rather than isViewAttached().
        if (getView() != null) {
            this.reviewsAdapter.setLoading(false);
            this.reviewsAdapter.addReviews(result.results);
            this.paginator.setLoading(false);
            boolean isLastPage = result.results == null || result.results.size() < 10;
            this.paginator.setLastPage(isLastPage);
            this.reviewsAdapter.setError(false);
            // true ^ isLastPage is the same as !isLastPage, so the loading state is hidden once
            // the last page has arrived.
            this.reviewsAdapter.setLoading(true ^ isLastPage);
        }
    }

    private void onLoadMoreError(Throwable e) {
        // Lets the paginator handle the failed load while the adapter shows an error state;
        // resetPaging is the adapter's path to request again.
        this.paginator.onLoadFailed();
        this.reviewsAdapter.setError(true);
    }

    private void onRetryClicked(View view) {
        loadFirstPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 equals Activity.RESULT_OK; a matching result reloads the list from offset 0.
        if (resultCode == -1 && requestCode == AppConstants.REVIEW_REQUEST_CODE) {
            loadFirstPage();
        }
    }
}
