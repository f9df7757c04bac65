// Compile-time declaration of androidx.compose.runtime.ComposablesKt (see stubs/mapping.txt).
package s0;

public final class ComposablesKt {
    /**
     * Throws here, while Compose returns the current composite key hash.
     */
    public static int getCurrentCompositeKeyHash(androidx.compose.runtime.Composer composer, int changed) { throw null; }
    public static void invalidApplier() { throw null; }
    public static int a(androidx.compose.runtime.Composer composer, int changed) { throw null; }
    public static void c() { throw null; }
}
