// Compile-time view of androidx.fragment.app.FragmentTransaction (minified members in p0_2, see stubs/mapping.txt).
package androidx.fragment.app;

public abstract class FragmentTransaction extends p0_2 {
}
