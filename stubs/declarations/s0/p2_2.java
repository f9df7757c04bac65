// Compile-time declaration of androidx.compose.runtime.SkippableUpdater (see stubs/mapping.txt).
package s0;

import androidx.compose.runtime.Composer;

public final class p2_2 {
    public static k_2 b(Composer composer) { throw null; }
    public static p2_2 a(Composer composer) { throw null; }
}
