/*
 * Error for a failed card save, carrying a fixed title and details string resource for display.
 */
package com.mirotra.customer.core.payment.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class CardSavingException extends PosException {

    public CardSavingException() {
        super(R.string.payment_card_save_error_title, R.string.payment_card_save_error_details);
    }
}
