/*
 * Maps integer error codes from the server, plus one local code and one code for unexpected
 * situations, to enum constants. Each constant carries two Android string resource ids, a short
 * message and longer details, and a flag for validation-style messages. The constants are built by
 * three constructors; the two shorter ones default the flag to false, and the code-only one also
 * sets both resource ids to 0. Callers turn a raw code into a constant with fromRawCode, which
 * scans the constants in declaration order. Where two constants share a code, the one declared
 * first is returned, and a code with no constant yields null. Every field is final, so the
 * constants hold no changing state.
 */
package com.mirotra.customer.core.common.network.errors;

import androidx.annotation.Nullable;

import com.yumasoft.ypos.sushiwhite.customer.R;

/**
 * Constants sit in blocks by the hundreds of their code. Declaration order is part of the
 * behaviour, because fromRawCode returns the first constant whose code matches, so moving a
 * constant above another with the same code changes what the lookup returns.
 */
public enum ApiErrorCode {

    /**
     * Arguments are the code, then the message resource, then the details resource; swapping the
     * last two would show the long text where the short one is expected.
     */
    EMAIL_NOT_EXIST(101, R.string.e_email_not_exist_message, R.string.e_email_not_exist_message_details),
    LOGIN_FAILED(102, R.string.login_failed_message, R.string.login_failed_details),
    EMAIL_ALREADY_EXISTS(103, R.string.e_that_email_already_exists_message, R.string.e_that_email_already_exists_details),
    HOME_PHONE_ALREADY_EXISTS(104, R.string.e_that_number_already_exists_message, R.string.e_that_number_already_exists_details),
    /**
     * Codes 106 and 107 point at the same facebook_error strings, so the user sees identical text
     * for both and only the constant tells them apart.
     */
    ACCOUNT_FACEBOOK_ZERO_RESPONSE(106, R.string.facebook_error_title, R.string.facebook_error_details),
    ACCOUNT_FACEBOOK_SERIALIZATION_ERROR(107, R.string.facebook_error_title, R.string.facebook_error_details),
    ACCOUNT_OAUTH_FAILED(108, R.string.oauth_error_title, R.string.oauth_error_details),
    FORGOT_PASSWORD_EMPTY(111, R.string.data_transfer_error_title, R.string.data_transfer_error_details),
    VERIFICATION_CODE_EMPTY(112, R.string.data_transfer_error_title, R.string.data_transfer_error_details),
    ACCOUNT_NOT_FOUND(115, R.string.account_not_found_title, R.string.account_not_found_details),
    ACCOUNT_ALREADY_REGISTERED(116, R.string.account_already_registered_message, R.string.account_already_registered_details),
    INVALID_REFRESH_TOKEN(117, R.string.invalid_refresh_token_title, R.string.invalid_refresh_token_details),
    ACCOUNT_INVALID_DEVICE_ID(118, R.string.invalid_refresh_token_title, R.string.invalid_refresh_token_details),
    /**
     * Code-only form: 119 gets 0 for both resource ids, and 0 is never a valid Android resource
     * id, so anything that shows text for this constant has to check for 0 first.
     */
    ACCOUNT_CARD_NUMBER_GENERATION_ERROR(119),
    EXTERNAL_ACCOUNT_NOT_SUPPORTED(120, R.string.external_account_not_supported_title, R.string.external_account_not_supported_details),
    EXTERNAL_ACCOUNT_ALREADY_REGISTERED(121, R.string.external_acount_register_failed_title, R.string.external_account_already_registered_details),
    EXTERNAL_ACCOUNT_REGISTER_FAILED(122, R.string.external_acount_register_failed_title, R.string.external_account_register_failed_details),
    EXTERNAL_ACCOUNT_TOO_MANY_ATTEMPTS_FOR_PHONE(123, R.string.external_account_failed_title, R.string.external_account_too_many_attempts_for_phone),
    EXTERNAL_ACCOUNT_TOO_MANY_ATTEMPTS_IP(124, R.string.external_account_failed_title, R.string.external_account_too_many_attempts_for_ip),
    ACCOUNT_CAPTCHA_NOT_VALID(125, R.string.external_account_failed_title, R.string.account_captcha_not_valid),
    /**
     * Code 715 appears again below as VERIFICATION_CODE_NOT_FOUND; because this constant is
     * declared first, fromRawCode(715) returns it. The same holds for 716, 717 and 719, whose
     * later twins are never returned by the lookup.
     */
    PROFILE_VERIFICATION_CODE_NOT_FOUND(715, R.string.verification_code_not_found_message, R.string.verification_code_not_found_details),
    /**
     * The later constant with code 716, VERIFICATION_CODE_ATTEMPTS_EXCEEDED, has different
     * strings, so a raw 716 is shown with the verification_code_reset text.
     */
    PROFILE_VERIFICATION_CODE_RESET(716, R.string.verification_code_reset_message, R.string.verification_code_reset_details),
    PROFILE_VERIFICATION_CODE_ALREADY_EXPIRED(717, R.string.verification_code_expired_title, R.string.verification_code_expired_details),
    PROFILE_WRONG_VERIFICATION_CODE(719, R.string.wrong_verification_code_title, R.string.wrong_verification_code_details),
    /**
     * The resources match LOGIN_FAILED exactly, so which of the two the lookup returns has no
     * effect on the text shown.
     */
    ACCOUNT_LOGIN_FAILED(102, R.string.login_failed_message, R.string.login_failed_details), // shares code 102 with LOGIN_FAILED

    /**
     * Codes 201 to 203 all use the generic data_transfer_error strings; only the constant
     * distinguishes them.
     */
    STORE_REQUEST_EMPTY(201, R.string.data_transfer_error_title, R.string.data_transfer_error_details),
    STORE_WRONG_SORTING_SELECTOR(202, R.string.data_transfer_error_title, R.string.data_transfer_error_details),
    STORE_EMPTY(203, R.string.data_transfer_error_title, R.string.data_transfer_error_details),
    STORE_NOT_FOUND(204, R.string.store_not_found_title, R.string.store_not_found_details),
    MENU_NOT_FOUND(205, R.string.menu_not_found_title, R.string.menu_not_found_details),
    /**
     * 206, 208 and 209 are code-only, so their message and details ids are 0.
     */
    STORE_TENDER_DISABLED(206),
    TIPS_NOT_AVAILABLE(207, R.string.tips_not_available_title, R.string.tips_not_available_details),
    STORE_LATITUDE_REQUIRED(208),
    STORE_LONGITUDE_REQUIRED(209),
    /**
     * 210 reuses the store_not_found strings of 204, so users see the same text for both.
     */
    STORE_NOT_ACTIVE(210, R.string.store_not_found_title, R.string.store_not_found_details),
    STORE_IS_BUSY(211, R.string.store_busy_title, R.string.store_busy_details),

    /**
     * Codes between 301 and 307 have no constant, so for example fromRawCode(305) returns null.
     */
    ORDER_EMPTY(301, R.string.data_transfer_error_title, R.string.data_transfer_error_details),
    ORDER_NOT_FOUND(307, R.string.order_not_found_title, R.string.order_not_found_details),
    /**
     * 308 has no strings, unlike 335 further down, which carries the server_error pair.
     */
    ORDER_CHECKOUT_FAILED(308),
    ORDER_LANEID_NULL(309, R.string.server_error_title, R.string.server_error_details),
    ORDER_WCF_NULL(310, R.string.server_error_title, R.string.server_error_details),
    ORDER_ALREADY_PAID(311, R.string.order_already_paid_title, R.string.order_already_paid_details),
    ORDER_PAYMENT_INPROCESS(312, R.string.api_error_312_desc, R.string.api_error_312_msg),
    ORDER_EXPIRE_FEEDBACK(319, R.string.order_expire_feedback_title, R.string.order_expire_feedback_details),
    INVALID_ORDER_STATUS(320, R.string.invalid_order_status_title, R.string.invalid_order_status_details),
    INVALID_STATUS_FOR_PAYMENT(321, R.string.invalid_status_payment_title, R.string.invalid_status_payment_details),
    TRY_PAY_FAULT(322, R.string.payment_server_error_title, R.string.payment_server_error_details),
    PAY_FAULT(323, R.string.payment_server_error_title, R.string.payment_server_error_details),
    DELIVERY_UNAVAILABLE(324, R.string.delivery_unavailable_title, R.string.delivery_unavailable_details),
    STORE_CLOSED(325, R.string.store_closed_title, R.string.store_closed_details),
    INVALID_ORDER_TYPE(326, R.string.wrong_order_type_title, R.string.wrong_order_type_details),
    TIPS_INVALID_PRECISION(328, R.string.data_transfer_error_title, R.string.data_transfer_error_details),
    MIN_DELIVERY_AMOUNT(329, R.string.min_delivery_amount_title, R.string.min_delivery_amount_details),
    WRONG_POINTS_AMOUNT(330, R.string.wrong_points_amount_title, R.string.wrong_points_amount_description),
    ADDRESS_NOT_IN_DELIVERY_ZONE(331, R.string.address_not_in_delivery_zone_title, R.string.address_not_in_delivery_zone_description),
    ADDRESS_WITHOUT_COORDS(332, R.string.address_without_coords_title, R.string.address_without_coords_description),
    INVALID_ORDER_TABLE(333, R.string.invalid_order_table_title, R.string.invalid_order_table_details),
    INVALID_ORDER_DATE(334, R.string.invalid_order_date_title, R.string.invalid_order_date_details),
    CHECKOUT_FAILED(335, R.string.server_error_title, R.string.server_error_details),
    INVENTORY_ITEM_ENDED(336, R.string.inventory_item_ended_title, R.string.inventory_item_ended_details),
    TAKE_OUT_NOT_SUPPORTED(337, R.string.take_out_not_supported_title, R.string.take_out_not_supported_details),
    DINE_IN_NOT_SUPPORTED(338, R.string.dine_in_not_supported_title, R.string.dine_in_not_supported_details),
    ORDER_PAID(339, R.string.order_paid_title, R.string.order_paid_details),
    ITEM_WEIGHT_MISSING(340, R.string.item_weight_missing_title, R.string.item_weight_missing_details),
    /**
     * 341 shares its strings with 346 and 607, so all three show the payment_processor_not_found
     * text.
     */
    TENDER_TYPE_NOT_SUPPORTED(341, R.string.payment_processor_not_found_title, R.string.payment_processor_not_found_details),
    ITEM_IN_STOP_MENU(342, R.string.item_in_stop_menu_title, R.string.item_in_stop_menu_details),
    ITEM_NOT_AVAILABLE(343, R.string.item_in_stop_menu_title, R.string.item_in_stop_menu_details),
    ONLINE_PAYMENT_DISABLED(344, R.string.online_payment_disabled_title, R.string.online_payment_disabled_details),
    INVALID_PAYMENT_TYPE(346, R.string.payment_processor_not_found_title, R.string.payment_processor_not_found_details),
    /**
     * 347 is code-only, so both resource ids are 0.
     */
    ORDER_UNHANDLED_ERROR(347),
    ORDER_TYPE_NOT_SUPPORTED(348, R.string.order_type_not_supported_title, R.string.order_type_not_supported_details),
    ORDER_INVALID_CHANGE_FROM(349, R.string.invalid_change_from, R.string.it_should_be_equal_or_greater_than_order_amount),
    /**
     * Only the message has a resource here; details is passed as 0 explicitly, so code that shows
     * details must skip the 0 id.
     */
    MENU_ITEM_NOT_FOUND(350, R.string.menu_item_not_found, 0),
    TABLE_ALREADY_RESERVED(358, R.string.table_already_reserved, R.string.reserve_another_table),
    DELIVERY_ZONE_NOT_AVAILABLE(364, R.string.delivery_zone_not_available_title, R.string.delivery_zone_not_available_message),
    /**
     * The same resource is used for both message and details, so a screen showing both prints the
     * same string twice.
     */
    ORDER_CUSTOMER_ALREADY_EXIST(370, R.string.customer_already_added, R.string.customer_already_added),

    /**
     * Code-only: 401 carries 0 for both resource ids.
     */
    USER_NOT_LOGGED_IN(401),

    /**
     * Code 404 is the only constant in the 4xx range besides 401.
     */
    API_VERSION_NOT_FOUND(404, R.string.api_version_not_found_title, R.string.api_version_not_found_description),

    /**
     * Code 500 uses the same server_error strings as several other codes, for example 309, 310 and
     * 601.
     */
    INTERNAL_SERVER_ERROR(500, R.string.server_error_title, R.string.server_error_details),

    /**
     * 601, 602, 608 and 610 all fall back to the generic server_error strings.
     */
    PROCESSOR_TERMINAL_ID_NULL(601, R.string.server_error_title, R.string.server_error_details),
    PROCESSOR_TERMINAL_KEY_NULL(602, R.string.server_error_title, R.string.server_error_details),
    PROCESSOR_EMAIL_REQUIRED(605, R.string.payment_email_required_title, R.string.payment_email_required_details),
    PROCESSOR_PHONE_REQUIRED(606, R.string.payment_phone_required_title, R.string.payment_phone_required_details),
    PROCESSOR_NOT_FOUND(607, R.string.payment_processor_not_found_title, R.string.payment_processor_not_found_details),
    PAYMNET_STATUS_ERROR(608, R.string.server_error_title, R.string.server_error_details),
    BINDING_ERROR(609, R.string.save_card_error_title, R.string.save_card_error_details),
    DELETE_BINDING_ERROR(610, R.string.server_error_title, R.string.server_error_details),
    PAYMENT_PROCESSOR_OPERATION_NOT_SUPPORTED(612, R.string.payment_processor_operation_not_supported_title, R.string.payment_processor_operation_not_supported_details),
    /**
     * From 613 to 622, each code has its own title and details pair.
     */
    PAYMENT_OPERATION_DECLINED(613, R.string.payment_declined_title, R.string.payment_declined_details),
    PAYMENT_PROCESSOR_OPERATION_DECLINED_INSUFFICIENT_FUNDS(614, R.string.payment_processor_operation_declined_insufficient_funds_title, R.string.payment_processor_operation_declined_insufficient_funds_details),
    PAYMENT_PROCESSOR_OPERATION_DECLINED_3DS_FAILED(615, R.string.payment_processor_operation_declined_3ds_failed_title, R.string.payment_processor_operation_declined_3ds_failed_details),
    PAYMENT_PROCESSOR_OPERATION_DECLINED_CALL_ISSUER(616, R.string.payment_processor_operation_declined_call_issuer_title, R.string.payment_processor_operation_declined_call_issuer_details),
    PAYMENT_PROCESSOR_OPERATION_DECLINED_CARD_EXPIRED(617, R.string.payment_processor_operation_declined_card_expired_title, R.string.payment_processor_operation_declined_card_expired_details),
    PAYMENT_PROCESSOR_OPERATION_DECLINED_FRAUD_SUSPECTED(618, R.string.payment_processor_operation_declined_fraud_suspected_title, R.string.payment_processor_operation_declined_fraud_suspected_details),
    PAYMENT_PROCESSOR_OPERATION_DECLINED_ISSUER_UNAVAILABLE(619, R.string.payment_processor_operation_declined_issuer_unavailable_title, R.string.payment_processor_operation_declined_issuer_unavailable_details),
    PAYMENT_PROCESSOR_OPERATION_DECLINED_METHOD_LIMIT_EXCEEDED(620, R.string.payment_processor_operation_declined_method_limit_exceeded_title, R.string.payment_processor_operation_declined_method_limit_exceeded_details),
    PAYMENT_PROCESSOR_OPERATION_DECLINED_INTERNAL_TIMEOUT(621, R.string.payment_processor_operation_declined_internal_timeout_title, R.string.payment_processor_operation_declined_internal_timeout_details),
    PAYMENT_PROCESSOR_OPERATION_DECLINED_PERMISSION_REVOKED(622, R.string.payment_processor_operation_declined_permission_revoked_title, R.string.payment_processor_operation_declined_permission_revoked_details),
    APPLE_SETTINGS_NOT_FOUND(623, R.string.apple_settings_not_found_title, R.string.apple_settings_not_found_details),

    /**
     * Codes 703, 704 and 720 have no constant, so the lookup returns null for them.
     */
    PROFILE_AUTHORIZAION_FAILED(701, R.string.profile_authorization_error_title, R.string.profile_authorization_error_details),
    PROFILE_EMPTY(702, R.string.data_transfer_error_title, R.string.data_transfer_error_details),
    CONTACT_UPDATE_FAILED(705, R.string.contact_update_failed_title, R.string.contact_update_failed_details),
    WRONG_OLD_PASSWORD(706, R.string.wrong_old_password_title, R.string.wrong_old_password_details),
    ORDER_NULL_FOR_USER(707, R.string.data_transfer_error_title, R.string.data_transfer_error_details),
    CONTACT_NOT_EXIST(708, R.string.contact_not_exist_title, R.string.contact_not_exist_details),
    CONTACT_ALREADY_EXIST(709, R.string.contact_already_exist_title, R.string.contact_already_exist_details),
    CONTACT_ALREADY_USED_FOR_LOGIN(710, R.string.contact_used_for_login_title, R.string.contact_used_for_login_details),
    CONTACT_NOT_VERIFIED(711, R.string.e_contact_not_verified_message, R.string.e_contact_not_verified_details),
    ADDRESS_EXIST(712, R.string.address_exist_title, R.string.address_exist_details),
    ADDRESS_NOT_FOUND(713, R.string.address_not_found_message, R.string.address_not_found_details),
    VERIFICATION_CODE_NOTIFICATION_TIMEOUT(714, R.string.verification_code_expired_title, R.string.verification_code_expired_details),
    /**
     * Declared after PROFILE_VERIFICATION_CODE_NOT_FOUND with the same code 715, so fromRawCode
     * never returns this constant; it is reachable only by direct reference.
     */
    VERIFICATION_CODE_NOT_FOUND(715, R.string.verification_code_not_found_message, R.string.verification_code_not_found_details),
    /**
     * Code 716 was already taken by PROFILE_VERIFICATION_CODE_RESET above, so these
     * attempts_exceeded strings are never picked by the lookup.
     */
    VERIFICATION_CODE_ATTEMPTS_EXCEEDED(716, R.string.verification_code_attempts_exceeded_title, R.string.verification_code_attempts_exceeded_details),
    /**
     * Shadowed by PROFILE_VERIFICATION_CODE_ALREADY_EXPIRED (717), which carries the same strings.
     */
    VERIFICATION_CODE_EXPIRED(717, R.string.verification_code_expired_title, R.string.verification_code_expired_details),
    VALIDATION_CODE_WRONG_EXPIRE(718, R.string.verification_code_wrong_expire_title, R.string.verification_code_wrong_expire_details),
    /**
     * Shadowed by PROFILE_WRONG_VERIFICATION_CODE (719), which carries the same strings.
     */
    WRONG_VERIFICATION_CODE(719, R.string.wrong_verification_code_title, R.string.wrong_verification_code_details),
    REVIEW_FROM_ACCOUNT_WITHOUT_ORDERS(721, R.string.review_account_without_orders_message, R.string.review_account_without_orders_details),
    CAN_NOT_LOAD_PROFILE_IMAGE(722, R.string.failed_load_avatar_title, R.string.failed_load_avatar_details),
    PROFILE_CONFIRMATION_MAX_SEND_LIMIT_EXCEED(723, R.string.ypos_error_sms_limit, R.string.ypos_error_sms_limit_message),
    CANNOT_CHANGE_STORE(724, R.string.cannot_change_store, R.string.cannot_change_store_message),

    VALIDATION_ERROR(801, R.string.validation_error_title, R.string.validation_error_details),
    CONTACT_NOT_VALID(802, R.string.contact_not_valid_title, R.string.contact_not_valid_details),
    TENANT_SETTINGS_NOT_FOUND(803, R.string.tenant_settings_not_found_title, R.string.tenant_settings_not_found_details),
    TENANT_NOT_FOUND(804, R.string.tenant_not_found_title, R.string.tenant_not_found_details),
    ONLIE_EMPLOYEE_NOT_FOUND(805, R.string.server_error_title, R.string.server_error_details), // Online employee not found
    /**
     * Only 806, 807 and 808 use the four-argument constructor with true, so they are the only
     * constants whose isValidationMessage is set.
     */
    SORT_SELECTOR_WRONG(806, R.string.validation_error_title, R.string.wrong_sort_selector_details, true),
    FIELD_REQUIRED(807, R.string.validation_error_title, R.string.missing_required_field_details, true),
    FIELD_LENGTH_INVALID(808, R.string.validation_error_title, R.string.field_invalid_length_details, true),
    /**
     * 811 uses the validation_error title, but it is built with the three-argument constructor, so
     * its isValidationMessage stays false.
     */
    BINDING_NOT_FOUND(811, R.string.validation_error_title, R.string.binding_error_details),

    /**
     * 901 pairs its own title with the generic server_error details; code 902 has no constant.
     */
    NOTIFICATION_TIMEOUT(901, R.string.notification_timeout_title, R.string.server_error_details),
    PROMO_CODE_ALREADY_USED(903, R.string.api_error_903_desc, R.string.api_error_903_msg),
    PROMO_CODE_NOT_FOUND(904, R.string.api_error_904_desc, R.string.api_error_904_msg),
    PROMO_CODE_INVALID(905, R.string.api_error_905_desc, R.string.api_error_905_msg),


    //local error codes
    BAD_SERVER_RESPONSE(51241, R.string.server_error_title, R.string.server_error_details),

    //error codes for unexpected situations
    UNEXPECTED_ERROR(-100, R.string.unexpected_error_title, R.string.unexpected_error_details);

    /**
     * The value fromRawCode compares against. It is not unique: 102, 715, 716, 717 and 719 each
     * belong to two constants.
     */
    public final int code;
    /**
     * String resource id for the short message, or 0 when the constant was built from a code
     * alone.
     */
    public final int messageResId;
    /**
     * String resource id for the longer text. It is 0 for code-only constants and for
     * MENU_ITEM_NOT_FOUND, which passes 0 explicitly.
     */
    public final int detailsResId;
    /**
     * True only when the four-argument constructor is given true; the other two constructors
     * always store false.
     */
    public final boolean isValidationMessage;

    /**
     * Used by most constants: stores both resource ids as given and marks the constant as not a
     * validation message.
     */
    ApiErrorCode(int code, int messageResId, int detailsResId) {
        this.code = code;
        this.messageResId = messageResId;
        this.detailsResId = detailsResId;
        this.isValidationMessage = false;
    }

    /**
     * For codes that carry no text of their own; both resource ids become 0.
     */
    ApiErrorCode(int code) {
        this.code = code;
        this.messageResId = 0;
        this.detailsResId = 0;
        this.isValidationMessage = false;
    }

    /**
     * The only constructor that lets a constant set isValidationMessage.
     */
    ApiErrorCode(int code, int messageResId, int detailsResId, boolean isValidationMessage) {
        this.code = code;
        this.messageResId = messageResId;
        this.detailsResId = detailsResId;
        this.isValidationMessage = isValidationMessage;
    }

    /**
     * Linear search over all constants in declaration order, returning on the first code match.
     * For example, fromRawCode(716) gives PROFILE_VERIFICATION_CODE_RESET and fromRawCode(999)
     * gives null.
     */
    @Nullable
    public static ApiErrorCode fromRawCode(int code) {
        // values() returns a new array on each call, and its order is the declaration order that
        // decides which duplicate wins.
        for (ApiErrorCode apiErrorCode : ApiErrorCode.values()) {
            if (apiErrorCode.code == code) {
                // Returning on the first match is what makes earlier constants shadow later ones
                // with the same code.
                return apiErrorCode;
            }
        }
        // Reached for any code that has no constant, such as 305, 703 or 902, so callers must
        // handle a null result.
        return null;
    }
}
