// Stand-in for Yandex MapKit (not served): camera, map objects and listeners, in memory; taps go to objects, then the base map.
package com.yandex.mapkit.map;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.GeoObject;
import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Geometry;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.layers.GeoObjectTapEvent;
import com.yandex.mapkit.layers.GeoObjectTapListener;
import com.yandex.runtime.any.Collection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Map {
    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    private final MapWindow window;
    private final MapObjectCollection mapObjects = new MapObjectCollection();
    private final List<InputListener> inputListeners = new ArrayList<>();
    private final List<GeoObjectTapListener> tapListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new Point(0, 0), 0, 0, 0);
    private GeoObjectSelectionMetadata selected;

    Map(MapWindow window) {
        this.window = window;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void move(CameraPosition position) {
        cameraPosition = position;
    }

    public void move(CameraPosition position, Animation animation, CameraCallback callback) {
        move(position);
        if (callback != null) callback.onMoveFinished(true);
    }

    /** The camera that centres the geometry's box and fits it into the view (zoom 0 to 21). */
    public CameraPosition cameraPosition(Geometry geometry) {
        BoundingBox box = geometry.getBoundingBox();
        double[] sw = MapWindow.project(box.getSouthWest(), 256), ne = MapWindow.project(box.getNorthEast(), 256);
        double fit = Math.min(Math.max(1, window.view.getWidth()) / Math.abs(ne[0] - sw[0]),
                Math.max(1, window.view.getHeight()) / Math.abs(sw[1] - ne[1]));
        float zoom = (float) Math.max(0, Math.min(21, Math.log(fit) / Math.log(2)));
        return new CameraPosition(MapWindow.unproject((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2, 256), zoom, 0, 0);
    }

    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    public VisibleRegion getVisibleRegion() {
        return window.getFocusRegion();
    }

    public void addInputListener(InputListener listener) {
        inputListeners.add(listener);
    }

    public void removeInputListener(InputListener listener) {
        inputListeners.remove(listener);
    }

    public void addTapListener(GeoObjectTapListener listener) {
        tapListeners.add(listener);
    }

    public void selectGeoObject(GeoObjectSelectionMetadata metadata) {
        selected = metadata;
    }

    public void deselectGeoObject() {
        selected = null;
    }

    /**
     * A tap: the map object under it and then its collections, until a listener consumes it; then
     * the base map object there (a selectable point), then the input listeners.
     */
    void tap(ScreenPoint s) {
        Point p = window.screenToWorld(s);
        MapObject hit = mapObjects.hit(window, s, p);
        for (MapObject o = hit; o != null; o = o.parent) {
            for (MapObjectTapListener l : new ArrayList<>(o.tapListeners)) if (l.onMapObjectTap(hit, p)) return;
        }
        GeoObjectTapEvent event = new GeoObjectTapEvent(new GeoObject(Collections.singletonList(Geometry.fromPoint(p)),
                new Collection(new GeoObjectSelectionMetadata())));
        for (GeoObjectTapListener l : new ArrayList<>(tapListeners)) if (l.onObjectTap(event)) return;
        for (InputListener l : new ArrayList<>(inputListeners)) l.onMapTap(this, p);
    }
}
