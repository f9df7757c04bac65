// Compile-time view of androidx.fragment.app.FragmentViewModelLazyKt with its minified accessor a (see stubs/mapping.txt).
package androidx.fragment.app;

import kotlin.jvm.functions.Function0;

public final class FragmentViewModelLazyKt {
    public static kotlin.Lazy createViewModelLazy(Fragment f, kotlin.reflect.KClass c, Function0 store, Function0 extras, Function0 factory) { throw new UnsupportedOperationException(); }
    public static androidx.lifecycle.ViewModelStoreOwner a(kotlin.Lazy owner) { throw new UnsupportedOperationException(); }
}
