// Stand-in for Google Places' R (not served): the library R over the app's R, as build/AndroidRes.java writes library Rs.
package com.google.android.libraries.places;

public final class R {
    private R() {
    }

    public static final class color extends com.yumasoft.ypos.sushiwhite.customer.R.color {
        private color() {
        }
    }
}
