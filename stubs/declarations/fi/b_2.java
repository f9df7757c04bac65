// Compile-time declaration of dagger.internal.Preconditions (see stubs/mapping.txt).
package fi;

public final class b_2 {
    public static <T> void a(T r, Class<T> c) { throw null; }
    public static <T> T b(T r) { throw null; }
}
