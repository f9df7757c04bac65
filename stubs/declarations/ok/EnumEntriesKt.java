// Compile-time declaration of kotlin.enums.EnumEntriesKt (see stubs/mapping.txt).
package ok;

public final class EnumEntriesKt {
    public static <E extends Enum<E>> EnumEntries<E> enumEntries(E[] e) { throw null; }
}
