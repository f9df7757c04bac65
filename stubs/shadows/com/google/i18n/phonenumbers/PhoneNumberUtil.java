// Compile-time view of com.google.i18n.phonenumbers.PhoneNumberUtil with minified members (see stubs/mapping.txt).
package com.google.i18n.phonenumbers;

public class PhoneNumberUtil {
    public static PhoneNumberUtil getInstance() { throw new UnsupportedOperationException(); }
    public AsYouTypeFormatter getAsYouTypeFormatter(String region) { throw new UnsupportedOperationException(); }
    public String format(Phonenumber.PhoneNumber number, PhoneNumberFormat format) { throw new UnsupportedOperationException(); }
    public String getRegionCodeForNumber(Phonenumber.PhoneNumber number) { throw new UnsupportedOperationException(); }
    public Phonenumber.PhoneNumber parse(CharSequence number, String region) throws NumberParseException { throw new UnsupportedOperationException(); }
    public String C(Phonenumber.PhoneNumber number) { throw new UnsupportedOperationException(); }
    public Phonenumber.PhoneNumber S(CharSequence number, String region) throws NumberParseException { throw new UnsupportedOperationException(); }

    /**
     * This enum has only two constants here. The real enum also has INTERNATIONAL and RFC3966.
     */
    public enum PhoneNumberFormat { E164, NATIONAL }
}
