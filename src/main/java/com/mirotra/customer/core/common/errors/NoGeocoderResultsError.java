package com.mirotra.customer.core.common.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.sushiwhite.customer.R;

/**
 * The geocoder found no address or place for the request.
 */
public class NoGeocoderResultsError extends PosException {
    public NoGeocoderResultsError() {
        super(R.string.address_not_found_message, R.string.address_not_found_details);
    }
}
