// Stand-in for Yandex MapKit (not served): a map or search object: geometries and metadata.
package com.yandex.mapkit;

import com.yandex.mapkit.geometry.Geometry;
import com.yandex.runtime.any.Collection;
import java.util.List;

public class GeoObject {
    private final List<Geometry> geometry;
    private final Collection metadata;

    public GeoObject(List<Geometry> geometry, Collection metadata) {
        this.geometry = geometry;
        this.metadata = metadata;
    }

    public List<Geometry> getGeometry() {
        return geometry;
    }

    public Collection getMetadataContainer() {
        return metadata;
    }
}
