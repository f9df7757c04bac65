// Compile-time declaration of kotlin.enums.EnumEntries (see stubs/mapping.txt).
package ok;

public interface EnumEntries<E extends Enum<E>> extends kotlin.enums.EnumEntries<E> {
}
