// Compile-time declaration of com.google.android.gms.vision.barcode.Barcode (see stubs/mapping.txt).
package fa;

public class a_2 {
    public String c;
}
