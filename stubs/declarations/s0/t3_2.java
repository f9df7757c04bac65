// Compile-time declaration of androidx.compose.runtime.Updater (see stubs/mapping.txt).
package s0;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class t3_2 {
    public static k_2 a(Composer composer) { throw null; }
    public static void b(Composer composer, Object value, Function2 block) { throw null; }
}
