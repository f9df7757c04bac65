/*
 * Serves a paged list of NewsDto items. createState builds a LivePagedListBuilder over a
 * NewsDataSource.Factory, plus two state LiveData, and bundles them with refresh and retry actions
 * into one PagedListState. retry and refresh reach those actions through StatefulViewModel.
 */
package com.mirotra.customer.core.news.models;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.mirotra.customer.core.base.viewModels.StatefulViewModel;
import com.mirotra.customer.core.common.models.PagedListState;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.news.network.NewsApi;
import com.mirotra.customer.core.news.network.dto.NewsDto;

import datasources.NewsDataSource;

import api.NetworkState;

public class NewsListViewModel extends StatefulViewModel<NewsDto> {
    private static final String TAG = "NewsListViewModel";
    private static final int PAGE_SIZE = 10;

    // The names NewsListFragment reads.
    public final LiveData<PagedList<NewsDto>> newsList = firstList;
    /**
     * Field initializers run after the StatefulViewModel constructor returns, so these aliases
     * capture whatever the inherited fields hold at that point.
     */
    public final LiveData<NetworkState> networkState = secondList, refreshState = thirdList;

    public void retry() { runSecondaryAction(); }

    public void refresh() { runPrimaryAction(); }

    public NewsListViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application, savedStateHandle);
    }

    @Override
    protected String logTag() {
        return TAG;
    }

    @Override
    protected LiveData createState() {
        MutableLiveData<PagedListState<NewsDto>> pagedListState = new MutableLiveData<>();
        NewsApi api = ApiManager.getNewsApi();
        PagedListState state = createPagedList(api, PAGE_SIZE);
        pagedListState.setValue(state);
        return pagedListState;
    }

    private PagedListState<NewsDto> createPagedList(NewsApi api, int pageSize) {
        NewsDataSource.Factory sourceFactory = new NewsDataSource.Factory(api);
        // Pages hold 10 items. With placeholders off, the list only grows as pages arrive, instead
        // of reserving empty slots for unloaded items.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setEnablePlaceholders(false)
                .build();

        LiveData<PagedList<NewsDto>> mPagedSources = new LivePagedListBuilder<Integer, NewsDto>(sourceFactory, config).build();
        // switchMap re-subscribes whenever getSource emits a different NewsDataSource. This keeps
        // both states following the current source after an invalidation rather than the first
        // one.
        LiveData networkState = Transformations.switchMap(sourceFactory.getSource(), (NewsDataSource src) -> src.getNetworkState());
        LiveData initialState = Transformations.switchMap(sourceFactory.getSource(), (NewsDataSource src) -> src.getInitialLoadState());
        return new PagedListState<>(mPagedSources, networkState, initialState,
                () -> invalidateSource(sourceFactory), () -> retryLoad(sourceFactory));
    }

    private static void invalidateSource(NewsDataSource.Factory sourceFactory) {
        // The value is null until the factory has created a source; in that case nothing happens.
        NewsDataSource data = sourceFactory.getSource().getValue();
        if (data != null) {
            // Invalidating makes the LivePagedListBuilder ask the factory for a new NewsDataSource
            // and reload from the first page.
            data.invalidate();
        }
    }

    private static void retryLoad(NewsDataSource.Factory sourceFactory) {
        NewsDataSource data = sourceFactory.getSource().getValue();
        if (data != null) {
            data.retry();
        }
    }
}
