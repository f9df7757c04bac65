// Compile-time declaration of androidx.compose.ui.platform.AndroidCompositionLocals_androidKt (see stubs/mapping.txt).
package androidx.compose.ui.platform;

import androidx.compose.runtime.ProvidableCompositionLocal;

/**
 * Both throw instead of returning composition locals.
 */
public final class b1_2 {
    public static ProvidableCompositionLocal f() { throw null; }
    public static ProvidableCompositionLocal g() { throw null; }
}
