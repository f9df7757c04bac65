// Compile-time view of com.google.android.material.chip.ChipGroup with minified check g (see stubs/mapping.txt).
package com.google.android.material.chip;

public class ChipGroup extends com.google.android.material.internal.FlowLayout {
    public ChipGroup(android.content.Context c) { super(c); }
    /**
     * This throws here. The real getter returns View.NO_ID when no chip is checked.
     */
    public int getCheckedChipId() { throw new UnsupportedOperationException(); }
    public void setOnCheckedChangeListener(OnCheckedChangeListener l) { throw new UnsupportedOperationException(); }
    public void g(int id) { throw new UnsupportedOperationException(); }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ChipGroup group, int checkedId);
    }
}
