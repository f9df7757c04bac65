// Compile-time declaration of kotlin.enums.EnumEntries (see stubs/mapping.txt).
package enums;

public interface EnumEntryList<E extends Enum<E>> extends kotlin.enums.EnumEntries<E> {
}
