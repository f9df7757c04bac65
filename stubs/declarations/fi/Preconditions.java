// Compile-time declaration of dagger.internal.Preconditions (see stubs/mapping.txt).
package fi;

public final class Preconditions {
    public static <T> T b(T r) { throw null; }
    public static <T> T c(T r, String m) { throw null; }
    /**
     * Always throws NullPointerException, unlike Dagger, which returns non-null references
     * unchanged.
     */
    public static <T> T checkNotNull(T r) { throw null; }
    public static <T> T checkNotNull(T r, String m) { throw null; }
    public static <T> T checkNotNullFromProvides(T r) { throw null; }
    public static <T> void checkBuilderRequirement(T r, Class<T> c) { throw null; }
}
