/*
 * Builds the inbox state that StatefulViewModel shows: a paged list of messages loaded through the
 * messages data source factory, that source's network and initial-load states, and two actions
 * that act on the source. LivePagedListBuilder asks the factory for a new source after each
 * invalidate, so the actions look up the current source when they run instead of keeping one.
 * getUnreadMessages is separate from the paged list: it sends a one-item filtered request whose
 * response carries the unread total.
 */
package com.mirotra.customer.core.messages.models;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.viewModels.StatefulViewModel;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.models.PagedListState;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.messages.network.MessagesApi;
import com.mirotra.customer.core.messages.network.dto.GetMessagesRequestDto;
import com.mirotra.customer.core.messages.network.dto.MessageDto;
import com.mirotra.customer.core.messages.network.responses.GetMessagesResponse;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;

import api.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import messages.MessagesDataSource;
import messages.MessagesDataSource.MessagesDataSourceFactory;

import rx.Single;

/**
 * The paged message inbox; primary action refreshes, secondary retries.
 */
public class MessagesListViewModel extends StatefulViewModel<MessageDto> {

    private static final String TAG = "MessagesListViewModel";
    /**
     * Twenty messages per page; with placeholders off, the list holds only the items loaded so far
     * and grows a page at a time.
     */
    private static final int PAGE_SIZE = 20;

    public MessagesListViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application, savedStateHandle);
    }

    @Override
    protected String logTag() {
        return TAG;
    }

    @Override
    protected LiveData<PagedListState<MessageDto>> createState() {
        // A new factory each time the state is created, so the list, both load states and both
        // actions share this one factory.
        MessagesDataSourceFactory factory = new MessagesDataSourceFactory(ApiManager.getMessagesApi());
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .build();
        LiveData<PagedList<MessageDto>> list = new LivePagedListBuilder<>(factory, config).build();
        // switchMap follows each source the factory publishes, so the state shown is the one from
        // the source in use now, not from the first source.
        LiveData networkState = Transformations.switchMap(factory.getSourceLiveData(), MessagesDataSource::getNetworkState);
        LiveData initialState = Transformations.switchMap(factory.getSourceLiveData(), MessagesDataSource::getInitialLoadState);
        // The outer LiveData holds one fixed value; the parts that change are the LiveData objects
        // inside it.
        return new MutableLiveData<>(new PagedListState<>(list, networkState, initialState,
                () -> {
                    // Primary action: invalidating the current source makes the paged list build a
                    // new one and reload from the start; before any source exists this does
                    // nothing.
                    MessagesDataSource source = factory.getSourceLiveData().getValue();
                    if (source != null) source.invalidate();
                },
                () -> {
                    // Secondary action: hands retry to the current source, and likewise does
                    // nothing if there is no source yet.
                    MessagesDataSource source = factory.getSourceLiveData().getValue();
                    if (source != null) source.retry();
                }));
    }

    /**
     * Asks only for the count of unread messages of the current tenant.
     */
    public Single<GetMessagesResponse> getUnreadMessages() {
        // The unread filter is always sent; the tenant filter is ANDed on only when a tenant id is
        // set, so an empty id sends no tenant condition at all.
        List<FilterCondition> filters = new ArrayList<>();
        filters.add(new FilterCondition(PosFilter.ReadStatus.UNREAD.value, StoreFilterSelector.IS_READ.selectorValue,
                PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        String tenantId = AppSettings.getTenantId();
        if (!tenantId.isEmpty()) {
            filters.add(new FilterCondition(tenantId, StoreFilterSelector.TENANT_ID.selectorValue,
                    PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }
        MessagesApi api = ApiManager.getMessagesApi();
        // skip 0, take 1, count true: at most one message comes back, and the useful part is the
        // total in the response's count field.
        GetMessagesRequestDto request = new GetMessagesRequestDto(0, 1, true,
                new PosSortDto(StoreFilterSelector.CREATED.selectorValue, true), filters);
        // The request is made inside a lambda, so the token is read when ApiCallback runs it, not
        // when this method is called.
        return ApiCallback.toObservable(() -> api.getFilteredMessages(request, PosAccount.getToken()));
    }
}
