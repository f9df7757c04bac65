// Compile-time view of androidx.fragment.app.FragmentActivity as a subtype of its minified name t_2 (see stubs/mapping.txt).
package androidx.fragment.app;

public class FragmentActivity extends t_2 {
}
