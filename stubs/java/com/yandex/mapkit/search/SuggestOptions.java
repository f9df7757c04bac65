// Stand-in for Yandex MapKit (not served): suggest options: the suggest types mask.
package com.yandex.mapkit.search;

public class SuggestOptions {
    private int suggestTypes;

    public SuggestOptions setSuggestTypes(int suggestTypes) {
        this.suggestTypes = suggestTypes;
        return this;
    }
}
