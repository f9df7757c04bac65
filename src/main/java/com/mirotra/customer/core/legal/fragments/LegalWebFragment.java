/*
 * Shows a legal page described by a WebPageArgs. The factory stores the args as JSON in the
 * fragment arguments; onCreateView reads them back, sets htmlMode from the URL and returns a
 * ComposeView. Its content builds a LegalRepository and a WebLegalViewModel from the URL and calls
 * ShowWebInfo, which picks blocks from view-model state. That state gives a title with progress
 * while html is empty, the page once html is non-empty, and an error dialog when hasError is set.
 * The page is either the html text with an OK button or a web view, depending on htmlMode.
 */
package com.mirotra.customer.core.legal.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.e_2;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.r4_2;
import androidx.fragment.app.Fragment;

import b0.j0_2;
import b0.j_2;
import b0.l0_2;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.HtmlComposables;
import com.mirotra.customer.core.common.helpers.AlertDialogHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.legal.models.WebLegalViewModel;
import com.yumasoft.ypos.sushiwhite.customer.R;

import el.g_2;

import ik.t_2;

import repository.LegalRepository;

import s0.d2_2;
import s0.i_2;
import s0.k_2;
import s0.n2_2;
import s0.n_2;
import s0.p2_2;
import s0.t3_2;
import s0.v_2;

import u.d_2;

import uk.q_2;

import vk.o_2;
import vk.p_2;

import w.p0_2;
import w.q0_2;

import web.WebPageArgs;

import y1.d0_2;

public final class LegalWebFragment
        extends BaseFragment {

    private final String tag = "ShowWebFragment";
    /**
     * Set in onCreateView before the ComposeView exists, and read again by ScreenContent each time
     * it runs. It is null when Gson yields null for the stored string.
     */
    private WebPageArgs params;
    /**
     * Fixed once in onCreateView. WebInfoContent reads it on every run to choose between the html
     * text with OK button and the web view.
     */
    private boolean htmlMode;

    public static final Factory FACTORY = new Factory();
    public static final int SCALE = 8;

    /**
     * The only producer of the bundle that onCreateView reads. The private constructor leaves
     * FACTORY as its single instance.
     */
    public static final class Factory {
        public final Fragment create(WebPageArgs params) {
            o_2.h(params, "params");
            LegalWebFragment fragment = new LegalWebFragment();
            Bundle bundle = new Bundle();
            // This key must equal the one onCreateView reads; otherwise the reader falls back to
            // "{}".
            bundle.putString("extra_auth_web_view_params", JsonUtils.getGson().toJson(params));
            fragment.setArguments(bundle);
            return fragment;
        }

        private Factory() {}
    }

    public static final Fragment newInstance(WebPageArgs params) {
        return FACTORY.create(params);
    }

    /**
     * Called only from onCreateView, where a missing URL arrives as the string "null".
     */
    private final boolean isHtmlUrl(String url) {
        return g_2.q(url, ".html", true);
    }

    @Override
    protected String getScreenName() {
        return this.tag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        WebPageArgs webPageArgs;
        o_2.h(inflater, "inflater");
        onSearchSubmitted();
        // The page parameters arrive as JSON in the fragment arguments
        this.params = webPageArgs = (WebPageArgs) JsonUtils.getGson().fromJson(requireArguments().getString("extra_auth_web_view_params", "{}"), WebPageArgs.class);
        // Null args request a back press, but the method does not return here, so the view below
        // is still built and returned.
        if (webPageArgs == null) {
            this.requireActivity().onBackPressed();
        }
        webPageArgs = this.params;
        // String.valueOf turns a missing URL into "null", so isHtmlUrl always receives a non-null
        // string. For a URL such as terms.html, the comparison with ".html" decides htmlMode.
        this.htmlMode = this.isHtmlUrl(String.valueOf((Object) (webPageArgs != null ? webPageArgs.url : null)));
        Context context = this.requireContext();
        o_2.g(context, "requireContext(...)");
        final ComposeView composeView = new ComposeView(context, null, 0, 6, null);
        composeView.setViewCompositionStrategy(r4_2.c_2.b);
        // Runs inside the ComposeView content. Each run reads params through the fragment again
        // and constructs a new LegalRepository and WebLegalViewModel for the URL before calling
        // ShowWebInfo.
        final class ScreenContent extends p_2 implements uk.p_2 {
            @Override
            public Object invoke(Object o, Object o1) {
                invoke((k_2) o, ((Number) o1).intValue());
                return t_2.a;
            }

            public final void invoke(k_2 composer, int changed) {
                // When changed & 0xB equals 2 and composer.w() is true, the block calls D and
                // returns without building a view model. For example, changed 2 or 6 can take this
                // path; 3 cannot.
                if ((changed & 0xB) == 2 && composer.w()) {
                    composer.D();
                    return;
                }
                if (n_2.G()) {
                    n_2.S(-862102512, changed, -1, "com.mirotra.customer.core.legal.fragments.ShowLegalInfoFragment.onCreateView.<anonymous>.<anonymous> (ShowLegalInfoFragment.kt:75)");
                }
                Object args = LegalWebFragment.this.params;
                o_2.e(args);
                String title = ((WebPageArgs) args).title;
                o_2.g(title, "title");
                Object viewModel = LegalWebFragment.this.params;
                o_2.e(viewModel);
                String url = ((WebPageArgs) viewModel).url;
                o_2.g(url, "url");
                LegalRepository legalRepository = new LegalRepository(url);
                WebPageArgs current = LegalWebFragment.this.params;
                viewModel = new WebLegalViewModel(legalRepository, String.valueOf((Object) (current != null ? current.url : null)));
                // 0x200 is the only changed value passed from here. ShowWebInfo reads changed only
                // in its n_2.S call and in its restart, which sends it on with bit 0 set.
                LegalWebFragment.this.ShowWebInfo(title, (WebLegalViewModel) viewModel, composer, 0x200);
                if (n_2.G()) {
                    n_2.R();
                }
            }

            ScreenContent() {
                super(2);
            }
        }
        // -862102512 is the same key that ScreenContent passes to n_2.S.
        composeView.setContent(a1.c_2.c(-862102512, true, new ScreenContent()));
        return composeView;
    }

    /**
     * Places three conditional blocks in a fixed order, each gated by view-model state. Empty html
     * selects LegalTitleContent, non-empty html selects WebInfoContent, and hasError selects
     * NetworkErrorContent. The first two conditions exclude each other for one html value, while
     * the error block can come with either. Then it hands a RetryAction to s0.j0_2.f, and if B()
     * returns a scope it registers RestartShowWebInfo to repeat this call with the same title and
     * view model.
     */
    public final void ShowWebInfo(final String title, final WebLegalViewModel viewModel, k_2 composer, final int changed) {
        k_2 restartComposer = composer.t(-127733515);
        if (n_2.G()) {
            n_2.S(-127733515, changed, -1, "com.mirotra.customer.core.legal.fragments.ShowLegalInfoFragment.ShowWebInfo (ShowLegalInfoFragment.kt:117)");
        }
        // Created here, outside WebInfoContent, and captured by it, so the html text column
        // scrolls with this one object.
        final q0_2 scrollState = p0_2.a(0, restartComposer, 0, 1);
        // Shown while the content is still empty
        u.c_2.f(viewModel.getHtml().length() == 0, null, null, null, null, a1.c_2.b(restartComposer, -940230195, true, new LegalTitleContent(title)), restartComposer, 196608, 30);
        // Content for non-empty html: an outer column with the window_background color whose
        // single child depends on htmlMode.
        final class WebInfoContent extends p_2 implements q_2 {
            WebInfoContent() {
                super(3);
            }

            public final void invoke(d_2 scope, k_2 composer, int changed) {
                o_2.h(scope, "$this$AnimatedVisibility");
                if (n_2.G()) {
                    n_2.S(1290317828, changed, -1, "com.mirotra.customer.core.legal.fragments.ShowLegalInfoFragment.ShowWebInfo.<anonymous> (ShowLegalInfoFragment.kt:136)");
                }
                e_2.a_2 modifierCompanion = e_2.a_5;
                e_2 backgroundModifier = androidx.compose.foundation.c_2.b(modifierCompanion, d2.b_2.a(R.color.window_background, composer, 6), null, 2, null);
                // The fragment, scroll state and model are copied into locals, and the nested
                // blocks below use only these.
                LegalWebFragment fragment = LegalWebFragment.this;
                q0_2 scroll = scrollState;
                WebLegalViewModel model = viewModel;
                // Outer column node
                composer.e(-483455358);
                b0.c_2 arrangement = b0.c_2.a;
                b0.c_2.m_2 top = arrangement.g();
                f1.b_2.a_2 alignment = f1.b_2.a;
                d0_2 columnPolicy = b0.h_2.a(top, alignment.j(), composer, 0);
                composer.e(-1323940314);
                int columnHash = i_2.a(composer, 0);
                v_2 columnLocals = composer.G();
                a2.g_2.a_2 node = a2.g_2.g0;
                uk.a_2 columnFactory = node.a();
                q_2 columnContent = y1.v_2.b(backgroundModifier);
                // Same node setup as LegalTitleContent: the z() check, then the m() branch, then
                // policy, locals and hash written in that order.
                if (!(composer.z() instanceof s0.e_2)) {
                    i_2.c();
                }
                composer.v();
                if (composer.m()) {
                    composer.S(columnFactory);
                } else {
                    composer.I();
                }
                k_2 columnUpdater = t3_2.a(composer);
                t3_2.b(columnUpdater, columnPolicy, node.e());
                t3_2.b(columnUpdater, columnLocals, node.g());
                uk.p_2 columnSetHash = node.b();
                if (columnUpdater.m() || !o_2.c(columnUpdater.f(), columnHash)) {
                    columnUpdater.J(columnHash);
                    columnUpdater.o(columnHash, columnSetHash);
                }
                columnContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                composer.e(2058660585);
                j_2 columnScope = j_2.a;
                // Each branch opens its own group key with e and closes it with O before the outer
                // column's closing calls run.
                if (fragment.htmlMode) {
                    composer.e(-1271114146);
                    // Scrollable column holding the html text
                    e_2 textModifier = p0_2.d(b0.i_2.c(columnScope, modifierCompanion, 1.0F, false, 2, null), scroll, false, null, false, 14, null);
                    composer.e(-483455358);
                    d0_2 textPolicy = b0.h_2.a(arrangement.g(), alignment.j(), composer, 0);
                    composer.e(-1323940314);
                    int textHash = i_2.a(composer, 0);
                    v_2 textLocals = composer.G();
                    uk.a_2 textFactory = node.a();
                    q_2 textContent = y1.v_2.b(textModifier);
                    if (!(composer.z() instanceof s0.e_2)) {
                        i_2.c();
                    }
                    composer.v();
                    if (composer.m()) {
                        composer.S(textFactory);
                    } else {
                        composer.I();
                    }
                    k_2 textUpdater = t3_2.a(composer);
                    t3_2.b(textUpdater, textPolicy, node.e());
                    t3_2.b(textUpdater, textLocals, node.g());
                    uk.p_2 textSetHash = node.b();
                    if (textUpdater.m() || !o_2.c(textUpdater.f(), textHash)) {
                        textUpdater.J(textHash);
                        textUpdater.o(textHash, textSetHash);
                    }
                    textContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    // Passing 64 as changed makes TextHtml inspect the text itself: 64 & 0xE is 0,
                    // so dirty becomes 68 or 66.
                    fragment.TextHtml(model.getHtml(), composer, 64);
                    composer.O();
                    composer.P();
                    composer.O();
                    composer.O();
                    // Full-width row with the close button
                    e_2 rowModifier = androidx.compose.foundation.layout.t_2.h(modifierCompanion, 0.0F, 1, null);
                    f1.b_2.c_2 rowAlignment = alignment.a();
                    composer.e(693286680);
                    d0_2 rowPolicy = j0_2.a(arrangement.f(), rowAlignment, composer, 48);
                    composer.e(-1323940314);
                    int rowHash = i_2.a(composer, 0);
                    v_2 rowLocals = composer.G();
                    uk.a_2 rowFactory = node.a();
                    q_2 rowContent = y1.v_2.b(rowModifier);
                    if (!(composer.z() instanceof s0.e_2)) {
                        i_2.c();
                    }
                    composer.v();
                    if (composer.m()) {
                        composer.S(rowFactory);
                    } else {
                        composer.I();
                    }
                    k_2 rowUpdater = t3_2.a(composer);
                    t3_2.b(rowUpdater, rowPolicy, node.e());
                    t3_2.b(rowUpdater, rowLocals, node.g());
                    uk.p_2 rowSetHash = node.b();
                    if (rowUpdater.m() || !o_2.c(rowUpdater.f(), rowHash)) {
                        rowUpdater.J(rowHash);
                        rowUpdater.o(rowHash, rowSetHash);
                    }
                    rowContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                    composer.e(2058660585);
                    l0_2 rowScope = l0_2.a;
                    // The OK button's action is a BackPressAction, so pressing it asks the
                    // activity to go back and leaves the view model untouched.
                    HtmlComposables.INSTANCE.ButtonOk(new BackPressAction(fragment), composer, 48);
                    composer.O();
                    composer.P();
                    composer.O();
                    composer.O();
                    // This fifth O closes the e(-1271114146) group opened for the html branch.
                    composer.O();
                } else {
                    composer.e(-1270571057);
                    // Non-html mode passes getUrlWithoutHtml rather than the raw URL, plus an
                    // ErrorBackAction as the second argument.
                    HtmlComposables.INSTANCE.WebViewContent(model.getUrlWithoutHtml(), new ErrorBackAction(fragment), composer, 384);
                    composer.O();
                }
                composer.O();
                composer.P();
                composer.O();
                composer.O();
                if (n_2.G()) {
                    n_2.R();
                }
            }

            @Override
            public Object invoke(Object o, Object o1, Object o2) {
                invoke((d_2) o, (k_2) o1, ((Number) o2).intValue());
                return t_2.a;
            }
        }
        // This condition is the complement of the first block's, so for a given html exactly one
        // of the two blocks is selected.
        u.c_2.f(viewModel.getHtml().length() > 0, null, androidx.compose.animation.b_2.o(null, 0.0F, 3, null), androidx.compose.animation.b_2.q(null, 0.0F, 3, null), null, a1.c_2.b(restartComposer, 1290317828, true, new WebInfoContent()), restartComposer, 200064, 18);
        // Calls AlertDialogHelper.showError on the activity with the
        // please_check_network_connection string. Nothing here resets hasError.
        final class NetworkErrorContent extends p_2 implements q_2 {
            public final void invoke(d_2 scope, k_2 composer, int changed) {
                o_2.h(scope, "$this$AnimatedVisibility");
                if (n_2.G()) {
                    n_2.S(2013608261, changed, -1, "com.mirotra.customer.core.legal.fragments.ShowLegalInfoFragment.ShowWebInfo.<anonymous> (ShowLegalInfoFragment.kt:157)");
                }
                AlertDialogHelper alertDialogHelper = AlertDialogHelper.INSTANCE;
                androidx.fragment.app.t_2 activity = LegalWebFragment.this.requireActivity();
                o_2.g(activity, "requireActivity(...)");
                alertDialogHelper.showError(activity, d2.h_2.a(R.string.please_check_network_connection, composer, 6), composer, 392);
                if (n_2.G()) {
                    n_2.R();
                }
            }

            @Override
            public Object invoke(Object o, Object o1, Object o2) {
                invoke((d_2) o, (k_2) o1, ((Number) o2).intValue());
                return t_2.a;
            }

            NetworkErrorContent() {
                super(3);
            }
        }
        u.c_2.f(viewModel.getHasError(), null, null, null, null, a1.c_2.b(restartComposer, 2013608261, true, new NetworkErrorContent()), restartComposer, 196608, 30);
        // A new RetryAction is created on each run of ShowWebInfo and wraps this call's view
        // model.
        s0.j0_2.f(new RetryAction(viewModel), restartComposer, 0);
        if (n_2.G()) {
            n_2.R();
        }
        // B() may return null, and then no restart is registered.
        n2_2 scope = restartComposer.B();
        if (scope != null) {
            final class RestartShowWebInfo extends p_2 implements uk.p_2 {
                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((k_2) o, ((Number) o1).intValue());
                    return t_2.a;
                }

                public final void invoke(k_2 composer, int index) {
                    // changed | 0x1 sets bit 0 before d2_2.a; the 0x200 from ScreenContent becomes
                    // 0x201.
                    LegalWebFragment.this.ShowWebInfo(title, viewModel, composer, d2_2.a(changed | 0x1));
                }

                RestartShowWebInfo() {
                    super(2);
                }
            }
            scope.a(new RestartShowWebInfo());
        }
    }

    /**
     * Wraps HtmlTextContent for one html string. Unless changed already has bits in 0xE, dirty is
     * 4 or 2, depending on R(text), ORed with changed. With 64 from WebInfoContent, dirty is 68 or
     * 66. Since 66 & 0xB is 2, the body is skipped through D when w() is also true.
     */
    public final void TextHtml(final String text, k_2 composer, final int changed) {
        int dirty;
        k_2 restartComposer = composer.t(-1879354185);
        if ((changed & 0xE) == 0) {
            dirty = (restartComposer.R(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 0xB) == 2 && restartComposer.w()) {
            restartComposer.D();
        } else {
            if (n_2.G()) {
                n_2.S(-1879354185, dirty, -1, "com.mirotra.customer.core.legal.fragments.ShowLegalInfoFragment.TextHtml (ShowLegalInfoFragment.kt:102)");
            }
            // -634653754 is the same key that HtmlTextContent passes to n_2.S.
            k0.t_2.a(a1.c_2.b(restartComposer, -634653754, true, new HtmlTextContent(text)), restartComposer, 6);
            if (n_2.G()) {
                n_2.R();
            }
        }
        n2_2 scope = restartComposer.B();
        if (scope != null) {
            final class RestartTextHtml extends p_2 implements uk.p_2 {
                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((k_2) o, ((Number) o1).intValue());
                    return t_2.a;
                }

                public final void invoke(k_2 composer, int index) {
                    // The restart sends the original changed, not dirty, with bit 0 set, so 64
                    // becomes 65.
                    LegalWebFragment.this.TextHtml(text, composer, d2_2.a(changed | 0x1));
                }

                RestartTextHtml() {
                    super(2);
                }
            }
            scope.a(new RestartTextHtml());
        }
    }

}
