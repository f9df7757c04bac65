/*
 * Gson model of one customer contact, email or phone, with its value, its login-use and
 * confirmation flags and a captcha answer.
 */
package com.mirotra.customer.core.profile.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.profile.utils.InfoType;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class ContactDto {

    public enum ContactType {
        @SerializedName("1")
        EMAIL(R.string.contact_type_email, R.drawable.ic_email, InfoType.EMAIL),
        @SerializedName("2")
        PHONE(R.string.contact_type_phone, R.drawable.ic_phone, InfoType.PHONE);

        public final int typeNameRes, iconRes;

        public final InfoType infoType;

        ContactType(int typeNameRes, int iconRes, InfoType infoType) {
            this.typeNameRes = typeNameRes;
            this.iconRes = iconRes;
            this.infoType = infoType;
        }

    }

    /**
     * When Gson builds the object through the implicit no-argument constructor and the JSON leaves
     * a field out, these initializers stand. A missing type reads as EMAIL, a missing isConfirmed
     * as false, and loginUse stays null.
     */
    @SerializedName("contactType")
    public ContactType contactType = ContactType.EMAIL;

    @SerializedName("contactValue")
    public String contactValue;

    @SerializedName("loginUse")
    public Boolean loginUse;

    @SerializedName("isConfirmed")
    public Boolean isConfirmed = false;

    @SerializedName("captchaResponse")
    public String captchaResponse;
}
