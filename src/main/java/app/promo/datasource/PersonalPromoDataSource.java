/*
 * Loads the user's personal promos into a paging list with one request made during the initial
 * load. loadInitial posts RUNNING, calls the promo API with only the account token, prepares each
 * returned item and hands the whole list over at the requested start position. loadRange then
 * answers every later request with an empty list. A failure posts a failed state and stores a
 * retryAction that reruns the same initial load.
 */
package app.promo.datasource;

import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.dataSources.BasePagingDataSource;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.promo.network.PromoApi;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;
import com.mirotra.customer.core.promo.network.responses.GetPersonalPromosResponse;

import api.ApiCallback;
import api.ApiHelper;
import api.NetworkState;

import java.util.ArrayList;
import java.util.List;

public class PersonalPromoDataSource extends BasePagingDataSource<PromoDetailsDto> {

    private final PromoApi promoApi;

    public static class PersonalPromoDataSourceFactory extends BasePagingDataSource.BaseFactory<PersonalPromoDataSource, PromoDetailsDto> {

        private final PromoApi promoApi;

        public PersonalPromoDataSourceFactory(PromoApi promoApi) {
            this.promoApi = promoApi;
        }

        @Override
        public DataSource<Integer, PromoDetailsDto> create() {
            PersonalPromoDataSource personalPromoDataSource = new PersonalPromoDataSource(promoApi);
            sourceLiveData.postValue(personalPromoDataSource);
            return personalPromoDataSource;
        }
    }

    public PersonalPromoDataSource(PromoApi promoApi) {
        this.promoApi = promoApi;
    }

    @Override
    public void loadInitial(PositionalDataSource.LoadInitialParams params, PositionalDataSource.LoadInitialCallback<PromoDetailsDto> callback) {
        final int startPosition = params.requestedStartPosition;
        final int requestedLoadSize = params.requestedLoadSize;
        final boolean isTotalCountRequired = params.placeholdersEnabled;

        initialLoadState.postValue(NetworkState.RUNNING);

        requestPersonalPromos(startPosition, requestedLoadSize, isTotalCountRequired,
                response -> onPersonalPromosLoaded(callback, startPosition, response),
                throwable -> onInitialLoadError(params, callback, throwable));
    }

    // all personal promos arrive with the initial load
    @Override
    public void loadRange(PositionalDataSource.LoadRangeParams params, PositionalDataSource.LoadRangeCallback<PromoDetailsDto> callback) {
        List<PromoDetailsDto> data = new ArrayList<>();

        callback.onResult(data);
    }

    private void requestPersonalPromos(int pageFrom, int pageSize, boolean needCount,
                                       ApiCallback.ResponseListener<GetPersonalPromosResponse> responseListener,
                                       ApiCallback.ErrorListener errorListener) {
        // Only the account token is sent, so every initial load asks for the same full list
        // whatever position or size paging requested.
        ApiCallback.enqueue(promoApi.getPersonalPromos(PosAccount.getToken()),
                responseListener, errorListener);
    }

    /**
     * A null list becomes empty, and each item is prepared before the callback. No total count is
     * given, so the list size is just what this call returns.
     */
    private void onPersonalPromosLoaded(PositionalDataSource.LoadInitialCallback<PromoDetailsDto> callback, int pageFrom, GetPersonalPromosResponse response) {
        retryAction = null;

        List<PromoDetailsDto> data = response.result.results != null ? response.result.results : new ArrayList<>();
        prepareDetails(data);
        callback.onResult(data, pageFrom);

        initialLoadState.postValue(NetworkState.SUCCESS);
    }

    /**
     * Calls prepare on each item in place; these same objects are then handed to paging.
     */
    private void prepareDetails(List<PromoDetailsDto> detailsList){
        for (PromoDetailsDto details: detailsList) {
            details.prepare();
        }
    }

    private void retryInitialLoad(PositionalDataSource.LoadInitialParams params, PositionalDataSource.LoadInitialCallback<PromoDetailsDto> callback) {
        loadInitial(params, callback);
    }

    /**
     * Keeps params and callback so that retryAction repeats this initial load, and posts a failed
     * initial state with the message from ApiHelper.buildErrorInfo.
     */
    private void onInitialLoadError(PositionalDataSource.LoadInitialParams params, PositionalDataSource.LoadInitialCallback<PromoDetailsDto> callback, Throwable throwable) {
        retryAction = () -> retryInitialLoad(params, callback);
        NetworkState networkState = NetworkState.failed(ApiHelper.buildErrorInfo(throwable, Application.getInstance()).message);
        initialLoadState.postValue(networkState);
    }
}
