// Stand-in for Yandex MapKit (not served): suggests the typed text when it is coordinates ("lat, lon").
package com.yandex.mapkit.search;

import android.os.Handler;
import android.os.Looper;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.Error;
import java.util.Collections;

/**
 * Answers offline rather than querying MapKit's servers: only "lat, lon" text yields a suggestion,
 * and the window and options are ignored.
 */
public class SuggestSession {
    public interface SuggestListener {
        void onResponse(SuggestResponse response);

        void onError(Error error);
    }

    public void suggest(String text, BoundingBox window, SuggestOptions options, SuggestListener listener) {
        Point p = SearchManager.parse(text);
        SuggestResponse response = new SuggestResponse(p == null ? Collections.emptyList()
                : Collections.singletonList(new SuggestItem(SearchManager.format(p))));
        new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(response));
    }
}
