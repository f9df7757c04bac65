// Compile-time declaration of androidx.compose.ui.viewinterop.AndroidView_androidKt (see stubs/mapping.txt).
package androidx.compose.ui.viewinterop;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;

public final class AndroidView_androidKt {
    /**
     * This throws here instead of composing the Android view as Compose does.
     */
    public static void AndroidView(Function1 factory, Modifier modifier, Function1 update, Composer composer, int changed, int defaults) { throw null; }
    public static void a(Function1 factory, Modifier modifier, Function1 update, Composer composer, int changed, int defaults) { throw null; }
}
