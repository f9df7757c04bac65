// Compile-time declaration of androidx.compose.runtime.Updater (see stubs/mapping.txt).
package runtime;

import androidx.compose.runtime.Composer;

public final class Updater {
    public static Composer a(Composer composer) { throw null; }
    public static void b(Composer composer, Object value, kotlin.jvm.functions.Function2 block) { throw null; }
}
