// Compile-time view of com.google.android.material.floatingactionbutton.FloatingActionButton with minified show n (see stubs/mapping.txt).
package com.google.android.material.floatingactionbutton;

public class FloatingActionButton extends com.google.android.material.internal.VisibilityAwareImageButton {
    public FloatingActionButton(android.content.Context c) { super(c); }
    public void hide(OnVisibilityChangedListener l) { throw new UnsupportedOperationException(); }
    public void show() { throw new UnsupportedOperationException(); }
    public void n() { throw new UnsupportedOperationException(); }

    public abstract static class OnVisibilityChangedListener {
        /**
         * This throws here. In the real class this callback is an empty default meant to be
         * overridden.
         */
        public void onHidden(FloatingActionButton fab) { throw new UnsupportedOperationException(); }
    }
}
