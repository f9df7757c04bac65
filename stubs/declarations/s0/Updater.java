// Compile-time declaration of androidx.compose.runtime.Updater (see stubs/mapping.txt).
package s0;

import kotlin.jvm.functions.Function2;

public final class Updater<T> {
    public static Composer a(androidx.compose.runtime.Composer composer) { throw null; }
    public static Composer constructorImpl(androidx.compose.runtime.Composer composer) { throw null; }
    public static void b(androidx.compose.runtime.Composer composer, Object value, Function2 block) { throw null; }
    /**
     * Throws, while Compose's Updater.set runs block when value changes.
     */
    public static void set(androidx.compose.runtime.Composer composer, Object value, Function2 block) { throw null; }
}
