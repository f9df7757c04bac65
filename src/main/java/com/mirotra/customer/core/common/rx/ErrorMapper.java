/*
 * Turns a Throwable into a b_2 value; RxUtils calls it during error recovery.
 */
package com.mirotra.customer.core.common.rx;

import zm.b_2;

public interface ErrorMapper {
    b_2 handleError(Throwable error);
}
