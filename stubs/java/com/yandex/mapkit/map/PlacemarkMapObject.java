// Stand-in for Yandex MapKit (not served): a placemark: its point, icon (image or view) and style.
package com.yandex.mapkit.map;

import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;

/**
 * Stores the point, icon, style and opacity but draws nothing; a tap hits within a fixed 48 px of
 * the point, whereas MapKit tests the drawn icon.
 */
public class PlacemarkMapObject extends MapObject {
    private final Point geometry;
    private Object icon;
    private IconStyle iconStyle = new IconStyle();
    private float opacity = 1;

    PlacemarkMapObject(Point geometry, Object icon) {
        this.geometry = geometry;
        this.icon = icon;
    }

    public Point getGeometry() {
        return geometry;
    }

    public void setIcon(ImageProvider image) {
        icon = image;
    }

    public void setIcon(ImageProvider image, IconStyle style) {
        icon = image;
        iconStyle = style;
    }

    public void setIconStyle(IconStyle style) {
        iconStyle = style;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    @Override
    float zIndex() {
        return iconStyle.zIndex != null ? iconStyle.zIndex : 0;
    }

    /** A tap within 48 px of the placemark's point. */
    @Override
    boolean hits(MapWindow window, ScreenPoint s, Point p) {
        ScreenPoint at = window.worldToScreen(geometry);
        return Math.hypot(at.getX() - s.getX(), at.getY() - s.getY()) < 48;
    }
}
