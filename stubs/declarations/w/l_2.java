// Compile-time declaration of androidx.compose.foundation.DarkThemeKt (see stubs/mapping.txt).
package w;

public final class l_2 {
    public static boolean a(androidx.compose.runtime.Composer p0, int p1) { throw new UnsupportedOperationException(); }
}
