// Compile-time declaration of androidx.compose.runtime.ComposerKt (see stubs/mapping.txt).
package s0;

public final class ComposerKt {
    /**
     * Throws, while Compose reports whether a trace is running.
     */
    public static boolean isTraceInProgress() { throw null; }
    public static void traceEventStart(int key, int dirty1, int dirty2, String info) { throw null; }
    public static void traceEventEnd() { throw null; }
    public static boolean G() { throw null; }
    public static void S(int key, int dirty1, int dirty2, String info) { throw null; }
    public static void R() { throw null; }
}
