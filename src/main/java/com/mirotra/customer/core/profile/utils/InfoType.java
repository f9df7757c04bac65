package com.mirotra.customer.core.profile.utils;

import android.view.View;

import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

/**
 * Kinds of contact a customer can add: their name and the input that takes the value.
 */
public enum InfoType {
    EMAIL(R.string.contact_type_email),
    PHONE(R.string.contact_type_phone);

    public final int nameRes;
    public final int layoutRes = R.layout.order_li_type_text_input;

    InfoType(int nameRes) {
        this.nameRes = nameRes;
    }

    /**
     * The contact type this kind is saved as.
     */
    public ContactDto.ContactType getContactType() {
        for (ContactDto.ContactType type : ContactDto.ContactType.values()) {
            if (type.infoType == this) {
                return type;
            }
        }
        return null;
    }

    public InfoValueHolder getValueHolder(View view) {
        return new InfoValueHolder(this, view);
    }
}
