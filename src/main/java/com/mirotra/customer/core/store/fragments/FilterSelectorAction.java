/*
 * Holds a fragment, two buttons, a selection and a label so that a later call() through the a_2
 * interface runs the fragment's updateModifierButtons on exactly these references.
 */
package com.mirotra.customer.core.store.fragments;

import android.widget.Button;
import android.widget.TextView;

import dn.a_2;

import modifiers.ModifierSelection;

public final class FilterSelectorAction implements a_2 {
    public final MenuItemFragment fragment;
    public final Button primaryButton;
    public final ModifierSelection selector;
    public final Button secondaryButton;
    public final TextView valueLabel;

    public FilterSelectorAction(MenuItemFragment fragment, Button primaryButton, ModifierSelection selector, Button secondaryButton, TextView valueLabel) {
        this.fragment = fragment;
        this.primaryButton = primaryButton;
        this.selector = selector;
        this.secondaryButton = secondaryButton;
        this.valueLabel = valueLabel;
    }

    @Override
    public final void call() {
        // Forwards the fields in their constructor order; since they are final, every call reuses
        // the objects bound at construction.
        this.fragment.updateModifierButtons(this.primaryButton, this.selector, this.secondaryButton, this.valueLabel);
    }
}
