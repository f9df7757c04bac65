/*
 * Error for a missing payment card: the title is always the missing-card string, while the details
 * use the standard text unless the caller passes its own.
 */
package com.mirotra.customer.core.payment.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class CardNotFoundException extends PosException {

    public CardNotFoundException() {
        super(R.string.order_card_missing_title, R.string.order_card_missing_details);
    }

    public CardNotFoundException(int detailsMessage) {
        super(R.string.order_card_missing_title, detailsMessage);
    }
}
