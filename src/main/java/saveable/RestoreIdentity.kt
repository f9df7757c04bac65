package saveable

/**
 * A type of restore function which just returns the [saved] object, without actually restoring it.
 *
 * NOTE: This must match the type of the [restore] parameter to [createSaver].
 */
internal object RestoreIdentity : Function1<Any?, Any?> {
    /**
     * Hands back the saved reference itself; no copy is made.
     */
    override fun invoke(saved: Any?): Any? = saved
}
