package com.mirotra.customer.core.messages.network.dto;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.sushiwhite.customer.R;

/**
 * Kinds of inbox messages; the server sends and filters them by filterValue. The rich kinds carry
 * HTML and open in their own screen.
 */
public enum MessageType {
    @SerializedName("1")
    SYSTEM(1, R.string.message_title),
    @SerializedName("2")
    PROMO(2, R.string.navDrawer_promo),
    @SerializedName("3")
    INFORMATIVE(3, R.string.info_message),
    @SerializedName("4")
    PROMOCODE(4, R.string.msg_promo_code_title),
    @SerializedName("5")
    PROMO_RICH(5, R.string.navDrawer_promo),
    @SerializedName("6")
    INFORMATIVE_RICH(6, R.string.info_message);

    public final int filterValue;
    public final int nameRes;

    MessageType(int filterValue, int nameRes) {
        this.filterValue = filterValue;
        this.nameRes = nameRes;
    }

    public int getCode() {
        return filterValue;
    }
}
