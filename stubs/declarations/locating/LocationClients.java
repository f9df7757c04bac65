// Compile-time declaration of com.google.android.gms.location.LocationServices (see stubs/mapping.txt).
package locating;

public class LocationClients {
    public static LocationClient get(android.app.Activity activity) { throw new UnsupportedOperationException(); }
}
