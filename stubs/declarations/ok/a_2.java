// Compile-time declaration of kotlin.enums.EnumEntries (see stubs/mapping.txt).
package ok;

public interface a_2<E extends Enum<E>> extends kotlin.enums.EnumEntries<E> {
}
