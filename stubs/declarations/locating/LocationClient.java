// Compile-time declaration of com.google.android.gms.location.FusedLocationProviderClient (see stubs/mapping.txt).
package locating;

public interface LocationClient {
    com.google.android.gms.tasks.Task<android.location.Location> getCurrentLocation(int priority, com.google.android.gms.tasks.CancellationToken token);
}
