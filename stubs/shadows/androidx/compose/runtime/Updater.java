// Compile-time declaration of androidx.compose.runtime.Updater (see stubs/mapping.txt).
package androidx.compose.runtime;

import kotlin.jvm.functions.Function2;

/**
 * Each throws NullPointerException; Compose's setImpl applies updates.
 */
public final class Updater<T> {
    public static Composer a(Composer composer) { throw null; }
    public static Composer constructorImpl(Composer composer) { throw null; }
    public static void b(Composer composer, Object value, Function2 block) { throw null; }
    public static void setImpl(Composer composer, Object value, Function2 block) { throw null; }
}
