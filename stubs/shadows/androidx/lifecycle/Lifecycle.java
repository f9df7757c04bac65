// Compile-time view of androidx.lifecycle.Lifecycle with minified addObserver a (see stubs/mapping.txt).
package androidx.lifecycle;

public abstract class Lifecycle {
    public void a(LifecycleObserver observer) { throw new UnsupportedOperationException(); }
}
