// Compile-time declaration of androidx.compose.foundation.text.selection.SelectionContainerKt (see stubs/mapping.txt).
package k0;

public final class t_2 {
    public static void a(kotlin.jvm.functions.Function2 content, androidx.compose.runtime.Composer composer, int changed) { throw new UnsupportedOperationException(); }
}
