// Compile-time view of androidx.lifecycle.DefaultLifecycleObserver with minified onResume c, onPause i (see stubs/mapping.txt).
package androidx.lifecycle;

public interface DefaultLifecycleObserver extends LifecycleObserver {
    default void c(LifecycleOwner owner) { throw new UnsupportedOperationException(); }
    default void i(LifecycleOwner owner) { throw new UnsupportedOperationException(); }
}
