/*
 * Builds a composable modifier that paints a blurred, rounded, translucent shadow behind content.
 * customShadow first fills omitted arguments from the $default bits. It then checks each
 * argument's change bits and either builds a ShadowPainter draw function or reuses the one that
 * composer.f() returns. The painter captures the argument values when it is created. The input
 * modifier goes through b_2.b with the painter and then through i1.e_2.a with g_2.c(shadowBlur).
 * Each generic overload funnels into customShadow.
 */
package com.mirotra.customer.core.common.helpers;

import android.graphics.BlurMaskFilter;

import androidx.compose.ui.draw.b_2;
import androidx.compose.ui.e_2;

import h0.g_2;

import ik.Unit;

import l1.a4_2;
import l1.q0_2;

import n1.f_2;

import s0.k_2;
import s0.n_2;

import t2.h_2;

import kotlin.jvm.functions.Function1;

import vk.Intrinsics;
import vk.Lambda;

import w.l_2;

public final class BorderedBoxHelper {
    // customShadow under the other names its compiled callers use, same arguments (receiver,
    // bgColor, shadowBlur, offsetX, offsetY, spread, composer, $changed, $default).
    public static <M extends androidx.compose.ui.Modifier> M borderedBox(M modifier, long bgColor, float shadowBlur, float offsetX, float offsetY, float spread, androidx.compose.runtime.Composer composer, int changed, int $default) {
        // The casts throw ClassCastException unless modifier is an e_2 and composer is a k_2. The
        // result is cast back to M unchecked.
        return (M) customShadow((e_2) modifier, bgColor, shadowBlur, offsetX, offsetY, spread, (k_2) composer, changed, $default);
    }

    public static <M extends androidx.compose.ui.Modifier> M bordered(M modifier, long bgColor, float shadowBlur, float offsetX, float offsetY, float spread, androidx.compose.runtime.Composer composer, int changed, int $default) {
        return borderedBox(modifier, bgColor, shadowBlur, offsetX, offsetY, spread, composer, changed, $default);
    }

    public static <M extends androidx.compose.ui.Modifier> M withBorder(M modifier, long bgColor, float shadowBlur, float offsetX, float offsetY, float spread, androidx.compose.runtime.Composer composer, int changed, int $default) {
        return borderedBox(modifier, bgColor, shadowBlur, offsetX, offsetY, spread, composer, changed, $default);
    }

    public static <M extends androidx.compose.ui.Modifier> M applyBorder(M modifier, long bgColor, float shadowBlur, float offsetX, float offsetY, float spread, androidx.compose.runtime.Composer composer, int changed, int $default) {
        return borderedBox(modifier, bgColor, shadowBlur, offsetX, offsetY, spread, composer, changed, $default);
    }

    public static <M extends androidx.compose.ui.Modifier> M decorated(M modifier, long bgColor, float shadowBlur, float offsetX, float offsetY, float spread, androidx.compose.runtime.Composer composer, int changed, int $default) {
        return borderedBox(modifier, bgColor, shadowBlur, offsetX, offsetY, spread, composer, changed, $default);
    }

    public static <M extends androidx.compose.ui.Modifier> M shadow(M modifier, long bgColor, float shadowBlur, float offsetX, float offsetY, float spread, androidx.compose.runtime.Composer composer, int changed, int $default) {
        return borderedBox(modifier, bgColor, shadowBlur, offsetX, offsetY, spread, composer, changed, $default);
    }

    /** The white bordered box of ModifierExtensions.kt, for Kotlin callers. */
    public static androidx.compose.ui.Modifier borderedBox(androidx.compose.ui.Modifier modifier) {
        return ModifierExtensionsKt.borderedBox(modifier);
    }

    /**
     * $default bits mark omitted arguments: 1 bgColor, 2 shadowBlur, 4 offsetX, 8 offsetY and 16
     * spread. For example, $default = 18 keeps bgColor and both offsets as passed, sets shadowBlur
     * to h_2.l(18) and sets spread to h_2.l(8).
     */
    public static final e_2 customShadow(e_2 $this$customShadow, long bgColor, float shadowBlur, float offsetX, float offsetY, float spread, k_2 composer, int changed, int $default) {
        Intrinsics.h($this$customShadow, "$this$customShadow");
        // Each composer.e(key) call has a matching composer.O(). The inner 2127679735 pair closes
        // once the painter is fetched or built, and the outer pair closes just before the return.
        composer.e(-1204196595);
        if (($default & 1) != 0) {
            bgColor = l1.p1_2.b.a();
        }
        if (($default & 2) != 0) {
            shadowBlur = h_2.l(18);
        }
        if (($default & 4) != 0) {
            offsetX = h_2.l(0);
        }
        if (($default & 8) != 0) {
            offsetY = h_2.l(0);
        }
        if (($default & 16) != 0) {
            spread = h_2.l(8);
        }
        // n_2.S runs only when n_2.G() is true, and G() is checked again before the matching
        // n_2.R().
        if (n_2.G()) {
            n_2.S(-1204196595, changed, -1, "com.mirotra.customer.core.common.helpers.customShadow (ModifierExtensions.kt:21)");
        }
        // Darker shadow in dark theme
        final float shadowAlpha = l_2.a(composer, 0) ? 0.09f : 0.04f;
        composer.e(2127679735);
        // Each argument has a three-bit field in changed: bgColor 112, shadowBlur 896, offsetX
        // 7168, offsetY 57344 and spread 458752. Taking bgColor as the example, a field value of
        // 32 forces invalid without a comparison, 16 or 48 skip the comparison, and 0 or 64 and
        // above compare through composer.j. Single | between the terms runs every term.
        // shadowAlpha has no field, so it is always compared.
        boolean invalid = ((((changed & 112) ^ 48) > 32 && composer.j(bgColor)) || (changed & 48) == 32)
                | composer.g(shadowAlpha)
                | ((((changed & 458752) ^ 196608) > 131072 && composer.g(spread)) || (changed & 196608) == 131072)
                | ((((changed & 7168) ^ 3072) > 2048 && composer.g(offsetX)) || (changed & 3072) == 2048)
                | ((((changed & 57344) ^ 24576) > 16384 && composer.g(offsetY)) || (changed & 24576) == 16384)
                | ((((changed & 896) ^ 384) > 256 && composer.g(shadowBlur)) || (changed & 384) == 256);
        Object value = composer.f();
        // A new painter is built only when an input changed or the stored value equals k_2.a.a().
        // A reused painter keeps its captured values, which is why every one of them feeds
        // invalid.
        if (invalid || value == k_2.a.a()) {
            final long color = bgColor;
            // blurRadius holds spread and cornerRadius holds shadowBlur. So spread sets both the
            // blur and the outset, and shadowBlur sets both corner radii.
            final float blurRadius = spread;
            final float shiftX = offsetX;
            final float shiftY = offsetY;
            final float cornerRadius = shadowBlur;
            final class ShadowPainter extends Lambda implements Function1 {
                ShadowPainter() {
                    super(1);
                }

                public final void drawShadow(f_2 $this$drawBehind) {
                    Intrinsics.h($this$drawBehind, "$this$drawBehind");
                    a4_2 paint = q0_2.a();
                    paint.u(l1.p1_2.q(color, shadowAlpha, 0.0f, 0.0f, 0.0f, 14, null));
                    paint.e(true);
                    float f = blurRadius;
                    float f2 = shiftX;
                    float f3 = shiftY;
                    float f4 = cornerRadius;
                    l1.h1_2 canvas = $this$drawBehind.N0().d();
                    paint.k().setMaskFilter(new BlurMaskFilter($this$drawBehind.I0(f), BlurMaskFilter.Blur.NORMAL));
                    // The rectangle grows by the converted spread on every side and shifts by the
                    // offsets. With I0 giving 8 for spread and 0 for both offsets, left and top
                    // are -8, right is i(c()) + 8 and bottom is g(c()) + 8.
                    float f5 = $this$drawBehind.I0(f2) - $this$drawBehind.I0(f);
                    float f6 = $this$drawBehind.I0(f3) - $this$drawBehind.I0(f);
                    float f7 = k1.l_2.i($this$drawBehind.c()) + $this$drawBehind.I0(f2) + $this$drawBehind.I0(f);
                    float f8 = k1.l_2.g($this$drawBehind.c()) + $this$drawBehind.I0(f3);
                    float f9 = $this$drawBehind.I0(f);
                    canvas.v(f5, f6, f7, f9 + f8, $this$drawBehind.I0(f4), $this$drawBehind.I0(f4), paint);
                }

                @Override
                public Object invoke(Object p1) {
                    drawShadow((f_2) p1);
                    return Unit.INSTANCE;
                }
            }
            value = new ShadowPainter();
            composer.J(value);
        }
        Function1 onDraw = (Function1) value;
        composer.O();
        e_2 result = i1.e_2.a(b_2.b($this$customShadow, onDraw), g_2.c(shadowBlur));
        if (n_2.G()) {
            n_2.R();
        }
        composer.O();
        return result;
    }
}
