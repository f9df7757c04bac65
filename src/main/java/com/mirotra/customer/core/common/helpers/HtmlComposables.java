/*
 * Composable views for a page screen: text styles, a loading block, a filled OK button and a web
 * page with that button under it. Each function starts with composer.t(key) and folds its
 * arguments' change state into dirty. When dirty shows nothing changed and group.w() is true, it
 * calls group.D() instead of building content. Finally it hands group.B() a Restart that calls it
 * again with the same arguments. WebViewContent hosts a WebView made by WebViewFactory and
 * reloaded by WebViewUrlLoader.
 */
package com.mirotra.customer.core.common.helpers;

import android.annotation.SuppressLint;

import androidx.compose.foundation.c_2;
import androidx.compose.foundation.layout.q_2;
import androidx.compose.ui.e_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import d2.b_2;

import h0.g_2;

import ik.Unit;

import l0.v2_2;
import l0.y1_2;

import r2.j_2;

import s0.d2_2;
import s0.i_2;
import s0.k_2;
import s0.n2_2;
import s0.n_2;
import s0.p2_2;
import s0.t3_2;

import t2.h_2;
import t2.w_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import vk.Intrinsics;
import vk.Lambda;

public final class HtmlComposables {
    public static final int ZERO = 0;
    /**
     * Single shared instance, since the constructor is private; WebViewContent reaches ButtonOk
     * through it.
     */
    public static final HtmlComposables INSTANCE = new HtmlComposables();

    private HtmlComposables() {
    }

    public final void ButtonOk(final Function0 onClick, k_2 composer, final int changed) {
        // Change flags of this call; the restart below gets the original ones
        int dirty = changed;
        Intrinsics.h(onClick, "onClick");
        k_2 group = composer.t(1532251280);
        // The field masked by 14 holds onClick's state. When the caller left it 0, group.l
        // decides: 4 means changed and 2 means unchanged.
        if ((changed & 14) == 0) {
            dirty = (group.l(onClick) ? 4 : 2) | changed;
        }
        // 11 also checks bit 0 and the field's top bit. Changed 0 with group.l false gives dirty
        // 2, so the body may be skipped. Changed 1 gives dirty 3, and the body always runs.
        if ((dirty & 11) == 2 && group.w()) {
            group.D();
        } else {
            if (n_2.G()) {
                n_2.S(1532251280, dirty, -1, "com.mirotra.customer.core.common.helpers.ComposableView.ButtonOk (ComposableView.kt:108)");
            }
            group.e(-1892168415);
            // A new ButtonOkCallback is made only when onClick's field reads 4 or the stored value
            // equals k_2.a.a(). Otherwise the stored wrapper is reused and keeps its earlier
            // onClick.
            boolean changedInstance = (dirty & 14) == 4;
            Object remembered = group.f();
            if (changedInstance || remembered == k_2.a.a()) {
                remembered = new ButtonOkCallback(onClick);
                group.J(remembered);
            }
            Function0 rememberedOnClick = (Function0) remembered;
            group.O();
            e_2 padding = q_2.l(androidx.compose.foundation.layout.t_2.h(e_2.a_5, 0.0f, 1, null), h_2.l(20), h_2.l(8), h_2.l(20), h_2.l(8));
            float f = 20;
            e_2 rounded = i1.e_2.a(padding, g_2.c(h_2.l(f)));
            // The colors come from R.color.accent and R.color.text_primary_inverse, the content
            // comes from AlertDialogComposables.Instance.getInverseOkButtonLambda(), and t_2.i
            // gets the value 50.
            l0.v_2.a(rememberedOnClick, androidx.compose.foundation.layout.t_2.i(rounded, h_2.l(50)), false, null, null, null, null, l0.t_2.a.a(b_2.a(R.color.accent, group, 6), b_2.a(R.color.text_primary_inverse, group, 6), 0L, 0L, group, l0.t_2.l << 12, 12), null, AlertDialogComposables.Instance.getInverseOkButtonLambda(), group, 805306368, 380);
            if (n_2.G()) {
                n_2.R();
            }
        }
        // group.B() may return null, and then no Restart is registered.
        n2_2 endRestartGroup = group.B();
        if (endRestartGroup != null) {
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                @Override
                public Object invoke(Object p1, Object p2) {
                    invoke((k_2) p1, ((Number) p2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(k_2 restartComposer, int $changed) {
                    HtmlComposables.this.ButtonOk(onClick, restartComposer, d2_2.a(changed | 1));
                }
            }
            endRestartGroup.a(new Restart());
        }
    }

    public final void LoadingText(final String loadingText, final int fontSize, final int bottomPadding, k_2 composer, final int changed) {
        int dirty = changed;
        Intrinsics.h(loadingText, "loadingText");
        k_2 group = composer.t(-1870214712);
        // There is one field per argument: loadingText in 14 (4 or 2), fontSize in 112 (32 or 16)
        // and bottomPadding in 896 (256 or 128). A field the caller already filled is kept, and
        // its group call is skipped.
        if ((changed & 14) == 0) {
            dirty = (group.R(loadingText) ? 4 : 2) | changed;
        }
        if ((changed & 112) == 0) {
            dirty |= group.i(fontSize) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= group.i(bottomPadding) ? 256 : 128;
        }
        // 731 keeps bit 0 and the lowest and highest bit of each field. 146 = 2 + 16 + 128 means
        // every argument is unchanged. A fontSize of 32 leaves bit 16 clear, so the body runs.
        if ((dirty & 731) == 146 && group.w()) {
            group.D();
        } else {
            if (n_2.G()) {
                n_2.S(-1870214712, dirty, -1, "com.mirotra.customer.core.common.helpers.ComposableView.LoadingText (ComposableView.kt:33)");
            }
            // bottomPadding is the only non-zero value passed to q_2.m.
            e_2 modifier = q_2.m(e_2.a_5, 0.0f, 0.0f, 0.0f, h_2.l(bottomPadding), 7, null);
            // Only loadingText's field, dirty & 14, is forwarded to v2_2.b.
            v2_2.b(loadingText, modifier, b_2.a(R.color.text_on_primary, group, 6), w_2.f(fontSize), null, null, null, 0L, null, j_2.h(j_2.b.a()), 0L, 0, false, 0, 0, null, null, group, dirty & 14, 0, 130544);
            if (n_2.G()) {
                n_2.R();
            }
        }
        n2_2 endRestartGroup = group.B();
        if (endRestartGroup != null) {
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                @Override
                public Object invoke(Object p1, Object p2) {
                    invoke((k_2) p1, ((Number) p2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(k_2 restartComposer, int $changed) {
                    HtmlComposables.this.LoadingText(loadingText, fontSize, bottomPadding, restartComposer, d2_2.a(changed | 1));
                }
            }
            endRestartGroup.a(new Restart());
        }
    }

    public final void ProgressBar(final String title, final boolean showLoading, k_2 composer, final int changed) {
        int dirty = changed;
        Intrinsics.h(title, "title");
        k_2 group = composer.t(28920801);
        if ((changed & 14) == 0) {
            dirty = (group.R(title) ? 4 : 2) | changed;
        }
        if ((changed & 112) == 0) {
            dirty |= group.c(showLoading) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            // The third field tracks this instance, compared through group.R(this).
            dirty |= group.R(this) ? 256 : 128;
        }
        if ((dirty & 731) == 146 && group.w()) {
            group.D();
        } else {
            if (n_2.G()) {
                n_2.S(28920801, dirty, -1, "com.mirotra.customer.core.common.helpers.ComposableView.ProgressBar (ComposableView.kt:44)");
            }
            // The conditional call is bracketed by group.e(-646156700) and group.O(), which run
            // whether showLoading is true or false.
            group.e(-646156700);
            if (showLoading) {
                // 432 = 48 + 384 fills LoadingText's fontSize and bottomPadding fields, so
                // LoadingText skips group.i for the constants 20 and 10. (dirty << 3) & 7168 lifts
                // this instance's field from 896 into LoadingText's fourth field. The text field
                // stays 0, so LoadingText compares the string itself.
                LoadingText(d2.h_2.a(R.string.loading, group, 6), 20, 10, group, ((dirty << 3) & 7168) | 432);
            }
            group.O();
            // Here title's own field is passed, and the bottom value is 40 instead of 10.
            LoadingText(title, 20, 40, group, (dirty & 14) | 432 | ((dirty << 3) & 7168));
            long j = b_2.a(R.color.accent, group, 6);
            float strokeWidth = h_2.l(4);
            // Progress indicator in R.color.accent with strokeWidth h_2.l(4) and a bottom value of
            // 40 in its q_2.m modifier.
            y1_2.a(q_2.m(e_2.a_5, 0.0f, 0.0f, 0.0f, h_2.l(40), 7, null), j, strokeWidth, 0L, 0, group, 390, 24);
            if (n_2.G()) {
                n_2.R();
            }
        }
        n2_2 endRestartGroup = group.B();
        if (endRestartGroup != null) {
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                @Override
                public Object invoke(Object p1, Object p2) {
                    invoke((k_2) p1, ((Number) p2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(k_2 restartComposer, int $changed) {
                    HtmlComposables.this.ProgressBar(title, showLoading, restartComposer, d2_2.a(changed | 1));
                }
            }
            endRestartGroup.a(new Restart());
        }
    }

    /**
     * Same single-field check as ButtonOk. The text is drawn with a g2.g0_2 style carrying
     * R.color.text_on_primary, size 16 and weight l2.p_2.b.d(), and the modifier is q_2.i with
     * h_2.l(8).
     */
    public final void TextView(final String text, k_2 composer, final int changed) {
        int dirty = changed;
        Intrinsics.h(text, "text");
        k_2 group = composer.t(898606493);
        if ((changed & 14) == 0) {
            dirty = (group.R(text) ? 4 : 2) | changed;
        }
        if ((dirty & 11) == 2 && group.w()) {
            group.D();
        } else {
            if (n_2.G()) {
                n_2.S(898606493, dirty, -1, "com.mirotra.customer.core.common.helpers.ComposableView.TextView (ComposableView.kt:70)");
            }
            e_2 modifier = q_2.i(e_2.a_5, h_2.l(8));
            long color = b_2.a(R.color.text_on_primary, group, 6);
            l2.p_2 fontWeight = l2.p_2.b.d();
            long fontSize = w_2.f(16);
            v2_2.b(text, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, new g2.g0_2(color, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null), group, (dirty & 14) | 48, 0, 65532);
            if (n_2.G()) {
                n_2.R();
            }
        }
        n2_2 endRestartGroup = group.B();
        if (endRestartGroup != null) {
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                @Override
                public Object invoke(Object p1, Object p2) {
                    invoke((k_2) p1, ((Number) p2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(k_2 restartComposer, int $changed) {
                    HtmlComposables.this.TextView(text, restartComposer, d2_2.a(changed | 1));
                }
            }
            endRestartGroup.a(new Restart());
        }
    }

    /**
     * Same as TextView except for size 26 and weight l2.p_2.b.a().
     */
    public final void TitleView(final String text, k_2 composer, final int changed) {
        int dirty = changed;
        Intrinsics.h(text, "text");
        k_2 group = composer.t(-13101330);
        if ((changed & 14) == 0) {
            dirty = (group.R(text) ? 4 : 2) | changed;
        }
        if ((dirty & 11) == 2 && group.w()) {
            group.D();
        } else {
            if (n_2.G()) {
                n_2.S(-13101330, dirty, -1, "com.mirotra.customer.core.common.helpers.ComposableView.TitleView (ComposableView.kt:57)");
            }
            e_2 modifier = q_2.i(e_2.a_5, h_2.l(8));
            long color = b_2.a(R.color.text_on_primary, group, 6);
            l2.p_2 fontWeight = l2.p_2.b.a();
            long fontSize = w_2.f(26);
            v2_2.b(text, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, new g2.g0_2(color, fontSize, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null), group, (dirty & 14) | 48, 0, 65532);
            if (n_2.G()) {
                n_2.R();
            }
        }
        n2_2 endRestartGroup = group.B();
        if (endRestartGroup != null) {
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                @Override
                public Object invoke(Object p1, Object p2) {
                    invoke((k_2) p1, ((Number) p2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(k_2 restartComposer, int $changed) {
                    HtmlComposables.this.TitleView(text, restartComposer, d2_2.a(changed | 1));
                }
            }
            endRestartGroup.a(new Restart());
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void WebViewContent(final String url, final Function0 onButtonPressed, k_2 composer, final int changed) {
        int dirty = changed;
        Intrinsics.h(url, "url");
        Intrinsics.h(onButtonPressed, "onButtonPressed");
        k_2 group = composer.t(-551225861);
        if ((changed & 14) == 0) {
            dirty = (group.R(url) ? 4 : 2) | changed;
        }
        if ((changed & 112) == 0) {
            dirty |= group.l(onButtonPressed) ? 32 : 16;
        }
        // url sits in field 14 and onButtonPressed in 112. 91 = 1 + 2 + 8 + 16 + 64, and 18 = 2 +
        // 16 means both are unchanged.
        if ((dirty & 91) == 18 && group.w()) {
            group.D();
        } else {
            if (n_2.G()) {
                n_2.S(-551225861, dirty, -1, "com.mirotra.customer.core.common.helpers.ComposableView.WebViewContent (ComposableView.kt:84)");
            }
            e_2.a_2 companion = e_2.a_5;
            e_2 background = c_2.b(androidx.compose.foundation.layout.t_2.f(companion, 0.0f, 1, null), b_2.a(R.color.window_background, group, 6), null, 2, null);
            // Column holding the web page and the OK button below it
            group.e(-483455358);
            y1.d0_2 measurePolicy = b0.h_2.a(b0.c_2.a.g(), f1.b_2.a.j(), group, 0);
            group.e(-1323940314);
            int compositeKeyHash = i_2.a(group, 0);
            s0.v_2 localMap = group.G();
            a2.g_2.a_2 node = a2.g_2.g0;
            Function0 constructor = node.a();
            Function3 skippableContent = y1.v_2.b(background);
            // Unless group.z() is an s0.e_2, i_2.c() is called before the node starts.
            if (!(group.z() instanceof s0.e_2)) {
                i_2.c();
            }
            group.v();
            if (group.m()) {
                group.S(constructor);
            } else {
                group.I();
            }
            k_2 updater = t3_2.a(group);
            t3_2.b(updater, measurePolicy, node.e());
            t3_2.b(updater, localMap, node.g());
            Function2 setCompositeKeyHash = node.b();
            if (updater.m() || !Intrinsics.c(updater.f(), compositeKeyHash)) {
                updater.J(compositeKeyHash);
                updater.o(compositeKeyHash, setCompositeKeyHash);
            }
            skippableContent.invoke(p2_2.a(p2_2.b(group)), group, 0);
            group.e(2058660585);
            e_2 weighted = b0.i_2.c(b0.j_2.a, companion, 1.0f, false, 2, null);
            group.e(1024507837);
            // One urlChanged test drives both remembered functions, so a new url rebuilds factory
            // and update together. A changed onButtonPressed alone keeps both.
            boolean urlChanged = (dirty & 14) == 4;
            Object rememberedFactory = group.f();
            if (urlChanged || rememberedFactory == k_2.a.a()) {
                rememberedFactory = new WebViewFactory(url);
                group.J(rememberedFactory);
            }
            Function1 factory = (Function1) rememberedFactory;
            group.O();
            group.e(1024516460);
            Object rememberedUpdate = group.f();
            if (urlChanged || rememberedUpdate == k_2.a.a()) {
                rememberedUpdate = new WebViewUrlLoader(url);
                group.J(rememberedUpdate);
            }
            Function1 update = (Function1) rememberedUpdate;
            group.O();
            // factory builds the WebView and loads url into it, and update loads url again. Both
            // go to androidx.compose.ui.viewinterop.e_2.a together with the weighted modifier.
            androidx.compose.ui.viewinterop.e_2.a(factory, weighted, update, group, 0, 0);
            // (dirty >> 3) & 14 moves onButtonPressed's field from 112 down to ButtonOk's onClick
            // field. 32 becomes 4, so ButtonOk treats it as changed, and 16 becomes 2.
            INSTANCE.ButtonOk(onButtonPressed, group, ((dirty >> 3) & 14) | 48);
            // These closing calls mirror the openings above, innermost first: e(2058660585), then
            // v(), then e(-1323940314), then e(-483455358).
            group.O();
            group.P();
            group.O();
            group.O();
            if (n_2.G()) {
                n_2.R();
            }
        }
        n2_2 endRestartGroup = group.B();
        if (endRestartGroup != null) {
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                @Override
                public Object invoke(Object p1, Object p2) {
                    invoke((k_2) p1, ((Number) p2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(k_2 restartComposer, int $changed) {
                    HtmlComposables.this.WebViewContent(url, onButtonPressed, restartComposer, d2_2.a(changed | 1));
                }
            }
            endRestartGroup.a(new Restart());
        }
    }
}
