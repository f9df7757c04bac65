package com.mirotra.customer.core.homescreen.view

import kotlin.jvm.internal.Lambda

/**
 * An empty lambda that returns `null`.
 */
object ReturnNullLambda : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    /**
     * Always yields null whatever the item, so any caller mapping through it gets a null result
     * for every element.
     */
    override fun invoke(item: Any?): Nothing? = null
}
