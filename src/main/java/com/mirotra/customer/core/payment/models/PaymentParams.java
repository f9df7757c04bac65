package com.mirotra.customer.core.payment.models;

import android.os.Parcel;

/** Card data as the card form builds it; what processors take to pay or bind a new card. */
public class PaymentParams extends CardDetails {
    /** Whether the new card becomes the default one. */
    public boolean isDefault;

    public PaymentParams(String cardNumber, String expirationMonth, String expirationYear, String fullName,
                         String title, String address, String postalCode, String cvc) {
        super(cardNumber, expirationMonth, expirationYear, fullName, title, address, postalCode, cvc);
    }

    PaymentParams(Parcel in) {
        super(in);
        isDefault = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(isDefault ? 1 : 0);
    }

    /** The card number as entered. */
    public String getPan() {
        return cardNumber;
    }
}
