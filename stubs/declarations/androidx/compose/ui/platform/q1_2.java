// Compile-time declaration of androidx.compose.ui.platform.CompositionLocalsKt (see stubs/mapping.txt).
package androidx.compose.ui.platform;

import androidx.compose.runtime.ProvidableCompositionLocal;

public final class q1_2 {
    public static ProvidableCompositionLocal e() { throw null; }
}
