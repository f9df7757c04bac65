/*
 * Returns transform applied to list[index]; an index beyond the list throws
 * IndexOutOfBoundsException.
 */
package com.mirotra.customer.core.homescreen.view

import kotlin.jvm.internal.Lambda

class ListItemTransform(
    val transform: (Any?) -> Any?,
    val list: List<Any?>
) : Lambda<Any?>(1), (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(list[index])
}
