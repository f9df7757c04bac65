/*
 * Error for a missing store, carrying not-found message and details resources; thrown by
 * MainActivity.loadData.
 */
package com.mirotra.customer.core.main.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class StoreNotFoundException extends PosException {

    public StoreNotFoundException() {
        super(R.string.local_store_not_found_message, R.string.local_store_not_found_details);
    }

}
