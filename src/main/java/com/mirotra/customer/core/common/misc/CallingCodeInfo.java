package com.mirotra.customer.core.common.misc;

/**
 * One calling code of a country, as offered in the phone country picker.
 */
public class CallingCodeInfo {
    public String callingCode;
    public String name;
    public String cca2;
    public String cca3;
    public String flag;

    @Override
    public String toString() {
        return (flag != null ? flag + " " : "") + name + " +" + callingCode;
    }
}
