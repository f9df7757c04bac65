/*
 * Loads an image resource for Compose and rotates it when the default locale's language is in a
 * fixed right-to-left list. getRotatedIcon builds the modifier through applyRtlRotation, which
 * checks isRtlLanguage.
 */
package com.mirotra.customer.core.common.helpers;

import android.annotation.SuppressLint;

import androidx.compose.ui.Modifier;

import i1.j_2;

import ik.p_2;

import java.util.Locale;

import jk.r_2;

import s0.k_2;
import s0.n_2;

public final class IconHelper {
    public static final IconHelper INSTANCE = new IconHelper();

    private IconHelper() {
    }

    public final ik.j_2 getRotatedIcon(int resId, float rotationForRtl, k_2 composer, int changed, int i) {
        composer.e(253992575);
        // Bit 2 of i replaces rotationForRtl with 180 degrees. With i = 2 the result is 180
        // whatever was passed; with i = 0, rotationForRtl is kept.
        float rotation = ((i & 2) != 0) ? 180.0f : rotationForRtl;
        if (n_2.G()) {
            n_2.S(253992575, changed, -1, "com.mirotra.customer.core.common.helpers.IconHelper.getRotatedIcon (IconHelper.kt:24)");
        }

        Modifier modifier = applyRtlRotation(Modifier.Companion, rotation);
        ik.j_2 resId2 = p_2.a(d2.e_2.d(resId, composer, changed & 14), modifier);
        if (n_2.G()) {
            n_2.R();
        }

        composer.O();
        return resId2;
    }

    @SuppressLint("ModifierFactoryUnreferencedReceiver")
    private final Modifier applyRtlRotation(Modifier modifier, float degrees) {
        // The passed-in modifier is not used; the result starts from Modifier.Companion, and
        // left-to-right languages get no rotation.
        return isRtlLanguage() ? j_2.a(Modifier.Companion, degrees) : Modifier.Companion;
    }

    private final boolean isRtlLanguage() {
        String language = Locale.getDefault().getLanguage();
        // Checked against the default locale on each call. Both "he" and "iw" are listed because
        // Java can report Hebrew under either code.
        return r_2.p(new String[]{"ar", "he", "iw", "fa", "ur"}).contains(language);
    }


}
