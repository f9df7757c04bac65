// Compile-time declaration of rx.android.schedulers.AndroidSchedulers (see stubs/mapping.txt).
package bn;

public final class a_2 {
    public static zm.e_2 a(android.os.Looper l) { throw null; }
    public static zm.e_2 c() { throw null; }
}
