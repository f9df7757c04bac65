// Compile-time declaration of androidx.compose.runtime.EffectsKt (see stubs/mapping.txt).
package s0;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class j0_2 {
    public static void c(Object key, Function1 effect, Composer composer, int changed) { throw null; }
    public static void f(Function0 effect, Composer composer, int changed) { throw null; }
}
