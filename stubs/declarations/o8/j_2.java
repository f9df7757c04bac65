// Compile-time declaration of com.google.android.gms.common.GoogleApiAvailability (see stubs/mapping.txt).
package o8;

public class j_2 {
    public static j_2 p() { throw new UnsupportedOperationException(); }
    public int i(android.content.Context context) { throw new UnsupportedOperationException(); }
}
