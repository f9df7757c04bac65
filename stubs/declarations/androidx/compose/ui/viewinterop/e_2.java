// Compile-time declaration of androidx.compose.ui.viewinterop.AndroidView_androidKt (see stubs/mapping.txt).
package androidx.compose.ui.viewinterop;

import kotlin.jvm.functions.Function1;

/**
 * Throws instead of composing an AndroidView.
 */
public final class e_2 {
    public static void a(Function1 factory, androidx.compose.ui.Modifier modifier, Function1 update, androidx.compose.runtime.Composer composer, int changed, int defaults) { throw null; }
}
