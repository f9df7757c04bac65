// Stand-in for Yandex MapKit (not served): a group of map objects kept in memory.
package com.yandex.mapkit.map;

import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.geometry.Point;
import java.util.ArrayList;
import java.util.List;

public class BaseMapObjectCollection extends MapObject {
    final List<MapObject> children = new ArrayList<>();

    <T extends MapObject> T add(T child) {
        child.parent = this;
        children.add(child);
        return child;
    }

    public void clear() {
        for (MapObject child : children) child.valid = false;
        children.clear();
    }

    public void remove(MapObject child) {
        if (children.remove(child)) child.valid = false;
    }

    @Override
    boolean hits(MapWindow window, ScreenPoint s, Point p) {
        return hit(window, s, p) != null;
    }

    /** The topmost visible object under the tap: the highest z-index, then the last added (drawn on top). */
    MapObject hit(MapWindow window, ScreenPoint s, Point p) {
        MapObject top = null;
        for (int i = children.size() - 1; i >= 0; i--) {
            MapObject child = children.get(i);
            if (!child.visible || !child.hits(window, s, p)) continue;
            MapObject hit = child instanceof BaseMapObjectCollection ? ((BaseMapObjectCollection) child).hit(window, s, p) : child;
            if (top == null || hit.zIndex() > top.zIndex()) top = hit;
        }
        return top;
    }
}
