// Compile-time declaration of com.google.android.gms.maps.Projection, minified getVisibleRegion (see stubs/mapping.txt).
package com.google.android.gms.maps;

public final class Projection {
    public w9.o_2 a() { throw new UnsupportedOperationException(); }
}
