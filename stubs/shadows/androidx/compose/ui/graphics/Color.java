// Compile-time declaration of androidx.compose.ui.graphics.Color (see stubs/mapping.txt).
package androidx.compose.ui.graphics;

public final class Color {
    /**
     * Null here, unlike Compose, so Companion calls throw NullPointerException.
     */
    public static final Companion Companion = null;

    public static long q(long color, float alpha, float red, float green, float blue, int mask, Object marker) { throw null; }

    public static final class Companion {
        public long c() { throw null; }
        public long e() { throw null; }
        public long f() { throw null; }
        public long h() { throw null; }
    }
}
