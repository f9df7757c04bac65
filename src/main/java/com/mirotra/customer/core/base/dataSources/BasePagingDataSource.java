package com.mirotra.customer.core.base.dataSources;

/**
 * BaseDataSource under the name the promo sources use.
 */
public abstract class BasePagingDataSource<T> extends BaseDataSource<T> {
    public abstract static class BaseFactory<S extends BasePagingDataSource<T>, T> extends BaseDataSource.Factory<S, T> {
    }
}
