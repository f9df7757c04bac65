// Compile-time declaration of androidx.activity.compose.ComponentActivityKt (see stubs/mapping.txt).
package f;

public final class a_2 {
    public static void b(androidx.activity.ComponentActivity activity, androidx.compose.runtime.CompositionContext parent,
            kotlin.jvm.functions.Function2 content, int mask, Object marker) { throw new UnsupportedOperationException(); }
}
