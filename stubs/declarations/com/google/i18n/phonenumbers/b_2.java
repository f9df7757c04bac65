// Compile-time declaration of com.google.i18n.phonenumbers.PhoneNumberUtil (see stubs/mapping.txt).
package com.google.i18n.phonenumbers;

public class b_2 {
    public static String O(CharSequence number) { throw new UnsupportedOperationException(); }
}
