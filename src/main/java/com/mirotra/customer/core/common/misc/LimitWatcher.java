/*
 * Text watcher that parses the whole edited text as an int after each change and reports
 * out-of-range values to a listener. A value below zero reports 0, a value above the limit reports
 * the limit, and a value in range reports nothing. It never edits the text itself.
 */
package com.mirotra.customer.core.common.misc;

import android.text.Editable;
import android.text.TextWatcher;

import com.mirotra.customer.core.common.helpers.Logger;

import listeners.AddressSelectListener;

public final class LimitWatcher implements TextWatcher {

  private static final String TAG = "LimitWatcher";
  public static final LimitWatcher.Companion Companion = new Companion();
  public static final int DEFAULT_LIMIT = 8;
  private int __limit;
  private final AddressSelectListener listener;

  public final int getLimit() {
    return this.__limit;
  }

  public void afterTextChanged(Editable s) {
    try {
      int limitValue = this.__limit;
      // Empty, non-numeric or int-overflowing text throws NumberFormatException, which is only
      // logged. With limit 8, "12" gives onSelected(8).
      int i = Integer.parseInt(s.toString());
      if (i < 0) {
        this.listener.onSelected(0);
      } else if (i > limitValue) {
        this.listener.onSelected(limitValue);
      }
    } catch (NumberFormatException e) {
      Logger.info("LimitWatcher", e.toString());
    }

  }

  /**
   * The new limit applies from the next edit on.
   */
  public final void setLimit(int limit) {
    this.__limit = limit;
  }

  public void beforeTextChanged(CharSequence c, int it, int s, int before) {
  }

  public void onTextChanged(CharSequence c, int start, int s, int before) {
  }

  public LimitWatcher(int limit, AddressSelectListener onNumberNotInLimit) {
    super();
    this.__limit = limit;
    this.listener = onNumberNotInLimit;
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
