// Compile-time view of com.google.android.material.tabs.TabLayout with minified members and Tab g_2 (see stubs/mapping.txt).
package com.google.android.material.tabs;

import android.view.View;

public class TabLayout extends android.widget.HorizontalScrollView {
    public TabLayout(android.content.Context c) { super(c); }
    /**
     * This throws here. The real method returns the number of tabs currently added.
     */
    public int getTabCount() { throw new UnsupportedOperationException(); }
    public void setupWithViewPager(androidx.viewpager.widget.ViewPager pager) { throw new UnsupportedOperationException(); }
    public g_2 z(int index) { throw new UnsupportedOperationException(); }

    public static class Tab {
        public Tab o(int resId) { throw new UnsupportedOperationException(); }
    }

    public static class g_2 extends Tab {
        public View e() { throw new UnsupportedOperationException(); }
        public void l() { throw new UnsupportedOperationException(); }
        public Tab m(View view) { throw new UnsupportedOperationException(); }
    }
}
