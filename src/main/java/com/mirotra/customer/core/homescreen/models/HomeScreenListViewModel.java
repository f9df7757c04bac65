/*
 * Builds the paged home-screen state for the UI and a query for unread messages. createState wraps
 * a PagedState built from a HomeScreenDataSource factory; its network and refresh states are
 * mapped from the sources that factory publishes, and its refresh and retry actions act on the
 * factory's current source. buildMessagesQuery assembles a sort and filters, then hands the
 * request to ApiCallback.toObservable as a lambda.
 */
package com.mirotra.customer.core.homescreen.models;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.c0_2;
import androidx.lifecycle.m0_2;
import androidx.lifecycle.w0_2;
import androidx.lifecycle.z_2;
import androidx.paging.e_2;
import androidx.paging.g_2;

import api.ApiCallback;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.dataSources.BaseDataSource;
import com.mirotra.customer.core.base.viewModels.StatefulViewModel;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.models.PagedState;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.homescreen.dataSources.HomeScreenDataSource;
import com.mirotra.customer.core.homescreen.network.HomeScreenApi;
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto;
import com.mirotra.customer.core.messages.network.dto.GetMessagesRequestDto;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import reactive.RxSingle;

public class HomeScreenListViewModel extends StatefulViewModel<HomeScreenListDto> {

    private static final String TAG = "HomeScreenListViewModel";

    private static final int PAGE_SIZE = 10;

    @Override
    protected String logTag() {
        return TAG;
    }

    public HomeScreenListViewModel(@NonNull Application application, m0_2 savedState) {
        super(application, savedState);
    }

    @Override
    protected z_2 createState() {
        c0_2 liveData = new c0_2();
        // The state holds one PagedState created here with a page size of 10, and that PagedState
        // keeps its own data source factory.
        liveData.m(createPagedList(ApiManager.getHomeScreenApi(), PAGE_SIZE));
        return liveData;
    }

    private PagedState<HomeScreenListDto> createPagedList(HomeScreenApi api, int pageSize) {

        HomeScreenDataSource.HomeScreenDataSourceFactory dataSourceFactory =
                new HomeScreenDataSource.HomeScreenDataSourceFactory(api);

        g_2.e_2 pagedListConfig =
                new g_2.e_2.a_2()
                        .c(pageSize)
                        .b(false)
                        .a();

        z_2 pagedList = new e_2(dataSourceFactory, pagedListConfig).a();

        // Both lambdas cast the published source to BaseDataSource and read either its network
        // state or its initial-load state, so both depend on the sources the factory publishes in
        // a().
        z_2 networkState = w0_2.c(dataSourceFactory.getSourceLiveData(),
                dataSource -> ((BaseDataSource) dataSource).getNetworkState());

        z_2 refreshState = w0_2.c(dataSourceFactory.getSourceLiveData(),
                dataSource -> ((BaseDataSource) dataSource).getInitialLoadState());

        return new PagedState<>(pagedList, networkState, refreshState,
                () -> invalidateDataSource(dataSourceFactory),
                () -> retryLoad(dataSourceFactory));
    }

    private static void invalidateDataSource(HomeScreenDataSource.HomeScreenDataSourceFactory factory) {

        // Reads the source the factory published last. If none has been created yet, nothing
        // happens.
        HomeScreenDataSource dataSource = (HomeScreenDataSource) factory.getSourceLiveData().e();
        if(dataSource != null) {
            dataSource.d();
        }
    }

    private static void retryLoad(HomeScreenDataSource.HomeScreenDataSourceFactory factory) {

        // As with invalidation, the call is skipped when the factory has not yet published a
        // source.
        BaseDataSource dataSource = (HomeScreenDataSource) factory.getSourceLiveData().e();
        if(dataSource != null) {
            dataSource.retry();
        }
    }

    public RxSingle buildMessagesQuery() {

        // Messages are sorted by the created selector with the flag true, and the first filter
        // keeps only those whose read status equals unread.
        PosSortDto sort = new PosSortDto(StoreFilterSelector.CREATED.selectorValue, true);

        List filters = new ArrayList<>();
        filters.add(new FilterCondition(
                PosFilter.ReadStatus.UNREAD.value,
                StoreFilterSelector.IS_READ.selectorValue,
                PosFilter.FilterMethod.EQUALS,
                PosFilter.FilterRelation.AND));

        String tenantId = AppSettings.getTenantId();
        boolean multiTenantMode = com.mirotra.customer.core.common.application.Application.getComponent()
                .getSettings().isMultiTenant();

        // The tenant filter is added only in multi-tenant mode with a non-empty tenant id;
        // otherwise only the unread filter is sent.
        if(multiTenantMode && !tenantId.equals("")) {
            filters.add(
                    new FilterCondition(tenantId,
                            StoreFilterSelector.TENANT_ID.selectorValue,
                            PosFilter.FilterMethod.EQUALS,
                            PosFilter.FilterRelation.AND));
        }

        // fetchMessages runs only when ApiCallback invokes the lambda, so the token and messages
        // API are read at that point rather than when the query is built.
        return ApiCallback.toObservable( () -> fetchMessages(sort, filters) );
    }

    private static Call fetchMessages(PosSortDto sort, List filters) {
        GetMessagesRequestDto requestBody = new GetMessagesRequestDto(0, 1, true, sort, filters);
        return ApiManager.getMessagesApi().getFilteredMessages(requestBody, PosAccount.getToken());
    }
}
