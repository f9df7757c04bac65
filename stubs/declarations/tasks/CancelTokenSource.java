// Compile-time declaration of com.google.android.gms.tasks.CancellationTokenSource (see stubs/mapping.txt).
package tasks;

public class CancelTokenSource {
    public CancelTokenSource() { }
    public com.google.android.gms.tasks.CancellationToken token() { throw new UnsupportedOperationException(); }
}
