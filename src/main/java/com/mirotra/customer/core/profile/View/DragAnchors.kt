package com.mirotra.customer.core.profile.View

/**
 * Rest positions of a swiped address row: closed, or open on the delete action.
 */
enum class DragAnchors {
    Start,
    End,
}
