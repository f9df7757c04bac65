/*
 * Loads the message list page by page for the Android paging library, as a positional data source.
 * Both loadInitial and loadRange go through fetchMessages, which builds one filtered, sorted
 * request and enqueues it with the account token. The listeners then hand the results to the
 * paging callback and post RUNNING, SUCCESS or a failure to the inherited initialLoadState or
 * pageLoadState. On failure, retryAction holds a lambda that repeats the same load, and any later
 * success clears it. The nested factory makes a fresh source on each create call and publishes it.
 */
package messages;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;

import api.ApiCallback;
import api.ApiHelper;
import api.NetworkState;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.dataSources.BaseDataSource;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.messages.network.MessagesApi;
import com.mirotra.customer.core.messages.network.dto.GetMessagesRequestDto;
import com.mirotra.customer.core.messages.network.dto.MessageDto;
import com.mirotra.customer.core.messages.network.dto.MessageType;
import com.mirotra.customer.core.messages.network.responses.GetMessagesResponse;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessagesDataSource extends BaseDataSource<MessageDto> {

    /**
     * Only the initial load uses this size; range loads use the size the paging library asks for.
     */
    private final int pageSize = 20;

    private final MessagesApi messagesApi;

    public MessagesDataSource(MessagesApi messagesApi) {
        this.messagesApi = messagesApi;
    }

    /**
     * Field name sent with the message type filter condition.
     */
    public static final String FILTER_TYPE_KEY = "Type";

    private void fetchMessages(int startPosition, int pageSize, boolean bCount, ApiCallback.ResponseListener<GetMessagesResponse> responseListener, ApiCallback.ErrorListener errorListener) {

        // Sorts on the creation-time selector; the boolean is passed to PosSortDto as given.
        PosSortDto sort = new PosSortDto(StoreFilterSelector.CREATED.selectorValue, true);

        List<FilterCondition> filters = new ArrayList<>();
        // Keeps only the six listed message types, using a WHERE_IN condition joined with AND.
        filters.add(new FilterCondition(Arrays.asList(MessageType.SYSTEM.getCode(),
                MessageType.PROMO.getCode(),
                MessageType.INFORMATIVE.getCode(),
                MessageType.PROMOCODE.getCode(),
                MessageType.PROMO_RICH.getCode(),
                MessageType.INFORMATIVE_RICH.getCode()), FILTER_TYPE_KEY, PosFilter.FilterMethod.WHERE_IN, PosFilter.FilterRelation.AND));

        String tenantId = AppSettings.getTenantId();
        // The tenant condition is added only when tenant filtering is enabled in the configuration
        // and the stored tenant id is non-empty; otherwise only the type filter is sent.
        if (Application.getComponent().getConfiguration().isTenantFilterEnabled() && !tenantId.equals(""))
            filters.add(new FilterCondition(tenantId, StoreFilterSelector.TENANT_ID.selectorValue, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));

        GetMessagesRequestDto request = new GetMessagesRequestDto(startPosition, pageSize, true, sort, filters);

        // The call is enqueued, so this method returns before either listener runs.
        ApiCallback.enqueue(messagesApi.getFilteredMessages(request, PosAccount.getToken()), responseListener, errorListener);
    }

    private void handleInitialResponse(@NonNull LoadInitialCallback<MessageDto> callback, int startPosition, GetMessagesResponse response) {
        retryAction = null;

        // A null results list becomes an empty list, so the callback never receives null.
        List<MessageDto> messageList = response.result.results != null ? response.result.results : new ArrayList<>();

        // Without a count, the two-argument onResult gives the paging library no total size. With
        // a count it can size the whole list: for example, a count of 53 from position 0 lets it
        // lay out 53 positions.
        if (response.result.count == null) {
            callback.onResult(messageList, startPosition);
        } else {
            callback.onResult(messageList, startPosition, response.result.count);
        }

        initialLoadState.postValue(NetworkState.SUCCESS);
    }

    private void retryInitialLoad(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<MessageDto> callback) {
        loadInitial(params, callback);
    }

    private void onInitialError(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<MessageDto> callback, Throwable t) {
        // Keeps the original params and callback, so a retry runs loadInitial again exactly as
        // first requested.
        retryAction = () -> retryInitialLoad(params, callback);
        NetworkState error = NetworkState.failed(ApiHelper.buildErrorInfo(t, Application.getInstance()).message);
        initialLoadState.postValue(error);
    }

    private void handlePageResponse(@NonNull LoadRangeCallback<MessageDto> callback, GetMessagesResponse response) {
        retryAction = null;

        List<MessageDto> messageList = response.result.results != null ? response.result.results : new ArrayList<>();
        callback.onResult(messageList);

        pageLoadState.postValue(NetworkState.SUCCESS);
    }

    private void retryPageLoad(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<MessageDto> callback) {
        loadRange(params, callback);
    }

    private void onPageError(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<MessageDto> callback, Throwable t) {
        // A retry runs loadRange again over the same range, for example start 40 with size 20.
        retryAction = () -> retryPageLoad(params, callback);
        NetworkState error = NetworkState.failed(ApiHelper.buildErrorInfo(t, Application.getInstance()).message);
        pageLoadState.postValue(error);
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<MessageDto> callback) {
        // Starts at the requested position but always asks for pageSize items, not for
        // params.requestedLoadSize.
        int startPosition = params.requestedStartPosition;
        initialLoadState.postValue(NetworkState.RUNNING);
        fetchMessages(startPosition, pageSize, params.placeholdersEnabled,
                response -> handleInitialResponse(callback, startPosition, response),
                error -> onInitialError(params, callback, error));
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<MessageDto> callback) {
        pageLoadState.postValue(NetworkState.RUNNING);
        // Uses the library's start position and load size directly; handlePageResponse ignores any
        // count in the reply.
        fetchMessages(params.startPosition, params.loadSize, false,
                response -> handlePageResponse(callback, response),
                error -> onPageError(params, callback, error));
    }

    /**
     * The paging library calls create again after each invalidation, so every new source gets the
     * same MessagesApi.
     */
    public static class MessagesDataSourceFactory extends BaseDataSourceFactory<MessagesDataSource, MessageDto> {

        private final MessagesApi messagesApi;

        public MessagesDataSourceFactory(MessagesApi messagesApi) {
            this.messagesApi = messagesApi;
        }

        @Override
        public DataSource create() {
            MessagesDataSource dataSource = new MessagesDataSource(messagesApi);
            // Posting to the inherited dataSources holder lets its observers follow the latest
            // source created.
            dataSources.postValue(dataSource);
            return dataSource;
        }
    }
}
