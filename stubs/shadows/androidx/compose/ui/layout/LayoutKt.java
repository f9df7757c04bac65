// Compile-time declaration of androidx.compose.ui.layout.LayoutKt (see stubs/mapping.txt).
package androidx.compose.ui.layout;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;

/**
 * Each throws NullPointerException; Compose returns a materializer function.
 */
public final class LayoutKt {
    public static Function3 b(Modifier modifier) { throw null; }
    public static Function3 materializerOf(Modifier modifier) { throw null; }
    public static Function3 modifierMaterializerOf(Modifier modifier) { throw null; }
}
