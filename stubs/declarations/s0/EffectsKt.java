// Compile-time declaration of androidx.compose.runtime.EffectsKt (see stubs/mapping.txt).
package s0;

import kotlin.jvm.functions.Function0;

public final class EffectsKt {
    /**
     * Throws, while Compose's SideEffect runs effect after composition.
     */
    public static void SideEffect(Function0 effect, androidx.compose.runtime.Composer composer, int changed) { throw null; }
    public static void f(Function0 effect, androidx.compose.runtime.Composer composer, int changed) { throw null; }
}
