package messages;

import androidx.lifecycle.MutableLiveData;

import com.mirotra.customer.core.base.dataSources.BaseDataSource;

/**
 * A data source factory that posts each source it makes to dataSources.
 */
public abstract class BaseDataSourceFactory<S extends BaseDataSource<T>, T> extends BaseDataSource.Factory<S, T> {
    protected final MutableLiveData<S> dataSources = sourceLiveData;
}
