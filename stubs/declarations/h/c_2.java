// Compile-time declaration of androidx.activity.result.ActivityResultLauncher (see stubs/mapping.txt).
package h;

public abstract class c_2<I> {
    public void a(I input) { throw new UnsupportedOperationException(); }
}
