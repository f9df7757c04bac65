// Stand-in for Google Places (not served): an area that suggestions prefer.
package com.google.android.libraries.places.api.model;

public interface LocationBias {
}
