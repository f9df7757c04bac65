// Compile-time declaration of androidx.compose.runtime.ComposablesKt (see stubs/mapping.txt).
package s0;

public final class i_2 {
    public static int a(androidx.compose.runtime.Composer composer, int changed) { throw null; }
    public static void c() { throw null; }
}
