// Compile-time declaration of okhttp3.MultipartBody, javac only (see stubs/mapping.txt): Part
// extends the declaration yl.y_2.c_2 so that a Part made here can be passed where yl.y_2.c_2 is declared.
package okhttp3;

public final class MultipartBody {
    public static final class Part extends yl.y_2.c_2 {
        public static Part createFormData(String name, String fileName, RequestBody body) { throw null; }
    }
}
