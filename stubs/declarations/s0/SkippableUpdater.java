// Compile-time declaration of androidx.compose.runtime.SkippableUpdater (see stubs/mapping.txt).
package s0;

public final class SkippableUpdater<T> {
    public static Composer b(androidx.compose.runtime.Composer composer) { throw null; }
    /**
     * Throws, while the real constructorImpl returns the composer given.
     */
    public static Composer constructorImpl(androidx.compose.runtime.Composer composer) { throw null; }
    public static SkippableUpdater a(androidx.compose.runtime.Composer composer) { throw null; }
    public static SkippableUpdater boxImpl(androidx.compose.runtime.Composer composer) { throw null; }
}
