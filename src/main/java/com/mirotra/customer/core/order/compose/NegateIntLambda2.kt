/*
 * Same negation as NegateIntLambda; Int.MIN_VALUE likewise maps to itself.
 */
package com.mirotra.customer.core.order.compose

private data object NegateIntLambda2 : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return -value
    }
}
