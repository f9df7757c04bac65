// Compile-time view of androidx.activity.result.ActivityResultLauncher as a subtype of its minified name h.c_2 (see stubs/mapping.txt).
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> extends h.c_2<I> {
    public void launch(I input) { throw new UnsupportedOperationException(); }
}
