/*
 * Loads news page by page through NewsApi for a positional paged list. The first page reports
 * progress through initialLoadState and later ranges through networkState. A failure stores
 * retryAction, which repeats the same request, and a success clears it. Factory makes a new source
 * each time the list needs one and posts it so observers can reach the current source's states and
 * retry.
 */
package datasources;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.dataSources.BaseDataSource;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.news.network.NewsApi;
import com.mirotra.customer.core.news.network.dto.NewsDto;
import com.mirotra.customer.core.news.network.responses.GetNewsResponse;

import api.ApiCallback;
import api.ApiHelper;
import api.NetworkState;

import java.util.ArrayList;
import java.util.List;

/**
 * Positional paged source of news; each load posts RUNNING, then SUCCESS or a failed state, and
 * keeps a retry action after a failure.
 */
public class NewsDataSource extends BaseDataSource<NewsDto> {

    private final NewsApi api;

    public NewsDataSource(NewsApi api) {
        this.api = api;
    }

    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<NewsDto> callback) {
        // postValue can be called from the network callback thread.
        initialLoadState.postValue(NetworkState.RUNNING);
        int start = params.requestedStartPosition;
        // The third argument is true for the first load and false for later ranges.
        ApiCallback.enqueue(api.getNews(start, params.requestedLoadSize, true, PosAccount.getToken()), response -> {
            retryAction = null;
            List<NewsDto> items = items(response);
            // Without a total count the list is given only the position. With one, e.g. start 0,
            // 20 items and count 57, onResult(items, 0, 57) tells the list it holds 57 rows.
            if (response.result == null || response.result.count == null) {
                callback.onResult(items, start);
            } else {
                callback.onResult(items, start, response.result.count);
            }
            initialLoadState.postValue(NetworkState.SUCCESS);
        }, error -> {
            // The closure keeps the same params and callback, so a retry re-requests exactly the
            // failed page and delivers it to the waiting list.
            retryAction = () -> loadInitial(params, callback);
            initialLoadState.postValue(failed(error));
        });
    }

    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<NewsDto> callback) {
        networkState.postValue(NetworkState.RUNNING);
        ApiCallback.enqueue(api.getNews(params.startPosition, params.loadSize, false, PosAccount.getToken()), response -> {
            retryAction = null;
            callback.onResult(items(response));
            networkState.postValue(NetworkState.SUCCESS);
        }, error -> {
            // As with the first load, the retry repeats this range with the same callback.
            retryAction = () -> loadRange(params, callback);
            networkState.postValue(failed(error));
        });
    }

    private static List<NewsDto> items(GetNewsResponse response) {
        // A missing result or results gives an empty list, so the callbacks never receive null.
        return response.result != null && response.result.results != null ? response.result.results : new ArrayList<>();
    }

    /**
     * The failed state carries the message ApiHelper builds for the error.
     */
    private static NetworkState failed(Throwable error) {
        return NetworkState.failed(ApiHelper.buildErrorInfo(error, Application.getInstance()).message);
    }

    public static class Factory extends BaseDataSource.Factory<NewsDataSource, NewsDto> {
        private final NewsApi api;

        public Factory(NewsApi api) {
            this.api = api;
        }

        public LiveData<NewsDataSource> getSource() {
            return sourceLiveData;
        }

        /**
         * Posting the new source replaces the one that observers of getSource saw before.
         */
        @Override
        public DataSource<Integer, NewsDto> create() {
            NewsDataSource source = new NewsDataSource(api);
            sourceLiveData.postValue(source);
            return source;
        }
    }
}
