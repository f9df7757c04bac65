package saveable

import androidx.compose.runtime.saveable.SaverScope

/**
 * Creates a [Saver] object that converts the object to a list of saveable items and restores it
 * later.
 *
 * @param save A lambda to convert the object to a list of saveable items
 * @param restore A lambda to restore the object from a list of saved values
 */
fun <Original : Any> listSaver(
    save: SaverScope.(value: Original) -> List<Any?>,
    restore: (value: List<Any?>) -> Original?
) = createSaver<Original, Any>(
    save = {
        val list = save(it)
        list.forEach { item ->
            require(item == null || canBeSaved(item)) {
                "item can't be saved"
            }
        }
        if (list.isNotEmpty()) ArrayList(list) else null
    },
    restore = restore as (Any) -> Original?
)
