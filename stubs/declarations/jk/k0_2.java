// Compile-time declaration of kotlin.collections.MapsKt (see stubs/mapping.txt).
package jk;

import java.util.Map;
public final class k0_2 {
    public static <K, V> Map<K, V> g() { throw null; }
    public static <K, V> Map<K, V> t(Map<? extends K, ? extends V> m) { throw null; }
}
