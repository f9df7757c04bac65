// Compile-time declaration of okhttp3.Dispatcher (see stubs/mapping.txt).
package yl;

import java.util.List;
public final class q_2 {
    public final List<e_2> m() { throw null; }
    public final List<e_2> n() { throw null; }
}
