// Stand-in for Yandex MapKit (not served): marks a base-map object as selectable.
package com.yandex.mapkit.map;

public class GeoObjectSelectionMetadata {
}
