/*
 * Pairs a title with a message for display. A blank message, or the literal "null" in any case, is
 * replaced with the localized unknown-error string; toDisplayText joins the two as "title:
 * message".
 */
package com.mirotra.customer.core.common.misc;

import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class ErrorMessage {
  public String message;
  public String title;

  public ErrorMessage(String title, String message) {
    this.title = title;
    this.message = message;

    if (TextUtils.isEmpty(message) || message.equalsIgnoreCase("null")) {
      this.message = Application.getInstance().getString(R.string.unknown_error);
    }
  }

  public String getMessage() {
    return message;
  }

  public String toDisplayText() {
    return title + ": " + message;
  }
}
