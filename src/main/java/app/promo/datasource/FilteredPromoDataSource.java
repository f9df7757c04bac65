/*
 * Pages filtered promos from the promo API into Android paging lists, with the nested factory
 * building one source object per data generation. loadInitial and loadRange each post RUNNING to
 * their load-state stream, send one request through requestFilteredPromos, and finish in a success
 * or error handler. Success clears retryAction and passes the results on. Failure posts a failed
 * state with a readable message and stores a retryAction that reruns the same load with the same
 * params and callback.
 */
package app.promo.datasource;

import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.dataSources.BasePagingDataSource;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.promo.network.PromoApi;
import com.mirotra.customer.core.promo.network.dto.GetFilteredPromoRequestDto;
import com.mirotra.customer.core.promo.network.dto.PromoListDto;
import com.mirotra.customer.core.promo.network.responses.GetFilteredPromosResponse;
import com.mirotra.customer.core.store.entity.StoreQuery;

import api.ApiCallback;
import api.ApiHelper;
import api.NetworkState;

import java.util.ArrayList;
import java.util.List;

public class FilteredPromoDataSource extends BasePagingDataSource<PromoListDto> {

    private final PromoApi promoApi;
    private final StoreQuery storeEntity;
    /**
     * Sent only when no user is logged in; logged-in requests carry the core token instead.
     */
    private final String deviceId;

    public static class FilteredPromoDataSourceFactory extends BasePagingDataSource.BaseFactory<FilteredPromoDataSource, PromoListDto> {

        private final PromoApi promoApi;
        private final StoreQuery storeEntity;
        private final String deviceId;

        public FilteredPromoDataSourceFactory(PromoApi promoApi, StoreQuery storeEntity, String deviceId) {
            this.promoApi = promoApi;
            this.storeEntity = storeEntity;
            this.deviceId = deviceId;
        }

        /**
         * Publishes each new source through sourceLiveData, so observers of the factory can reach
         * whichever source is current after paging replaces the old one.
         */
        @Override
        public DataSource<Integer, PromoListDto> create() {
            FilteredPromoDataSource filteredPromoDataSource = new FilteredPromoDataSource(promoApi, storeEntity, deviceId);
            sourceLiveData.postValue(filteredPromoDataSource);
            return filteredPromoDataSource;
        }
    }

    public FilteredPromoDataSource(PromoApi promoApi, StoreQuery storeEntity, String deviceId) {
        this.promoApi = promoApi;
        this.storeEntity = storeEntity;
        this.deviceId = deviceId;
    }

    @Override
    public void loadInitial(PositionalDataSource.LoadInitialParams params, PositionalDataSource.LoadInitialCallback<PromoListDto> callback) {
        final int startPosition = params.requestedStartPosition;
        final int requestedLoadSize = params.requestedLoadSize;
        // the placeholders flag doubles as the request for a total count
        final boolean isTotalCountRequired = params.placeholdersEnabled;

        // Posted before the request is queued; the handlers below replace it with SUCCESS or with
        // a failed state.
        initialLoadState.postValue(NetworkState.RUNNING);

        requestFilteredPromos(startPosition, requestedLoadSize, isTotalCountRequired,
                response -> onFilteredPromosLoaded(callback, startPosition, response),
                throwable -> onInitialLoadError(params, callback, throwable));
    }

    @Override
    public void loadRange(PositionalDataSource.LoadRangeParams params, PositionalDataSource.LoadRangeCallback<PromoListDto> callback) {

        rangeLoadState.postValue(NetworkState.RUNNING);

        // Range loads never ask for a total count; only the initial load can report one.
        requestFilteredPromos(params.startPosition, params.loadSize, false,
                response -> onFilteredPromosLoadedRange(callback, response),
                throwable -> onRangeLoadError(params, callback, throwable));
    }

    /**
     * Builds the request body in one of two shapes. When logged out it sends the device id with a
     * null token; when logged in it sends a null device id with the session's core token. In both
     * cases the account token goes as a separate argument and the call is queued with both
     * listeners.
     */
    private void requestFilteredPromos(int pageFrom, int pageSize, boolean needCount,
                                       ApiCallback.ResponseListener<GetFilteredPromosResponse> responseListener,
                                       ApiCallback.ErrorListener errorListener) {

        GetFilteredPromoRequestDto getFilteredPromoRequestDto;

        if (!Application.getComponent().getSession().isLoggedIn()) {
            String deviceId = this.deviceId;
            getFilteredPromoRequestDto = new GetFilteredPromoRequestDto(storeEntity, pageFrom, pageSize, needCount, deviceId, null);
        } else {
            String coreToken = Application.getComponent().getSession().getCoreToken();
            getFilteredPromoRequestDto = new GetFilteredPromoRequestDto(storeEntity, pageFrom, pageSize, needCount, null, coreToken);
        }

        ApiCallback.enqueue(promoApi.getFilteredPromos(getFilteredPromoRequestDto, PosAccount.getToken()),
                responseListener, errorListener);
    }

    /**
     * A null result list becomes an empty list. Without a count, the callback gets only the data
     * and its position, so paging knows no total size. With a count it also gets the total: for
     * example, 20 items at position 0 with count 57 tell the list that 57 items exist.
     */
    private void onFilteredPromosLoaded(PositionalDataSource.LoadInitialCallback<PromoListDto> callback, int pageFrom, GetFilteredPromosResponse response) {
        retryAction = null;

        List<PromoListDto> data = response.result.results != null ? response.result.results : new ArrayList<>();

        if (response.result.count == null) {
            callback.onResult(data, pageFrom);
        } else {
            callback.onResult(data, pageFrom, response.result.count);
        }

        initialLoadState.postValue(NetworkState.SUCCESS);
    }

    private void retryInitialLoad(PositionalDataSource.LoadInitialParams params, PositionalDataSource.LoadInitialCallback<PromoListDto> callback) {
        loadInitial(params, callback);
    }

    /**
     * Keeps params and callback in retryAction so that a retry repeats this exact initial load;
     * the error text comes from ApiHelper.buildErrorInfo with the application instance.
     */
    private void onInitialLoadError(PositionalDataSource.LoadInitialParams params, PositionalDataSource.LoadInitialCallback<PromoListDto> callback, Throwable throwable) {
        retryAction = () -> retryInitialLoad(params, callback);
        NetworkState networkState = NetworkState.failed(ApiHelper.buildErrorInfo(throwable, Application.getInstance()).message);
        initialLoadState.postValue(networkState);
    }

    /**
     * Uses the same null-to-empty rule as the initial load; range results pass no count.
     */
    private void onFilteredPromosLoadedRange(PositionalDataSource.LoadRangeCallback<PromoListDto> callback, GetFilteredPromosResponse response) {
        retryAction = null;
        List<PromoListDto> data = response.result.results != null ? response.result.results : new ArrayList<>();

        callback.onResult(data);

        rangeLoadState.postValue(NetworkState.SUCCESS);
    }

    private void retryRangeLoad(PositionalDataSource.LoadRangeParams params, PositionalDataSource.LoadRangeCallback<PromoListDto> callback) {
        loadRange(params, callback);
    }

    /**
     * Stores a retry of this exact range and posts a failed range state with the built error
     * message.
     */
    private void onRangeLoadError(PositionalDataSource.LoadRangeParams params, PositionalDataSource.LoadRangeCallback<PromoListDto> callback, Throwable throwable) {
        retryAction = () -> retryRangeLoad(params, callback);
        NetworkState networkState = NetworkState.failed(ApiHelper.buildErrorInfo(throwable, Application.getInstance()).message);
        rangeLoadState.postValue(networkState);
    }
}
