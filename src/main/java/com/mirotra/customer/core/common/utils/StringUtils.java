/*
 * Null-tolerant string and collection checks, plus SHA-256 hashing and lower-case hex encoding.
 * digest and hash return the same bytes, so encode(hash(b, 0, b.length)) gives 64 hex characters
 * for any input.
 */
package com.mirotra.customer.core.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collection;

/**
 * String checks and the hashing used for the passcode.
 */
public final class StringUtils {
    public static final String EMPTY = "";
    public static final Object NULL_VALUE = null;
    public static final SecureRandom random = new SecureRandom();

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /**
     * The string is trimmed before the test, so null, "" and "   " all count as blank, while
     * isEmpty treats "   " as not empty.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isEmptyCollection(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /**
     * Two nulls are equal; a null and any string are not.
     */
    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String valueOrDefault(String value, String defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * SHA-256 of len bytes of buf from offset.
     */
    public static byte[] digest(byte[] buf, int offset, int len) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(buf, offset, len);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so its absence is rethrown unchecked and
            // callers need no checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static byte[] hash(byte[] buf, int offset, int len) {
        return digest(buf, offset, len);
    }

    /**
     * Lower-case hex.
     */
    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xF drops the sign extension of negative bytes: 0xAB (-85) gives high
            // nibble 0xA and low nibble 0xB, written "ab" because forDigit returns lower-case
            // letters.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
