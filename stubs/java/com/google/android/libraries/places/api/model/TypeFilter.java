// Stand-in for Google Places (not served): the kind of suggestions asked for.
package com.google.android.libraries.places.api.model;

public enum TypeFilter { ADDRESS, ESTABLISHMENT, GEOCODE, REGIONS, CITIES }
