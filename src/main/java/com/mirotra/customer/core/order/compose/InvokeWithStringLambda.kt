/*
 * Wraps a string callback and its argument into a no-argument function.
 */
package com.mirotra.customer.core.order.compose

private class InvokeWithStringLambda(
    private val block: (String) -> Unit,
    private val value: String,
) : () -> Unit {
    override fun invoke() {
        block(value)
    }
}
