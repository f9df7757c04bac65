// Compile-time view of androidx.fragment.app.FragmentManager (minified members in g0_2, see stubs/mapping.txt).
package androidx.fragment.app;

public abstract class FragmentManager extends g0_2 {
    public static final int POP_BACK_STACK_INCLUSIVE = 1;
}
