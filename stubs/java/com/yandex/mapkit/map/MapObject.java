// Stand-in for Yandex MapKit (not served): an object on the map: user data, visibility, tap listeners.
package com.yandex.mapkit.map;

import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.geometry.Point;
import java.util.ArrayList;
import java.util.List;

public class MapObject {
    BaseMapObjectCollection parent;
    boolean valid = true;
    boolean visible = true;
    final List<MapObjectTapListener> tapListeners = new ArrayList<>();
    private Object userData;

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isValid() {
        return valid;
    }

    public void addTapListener(MapObjectTapListener listener) {
        tapListeners.add(listener);
    }

    /** Objects with a higher z-index are drawn, and tapped, above the others. */
    float zIndex() {
        return 0;
    }

    /** Whether a tap at screen point s (world point p) lands on this object. */
    boolean hits(MapWindow window, ScreenPoint s, Point p) {
        return false;
    }
}
