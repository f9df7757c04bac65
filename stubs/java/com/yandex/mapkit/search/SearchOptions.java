// Stand-in for Yandex MapKit (not served): search options (none used).
package com.yandex.mapkit.search;

public class SearchOptions {
}
