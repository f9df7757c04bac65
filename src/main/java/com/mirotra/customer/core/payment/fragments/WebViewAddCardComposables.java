/*
 * Holds one shared content lambda, built once when the class loads, that draws the loading state
 * shown while the card web view is being prepared. getContent returns that stored object. When it
 * is invoked with a scope, a composer and a change mask, LoadingContent.invoke unpacks the
 * arguments and Content draws a column on the window_background color. The column holds a loading
 * indicator labelled with the loading_webview_process string.
 */
package com.mirotra.customer.core.payment.fragments;

import a1.c_2;

import a2.g_2;

import androidx.compose.foundation.layout.t_2;
import androidx.compose.ui.e_2;

import b0.h_2;

import com.mirotra.customer.core.common.helpers.ComposeHelper;
import com.yumasoft.ypos.sushiwhite.customer.R;

import d2.b_2;

import s0.i_2;
import s0.k_2;
import s0.n_2;
import s0.p2_2;
import s0.t3_2;
import s0.v_2;

import u.d_2;

import uk.q_2;

import vk.o_2;
import vk.p_2;

import y1.d0_2;

public final class WebViewAddCardComposables {
    public static final WebViewAddCardComposables instance = new WebViewAddCardComposables();
    /**
     * The key -1814504979 is the same one Content passes to n_2.S, and the single INSTANCE serves
     * every caller.
     */
    public static q_2 content = c_2.c(-1814504979, false, LoadingContent.INSTANCE);

    public q_2 getContent() {
        return content;
    }

    // Full-screen column showing the web view loading message
    static final class LoadingContent extends p_2 implements q_2 {

        public static final LoadingContent INSTANCE = new LoadingContent();

        public void Content(d_2 AnimatedVisibility, k_2 composer, int $changed) {
            o_2.h(AnimatedVisibility, "$this$AnimatedVisibility");
            // The S call here and the R call at the end sit behind the same n_2.G() check, so they
            // stay paired; change both together.
            if (n_2.G()) {
                n_2.S(-1814504979, $changed, -1, "com.mirotra.customer.core.payment.fragments.ComposableSingletons$WebViewAddCardFragmentKt.lambda-1.<anonymous> (WebViewAddCardFragment.kt:110)");
            }

            // The background comes from the window_background color resource, and the modifier is
            // later handed to y1.v_2.b to build the materializer invoked below.
            e_2 modifier = t_2.f(androidx.compose.foundation.c_2.b(e_2.a_5, b_2.a(R.color.window_background, composer, 6), null, 2, null), 0.0F, 1, null);
            b0.c_2.f_2 arrangement = b0.c_2.a.b();
            f1.b_2.b_3 alignment = f1.b_2.a.f();
            composer.e(-483455358);
            d0_2 columnMeasurePolicy = h_2.a(arrangement, alignment, composer, 54);
            composer.e(-1323940314);
            int compositeKeyHash = i_2.a(composer, 0);
            v_2 localMap = composer.G();
            g_2.a_2 nodeFactory = g_2.g0;
            uk.a_2 factory = nodeFactory.a();
            q_2 materializer = y1.v_2.b(modifier);
            if (!(composer.z() instanceof s0.e_2)) {
                i_2.c();
            }

            composer.v();
            if (composer.m()) {
                composer.S(factory);
            } else {
                composer.I();
            }

            k_2 updater = t3_2.a(composer);
            t3_2.b(updater, columnMeasurePolicy, nodeFactory.e());
            t3_2.b(updater, localMap, nodeFactory.g());
            uk.p_2 setCompositeKeyHash = nodeFactory.b();
            // J and o run only when m() is true or o_2.c reports that f() and compositeKeyHash do
            // not match, so an unchanged hash is not written again.
            if (updater.m() || !o_2.c(updater.f(), compositeKeyHash)) {
                updater.J(compositeKeyHash);
                updater.o(compositeKeyHash, setCompositeKeyHash);
            }

            materializer.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            b0.j_2 columnScope = b0.j_2.a;
            ComposeHelper.INSTANCE.LoadingIndicator(d2.h_2.a(R.string.loading_webview_process, composer, 6), false, composer, 432);
            composer.O();
            composer.P();
            composer.O();
            composer.O();
            if (n_2.G()) {
                n_2.R();
            }

        }

        @Override
        public Object invoke(Object animatedVisibilityScope, Object composer, Object changed) {
            Content((d_2) animatedVisibilityScope, (k_2) composer, ((Number) changed).intValue());
            return ik.t_2.a;
        }

        /**
         * The 3 matches the three arguments that invoke accepts.
         */
        LoadingContent() {
            super(3);
        }
    }
}
