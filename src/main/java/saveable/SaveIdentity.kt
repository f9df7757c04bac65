package saveable

import androidx.compose.runtime.saveable.SaverScope

/**
 * A type of save function which just returns the object that is target of the save, without
 * actually saving it.
 *
 * NOTE: This must match the type of the [save] parameter to [createSaver].
 */
internal object SaveIdentity : Function2<SaverScope, Any?, Any?> {
    /**
     * Ignores the scope and runs no saveability check; returns value unchanged.
     */
    override fun invoke(scope: SaverScope, value: Any?): Any? = value
}
