// Compile-time declaration of androidx.lifecycle.ViewModelProvider (see stubs/mapping.txt).
package androidx.lifecycle;

/**
 * Both the constructor and a throw UnsupportedOperationException, unlike ViewModelProvider.
 */
public class a1_2 {
    public a1_2(ViewModelStoreOwner owner) { throw new UnsupportedOperationException(); }
    public <T extends ViewModel> T a(Class<T> modelClass) { throw new UnsupportedOperationException(); }

    public interface b_2 {
        <T extends x0_2> T create(Class<T> modelClass);
    }
}
