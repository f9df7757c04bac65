// Compile-time declaration of okhttp3.ResponseBody (see stubs/mapping.txt).
package yl;

public abstract class e0_2 {
    public abstract okio.BufferedSource source();
    public final String string() throws java.io.IOException { throw null; }
}
