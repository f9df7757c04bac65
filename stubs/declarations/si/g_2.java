// Compile-time declaration of io.carrotquest_sdk.android.Carrot, the Carrot quest stand-in (see stubs/mapping.txt).
package si;

public final class g_2 {
    public static boolean s() { throw null; }
    public static void K(String event, String params) { throw null; }
    public static void J(String event) { throw null; }
    public static void B(boolean on) { throw null; }
    public static void G(android.app.Application app, String apiKey, String appId, e_2 callback) { throw null; }
    public static void p(String userId, String hash, e_2 callback) { throw null; }
    public static void E(String key, String value) { throw null; }
    public static boolean q(com.google.firebase.messaging.RemoteMessage message) { throw null; }
    public static void z(com.google.firebase.messaging.RemoteMessage message, android.content.Context context) { throw null; }

    public interface e_2<T> {
        void onResponse(T result);
        void a(Throwable t);
    }
}
