// Stand-in for Yandex MapKit (not served): kind of search manager.
package com.yandex.mapkit.search;

public enum SearchManagerType { COMBINED }
