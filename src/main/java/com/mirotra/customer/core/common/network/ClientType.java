package com.mirotra.customer.core.common.network;

/**
 * The client kind the app reports in the ClientType header.
 */
public enum ClientType {
    ANDROID("Android");

    public final String typeValue;

    ClientType(String typeValue) {
        this.typeValue = typeValue;
    }
}
