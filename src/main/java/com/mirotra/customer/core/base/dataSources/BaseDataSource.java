package com.mirotra.customer.core.base.dataSources;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.k_2;

import api.NetworkState;

/**
 * A paged list source over the API that publishes the state of its first load and of later page
 * loads, and keeps the retry of its last failed load.
 */
public abstract class BaseDataSource<T> extends k_2<T> {
    protected final MutableLiveData<NetworkState> initialLoadState = new MutableLiveData<>();
    protected final MutableLiveData<NetworkState> networkState = new MutableLiveData<>();
    protected Runnable retryAction;
    /** The retry under the name the home screen source uses. */
    protected Runnable retryCallback;
    /** The state of page loads (the same LiveData as networkState). */
    protected final MutableLiveData<NetworkState> pageLoadState = networkState;

    public MutableLiveData<NetworkState> getInitialLoadState() {
        return initialLoadState;
    }

    public MutableLiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    /**
     * Repeats the load that failed last, if any.
     */
    public void retry() {
        Runnable action = retryAction != null ? retryAction : retryCallback;
        retryAction = null;
        retryCallback = null;
        if (action != null) {
            action.run();
        }
    }

    /**
     * Creates the sources and publishes each new one, so observers follow the current source.
     */
    public abstract static class Factory<S extends BaseDataSource<T>, T> extends androidx.paging.d_2.b_2<Integer, T> {
        protected final MutableLiveData<S> sourceLiveData = new MutableLiveData<>();

        public MutableLiveData<S> getSourceLiveData() {
            return sourceLiveData;
        }
    }

    /** Factory with the published sources under the name the messages source uses. */
    public abstract static class BaseDataSourceFactory<S extends BaseDataSource<T>, T> extends Factory<S, T> {
        protected final MutableLiveData<S> dataSources = sourceLiveData;
    }
}
