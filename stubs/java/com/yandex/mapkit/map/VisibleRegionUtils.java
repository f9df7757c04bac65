// Stand-in for Yandex MapKit (not served): a visible region as a polygon.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Polygon;
import java.util.ArrayList;
import java.util.Arrays;

public class VisibleRegionUtils {
    public static Polygon toPolygon(VisibleRegion r) {
        return new Polygon(new LinearRing(Arrays.asList(r.getBottomLeft(), r.getBottomRight(), r.getTopRight(), r.getTopLeft())),
                new ArrayList<>());
    }
}
