// Stand-in for uCrop's R (not served): the library R over the app's R, as build/AndroidRes.java writes library Rs.
package com.yalantis.ucrop;

public final class R {
    private R() {
    }

    public static final class attr extends com.yumasoft.ypos.sushiwhite.customer.R.attr {
        private attr() {
        }
    }

    public static final class id extends com.yumasoft.ypos.sushiwhite.customer.R.id {
        private id() {
        }
    }

    public static final class layout extends com.yumasoft.ypos.sushiwhite.customer.R.layout {
        private layout() {
        }
    }
}
