// Compile-time view of androidx.core.view.ViewCompat with minified members (see stubs/mapping.txt).
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    /**
     * This throws here, whereas the real call returns a property animator bound to the given view.
     */
    public static ViewPropertyAnimatorCompat animate(View v) { throw new UnsupportedOperationException(); }
    public static void setOnApplyWindowInsetsListener(View v, OnApplyWindowInsetsListener l) { throw new UnsupportedOperationException(); }
    public static ViewPropertyAnimatorCompat e(View v) { throw new UnsupportedOperationException(); }
    public static void J0(View v, float x) { throw new UnsupportedOperationException(); }
    public static void K0(View v, float y) { throw new UnsupportedOperationException(); }
    public static void M0(View v, float r) { throw new UnsupportedOperationException(); }
    public static void N0(View v, float r) { throw new UnsupportedOperationException(); }
    public static void O0(View v, float r) { throw new UnsupportedOperationException(); }
    public static void P0(View v, float s) { throw new UnsupportedOperationException(); }
    public static void Q0(View v, float s) { throw new UnsupportedOperationException(); }
    public static void V0(View v, float t) { throw new UnsupportedOperationException(); }
    public static void W0(View v, float t) { throw new UnsupportedOperationException(); }
    public static void v0(View v, float a) { throw new UnsupportedOperationException(); }
}
