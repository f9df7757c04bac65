package com.mirotra.customer.core.common;

/**
 * Request code of the login screen started for a result.
 */
public final class Constants {
    public static final int REQUEST_CODE_AUTH = 1401;
}
