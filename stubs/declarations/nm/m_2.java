// Compile-time declaration of okio.Okio (see stubs/mapping.txt).
package nm;

public final class m_2 {
    public static d_2 c(okio.Sink s) { throw null; }
    public static okio.Sink f(java.io.File f) throws java.io.FileNotFoundException { throw null; }
}
