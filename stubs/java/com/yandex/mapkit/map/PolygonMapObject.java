// Stand-in for Yandex MapKit (not served): a polygon with stroke and fill colours.
package com.yandex.mapkit.map;

import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import java.util.List;

/**
 * Nothing here reads the stroke and fill colours, which MapKit uses to draw the polygon; the tap
 * test uses only the outer ring.
 */
public class PolygonMapObject extends MapObject {
    private final Polygon geometry;
    private int strokeColor;
    private int fillColor;

    PolygonMapObject(Polygon geometry) {
        this.geometry = geometry;
    }

    public Polygon getGeometry() {
        return geometry;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    /** Even-odd test of the tapped point against the outer ring. */
    @Override
    boolean hits(MapWindow window, ScreenPoint s, Point p) {
        List<Point> ring = geometry.getOuterRing().getPoints();
        boolean inside = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            Point a = ring.get(i), b = ring.get(j);
            if ((a.getLatitude() > p.getLatitude()) != (b.getLatitude() > p.getLatitude())
                    && p.getLongitude() < a.getLongitude() + (b.getLongitude() - a.getLongitude())
                    * (p.getLatitude() - a.getLatitude()) / (b.getLatitude() - a.getLatitude())) {
                inside = !inside;
            }
        }
        return inside;
    }
}
