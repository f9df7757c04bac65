// Compile-time declaration of kotlin.collections.CollectionsKt (see stubs/mapping.txt).
package jk;

import java.util.List;
public final class CollectionsKt {
    public static <T> List<T> n() { throw null; }
    public static <T> T X(List<? extends T> l) { throw null; }
    /**
     * Throws NullPointerException, unlike Kotlin, which returns an empty list.
     */
    public static <T> List<T> emptyList() { throw null; }
    public static void throwIndexOverflow() { throw null; }
    public static <T> int collectionSizeOrDefault(Iterable<? extends T> i, int d) { throw null; }
}
