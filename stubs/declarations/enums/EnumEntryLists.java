// Compile-time declaration of kotlin.enums.EnumEntriesKt (see stubs/mapping.txt).
package enums;

public final class EnumEntryLists {
    public static <E extends Enum<E>> EnumEntryList<E> of(E[] entries) { throw null; }
}
