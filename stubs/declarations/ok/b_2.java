// Compile-time declaration of kotlin.enums.EnumEntriesKt (see stubs/mapping.txt).
package ok;

public final class b_2 {
    public static <E extends Enum<E>> a_2<E> a(E[] e) { throw null; }
}
