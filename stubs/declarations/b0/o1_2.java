// Compile-time declaration of androidx.compose.foundation.layout.WindowInsets_androidKt (see stubs/mapping.txt).
package b0;

public final class o1_2 {
    public static androidx.compose.foundation.layout.WindowInsets d(androidx.compose.foundation.layout.WindowInsets.Companion p0, androidx.compose.runtime.Composer p1, int p2) { throw new UnsupportedOperationException(); }
}
