// Compile-time view of androidx.core.app.TaskStackBuilder with minified create k, addNextIntent d (see stubs/mapping.txt).
package androidx.core.app;

public final class TaskStackBuilder {
    public static TaskStackBuilder k(android.content.Context context) { throw new UnsupportedOperationException(); }
    public TaskStackBuilder d(android.content.Intent intent) { throw new UnsupportedOperationException(); }
    public android.app.PendingIntent getPendingIntent(int requestCode, int flags) { throw new UnsupportedOperationException(); }
}
