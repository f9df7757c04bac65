// Compile-time declaration of androidx.compose.runtime.ComposerKt (see stubs/mapping.txt).
package s0;

public final class n_2 {
    public static boolean G() { throw null; }
    public static void S(int key, int dirty1, int dirty2, String info) { throw null; }
    public static void R() { throw null; }
}
