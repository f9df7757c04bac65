/*
 * Draws one row for the phoneNumber captured at construction. The row holds an ic_phone icon
 * coloured with text_on_primary, then a 16f-sized element, then the number as text in the same
 * colour. The whole body runs unless the bit test on changed and composer.w() lead to the else
 * branch, where only composer.D() is called.
 */
package com.mirotra.customer.core.order.compose

import a2.g_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.e_2
import b0.c_2
import b0.j0_2
import b0.l0_2
import b0.p0_2
import com.yumasoft.ypos.sushiwhite.customer.R
import q0.d0_2
import q0.i0_2
import q0.s1_2
import s0.i_2
import s0.k_2
import s0.n_2
import s0.p2_2
import s0.t3_2
import t2.h_2
import y1.v_2

private class PhoneNumberRowLambda(
    private val phoneNumber: String,
) : (k_2, Int) -> Unit {
    override fun invoke(composer: k_2, changed: Int) {
        // changed and 11 keeps bits 0, 1 and 3, and the body is skipped only when that masked
        // value is exactly 2 and composer.w() is true. For example, changed = 2 with w() true goes
        // to the else branch, while changed = 3 always runs the body.
        if (((changed and 11) != 2 || !composer.w())) {
            if (n_2.G()) {
                n_2.S(
                    -1727582555,
                    changed,
                    -1,
                    "com.mirotra.customer.core.order.compose.PhoneNumbersBottomSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OrderHistoryScreen.kt:469)"
                )
            }
            val modifier: e_2 =
                q_2.i(
                    androidx.compose.ui.e_2.a_5,
                    h_2.l(16f)
                )
            val alignment = f1.b_2.a.h()
            val phoneNumber = phoneNumber
            // The three composer.e calls (this one and those with -1323940314 and 2058660585)
            // match the three composer.O calls at the end by count. Keep the counts equal when
            // editing.
            composer.e(693286680)
            val rowMeasurePolicy =
                j0_2.a(
                    c_2.a.f(),
                    alignment,
                    composer,
                    48
                )
            composer.e(-1323940314)
            val compositeKeyHash = i_2.a(composer, 0)
            val localMap = composer.G()
            val uiNode = g_2.g0
            val constructor = uiNode.a()
            val materializerOf = v_2.b(modifier)
            if (!(composer.z() is s0.e_2<*>)) {
                i_2.c()
            }
            composer.v()
            // composer.m() chooses between composer.S(constructor) and composer.I(). The same m()
            // result also forces the key hash write below.
            if (composer.m()) {
                composer.S(constructor)
            } else {
                composer.I()
            }
            val composer2 = t3_2.a(composer)
            t3_2.b(
                composer2,
                rowMeasurePolicy,
                uiNode.e()
            )
            t3_2.b(
                composer2,
                localMap,
                uiNode.g()
            )
            val setCompositeKeyHash = uiNode.b()
            // The hash is written when composer2.m() is true or the stored composer2.f() differs
            // from the value computed above. An unchanged hash on a later pass therefore skips J
            // and o.
            if (composer2.m() || composer2.f() != compositeKeyHash) {
                composer2.J(compositeKeyHash)
                composer2.o(compositeKeyHash, setCompositeKeyHash)
            }
            // The modifier's materializer runs only after the measure policy, locals and key hash
            // are set, with the composer wrapped by p2_2.b and then p2_2.a.
            materializerOf.invoke(p2_2.a(p2_2.b(composer)), composer, 0)
            composer.e(2058660585)
            val rowScope = l0_2.a
            // Icon from ic_phone with no description, coloured text_on_primary; 56 and 4 are the
            // trailing flag arguments.
            d0_2.a(
                d2.e_2.d(R.drawable.ic_phone, composer, 6),
                null,
                null,
                d2.b_2.a(R.color.text_on_primary, composer, 6),
                composer,
                56,
                4
            )
            // Placed between icon and number, built by t_2.r on the empty modifier with 16f.
            p0_2.a(
                androidx.compose.foundation.layout.t_2.r(
                    androidx.compose.ui.e_2.a_5,
                    h_2.l(16f)
                ),
                composer,
                6
            )
            // The number takes its style from i0_2.a.c(composer, i0_2.b).b() rather than a fixed
            // size.
            val textStyle = i0_2.a.c(composer, i0_2.b).b()
            // The text colour matches the icon's; 65530 is the bitmask passed last with the
            // defaulted nulls and zeros.
            s1_2.a(
                phoneNumber,
                null,
                d2.b_2.a(R.color.text_on_primary, composer, 6),
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle,
                composer,
                0,
                0,
                65530
            )
            composer.O()
            composer.P()
            composer.O()
            composer.O()
            if (n_2.G()) {
                n_2.R()
            }
        } else {
            // Reached only when the masked flag equals 2 and w() is true; nothing is drawn.
            composer.D()
        }
    }
}
