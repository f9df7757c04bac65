// Stand-in for Yandex MapKit (not served): the map's window on its view: Web Mercator projection between screen and world.
package com.yandex.mapkit.map;

import android.view.MotionEvent;
import android.view.View;
import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.geometry.Point;

public class MapWindow {
    final View view;
    private final Map map = new Map(this);

    /** A finished touch on the view is a tap on the map. */
    public MapWindow(View view) {
        this.view = view;
        view.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_UP) map.tap(new ScreenPoint(e.getX(), e.getY()));
            return true;
        });
    }

    public Map getMap() {
        return map;
    }

    /** World size in pixels at a zoom: 256 px at zoom 0, doubling with each level. */
    static double size(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    static double[] project(Point p, double size) {
        double sin = Math.sin(Math.toRadians(p.getLatitude()));
        return new double[] {(p.getLongitude() + 180) / 360 * size, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    static Point unproject(double x, double y, double size) {
        return new Point(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180);
    }

    public Point screenToWorld(ScreenPoint s) {
        CameraPosition camera = map.getCameraPosition();
        double size = size(camera.getZoom());
        double[] c = project(camera.getTarget(), size);
        return unproject(c[0] + s.getX() - view.getWidth() / 2.0, c[1] + s.getY() - view.getHeight() / 2.0, size);
    }

    public ScreenPoint worldToScreen(Point p) {
        CameraPosition camera = map.getCameraPosition();
        double size = size(camera.getZoom());
        double[] c = project(camera.getTarget(), size), w = project(p, size);
        return new ScreenPoint((float) (w[0] - c[0] + view.getWidth() / 2.0), (float) (w[1] - c[1] + view.getHeight() / 2.0));
    }

    public VisibleRegion getFocusRegion() {
        int w = view.getWidth(), h = view.getHeight();
        return new VisibleRegion(screenToWorld(new ScreenPoint(0, 0)), screenToWorld(new ScreenPoint(w, 0)),
                screenToWorld(new ScreenPoint(0, h)), screenToWorld(new ScreenPoint(w, h)));
    }
}
