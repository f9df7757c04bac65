/*
 * Holds the eight card fields and moves them between Android components as a Parcelable;
 * writeToParcel and the Parcel constructor must keep the same field order, and the CREATOR always
 * rebuilds a PaymentParams.
 */
package com.mirotra.customer.core.payment.models;

import android.os.Parcel;
import android.os.Parcelable;

/** Bank card data the customer typed, handed from the card form to payment. */
public class CardDetails implements Parcelable {
    public String cardNumber;
    public String expirationMonth;
    public String expirationYear;
    public String fullName;
    public String title;
    public String address;
    public String postalCode;
    public String cvc;

    public CardDetails(String cardNumber, String expirationMonth, String expirationYear, String fullName,
                       String title, String address, String postalCode, String cvc) {
        this.cardNumber = cardNumber;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.fullName = fullName;
        this.title = title;
        this.address = address;
        this.postalCode = postalCode;
        this.cvc = cvc;
    }

    protected CardDetails(Parcel in) {
        // Java evaluates arguments left to right, so the eight reads come back in the order
        // writeToParcel wrote them: number, month, year, name, title, address, postal code, cvc.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written too, so the read side always finds eight strings in place.
        for (String s : new String[]{cardNumber, expirationMonth, expirationYear, fullName, title, address, postalCode, cvc}) {
            dest.writeString(s);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CardDetails> CREATOR = new Creator<CardDetails>() {
        @Override
        public CardDetails createFromParcel(Parcel in) {
            // Reading a PaymentParams also takes the isDefault int that
            // PaymentParams.writeToParcel appends after the strings.
            return new PaymentParams(in);
        }

        @Override
        public CardDetails[] newArray(int size) {
            return new CardDetails[size];
        }
    };
}
