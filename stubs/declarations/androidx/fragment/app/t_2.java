// Compile-time declaration of androidx.fragment.app.FragmentActivity; the FragmentActivity shadow extends it (see stubs/mapping.txt).
package androidx.fragment.app;

public class t_2 extends androidx.activity.ComponentActivity {
    public FragmentManager getSupportFragmentManager() { throw new UnsupportedOperationException(); }
}
