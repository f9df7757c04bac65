/*
 * Supplies the general promo list as paged data that depends on the current filter, plus a count
 * of active filters for the toolbar badge. createState builds filterData and derives the list
 * state from it through loadFilteredPromos. The constructor then derives filterCount from the same
 * filterData and passes it the promo filter stored in settings. setFilter writes a new filter both
 * to settings and to filterData.
 */
package com.mirotra.customer.core.promo.models;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.promo.datasource.FilteredPromoDataSource;
import app.promo.datasource.FilteredPromoDataSource.FilteredPromoDataSourceFactory;
import com.mirotra.customer.core.base.viewModels.StatefulViewModel;
import com.mirotra.customer.core.common.models.PagedListState;
import com.mirotra.customer.core.common.storage.Preferences;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.promo.network.PromoApi;
import com.mirotra.customer.core.promo.network.dto.PromoListDto;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class FilteredPromoListViewModel extends StatefulViewModel<PromoListDto> {

    private static final String TAG = "FilteredPromoListViewModel";
    /**
     * Passed to the PagedList config builder in createPagedList.
     */
    private static final int PAGE_SIZE = 10;

    private final Preferences storage;
    // Created in createState(), which runs from the super constructor
    private MutableLiveData<StoreQuery> filterData;

    public final LiveData<Integer> filterCount;

    /**
     * storage is assigned before the stored filter is passed to filterData, because
     * createPagedList reads the device id from storage.
     */
    public FilteredPromoListViewModel(Application app, SavedStateHandle savedStateHandle) {
        super(app, savedStateHandle);

        storage = new Preferences(app.getApplicationContext());
        filterCount = Transformations.b(filterData, FilteredPromoListViewModel::countActiveFilters);
        filterData.o(getApp().getSettings().getPromoFilter().get());
    }

    /**
     * Builds one paging pipeline per filter: a data source factory bound to this filter and the
     * device id, with an empty string when none is stored, a config without placeholders, and two
     * network-state LiveData derived from the factory's source LiveData. The refresh and retry
     * callbacks capture this factory, so they act only on this filter's source.
     */
    private PagedListState<PromoListDto> createPagedList(PromoApi api, StoreQuery filter, int pageSize) {
        FilteredPromoDataSourceFactory sourceFactory
                = new FilteredPromoDataSourceFactory(api, filter, storage.getDeviceId() == null ? "" : storage.getDeviceId());
        PagedList.Config config = new PagedList.Config.Builder()
                .c(pageSize)
                .setEnablePlaceholders(false)
                .build();
        LiveData<PagedList<PromoListDto>> promoListLiveData = new LivePagedListBuilder<>(sourceFactory, config).build();
        LiveData networkState = Transformations.c(sourceFactory.getSourceLiveData(), (source) -> source.getNetworkState());
        LiveData initialNetworkState = Transformations.c(sourceFactory.getSourceLiveData(), (source) -> source.getInitialLoadState());
        return new PagedListState<PromoListDto>(promoListLiveData, networkState, initialNetworkState,
                () -> invalidateSource(sourceFactory),() -> retryLoad(sourceFactory));
    }

    private PagedListState<PromoListDto> loadFilteredPromos(StoreQuery filter) {
        return createPagedList(ApiManager.getPromoApi(), filter, PAGE_SIZE);
    }

    /**
     * Does nothing while the source taken from the factory's source LiveData is null.
     */
    private static void invalidateSource(FilteredPromoDataSourceFactory sourceFactory) {
        FilteredPromoDataSource dataSource = sourceFactory.getSourceLiveData().e();
        if (dataSource != null) {
            dataSource.d();
        }
    }

    private static void retryLoad(FilteredPromoDataSourceFactory sourceFactory) {
        FilteredPromoDataSource dataSource = sourceFactory.getSourceLiveData().e();
        if (dataSource != null) {
            dataSource.retry();
        }
    }

    /**
     * A null filter counts as 0, which hides the badge; a query reporting 3 filters shows "3".
     */
    private static Integer countActiveFilters(StoreQuery storeQuery) {
        return storeQuery != null ? storeQuery.getFilterCount() : 0;
    }

    @Override
    protected String logTag() {
        return TAG;
    }

    /**
     * The list state is derived from filterData through loadFilteredPromos, so each new filter
     * gets its own PagedListState.
     */
    @Override
    protected LiveData<PagedListState<PromoListDto>> createState() {
        this.filterData = new MutableLiveData<StoreQuery>();
        return Transformations.b(filterData, this::loadFilteredPromos);
    }

    public LiveData<StoreQuery> getFilterData() {
        return filterData;
    }

    public int getTitleRes() {
        return R.string.promo_title_common;
    }

    /**
     * Saves f to settings first, so the next creation of this view model starts from it, then
     * passes it to filterData, from which both the list state and filterCount are derived.
     */
    public void setFilter(StoreQuery f) {
        getApp().getSettings().getPromoFilter().set(f);
        filterData.o(f);
    }
}
