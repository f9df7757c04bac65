/*
 * Pairs each filterable store attribute with the selector string it carries and the string
 * resource used as its label; callers read the two public fields of a constant rather than relying
 * on its enum name.
 */
package com.mirotra.customer.core.store.entity;

import com.yumasoft.ypos.sushiwhite.customer.R;

public enum StoreFilterSelector {
    NAME("Name", R.string.store_filter_selector_name),
    OPENING_TIME("OpeningDate", R.string.store_filter_selector_opening_time),
    STORE_ID("StoreId", R.string.store_filter_selector_store_id),
    DESCRIPTION("Description", R.string.store_filter_selector_description),
    EMAIL("Email", R.string.store_filter_selector_email),
    PHONE("Phone", R.string.store_filter_selector_phone),
    BUSINESS_TYPE("BusinessType", R.string.store_filter_selector_business_type),
    RATING("Rating", R.string.store_filter_selector_rating),
    TIMEZONE("TimeZone", R.string.store_filter_selector_timezone),
    MIN_AVERAGE_RECEIPT("MinAverageReceipt", R.string.store_filter_selector_min_avg_receipt),
    MAX_AVERAGE_RECEIPT("MaxAverageReceipt", R.string.store_filter_selector_max_avg_receipt),
    SERVICE_TYPES("ServiceType", R.string.store_filter_selector_service_types),
    DELIVERY_ROUND_CLOCK("IsDeliveryRoundTheClock", R.string.store_filter_selector_delivery_round_clock),
    CURRENCY("Currency", R.string.store_filter_selector_currency),
    TENANT_ID("TenantId", R.string.store_filter_selector_tenant_id),
    TENANT_ALIAS("TenantAlias", R.string.store_filter_selector_tenant_alias),
    COUNTRY("Country", R.string.store_filter_selector_country),
    CITY("City", R.string.store_filter_selector_city),
    STREET("Street", R.string.store_filter_selector_street),
    ZIP_CODE("ZipCode", R.string.store_filter_selector_zip_code),
    DISTANCE("Distance", R.string.store_filter_selector_distance),
    POLYLINE("Polyline", R.string.store_filter_selector_distance),
    FAVORITE("Favorite", R.string.store_filter_selector_favorite),
    PARTNER_ID("PartnerId",R.string.store_filter_selector_partner_id),
    REGION_ID("RegionId",R.string.store_filter_selector_region_id),
    IS_READ("IsRead", R.string.filter_selector_is_read),
    CREATED("Created", R.string.filter_selector_created);

    /**
     * Differs from the constant name, for example OPENING_TIME holds "OpeningDate" and
     * SERVICE_TYPES holds "ServiceType", so code needing this string must read this field, not
     * name().
     */
    public final String selectorValue;
    /**
     * Android string resource id for the label; DISTANCE and POLYLINE share one, while IS_READ and
     * CREATED use resources outside the store_filter_selector group.
     */
    public final int nameRes;

    StoreFilterSelector(String selectorValue, int nameRes) {
        this.selectorValue = selectorValue;
        this.nameRes = nameRes;
    }
}
