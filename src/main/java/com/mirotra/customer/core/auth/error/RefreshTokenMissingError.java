/*
 * A PosException that carries only the generic unexpected-error title and details string
 * resources, with no other state.
 */
package com.mirotra.customer.core.auth.error;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class RefreshTokenMissingError extends PosException {
    public RefreshTokenMissingError() {
        super(R.string.unexpected_error_title, R.string.unexpected_error_details);
    }
}
