/*
 * Builds a Compose message-detail screen: showMessage lays out a Scaffold whose top bar is
 * messageDetailToolBar and whose body is a column showing the title, plain text, an HTML WebView
 * and a loading indicator, all read from a remembered MessageDetailViewModel. After each
 * composition a side effect asks that view model to load the message for eventId, at most once per
 * effect instance. WebViewFactory builds the WebView with dark-mode settings and the app's theme
 * colours, and ExternalLinkWebViewClient hands clicked links to other apps through a VIEW intent.
 * The back button opens the messages section through NavigationHelper. Both composables register
 * restart lambdas so the composer can rerun them alone with their captured arguments.
 */
package com.mirotra.customer.core.messages.views;

import a1.ComposableLambdaKt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.core.content.ContextCompat;

import a2.ComposeUiNode;

import b0.Arrangement;
import b0.ColumnKt;
import b0.ColumnScopeInstance;
import b0.PaddingValues;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.mirotra.customer.core.common.helpers.HtmlComposables;
import com.mirotra.customer.core.common.helpers.HtmlTemplate;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.messages.models.MessageDetailViewModel;
import com.yumasoft.ypos.sushiwhite.customer.R;

import d2.ColorResources;
import d2.StringResources;

import f1.Alignment;

import i1.ShadowKt;

import ik.Unit;

import l0.AppBarKt;
import l0.IconButtonKt;
import l0.ScaffoldKt;
import l0.TextKt;

import s0.Applier;
import s0.ComposablesKt;
import s0.Composer;
import s0.ComposerKt;
import s0.CompositionLocalMap;
import s0.EffectsKt;
import s0.RecomposeScopeImplKt;
import s0.ScopeUpdateScope;
import s0.SkippableUpdater;
import s0.Updater;

import t2.Dp;

import u.AnimatedVisibilityKt;
import u.AnimatedVisibilityScope;

import uk.Function0;
import uk.Function1;
import uk.Function2;
import uk.Function3;

import vk.Intrinsics;
import vk.Lambda;

import y1.LayoutKt;
import y1.MeasurePolicy;

/**
 * Holds only static composables and their helper lambdas; the class itself keeps no state.
 */
public final class ShowMessageView {
    /**
     * Draws the top app bar with the given title and a back icon. Colours come from resources so
     * they follow the app theme, and activity is captured for the back action.
     */
    public static final void messageDetailToolBar(final Activity activity, final String title, Composer composer, final int changed) {
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        // Every path from here must reach endRestartGroup below; the scope it returns is how a
        // recomposition of just this toolbar gets scheduled.
        Composer restartComposer = composer.startRestartGroup(1808802022);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1808802022, changed, -1, "com.mirotra.customer.core.messages.views.MessageDetailToolBar (ShowMessageView.kt:137)");
        }
        long backgroundColor = ColorResources.colorResource(R.color.window_background, restartComposer, 6);
        long contentColor = ColorResources.colorResource(R.color.text_on_primary, restartComposer, 6);
        float elevation = Dp.dp(1);
        Modifier shadowModifier = ShadowKt.shadow$default(Modifier.Companion, Dp.dp(5), null, false, 0L, 0L, 30, null);
        // Title slot content; it captures title and renders it with default text styling.
        final class TitleContent extends Lambda implements Function2 {
            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                invoke((Composer) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer innerComposer, int innerChanged) {
                // When the change bits equal 2 and the composer allows skipping, the slot is
                // skipped and its previous output kept; otherwise the text is emitted again.
                if ((innerChanged & 0xb) == 2 && innerComposer.getSkipping()) {
                    innerComposer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(426436522, innerChanged, -1, "com.mirotra.customer.core.messages.views.MessageDetailToolBar.<anonymous> (ShowMessageView.kt:140)");
                    }
                    TextKt.Text(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, innerComposer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            TitleContent() {
                super(2);
            }
        }
        final class NavigationIconContent extends Lambda implements Function2 {
            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                invoke((Composer) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer innerComposer, int innerChanged) {
                if ((innerChanged & 0xb) == 2 && innerComposer.getSkipping()) {
                    innerComposer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-118436052, innerChanged, -1, "com.mirotra.customer.core.messages.views.MessageDetailToolBar.<anonymous> (ShowMessageView.kt:143)");
                    }
                    // Each run of this slot builds a fresh BackClickAction bound to the same
                    // activity; the icon comes from a shared singleton.
                    IconButtonKt.IconButton(new BackClickAction(activity), null, false, null, ShowMessageViewSingletons.INSTANCE.getBackIcon(), innerComposer, 24576, 14);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            NavigationIconContent() {
                super(2);
            }
        }
        // Both slots are wrapped with composableLambda using the same keys as their trace events,
        // so the composer can match them across recompositions.
        AppBarKt.TopAppBar(ComposableLambdaKt.composableLambda(restartComposer, 426436522, true, new TitleContent()), shadowModifier, ComposableLambdaKt.composableLambda(restartComposer, -118436052, true, new NavigationIconContent()), null, backgroundColor, contentColor, elevation, restartComposer, 1573302, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // When endRestartGroup returns no scope, no restart lambda is registered.
        ScopeUpdateScope scopeUpdateScope = restartComposer.endRestartGroup();
        if (scopeUpdateScope != null) {
            final class ToolBarRestart extends Lambda implements Function2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer innerComposer, int innerChanged) {
                    // Reruns the toolbar with the captured activity and title, ORing 1 into the
                    // original flags before passing them through updateChangedFlags.
                    ShowMessageView.messageDetailToolBar(activity, title, innerComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                ToolBarRestart() {
                    super(2);
                }
            }
            scopeUpdateScope.updateScope(new ToolBarRestart());
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public static final void showMessage(final String eventId, final String title, final Activity activity, Composer composer, final int changed) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(activity, "context");
        Composer restartComposer = composer.startRestartGroup(-1200763990);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1200763990, changed, -1, "com.mirotra.customer.core.messages.views.ShowMessage (ShowMessageView.kt:49)");
        }
        // Remembered: the MessageDetailViewModel is created on first composition and kept
        // across recompositions.
        Object rememberedViewModel = restartComposer.rememberedValue();
        if (rememberedViewModel == Composer.Companion.getEmpty()) {
            rememberedViewModel = new MessageDetailViewModel();
            restartComposer.updateRememberedValue(rememberedViewModel);
        }
        final MessageDetailViewModel viewModel = (MessageDetailViewModel) rememberedViewModel;
        final class TopBarContent extends Lambda implements Function2 {
            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                invoke((Composer) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer innerComposer, int innerChanged) {
                if ((innerChanged & 0xb) == 2 && innerComposer.getSkipping()) {
                    innerComposer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1326142021, innerChanged, -1, "com.mirotra.customer.core.messages.views.ShowMessage.<anonymous> (ShowMessageView.kt:55)");
                    }
                    // The toolbar shows the message_title string resource, not the title argument
                    // of showMessage.
                    ShowMessageView.messageDetailToolBar(activity, StringResources.stringResource(R.string.message_title, innerComposer, 6), innerComposer, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            TopBarContent() {
                super(2);
            }
        }
        // Body slot; Scaffold passes in the padding its bars take up, and the column applies it so
        // content does not sit under the top bar.
        final class BodyContent extends Lambda implements Function3 {
            public final void content(PaddingValues paddingValues, Composer innerComposer, int innerChanged) {
                Intrinsics.checkNotNullParameter(paddingValues, "paddingValues");
                // If the caller left the padding bits unset, the composer is asked directly: 4
                // marks the padding as changed, 2 as unchanged.
                if ((innerChanged & 0xe) == 0) {
                    innerChanged |= innerComposer.changed(paddingValues) ? 4 : 2;
                }
                // With the padding unchanged (bits matching 18) and skipping allowed, the column
                // is not rebuilt.
                if ((innerChanged & 0x5b) == 18 && innerComposer.getSkipping()) {
                    innerComposer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-629871828, innerChanged, -1, "com.mirotra.customer.core.messages.views.ShowMessage.<anonymous> (ShowMessageView.kt:61)");
                    }
                    // Modifier order matters: fill the screen, paint the window background, then
                    // inset by the scaffold padding, so the background also covers the padded
                    // area.
                    Modifier modifier = PaddingKt.padding(BackgroundKt.background$default(SizeKt.fillMaxSize$default(Modifier.Companion,
                            0.0F, 1, null), ColorResources.colorResource(R.color.window_background, innerComposer, 6), null, 2, null), paddingValues);
                    // Inlined Column layout
                    innerComposer.startReplaceableGroup(-483455358);
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), innerComposer, 0);
                    innerComposer.startReplaceableGroup(-1323940314);
                    int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(innerComposer, 0);
                    CompositionLocalMap localMap = innerComposer.getCurrentCompositionLocalMap();
                    ComposeUiNode.Companion uiNode = ComposeUiNode.Companion;
                    Function0 nodeConstructor = uiNode.getConstructor();
                    Function3 materializer = LayoutKt.modifierMaterializerOf(modifier);
                    // The column node needs a UI-node applier; any other applier stops composition
                    // through invalidApplier.
                    if (!(innerComposer.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    innerComposer.startReusableNode();
                    // On first insertion a new layout node is created; on later passes the
                    // existing node is reused and only its properties are updated.
                    if (innerComposer.getInserting()) {
                        innerComposer.createNode(nodeConstructor);
                    } else {
                        innerComposer.useNode();
                    }
                    Composer updater = Updater.constructorImpl(innerComposer);
                    Updater.set(updater, measurePolicy, uiNode.getSetMeasurePolicy());
                    Updater.set(updater, localMap, uiNode.getSetResolvedCompositionLocals());
                    Function2 setCompositeKeyHash = uiNode.getSetCompositeKeyHash();
                    // The composite key hash is pushed to the node only when inserting or when it
                    // differs from the remembered value, so unchanged passes do no work here.
                    if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                        updater.updateRememberedValue(compositeKeyHash);
                        updater.apply(compositeKeyHash, setCompositeKeyHash);
                    }
                    // Applies the modifier chain to the node before its children are emitted.
                    materializer.invoke(SkippableUpdater.boxImpl(SkippableUpdater.constructorImpl(innerComposer)), innerComposer, 0);
                    innerComposer.startReplaceableGroup(2058660585);
                    ColumnScopeInstance column = ColumnScopeInstance.INSTANCE;
                    HtmlComposables composables = HtmlComposables.INSTANCE;
                    // The heading always shows the title argument, whatever the view model holds.
                    composables.TitleView(title, (s0.k_2) innerComposer, 48);
                    innerComposer.startReplaceableGroup(1414539385);
                    // Plain text is shown only when there is no HTML content
                    if (viewModel.getText().length() > 0 && viewModel.getHtmlContent().length() == 0) {
                        // For example, text "Hi" with empty HTML shows here; text "Hi" with HTML
                        // "<p>x</p>" does not, and the WebView shows instead.
                        composables.TextView(viewModel.getText(), (s0.k_2) innerComposer, 48);
                    }
                    innerComposer.endReplaceableGroup();
                    // The WebView fades in only while the view model's HTML content is non-empty,
                    // and fades out again if that content becomes empty.
                    AnimatedVisibilityKt.AnimatedVisibility(column, viewModel.getHtmlContent().length() > 0, null, EnterExitTransitionKt.fadeIn$default(null, 0.0F, 3, null),
                            EnterExitTransitionKt.fadeOut$default(null, 0.0F, 3, null), null,
                            ComposableLambdaKt.composableLambda(innerComposer, 498240286, true, new MessageWebContent(viewModel, activity)), innerComposer, 1600518, 18);
                    // The loading indicator slides in vertically while isLoading is true and fades
                    // out afterwards; it can show together with the text or the WebView.
                    AnimatedVisibilityKt.AnimatedVisibility(column, viewModel.isLoading(), null, EnterExitTransitionKt.slideInVertically$default(null, null, 3, null),
                            EnterExitTransitionKt.fadeOut$default(null, 0.0F, 3, null), null, ShowMessageViewSingletons.INSTANCE.getLoadingContent(), innerComposer, 1600518, 18);
                    // Closes in reverse order of opening: the content group, the node, then the
                    // two outer groups.
                    innerComposer.endReplaceableGroup();
                    innerComposer.endNode();
                    innerComposer.endReplaceableGroup();
                    innerComposer.endReplaceableGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }

            @Override
            public Object invoke(Object paddingArg, Object composerArg, Object changedArg) {
                content((PaddingValues) paddingArg, (Composer) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }

            BodyContent() {
                super(3);
            }
        }
        // Only the top bar and body slots are supplied here, each keyed to match its own trace
        // event.
        ScaffoldKt.Scaffold(null, null, ComposableLambdaKt.composableLambda(restartComposer, 1326142021, true, new TopBarContent()), null, null, null, 0, false, null, false, null, 0.0F,
                0L, 0L, 0L, 0L, 0L, ComposableLambdaKt.composableLambda(restartComposer, -629871828, true, new BodyContent()), restartComposer, 384, 12582912, 131067);
        // The load effect is remembered inside its own replaceable group, opened before the
        // remember check and closed right after it.
        restartComposer.startReplaceableGroup(631921908);
        // The load effect is rebuilt when the view model instance differs or when eventId is
        // marked changed.
        boolean invalid = restartComposer.changed(viewModel) | ((changed & 0xe ^ 6) > 4 && restartComposer.changed(eventId) || (changed & 6) == 4);
        Object rememberedEffect = restartComposer.rememberedValue();
        if (invalid || rememberedEffect == Composer.Companion.getEmpty()) {
            final class LoadMessageEffect extends Lambda implements Function0 {
                /**
                 * Per-instance guard: a reused effect never reloads, while a replacement built
                 * after eventId or the view model changes starts false and loads once.
                 */
                private boolean started;

                @Override
                public Object invoke() {
                    load();
                    return Unit.INSTANCE;
                }

                public final void load() {
                    if (!started) {
                        started = true;
                        // Loading runs through the view model; the screen shows the result through
                        // the text, HTML content and loading getters it reads during composition.
                        viewModel.loadMessage(eventId);
                    }
                }

                LoadMessageEffect() {
                    super(0);
                }
            }
            rememberedEffect = new LoadMessageEffect();
            restartComposer.updateRememberedValue(rememberedEffect);
        }
        Function0 loadEffect = (Function0) rememberedEffect;
        restartComposer.endReplaceableGroup();
        // SideEffect runs after every successful composition, but each effect instance calls
        // loadMessage(eventId) only once.
        EffectsKt.SideEffect(loadEffect, restartComposer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope scopeUpdateScope = restartComposer.endRestartGroup();
        if (scopeUpdateScope != null) {
            final class ShowMessageRestart extends Lambda implements Function2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer innerComposer, int innerChanged) {
                    // Reruns the whole screen with the captured eventId, title and activity, ORing
                    // 1 into the original flags before passing them through updateChangedFlags.
                    ShowMessageView.showMessage(eventId, title, activity, innerComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                ShowMessageRestart() {
                    super(2);
                }
            }
            scopeUpdateScope.updateScope(new ShowMessageRestart());
        }
    }

    /**
     * Back action: it does not finish the activity but navigates to the messages section through
     * NavigationHelper.
     */
    static final class BackClickAction extends Lambda implements Function0 {
        final Activity activity;

        @Override
        public Object invoke() {
            onClick();
            return Unit.INSTANCE;
        }

        public final void onClick() {
            NavigationHelper.openSection(activity, AppSection.MESSAGES);
        }

        BackClickAction(Activity activity) {
            super(0);
            this.activity = activity;
        }
    }

    /**
     * Content of the HTML AnimatedVisibility: hosts the WebView through AndroidView without an
     * update block, so the page is set only when WebViewFactory creates the view.
     */
    static final class MessageWebContent extends Lambda implements Function3 {
        final MessageDetailViewModel viewModel;
        final Activity activity;

        public final void content(AnimatedVisibilityScope $this$AnimatedVisibility, Composer composer, int changed) {
            Intrinsics.checkNotNullParameter($this$AnimatedVisibility, "$this$AnimatedVisibility");
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(498240286, changed, -1,
                        "com.mirotra.customer.core.messages.views.ShowMessage.<anonymous>.<anonymous>.<anonymous> (ShowMessageView.kt:76)");
            }
            AndroidView_androidKt.AndroidView(new WebViewFactory(viewModel, activity), null, null, composer, 0, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        @Override
        public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
            content((AnimatedVisibilityScope) scopeArg, (Composer) composerArg, ((Number) changedArg).intValue());
            return Unit.INSTANCE;
        }

        MessageWebContent(MessageDetailViewModel viewModel, Activity activity) {
            super(3);
            this.viewModel = viewModel;
            this.activity = activity;
        }
    }

    static final class WebViewFactory extends Lambda implements Function1 {
        final MessageDetailViewModel viewModel;
        final Activity activity;

        /**
         * Builds one WebView for the HTML content current at creation; this code does not push
         * later changes to that content into an existing view.
         */
        public final WebView create(Context it) {
            Intrinsics.checkNotNullParameter(it, "it");
            WebView view = new WebView(it);
            // Dark mode: on API 33 and up with algorithmic darkening supported, darkening is
            // allowed; otherwise the compat force-dark setter is used where FORCE_DARK exists;
            // with neither, no dark setting is applied.
            if (Build.VERSION.SDK_INT >= 33 && WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                view.getSettings().setAlgorithmicDarkeningAllowed(true);
            } else if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                WebSettingsCompat.setForceDark(view.getSettings(), 2);
            }
            // -1 by -1 is MATCH_PARENT in both directions, so the WebView fills the space
            // AndroidView gives it.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            view.setWebViewClient(new WebViewClient());
            view.getSettings().setJavaScriptEnabled(true);
            // The page wraps the HTML with the app's text and background colours, read from
            // resources through the activity, and is loaded as UTF-8 with a null base URL.
            view.loadDataWithBaseURL(null,
                    HtmlTemplate.INSTANCE.buildHtmlPage(viewModel.getHtmlContent(), ContextCompat.getColor(activity, R.color.text_on_primary),
                    ContextCompat.getColor(activity, R.color.window_background)), "text/HTML", "UTF-8", null);
            // Link handling is attached right after the load call; from then on, navigations from
            // the page go to ExternalLinkWebViewClient.
            view.setWebViewClient(new ExternalLinkWebViewClient(activity));
            return view;
        }

        @Override
        public Object invoke(Object contextArg) {
            return create((Context) contextArg);
        }

        WebViewFactory(MessageDetailViewModel viewModel, Activity activity) {
            super(1);
            this.viewModel = viewModel;
            this.activity = activity;
        }
    }

    // Opens every clicked link outside the WebView
    public static final class ExternalLinkWebViewClient extends WebViewClient {
        /**
         * Used only to start the VIEW intent for each clicked link.
         */
        final Activity activity;

        ExternalLinkWebViewClient(Activity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(url, "url");
            // Any URL string is wrapped in an ACTION_VIEW intent, whatever its scheme, and Android
            // picks the app that handles it.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // startActivity throws if no app can handle the intent; the link is then ignored.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app handles this link.
            }
            // Returning true tells the WebView the URL was handled, so the page never navigates
            // away, whether or not an app opened the link.
            return true;
        }
    }
}
