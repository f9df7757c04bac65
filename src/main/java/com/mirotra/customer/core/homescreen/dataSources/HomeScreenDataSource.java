/*
 * Loads the home-screen rows for a paged list. m runs the initial load and n the load-after step;
 * both mark the shared network state RUNNING and go through fetchHomeScreen. The initial response
 * is handed to the pager and then reshaped in place: a size-1 QR block may become the small QR
 * type, new and popular blocks are merged, and a login block is inserted. A failure stores a
 * retryCallback that reruns the same load and publishes a failed state with a message from
 * ApiHelper, while a response clears that callback. The nested factory creates a data source on
 * each call and publishes it so view models can reach the current one.
 */
package com.mirotra.customer.core.homescreen.dataSources;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.k_2;

import api.ApiCallback;
import api.ApiHelper;
import api.NetworkState;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.dataSources.BaseDataSource;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.homescreen.network.HomeScreenApi;
import com.mirotra.customer.core.homescreen.network.dto.ContentPointsQRDto;
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto;
import com.mirotra.customer.core.homescreen.network.response.HomeScreenResponse;

import containers.ContainerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HomeScreenDataSource extends BaseDataSource<HomeScreenListDto> {

    private static final int LOAD_AFTER_TYPE = 1;
    private static final int LOAD_INITIAL_TYPE = 2;

    private final HomeScreenApi api;

    public HomeScreenDataSource(HomeScreenApi api) {
        this.api = api;
    }

    @Override
    public void m(@NonNull k_2.d_2 params, @NonNull k_2.b_2 callback) {

        // params.a is passed back unchanged as the position of the initial list, and params.d goes
        // to fetchHomeScreen as isLastPage, so when it is true no request is sent.
        int position = params.a;

        networkState.m(NetworkState.RUNNING);

        fetchHomeScreen(params.d,
                response -> { handleInitialResponse(callback, position, response); },
                throwable -> { handleInitialError(params, callback, throwable); });
    }

    @Override
    public void n(@NonNull k_2.g_2 params, @NonNull k_2.e_2 callback) {

        networkState.m(NetworkState.RUNNING);

        // Passing true means fetchHomeScreen enqueues nothing and only reports SUCCESS, so the
        // response and error handlers given here are not reached from this call.
        fetchHomeScreen(true,
                response -> handleAfterResponse(callback, response),
                throwable -> handleAfterError(params, callback, throwable)
        );
    }

    private void fetchHomeScreen(boolean isLastPage,
                                 ApiCallback.ResponseListener<HomeScreenResponse> onResponse,
                                 ApiCallback.ErrorListener onError) {

        // When isLastPage is true nothing is enqueued and the state goes straight to SUCCESS.
        if (!isLastPage) {
            String storeId = Application.getComponent().getSettings().getStoreId();
            String tenId = Application.getComponent().getSettings().getTenantId();

            // If either the tenant id or the store id is empty, the token-only endpoint is used;
            // the tenant-and-store endpoint is used only when both are set.
            if(TextUtils.isEmpty(storeId) || TextUtils.isEmpty(tenId)) {
                ApiCallback.enqueue(api.getHomeScreen(PosAccount.getToken()), onResponse, onError);
            }
            else {
                api.getHomeScreen(tenId, storeId, PosAccount.getToken());
                ApiCallback.enqueue(api.getHomeScreen(tenId, storeId, PosAccount.getToken()), onResponse, onError);
            }
        }
        else {
            networkState.m(NetworkState.SUCCESS);
        }
    }

    private void handleInitialResponse(@NonNull k_2.b_2 callback,
                                       int position, @Nullable HomeScreenResponse response) {

        // A response arrived, so there is nothing to retry. The list starts empty, so the loops
        // below run zero times when the server sends no results.
        retryCallback = null;
        List<HomeScreenListDto> list = new ArrayList<>();

        if(response != null && response.result != null) {
            if(response.result.results != null) {
                list = response.result.results;
            }
        }

        // A result whose results field is null delivers the empty list without a total count, and
        // any other non-null result delivers the list with result.count. With a null response or
        // result, neither callback is made.
        if (response != null && response.result != null
                && response.result.results == null
                && StringUtils.isEmpty(list)) {
            callback.a(list, position);
        } else if (response != null && response.result != null) {
            callback.b(list, position, response.result.count);
        }

        // One pass keeps the last index of each new-item block (pos2) and popular block (pos1),
        // counts every block of either type in items, and notes whether a points block and a
        // size-1 QR block exist.
        boolean qr = false, points = false;
        int pos1 = 0, pos2 = 0, items = 0;
        for(int i = 0; i < list.size(); ++i) {
            if(list.get(i).containerType.equals(ContainerType.TYPE_NEW_ITEM.getContainerId())) {
                pos2 = i;
                items++;
            }
            if(list.get(i).containerType.equals(ContainerType.TYPE_POPULAR_ITEMS.getContainerId())) {
                pos1 = i;
                items++;
            }
            if(list.get(i).containerType.equals(ContainerType.TYPE_POINTS.getContainerId())) {
                points = true;
            }

            if(list.get(i).containerType.equals(ContainerType.TYPE_QR.getContainerId())) {
                // QR content is re-read from its string form as ContentPointsQRDto so its size can
                // be checked.
                String json = list.get(i).content.toString();
                ContentPointsQRDto content = JsonUtils.fromJson(json, ContentPointsQRDto.class);
                if (content.size == 1) {
                    qr = true;
                }
            }
        }

        // Without a points block, a QR block of size 1 is shown in its small form
        if (qr && !points) {
            for (HomeScreenListDto item : list) {
                if(item.containerType.equals(ContainerType.TYPE_QR.getContainerId())) {
                    item.containerType = ContainerType.TYPE_SMALL_QR.getContainerId();
                }
            }
        }

        // New and popular items are merged into one combined block
        if(items == 2) {
            // Both kinds of block are removed, and the combined block goes at the lower of the two
            // recorded indexes. For example, popular at 1 and new at 3 gives index 1. ContainerMap
            // stores each removed block's content string under its container id.
            int min = Math.min(pos1, pos2);
            HomeScreenListDto item = new HomeScreenListDto();
            item.setContainerType(ContainerType.TYPE_NEW_AND_POP_ITEMS.getContainerId());

            HashMap container = new ContainerMap();
            Iterator<HomeScreenListDto> it = list.iterator();
            while(it.hasNext()) {
                HomeScreenListDto current = it.next();
                if(current.containerType.equals(ContainerType.TYPE_NEW_ITEM.getContainerId())) {
                    container.put(ContainerType.TYPE_NEW_ITEM.getContainerId(), current.content.toString());
                    it.remove();
                }
                if(current.containerType.equals(ContainerType.TYPE_POPULAR_ITEMS.getContainerId())) {
                    container.put(ContainerType.TYPE_POPULAR_ITEMS.getContainerId(), current.content.toString());
                    it.remove();
                }
            }

            item.content = container;
            list.add(min, item);
        }

        // The login block goes at index 2 when the server count is at least 3, else at 1, e.g.
        // count 5 gives index 2. It is added after the callback, so it only shows if the list is
        // still the one held by the pager; a list shorter than the index gets it at the end.
        HomeScreenListDto item = new HomeScreenListDto();
        item.setContainerType(ContainerType.TYPE_LOGIN.getContainerId());

        if(response != null
                && response.result != null
                && response.result.count.intValue() > 0) {

            int index = response.result.count.intValue() >= 3 ? 2 : 1;
            list.add(Math.min(index, list.size()), item);
        }

        // SUCCESS is published only after the list has been reshaped.
        networkState.m(NetworkState.SUCCESS);
    }

    private void retryInitial(@NonNull k_2.d_2 params,
                               @NonNull k_2.b_2 callback) {

        m(params, callback);
    }

    private void handleInitialError(@NonNull k_2.d_2 params,
                                     @NonNull k_2.b_2 callback,
                                     @NonNull Throwable throwable) {

        // The retry reruns m with the same params and callback, so a retried initial load takes
        // the same path as the first attempt.
        retryCallback = () -> retryInitial(params, callback);

        Context context = Application.getInstance();

        String message = ApiHelper.buildErrorInfo(throwable, context).message;
        networkState.m(NetworkState.failed(message));
    }

    private void handleAfterResponse(@NonNull k_2.e_2 callback,
                                     @NonNull HomeScreenResponse response) {

        retryCallback = null;
        // A null results field becomes an empty list, so the pager always receives a list;
        // response.result itself is dereferenced without a check.
        callback.a(response.result.results != null
                ? response.result.results
                : new ArrayList<>());

        networkState.m(NetworkState.SUCCESS);
    }

    private void retryAfter(@NonNull k_2.g_2 params,
                             @NonNull k_2.e_2 callback) {

        n(params, callback);
    }

    private void handleAfterError(@NonNull k_2.g_2 params,
                                   @NonNull k_2.e_2 callback,
                                   @NonNull Throwable throwable) {

        // The retry reruns n with the same params and callback.
        retryCallback = () -> retryAfter(params, callback);

        Context context = Application.getInstance();

        String message = ApiHelper.buildErrorInfo(throwable, context).message;
        networkState.m(NetworkState.failed(message));
    }

    public static class HomeScreenDataSourceFactory
            extends BaseDataSource.Factory<HomeScreenDataSource, HomeScreenListDto> {

        private final HomeScreenApi api;

        public HomeScreenDataSourceFactory(HomeScreenApi api) {
            this.api = api;
        }

        @NonNull
        @Override
        public androidx.paging.DataSource a() {
            // Every call makes a fresh source and publishes it to sourceLiveData, which is where
            // the view model looks up the current source to invalidate or retry it.
            HomeScreenDataSource dataSource = new HomeScreenDataSource(api);
            this.sourceLiveData.m(dataSource);
            return dataSource;
        }
    }
}
