/*
 * Supplies the personal promo list as paged data and decides whether its tab may be shown.
 * Visibility comes from loggedIn, reduced to distinct values, and from a settings flag in
 * isPersonalVisible: the tab shows only for a logged-in user while the personal promo flag is not
 * set. The view model registers with PushNotificationRegistry when created, re-reads the login
 * state in onRefresh and unregisters in onCleared. Unlike the filtered list, the list state is
 * built once in createState from the promo API alone.
 */
package com.mirotra.customer.core.promo.models;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import app.promo.datasource.PersonalPromoDataSource;
import app.promo.datasource.PersonalPromoDataSource.PersonalPromoDataSourceFactory;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.viewModels.StatefulViewModel;
import com.mirotra.customer.core.common.models.PagedListState;
import com.mirotra.customer.core.common.push.PushNotificationRegistry;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.promo.network.PromoApi;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class PersonalPromoListViewModel extends StatefulViewModel<PromoDetailsDto>
        implements PushNotificationRegistry.RefreshListener {
    private static final String TAG = "PersonalPromoListViewModel";
    private static final int PAGE_SIZE = 10;

    /**
     * Login state from PosAccount, passed in by the constructor and again on each onRefresh.
     */
    private final MutableLiveData<Boolean> loggedIn = new MutableLiveData<>();

    public final LiveData<Boolean> canShowPersonal;

    /**
     * Registers as a refresh listener before canShowPersonal is built; onCleared removes it, so
     * the registry holds this instance only for the view model's life.
     */
    public PersonalPromoListViewModel(Application app, SavedStateHandle savedStateHandle) {
        super(app, savedStateHandle);

        loggedIn.o(PosAccount.isLoggedIn());
        PushNotificationRegistry.getInstance().addRefreshListener(this);
        // distinctUntilChanged drops repeated login values, so isPersonalVisible, and with it the
        // settings flag, is checked again only when the login state actually changes.
        canShowPersonal = Transformations.b(Transformations.distinctUntilChanged(loggedIn), this::isPersonalVisible);
    }

    /**
     * Same paging setup as the filtered list but without a filter or device id: a factory over the
     * promo API, pages of PAGE_SIZE with no placeholders, and network-state LiveData following the
     * factory's source.
     */
    private PagedListState<PromoDetailsDto> createPagedList(PromoApi api) {
        PersonalPromoDataSourceFactory sourceFactory = new PersonalPromoDataSourceFactory(api);
        PagedList.Config config = new PagedList.Config.Builder()
                .c(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .build();
        LiveData<PagedList<PromoDetailsDto>> promoListLiveData = new LivePagedListBuilder<>(sourceFactory, config).build();
        LiveData networkState = Transformations.c(sourceFactory.getSourceLiveData(), (source) -> source.getNetworkState());
        LiveData initialNetworkState = Transformations.c(sourceFactory.getSourceLiveData(), (source) -> source.getInitialLoadState());
        return new PagedListState<PromoDetailsDto>(promoListLiveData, networkState, initialNetworkState,
                () -> invalidateSource(sourceFactory), () -> retryLoad(sourceFactory));
    }

    /**
     * Does nothing while the factory has no data source.
     */
    private static void invalidateSource(PersonalPromoDataSourceFactory sourceFactory) {
        PersonalPromoDataSource dataSource = sourceFactory.getSourceLiveData().e();
        if (dataSource != null) {
            dataSource.d();
        }
    }

    private static void retryLoad(PersonalPromoDataSourceFactory sourceFactory) {
        PersonalPromoDataSource dataSource = sourceFactory.getSourceLiveData().e();
        if (dataSource != null) {
            dataSource.retry();
        }
    }

    /**
     * Example: logged in with the flag unset gives true; once the flag is set it gives false
     * whatever the login state.
     */
    private Boolean isPersonalVisible(Boolean logged) {
        return !getApp().getSettings().getPersonalPromoFlag().isSet() && logged;
    }

    /**
     * Reached through the listener added in the constructor; passes the current PosAccount login
     * state to loggedIn.
     */
    @Override
    public void onRefresh() {
        loggedIn.m(PosAccount.isLoggedIn());
    }

    /**
     * Unregisters before super.onCleared, so the registry no longer references this view model.
     */
    @Override
    protected void onCleared() {
        PushNotificationRegistry.getInstance().removeRefreshListener(this);
        super.onCleared();
    }

    @Override
    protected String logTag() {
        return TAG;
    }

    @Override
    protected LiveData<PagedListState<PromoDetailsDto>> createState() {
        // The paged list is built at once and wrapped in a LiveData that starts out holding that
        // single state.
        return new MutableLiveData<PagedListState<PromoDetailsDto>>(createPagedList(ApiManager.getPromoApi()));
    }

    public int getTitleRes() {
        return R.string.promo_title_personal;
    }
}
