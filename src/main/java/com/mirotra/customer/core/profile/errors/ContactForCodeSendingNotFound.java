/*
 * Error raised when no contact is found for sending a code; it carries title and description
 * string resources for display.
 */
package com.mirotra.customer.core.profile.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class ContactForCodeSendingNotFound extends PosException {
	public ContactForCodeSendingNotFound() {
		super(R.string.not_found_default_contact_title, R.string.not_found_default_contact_description);
	}
}
