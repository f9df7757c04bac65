// Compile-time declaration of androidx.compose.runtime.RecomposeScopeImplKt (see stubs/mapping.txt).
package s0;

public final class d2_2 {
    public static int a(int flags) { throw null; }
}
