package com.mirotra.customer.core.payment.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class PaymentInstrument implements Identifiable, Parcelable {
    private static final String PLACEHOLDER_PREFIX = "com.mirotra.placeholder.";
    public static final Parcelable.Creator<PaymentInstrument> CREATOR = new Parcelable.Creator<PaymentInstrument>() {

        @Override // android.os.Parcelable.Creator
        public PaymentInstrument createFromParcel(Parcel parcel) {
            return new PaymentInstrument(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public PaymentInstrument[] newArray(int i) {
            return new PaymentInstrument[i];
        }
    };
    /**
     * Gson reads either the full key or the one-letter alternate; it writes the full key.
     */
    @SerializedName(alternate = {"c"}, value = "alias")
    public final String alias;
    @SerializedName(alternate = {"d"}, value = "clientSideId")
    public final String clientSideId;
    @SerializedName(alternate = {"f"}, value = "instrumentId")
    private final String instrumentId;
    /**
     * Not final and read by the default-instrument search, so changing it affects which instrument
     * is picked.
     */
    @SerializedName(alternate = {"e"}, value = "isDefault")
    public boolean isDefault;
    @SerializedName(alternate = {"a"}, value = "paymentType")
    public final OrderDto.PaymentType paymentType;
    @SerializedName(alternate = {"b"}, value = "processorType")
    public final PaymentProcessorType processorType;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public PaymentInstrument(String instrumentId, OrderDto.PaymentType paymentType, PaymentProcessorType paymentProcessorType, String alias, String clientSideId) {
        if (!TextUtils.isEmpty(instrumentId)) {
            this.instrumentId = instrumentId;
            this.paymentType = paymentType;
            this.alias = alias;
            this.clientSideId = clientSideId;
            // paymentType is assigned first because isOnline() reads it. The null check on
            // paymentType runs before isOnline(), so a null type gives DISABLED_PROCESSOR instead
            // of failing.
            this.processorType = (paymentProcessorType == null || paymentType == null || !isOnline()) ? PaymentProcessorType.DISABLED_PROCESSOR : paymentProcessorType;
            return;
        }
        // An empty or null id is rejected; only the Parcel constructor can produce one.
        throw new IllegalArgumentException("instrumentId is a required value");
    }

    public static PaymentInstrument createMobile(String instrumentId) {
        return new PaymentInstrument(instrumentId, OrderDto.PaymentType.MOBILE, PaymentProcessorType.GEIDEA, null, null);
    }

    public static PaymentInstrument createWithProcessor(String instrumentId, PaymentProcessorType paymentProcessorType, String alias, String clientSideId) {
        return new PaymentInstrument(instrumentId, OrderDto.PaymentType.MOBILE, paymentProcessorType, alias, clientSideId);
    }

    public static PaymentInstrument createPlaceholder(OrderDto.PaymentType paymentType, PaymentProcessorType paymentProcessorType) {
        return new PaymentInstrument(createPlaceholderId(paymentType), paymentType, paymentProcessorType, null, null);
    }

    private static String createPlaceholderId(OrderDto.PaymentType paymentType) {
        // A null type falls back to UNKNOWN, so the id is the prefix followed by UNKNOWN's value.
        return PLACEHOLDER_PREFIX + (paymentType == null ? OrderDto.PaymentType.UNKNOWN : paymentType).getValue();
    }

    public int getIconRes() {
        // The alias picks the icon only for a non-placeholder with a non-empty alias. Otherwise
        // the payment type's icon is used.
        return (isPlaceholder() || TextUtils.isEmpty(this.alias)) ? this.paymentType.getIconRes() : DateFormatter.getIconResForAlias(this.alias);
    }

    public String getDisplayName(Context context) {
        return !TextUtils.isEmpty(this.alias) ? this.alias : context.getString(this.paymentType.getNameRes());
    }

    public String getPayLabel(Context context) {
        if (isOnline()) {
            return context.getString(R.string.pay_online);
        }
        return context.getString(R.string.pay_later);
    }

    @Override // com.mirotra.customer.core.common.models.Identifiable
    public String getId() {
        // An empty id, possible after unparcelling, is replaced by the placeholder id of the type.
        return TextUtils.isEmpty(this.instrumentId) ? createPlaceholderId(this.paymentType) : this.instrumentId;
    }

    public boolean isOnline() {
        return this.paymentType.isOnline();
    }

    /** A stand-in for a payment type, not a real card. */
    public boolean isTemporary() {
        return isPlaceholder();
    }

    /** A card the server has bound (one made on the device carries a client-side id until then). */
    public boolean isSaved() {
        return !isPlaceholder() && TextUtils.isEmpty(this.clientSideId);
    }

    public boolean isPlaceholder() {
        // Matches anywhere in the id, not only at the start.
        return TextUtils.isEmpty(this.instrumentId) || this.instrumentId.contains(PLACEHOLDER_PREFIX);
    }

    public String toString() {
        // Leaves out the id, alias and client-side id.
        return "{ \"paymentType\": " + this.paymentType.getValue() + ", \"processorType\": " + this.processorType.rawValue + ", \"isDefault\": " + this.isDefault + " }";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // The field order must match the Parcel constructor exactly: id, type value, processor raw
        // value, alias, client-side id, then isDefault as one byte.
        parcel.writeString(this.instrumentId);
        parcel.writeInt(this.paymentType.getValue());
        parcel.writeInt(this.processorType.rawValue);
        parcel.writeString(this.alias);
        parcel.writeString(this.clientSideId);
        parcel.writeByte(this.isDefault ? (byte) 1 : 0);
    }

    /**
     * Does not check instrumentId and does not re-derive the processor type. Values come back
     * exactly as they were written.
     */
    protected PaymentInstrument(Parcel parcel) {
        this.instrumentId = parcel.readString();
        this.paymentType = OrderDto.PaymentType.fromRawValue(parcel.readInt());
        this.processorType = PaymentProcessorType.fromRawValue(parcel.readInt());
        this.alias = parcel.readString();
        this.clientSideId = parcel.readString();
        this.isDefault = parcel.readByte() != 0;
    }
}
