// Compile-time view of com.google.android.material.tabs.TabLayoutMediator with minified attach a (see stubs/mapping.txt).
package com.google.android.material.tabs;

public final class TabLayoutMediator {
    /**
     * This throws here. The real constructor just stores its arguments.
     */
    public TabLayoutMediator(TabLayout tabs, androidx.viewpager2.widget.ViewPager2 pager, TabConfigurationStrategy s) { throw new UnsupportedOperationException(); }
    public void a() { throw new UnsupportedOperationException(); }

    public interface TabConfigurationStrategy {
        void onConfigureTab(TabLayout.Tab tab, int position);
    }
}
