// Compile-time declaration of androidx.compose.runtime.Composer (see stubs/mapping.txt).
package s0;

public interface k_2 extends Composer {
    a_2 a = null;

    final class a_2 {
        public Object a() { throw null; }
    }

    k_2 t(int key);
}
