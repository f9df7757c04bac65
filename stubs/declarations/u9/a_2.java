// Compile-time declaration of com.google.android.gms.maps.CameraUpdate (see stubs/mapping.txt).
package u9;

public final class a_2 {
}
