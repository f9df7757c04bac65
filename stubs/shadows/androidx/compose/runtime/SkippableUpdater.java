// Compile-time declaration of androidx.compose.runtime.SkippableUpdater (see stubs/mapping.txt).
package androidx.compose.runtime;

/**
 * Each throws NullPointerException, unlike Compose's value-class helpers.
 */
public final class SkippableUpdater<T> {
    public static Composer b(Composer composer) { throw null; }
    public static Composer constructorImpl(Composer composer) { throw null; }
    public static SkippableUpdater a(Composer composer) { throw null; }
    public static SkippableUpdater boxImpl(Composer composer) { throw null; }
}
