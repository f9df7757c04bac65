package com.mirotra.customer.core.common.misc;

import listeners.AddressSelectListener;

/**
 * An entry of an action sheet: its title and what it does with the sheet's dialog.
 */
public class ActionItem extends SelectableItem {
    public ActionItem(String title, AddressSelectListener action) {
        super(title, action);
    }
}
