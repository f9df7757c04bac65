// Compile-time declaration of androidx.compose.runtime.SkippableUpdater (see stubs/mapping.txt).
package runtime;

import androidx.compose.runtime.Composer;

public final class SkippableUpdater {
    public static Composer b(Composer composer) { throw null; }
    public static SkippableUpdater a(Composer composer) { throw null; }
}
