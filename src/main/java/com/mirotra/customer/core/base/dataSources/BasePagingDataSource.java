package com.mirotra.customer.core.base.dataSources;

/**
 * BaseDataSource under the name the promo sources use.
 */
public abstract class BasePagingDataSource<T> extends BaseDataSource<T> {
    /** The page-load state under the name the promo sources use (the same live data). */
    protected final androidx.lifecycle.MutableLiveData<api.NetworkState> rangeLoadState = networkState;

    public abstract static class BaseFactory<S extends BasePagingDataSource<T>, T> extends BaseDataSource.Factory<S, T> {
    }
}
