/*
 * Draws the text of one menu entry, the string given to the constructor, in the text_color_hint
 * color with the style read from o1_2. DropdownMenuSelectorView builds one instance per item and
 * passes it as row content, and invoke unpacks the scope, composer and change flags.
 */
package com.mirotra.customer.core.order.view;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import g2.g0_2;

import ik.t_2;

import l0.o1_2;
import l0.v2_2;

final class ItemTextContent extends vk.p_2 implements uk.q_2 {
    final String text;

    public final void ItemContent(k0_2 dropdownMenuItemScope, s0.k_2 composer, int changed) {
        vk.o_2.h(dropdownMenuItemScope, "$this$DropdownMenuItem");
        // When the change flags equal 16 under mask 81 and w() is true, the text is skipped
        // through D() and not drawn again.
        if ((changed & 81) == 16 && composer.w()) {
            composer.D();
        } else {
            if (s0.n_2.G()) {
                s0.n_2.S(-1870064234, changed, -1, "com.mirotra.customer.core.order.view.DropdownMenuSelectorView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (DropDownSelectorView.kt:103)");
            }
            g0_2 style$iv$iv = o1_2.a.c(composer, o1_2.b).b();
            long color$iv$iv = d2.b_2.a(R.color.text_color_hint, composer, 6);
            v2_2.b(this.text, null, color$iv$iv, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style$iv$iv, composer, 0, 0, 65530);
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        ItemContent((k0_2) o, (s0.k_2) o2, ((Number) o3).intValue());
        return t_2.a;
    }

    ItemTextContent(String text) {
        super(3);
        this.text = text;
    }
}
