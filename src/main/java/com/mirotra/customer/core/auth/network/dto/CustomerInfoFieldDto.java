/*
 * Describes one customer profile field as sent by the server: whether it is required, which kind
 * of field it is and its current value, all held in public mutable fields that Gson sets.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class CustomerInfoFieldDto {

    @SerializedName("isRequired")
    public boolean isRequired;

    @SerializedName("type")
    public FieldType type;

    @SerializedName("value")
    public String value;

    /**
     * Each constant's id matches its serialized name, and hintRes is the Android string resource
     * used as the input hint. Gson resolves the type from the serialized name, not from id.
     */
    public enum FieldType {
        @SerializedName("1")
        PHONE(1, R.string.homephone_hint),
        @SerializedName("2")
        FIRST_NAME(2, R.string.first_name_hint),
        @SerializedName("3")
        LAST_NAME(3, R.string.last_name_hint),
        @SerializedName("4")
        EMAIL(4, R.string.email_hint),
        @SerializedName("5")
        PASSWORD(5, R.string.password_hint),
        @SerializedName("6")
        BIRTHDAY(6, R.string.birthday_hint),
        @SerializedName("7")
        AVATAR(7, R.string.avatar_hint),
        @SerializedName("8")
        GENDER(8, R.string.gender_hint),
        @SerializedName("9")
        CONF_CODE(9, R.string.confirmation_code);

        public final int id;
        public final int hintRes;

        FieldType(int id, int hintRes) {
            this.id = id;
            this.hintRes = hintRes;
        }
    }
}
