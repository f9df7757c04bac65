// Compile-time declaration of androidx.compose.runtime.RecomposeScopeImplKt (see stubs/mapping.txt).
package s0;

public final class RecomposeScopeImplKt {
    public static int updateChangedFlags(int flags) { throw null; }
    public static int a(int flags) { throw null; }
}
