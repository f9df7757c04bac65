/*
 * Content block that LegalWebFragment.ShowWebInfo shows while the view model's html is empty. It
 * is one column with the window_background color, holding HtmlComposables.ProgressBar with the
 * title and true. The body sets up the column's node in a fixed order: measure policy, then local
 * map, then key hash. Only then does it run the nested content and the ProgressBar call, and it
 * ends with the closing calls.
 */
package com.mirotra.customer.core.legal.fragments;

import a2.g_2;

import androidx.compose.foundation.layout.t_2;
import androidx.compose.ui.e_2;

import b0.h_2;
import b0.j_2;

import com.mirotra.customer.core.common.helpers.HtmlComposables;
import com.yumasoft.ypos.sushiwhite.customer.R;

import s0.i_2;
import s0.k_2;
import s0.n_2;
import s0.p2_2;
import s0.t3_2;
import s0.v_2;

import u.d_2;

import uk.a_2;
import uk.q_2;

import vk.o_2;
import vk.p_2;

import y1.d0_2;

final class LegalTitleContent
extends p_2
implements q_2 {
    final String title;

    public final void invoke(d_2 scope, k_2 composer, int changed) {
        o_2.h(scope, "$this$AnimatedVisibility");
        if (n_2.G()) {
            n_2.S(-940230195, changed, -1, "com.mirotra.customer.core.legal.fragments.ShowLegalInfoFragment.ShowWebInfo.<anonymous> (ShowLegalInfoFragment.kt:121)");
        }
        e_2 modifier = t_2.f(androidx.compose.foundation.c_2.b(e_2.a_5, d2.b_2.a(R.color.window_background, composer, 6), null, 2, null), 0.0F, 1, null);
        b0.c_2.f_2 verticalArrangement = b0.c_2.a.b();
        f1.b_2.b_3 horizontalAlignment = f1.b_2.a.f();
        String text = this.title;
        // Centered column node
        composer.e(-483455358);
        d0_2 measurePolicy = h_2.a(verticalArrangement, horizontalAlignment, composer, 54);
        composer.e(-1323940314);
        int compositeKeyHash = i_2.a(composer, 0);
        v_2 localMap = composer.G();
        g_2.a_2 node = g_2.g0;
        a_2 nodeFactory = node.a();
        q_2 content = y1.v_2.b(modifier);
        // After the z() check, m() picks between S with the node factory and I(). This same shape
        // repeats for every column and row in LegalWebFragment.
        if (!(composer.z() instanceof s0.e_2)) {
            i_2.c();
        }
        composer.v();
        if (composer.m()) {
            composer.S(nodeFactory);
        } else {
            composer.I();
        }
        k_2 updater = t3_2.a(composer);
        t3_2.b(updater, measurePolicy, node.e());
        t3_2.b(updater, localMap, node.g());
        uk.p_2 setHash = node.b();
        // The hash is written only when m() is true or the stored value differs from
        // compositeKeyHash, so an unchanged hash is not rewritten.
        if (updater.m() || !o_2.c(updater.f(), compositeKeyHash)) {
            updater.J(compositeKeyHash);
            updater.o(compositeKeyHash, setHash);
        }
        content.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        j_2 columnScope = j_2.a;
        HtmlComposables.INSTANCE.ProgressBar(text, true, composer, 432);
        // Three O calls balance the three e calls above, and P follows the single v call. Every
        // block in ShowWebInfo keeps the same counts.
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        if (n_2.G()) {
            n_2.R();
        }
    }

    @Override
    public Object invoke(Object object, Object object2, Object object3) {
        this.invoke((d_2) object, (k_2) object2, ((Number) object3).intValue());
        return ik.t_2.a;
    }

    LegalTitleContent(String string) {
        super(3);
        this.title = string;
    }
}
