// Compile-time declaration of com.google.android.gms.maps.model.BitmapDescriptorFactory (see stubs/mapping.txt).
package w9;

public final class c_2 {
    public static com.google.android.gms.maps.model.BitmapDescriptor a(android.graphics.Bitmap b) { throw new UnsupportedOperationException(); }
}
