// Compile-time declaration of okhttp3.HttpUrl (see stubs/mapping.txt).
package yl;

public final class w_2 {
    public final String d() { throw null; }
}
