// Stand-in for Yandex MapKit (not served): the MapKit instance; no engine to start or stop.
package com.yandex.mapkit;

public class MapKit {
    public void onStart() {
    }

    public void onStop() {
    }
}
