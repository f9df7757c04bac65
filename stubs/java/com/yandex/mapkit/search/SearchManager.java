// Stand-in for Yandex MapKit (not served): offline geocoder: a point, or text "lat, lon", answers as one result named by its coordinates,
// or, within about 100 m of a known place (PLACES: its address components, joined by ", ", to its point), by that place's address.
package com.yandex.mapkit.search;

import android.os.Handler;
import android.os.Looper;
import com.yandex.mapkit.GeoObject;
import com.yandex.mapkit.GeoObjectCollection;
import com.yandex.mapkit.geometry.Geometry;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import com.yandex.runtime.any.Collection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SearchManager {
    public static final java.util.Map<String, Point> PLACES = new java.util.LinkedHashMap<>();

    public Session submit(Point point, Integer zoom, SearchOptions options, Session.SearchListener listener) {
        return answer(point, listener);
    }

    /** Text search: finds the text only when it is coordinates; otherwise an empty response. */
    public Session submit(String text, Polygon area, SearchOptions options, Session.SearchListener listener) {
        return answer(parse(text), listener);
    }

    public SuggestSession createSuggestSession() {
        return new SuggestSession();
    }

    private Session answer(Point p, Session.SearchListener listener) {
        List<GeoObjectCollection.Item> items = new ArrayList<>();
        if (p != null) {
            List<Address.Component> parts = new ArrayList<>(Collections.singletonList(new Address.Component(format(p))));
            for (java.util.Map.Entry<String, Point> e : PLACES.entrySet()) {
                if (Math.abs(e.getValue().getLatitude() - p.getLatitude()) + Math.abs(e.getValue().getLongitude() - p.getLongitude()) < 0.001) {
                    parts.clear();
                    for (String name : e.getKey().split(", ")) parts.add(new Address.Component(name));
                }
            }
            Address address = new Address(parts);
            items.add(new GeoObjectCollection.Item(new GeoObject(Collections.singletonList(Geometry.fromPoint(p)),
                    new Collection(new ToponymObjectMetadata(address)))));
        }
        Response response = new Response(new GeoObjectCollection(items));
        new Handler(Looper.getMainLooper()).post(() -> listener.onSearchResponse(response));
        return new Session();
    }

    static String format(Point p) {
        return String.format(Locale.US, "%.6f, %.6f", p.getLatitude(), p.getLongitude());
    }

    /** "lat, lon" as a point, else null. */
    static Point parse(String text) {
        String[] parts = text.split(",");
        try {
            return parts.length == 2 ? new Point(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
