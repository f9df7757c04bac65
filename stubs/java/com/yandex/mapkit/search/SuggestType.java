// Stand-in for Yandex MapKit (not served): suggest type bits.
package com.yandex.mapkit.search;

public enum SuggestType {
    GEO(1);

    public final int value;

    SuggestType(int value) {
        this.value = value;
    }
}
