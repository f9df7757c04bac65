/*
 * Returns the negation of an integer; Int.MIN_VALUE overflows to itself.
 */
package com.mirotra.customer.core.order.compose

private data object NegateIntLambda : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return -it
    }
}
