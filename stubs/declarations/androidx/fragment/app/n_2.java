// Compile-time declaration of androidx.fragment.app.DialogFragment; the DialogFragment shadow extends it (see stubs/mapping.txt).
package androidx.fragment.app;

public class n_2 extends Fragment {
    public void E2() { throw new UnsupportedOperationException(); }
}
