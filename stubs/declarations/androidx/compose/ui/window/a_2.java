// Compile-time declaration of androidx.compose.ui.window.AndroidDialog_androidKt (see stubs/mapping.txt).
package androidx.compose.ui.window;

/**
 * Throws instead of showing a Dialog.
 */
public final class a_2 {
    public static void a(kotlin.jvm.functions.Function0 onDismissRequest, DialogProperties properties, kotlin.jvm.functions.Function2 content, androidx.compose.runtime.Composer composer, int changed, int defaults) { throw null; }
}
