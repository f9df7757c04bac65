package saveable

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

/**
 * Creates an object that defines how to bundle state for restoring it later.
 */
fun <Original : Any, Saveable : Any> createSaver(
    save: SaverScope.(Original) -> Saveable?,
    restore: (Saveable) -> Original?
) = object : Saver<Original, Saveable> {
    // The lambda parameters shadow these members, so each override calls the captured lambda
    // instead of recursing into itself.
    override fun SaverScope.save(value: Original) = save(value)
    override fun restore(value: Saveable) = restore(value)
}

/**
 * Return a [Saver] which saves the original object with [SaveIdentity] in a [SaverScope] and
 * restores it with [RestoreIdentity].
 */
private val autoSaver: Saver<Any, Any> = createSaver(SaveIdentity, RestoreIdentity)

/**
 * Return a [Saver] which saves the original object with [SaveIdentity] in a [SaverScope] and
 * restores it with [RestoreIdentity].
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> getAutoSaver(): Saver<T, Any> = autoSaver as Saver<T, Any>
