// Compile-time declaration of okhttp3.MultipartBody (see stubs/mapping.txt).
package yl;

public final class y_2 {
    public static class c_2 {
    }
}
