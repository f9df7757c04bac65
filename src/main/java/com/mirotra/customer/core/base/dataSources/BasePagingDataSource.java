package com.mirotra.customer.core.base.dataSources;

/**
 * BaseDataSource under the name the promo sources use.
 */
public abstract class BasePagingDataSource<T> extends BaseDataSource<T> {
    /** State of the loads after the first page (the same LiveData as networkState). */
    protected final androidx.lifecycle.MutableLiveData<api.NetworkState> rangeLoadState = networkState;

    public abstract static class BaseFactory<S extends BasePagingDataSource<T>, T> extends BaseDataSource.Factory<S, T> {
    }
}
