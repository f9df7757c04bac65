/*
 * Request codes run from 1001 to 1013, and the ID_ values lie outside that range and differ from
 * Constants.REQUEST_CODE_AUTH (1401). A result is routed by its code, so one code shared by two
 * different requests would reach the wrong handler.
 */
package com.mirotra.customer.core.common;

/**
 * Request codes shared between the screen that starts a request and the one that reads its
 * result. Names that stand for the same request share a value.
 */
public final class AppConstants {
    /**
     * The three aliases below all equal 1001, so a permission result asked for under any of them
     * passes a check against any other.
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;
    public static final int LOCATION_PERMISSION_REQUEST = LOCATION_PERMISSION_REQUEST_CODE;
    public static final int RC_LOCATION_PERMISSION = LOCATION_PERMISSION_REQUEST_CODE;
    public static final int REQUEST_CODE_LOCATION_PERMISSION = LOCATION_PERMISSION_REQUEST_CODE;
    public static final int STORAGE_PERMISSION_REQUEST_CODE = 1002;
    public static final int REQUEST_CODE_SEARCH_FILTER = 1003;
    public static final int REQUEST_SEARCH_FILTER = REQUEST_CODE_SEARCH_FILTER;
    public static final int REQUEST_CODE_CHOOSE_LOCATION = 1004;
    public static final int REQUEST_CODE_CHOOSE_LOCATION_LEGACY = 1005;
    public static final int PICK_IMAGE_REQUEST_CODE = 1006;
    public static final int TAKE_PHOTO_REQUEST_CODE = 1007;
    public static final int CROP_IMAGE_REQUEST_CODE = 1008;
    public static final int ADD_ADDRESS_REQUEST = 1009;
    public static final int EDIT_ADDRESS_REQUEST = 1010;
    /**
     * This alias equals EDIT_ADDRESS_REQUEST (1010), not ADD_ADDRESS_REQUEST (1009), so a check
     * against it matches edit requests only.
     */
    public static final int ID_ADD_EDIT_ADDRESS = EDIT_ADDRESS_REQUEST;
    public static final int PAYMENT_REQUEST_CODE = 1011;
    public static final int PAYMENT_RESULT_CODE = 1012;
    public static final int REVIEW_REQUEST_CODE = 1013;
    public static final int ID_6 = 6;
    public static final int ID_1403 = 1403;
    public static final int ID_1404 = 1404;
    public static final int ID_1405 = 1405;
    public static final int ID_1407 = 1407;
    public static final int ID_1408 = 1408;
    public static final int ID_1412 = 1412;
    public static final int ID_1413 = 1413;
    public static final String PLACEHOLDER_VALUE = "";
}
