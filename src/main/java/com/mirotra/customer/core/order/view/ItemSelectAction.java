/*
 * Click action for one menu entry, created per item by DropdownMenuSelectorView. It hands its item
 * string to onItemSelected, then writes false to the shared expanded state so the menu closes
 * after the selection.
 */
package com.mirotra.customer.core.order.view;

import ik.t_2;

import s0.j1_2;

final class ItemSelectAction extends vk.p_2 implements uk.a_2 {
    final uk.l_2 onItemSelected;
    final String item;
    final j1_2 expanded;

    ItemSelectAction(uk.l_2 onItemSelected, String item, j1_2 expanded) {
        super(0);
        this.onItemSelected = onItemSelected;
        this.item = item;
        this.expanded = expanded;
    }

    @Override
    public Object invoke() {
        perform();
        return t_2.a;
    }

    public final void perform() {
        this.onItemSelected.invoke(this.item);
        DropdownMenuSelectorView.setExpanded(this.expanded, false);
    }
}
