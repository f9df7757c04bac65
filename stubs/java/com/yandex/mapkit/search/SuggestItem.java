// Stand-in for Yandex MapKit (not served): one suggestion.
package com.yandex.mapkit.search;

public class SuggestItem {
    private final String displayText;

    public SuggestItem(String displayText) {
        this.displayText = displayText;
    }

    public String getDisplayText() {
        return displayText;
    }
}
