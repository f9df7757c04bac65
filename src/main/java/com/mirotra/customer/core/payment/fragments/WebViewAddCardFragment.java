/*
 * Hosts a card-adding flow in a fragment whose whole UI is a Compose view, built only when the
 * fragment holds a store id. showWebViewContent keeps one AddCardViewModel and places openWebView
 * inside a scaffold; openWebView then switches among three panels from the view model's form URL
 * and binding, failure and payment-unavailable flags. The web view panel loads the form URL. Its
 * client calls requestSuccess when the page URL matches the redirect URL, and it refuses any SSL
 * certificate the app does not accept, marking payment unavailable. Loading and progress states
 * are created in openWebView and written by the web view's clients.
 */
package com.mirotra.customer.core.payment.fragments;

import a1.ComposableLambdaKt;

import a2.ComposeUiNode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import b0.Arrangement;
import b0.ColumnKt;
import b0.ColumnScopeInstance;
import b0.PaddingValues;
import b0.RowKt;
import b0.RowScopeInstance;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.AlertDialogHelper;

import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.payment.buttons.ButtonForActionKt;
import com.mirotra.customer.core.payment.models.AddCardViewModel;
import com.yumasoft.ypos.sushiwhite.customer.R;

import d2.ColorResources_androidKt;
import d2.PainterResources_androidKt;
import d2.StringResources_androidKt;

import el.StringsKt;

import f1.Alignment;

import ik.Unit;

import l0.ScaffoldKt;
import l0.TextKt;

import o1.Painter;

import s0.Applier;
import s0.ComposablesKt;
import s0.Composer;
import s0.ComposerKt;
import s0.CompositionLocalMap;
import s0.EffectsKt;
import s0.MutableFloatState;
import s0.MutableState;
import s0.PrimitiveSnapshotStateKt;
import s0.RecomposeScopeImplKt;
import s0.ScopeUpdateScope;
import s0.SkippableUpdater;
import s0.SnapshotStateKt;
import s0.Updater;

import t2.Dp;
import t2.TextUnitKt;

import u.AnimatedVisibilityKt;
import u.AnimatedVisibilityScope;

import uk.Function0;
import uk.Function1;
import uk.Function2;
import uk.Function3;

import vk.DefaultConstructorMarker;
import vk.Intrinsics;
import vk.Lambda;

import w.ImageKt;

import y1.LayoutKt;
import y1.MeasurePolicy;

public final class WebViewAddCardFragment extends BaseFragment {

   /**
    * Nullable: the no-argument constructor passes null, and onCreateView then builds an empty
    * compose view because it only draws content for a non-null id.
    */
   private final String storeId;
   /**
    * Fixed string that is both the log tag for the web view callbacks and the screen name returned
    * by getScreenName.
    */
   private final String tag;
   public static final WebViewAddCardFragment.Companion Companion = new WebViewAddCardFragment.Companion((DefaultConstructorMarker)null);
   public static final int zero = 0;

   public WebViewAddCardFragment(String storeId) {
      this.storeId = storeId;
      this.tag = "AddCardFragment";
   }

   public WebViewAddCardFragment() {
      this(null);
   }

   /**
    * Static accessors let the nested client and lambda classes read the private tag and storeId
    * fields.
    */
   public static final String access$getLogTag(WebViewAddCardFragment fragment) {
      return fragment.tag;
   }

   public static final String access$getStoreId(WebViewAddCardFragment fragment) {
      return fragment.storeId;
   }

   /**
    * Builds the fragment with storeId passed in the constructor rather than in arguments, so a
    * fragment that the system recreates through the no-argument constructor has no store id and
    * shows nothing.
    */
   public static final Fragment newInstance(String storeId) {
      return Companion.create(storeId);
   }

   @Override
   protected String getScreenName() {
      return this.tag;
   }

   /**
    * Returns a ComposeView rather than an inflated layout; every screen element is drawn by the
    * composable content set on it below.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.h(inflater, "inflater");
      onSearchSubmitted();
      Context context = this.requireContext();
      Intrinsics.g(context, "requireContext(...)");
      // The trailing 6 and null fill the optional constructor arguments, so only the context is
      // actually supplied.
      ComposeView composeView = new ComposeView(context, null, 0, 6, null);
      composeView.setViewCompositionStrategy(ViewCompositionStrategy.c_2.b);
      final class ComposeContent extends Lambda implements Function2 {
         @Override
         public Object invoke(Object composer, Object changed) {
            invoke((Composer)composer, ((Number)changed).intValue());
            return Unit.a;
         }

         public final void invoke(Composer $composer, int $changed) {
            // The body is bypassed only when ($changed & 11) == 2 and the composer's w() check
            // passes; for example $changed = 2 gives 2, while $changed = 3 gives 3 and always runs
            // the body.
            if (($changed & 11) == 2 && $composer.w()) {
               $composer.D();
            } else {
               if (ComposerKt.G()) {
                  ComposerKt.S(920510783, $changed, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.onCreateView.<anonymous>.<anonymous> (WebViewAddCardFragment.kt:66)");
               }

               String storeId = WebViewAddCardFragment.access$getStoreId(WebViewAddCardFragment.this);
               // With a null store id nothing is composed, leaving the compose view blank instead
               // of failing.
               if (storeId != null) {
                  WebViewAddCardFragment fragment = WebViewAddCardFragment.this;
                  // The activity may be null here if the fragment is detached; it is only used
                  // later, guarded, to show the network error dialog.
                  fragment.showWebViewContent(fragment.getActivity(), storeId, $composer, 8);
               }

               if (ComposerKt.G()) {
                  ComposerKt.R();
               }
            }
         }

         ComposeContent() {
            super(2);
         }
      }
      composeView.setContent(ComposableLambdaKt.c(920510783, true, new ComposeContent()));
      return composeView;
   }

   /**
    * Composes the three mutually dependent panels for one view model and store, then registers a
    * restart lambda so the same call can be repeated with identical arguments.
    */
   @SuppressLint({"SetJavaScriptEnabled"})
   public final void openWebView(final FragmentActivity activity, final AddCardViewModel viewModel, final String storeId, Composer $composer, final int $changed) {
      Intrinsics.h(viewModel, "viewModel");
      Intrinsics.h(storeId, "storeId");
      Composer composer = $composer.t(-1691652843);
      if (ComposerKt.G()) {
         ComposerKt.S(-1691652843, $changed, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.OpenWebView (WebViewAddCardFragment.kt:96)");
      }

      // The loading flag starts as true and is reused from the composer slot on later passes, so
      // SslWebViewClient keeps writing into the same state object that was handed to it.
      composer.e(1491837235);
      Object loadingValue = composer.f();
      Composer.Companion empty = Composer.a;
      if (loadingValue == empty.a()) {
         loadingValue = SnapshotStateKt.i(Boolean.TRUE, null, 2, null);
         composer.J(loadingValue);
      }

      MutableState loading = (MutableState)loadingValue;
      composer.O();
      composer.e(1491839064);
      // Progress starts at 0.0F and receives each value from ProgressChromeClient; like loading,
      // the same object survives later passes.
      Object progressValue = composer.f();
      if (progressValue == empty.a()) {
         progressValue = PrimitiveSnapshotStateKt.a(0.0F);
         composer.J(progressValue);
      }

      MutableFloatState progress = (MutableFloatState)progressValue;
      composer.O();
      composer.e(1491841135);
      // Computed once, when the slot is first filled, from the progress at that moment; later
      // progress changes do not recompute it.
      Object showProgressValue = composer.f();
      if (showProgressValue == empty.a()) {
         showProgressValue = SnapshotStateKt.i((progress.b() > 0.0F || progress.b() > 100.0F) && viewModel.equals(""), null, 2, null);
         composer.J(showProgressValue);
      }

      MutableState showProgress = (MutableState)showProgressValue;
      composer.O();
      // Placeholder panel: visible only while the form URL is still empty and binding is not
      // completed, i.e. before the view model has produced a page to load.
      AnimatedVisibilityKt.f(!(Boolean)showProgress.getValue() && viewModel.getFormUrl().length() == 0 && !viewModel.isBindingCompleted(), null,
              EnterExitTransitionKt.D(null, null, 3, null), EnterExitTransitionKt.q(null, 0.0F, 3, null), null,
              WebViewAddCardComposables.instance.getContent(), composer, 200064, 18);
      // Web view panel: visible as soon as the form URL is non-empty; it receives the shared
      // loading and progress states so the web view clients can update them.
      AnimatedVisibilityKt.f(viewModel.getFormUrl().length() > 0, null, EnterExitTransitionKt.D(null, null, 3, null), EnterExitTransitionKt.q(null, 0.0F, 3, null), null,
              ComposableLambdaKt.b(composer, 1464995492, true, new WebViewContentLambda(viewModel, this, storeId, loading, progress, activity)), composer, 200064, 18);
      // Completion panel body: a full-size column on the window background with a status icon, a
      // status text and, after a failed request, cancel and retry buttons.
      final class CompletionContent extends Lambda implements Function3 {
         public final void content(AnimatedVisibilityScope $this$AnimatedVisibility, Composer contentComposer, int contentChanged) {
            Intrinsics.h($this$AnimatedVisibility, "$this$AnimatedVisibility");
            if (ComposerKt.G()) {
               ComposerKt.S(-358191771, contentChanged, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.OpenWebView.<anonymous> (WebViewAddCardFragment.kt:241)");
            }

            Modifier.Companion baseModifier = Modifier.a_5;
            // Background colour first, then the size modifier with 0.0F and mask 1, so the column
            // fills the available space.
            Modifier columnModifier = SizeKt.f(BackgroundKt.b(baseModifier,
                    ColorResources_androidKt.a(R.color.window_background, contentComposer, 6), null, 2, null), 0.0F, 1, null);
            Arrangement arrangement = Arrangement.a;
            Arrangement.f_2 verticalArrangement = arrangement.b();
            Alignment.Companion alignment = Alignment.a;
            Alignment.Horizontal horizontalAlignment = alignment.f();
            WebViewAddCardFragment fragment = WebViewAddCardFragment.this;
            AddCardViewModel model = viewModel;
            String store = storeId;
            contentComposer.e(-483455358);
            MeasurePolicy columnPolicy = ColumnKt.a(verticalArrangement, horizontalAlignment, contentComposer, 54);
            contentComposer.e(-1323940314);
            int columnKeyHash = ComposablesKt.a(contentComposer, 0);
            CompositionLocalMap columnLocals = contentComposer.G();
            ComposeUiNode.Companion node = ComposeUiNode.g0;
            Function0 columnFactory = node.a();
            Function3 columnMaterializer = LayoutKt.b(columnModifier);
            if (!(contentComposer.z() instanceof Applier)) {
               ComposablesKt.c();
            }

            contentComposer.v();
            if (contentComposer.m()) {
               contentComposer.S(columnFactory);
            } else {
               contentComposer.I();
            }

            Composer columnUpdater = Updater.a(contentComposer);
            Updater.b(columnUpdater, columnPolicy, node.e());
            Updater.b(columnUpdater, columnLocals, node.g());
            Function2 setColumnKeyHash = node.b();
            // The key hash is written again only for a fresh node or when the stored value differs
            // from the current one, so unchanged passes skip that update.
            if (columnUpdater.m() || !Intrinsics.c(columnUpdater.f(), columnKeyHash)) {
               columnUpdater.J(columnKeyHash);
               columnUpdater.o(columnKeyHash, setColumnKeyHash);
            }

            columnMaterializer.invoke(SkippableUpdater.a(SkippableUpdater.b(contentComposer)), contentComposer, 0);
            contentComposer.e(2058660585);
            ColumnScopeInstance columnScope = ColumnScopeInstance.a;
            // Success text and check-mark icon are the defaults; the block below overwrites both
            // for error outcomes.
            String text = fragment.getString(R.string.complete_card_add);
            Intrinsics.g(text, "getString(...)");
            Painter icon = PainterResources_androidKt.d(R.drawable.check_mark, contentComposer, 6);
            contentComposer.e(62868511);
            // Either a failed request or unavailable payment selects the error text and void icon;
            // because this panel is hidden while payment is unavailable, in practice the failed
            // request is what shows it.
            if (model.isRequestFailed() || model.isPaymentUnavailable()) {
               text = fragment.getString(R.string.complete_with_error_card_add);
               Intrinsics.g(text, "getString(...)");
               icon = PainterResources_androidKt.d(R.drawable.ic_order_status_void_colored, contentComposer, 6);
            }

            contentComposer.O();
            // Icon uses a 125 dp size modifier and no content description.
            ImageKt.a(icon, null, SizeKt.n(baseModifier, Dp.l(125)), null, null, 0.0F, null,
                    contentComposer, 440, 120);
            float topPadding = 40;
            // Text sits 40 dp below the icon, drawn in the text-on-primary colour at 18 sp.
            TextKt.b(text, PaddingKt.m(baseModifier, 0.0F, Dp.l(topPadding), 0.0F, 0.0F, 13, null),
                    ColorResources_androidKt.a(R.color.text_on_primary, contentComposer, 6), TextUnitKt.f(18), null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, contentComposer, 3120, 0, 131056);
            contentComposer.e(62891801);
            // The button row is only built after a failed request; success shows just the icon and
            // text.
            if (model.isRequestFailed()) {
               Alignment.Vertical verticalAlignment = alignment.h();
               Modifier rowModifier = PaddingKt.m(baseModifier, 0.0F, Dp.l(topPadding), 0.0F, 0.0F, 13, null);
               contentComposer.e(693286680);
               MeasurePolicy rowPolicy = RowKt.a(arrangement.f(), verticalAlignment, contentComposer, 48);
               contentComposer.e(-1323940314);
               int rowKeyHash = ComposablesKt.a(contentComposer, 0);
               CompositionLocalMap rowLocals = contentComposer.G();
               Function0 rowFactory = node.a();
               Function3 rowMaterializer = LayoutKt.b(rowModifier);
               if (!(contentComposer.z() instanceof Applier)) {
                  ComposablesKt.c();
               }

               contentComposer.v();
               if (contentComposer.m()) {
                  contentComposer.S(rowFactory);
               } else {
                  contentComposer.I();
               }

               Composer rowUpdater = Updater.a(contentComposer);
               Updater.b(rowUpdater, rowPolicy, node.e());
               Updater.b(rowUpdater, rowLocals, node.g());
               Function2 setRowKeyHash = node.b();
               if (rowUpdater.m() || !Intrinsics.c(rowUpdater.f(), rowKeyHash)) {
                  rowUpdater.J(rowKeyHash);
                  rowUpdater.o(rowKeyHash, setRowKeyHash);
               }

               rowMaterializer.invoke(SkippableUpdater.a(SkippableUpdater.b(contentComposer)), contentComposer, 0);
               contentComposer.e(2058660585);
               RowScopeInstance rowScope = RowScopeInstance.a;
               contentComposer.e(-641377516);
               // Cancel lambda is rebuilt only when the fragment instance changes or no lambda is
               // stored yet, so the button keeps a stable callback across passes.
               boolean fragmentChanged = contentComposer.R(fragment);
               Object cancelAction = contentComposer.f();
               if (fragmentChanged || cancelAction == Composer.a.a()) {
                  cancelAction = new BackPressLambda(fragment);
                  contentComposer.J(cancelAction);
               }

               Function0 onCancel = (Function0)cancelAction;
               contentComposer.O();
               // Cancel comes first in the row, retry second.
               ButtonForActionKt.ButtonForAction(R.string.cancel, (uk.a_2) onCancel, (s0.k_2) contentComposer, 6);
               contentComposer.e(-641374505);
               // Retry is keyed on both model and store, so changing either gives the button a
               // lambda bound to the new values.
               boolean retryChanged = contentComposer.R(model) | contentComposer.R(store);
               Object retryAction = contentComposer.f();
               if (retryChanged || retryAction == Composer.a.a()) {
                  retryAction = new RetryLambda(model, store);
                  contentComposer.J(retryAction);
               }

               Function0 onRetry = (Function0)retryAction;
               contentComposer.O();
               ButtonForActionKt.ButtonForAction(R.string.retry, (uk.a_2) onRetry, (s0.k_2) contentComposer, 6);
               // These closing calls pair with the group openings of the row above; an unmatched
               // opening or closing here would misalign every later composer group.
               contentComposer.O();
               contentComposer.P();
               contentComposer.O();
               contentComposer.O();
            }

            // Closes the group opened just before the failed-request check, then the column
            // groups, in reverse order of opening.
            contentComposer.O();
            contentComposer.O();
            contentComposer.P();
            contentComposer.O();
            contentComposer.O();
            if (ComposerKt.G()) {
               ComposerKt.R();
            }
         }

         @Override
         public Object invoke(Object scope, Object contentComposer, Object contentChanged) {
            this.content((AnimatedVisibilityScope)scope, (Composer)contentComposer, ((Number)contentChanged).intValue());
            return Unit.a;
         }

         CompletionContent() {
            super(3);
         }
      }
      // Completion panel requires binding completed and payment still available; once payment is
      // marked unavailable this panel disappears and the network error dialog path is used
      // instead.
      AnimatedVisibilityKt.f(viewModel.isBindingCompleted() && !viewModel.isPaymentUnavailable(), null, EnterExitTransitionKt.D(null, null, 3, null), EnterExitTransitionKt.q(null, 0.0F, 3, null), null,
              ComposableLambdaKt.b(composer, -358191771, true, new CompletionContent()), composer, 200064, 18);
      if (ComposerKt.G()) {
         ComposerKt.R();
      }

      // The restart lambda re-enters openWebView with the same activity, model and store and with
      // $changed | 1, e.g. 8 becomes 9.
      ScopeUpdateScope updateScope = composer.B();
      if (updateScope != null) {
         final class OpenWebViewRestart extends Lambda implements Function2 {
            @Override
            public Object invoke(Object restartComposer, Object force) {
               invoke((Composer)restartComposer, ((Number)force).intValue());
               return Unit.a;
            }

            public final void invoke(Composer restartComposer, int force) {
               WebViewAddCardFragment.this.openWebView(activity, viewModel, storeId, restartComposer, RecomposeScopeImplKt.a($changed | 1));
            }

            OpenWebViewRestart() {
               super(2);
            }
         }
         updateScope.a(new OpenWebViewRestart());
      }
   }

   /**
    * Owns the screen's single AddCardViewModel, lays out a scaffold whose content is openWebView,
    * and hands the composer's effect helper a callback that requests payment process data.
    */
   @SuppressLint({"UnusedMaterialScaffoldPaddingParameter"})
   public final void showWebViewContent(final FragmentActivity activity, final String storeId, Composer $composer, final int $changed) {
      Intrinsics.h(storeId, "storeId");
      Composer composer = $composer.t(-1230169867);
      if (ComposerKt.G()) {
         ComposerKt.S(-1230169867, $changed, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.WebViewContent (WebViewAddCardFragment.kt:84)");
      }

      // Remembered: the AddCardViewModel is created on first composition and kept across
      // recompositions.
      Object rememberedViewModel = composer.f();
      if (rememberedViewModel == Composer.a.a()) {
         rememberedViewModel = new AddCardViewModel();
         composer.J(rememberedViewModel);
      }
      // Every panel, client and lambda below shares this one instance, so state written by the web
      // view is seen by the panels that read it.
      final AddCardViewModel viewModel = (AddCardViewModel)rememberedViewModel;
      final class ScaffoldContent extends Lambda implements Function3 {
         public final void content(PaddingValues it, Composer contentComposer, int contentChanged) {
            Intrinsics.h(it, "it");
            if ((contentChanged & 81) == 16 && contentComposer.w()) {
               contentComposer.D();
            } else {
               if (ComposerKt.G()) {
                  ComposerKt.S(-753525709, contentChanged, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.WebViewContent.<anonymous> (WebViewAddCardFragment.kt:87)");
               }

               // The scaffold's padding value is only null-checked and never applied to
               // openWebView.
               WebViewAddCardFragment.this.openWebView(activity, viewModel, storeId, contentComposer, 8);
               if (ComposerKt.G()) {
                  ComposerKt.R();
               }
            }
         }

         @Override
         public Object invoke(Object it, Object contentComposer, Object contentChanged) {
            this.content((PaddingValues)it, (Composer)contentComposer, ((Number)contentChanged).intValue());
            return Unit.a;
         }

         ScaffoldContent() {
            super(3);
         }
      }
      // All scaffold slots except the content lambda are left at their defaults.
      ScaffoldKt.b(null, null, null, null, null, null, 0, false, null, false, null, 0.0F, 0L, 0L, 0L, 0L, 0L,
              ComposableLambdaKt.b(composer, -753525709, true, new ScaffoldContent()), composer, 0, 12582912, 131071);
      composer.e(39130977);
      // Rebuilds the effect when the view model or store is reported changed; for example $changed
      // = 8 gives (0 ^ 0x30) = 48 > 32, so storeId is compared, while $changed = 0x20 forces a
      // rebuild through the second test.
      boolean invalid = composer.R(viewModel) | (($changed & 0x70 ^ 0x30) > 32 && composer.R(storeId) || ($changed & 0x30) == 32);
      Object effect = composer.f();
      if (invalid || effect == Composer.a.a()) {
         effect = new FinishAddCardLambda(viewModel, storeId);
         composer.J(effect);
      }

      Function0 onEffect = (Function0)effect;
      composer.O();
      // The stored FinishAddCardLambda is passed to EffectsKt.f, which is the route by which
      // requestPaymentProcessData reaches the view model.
      EffectsKt.f(onEffect, composer, 0);
      if (ComposerKt.G()) {
         ComposerKt.R();
      }

      // Registered so the scaffold and effect can be composed again with the same activity and
      // store, with $changed | 1.
      ScopeUpdateScope updateScope = composer.B();
      if (updateScope != null) {
         final class WebViewContentRestart extends Lambda implements Function2 {
            @Override
            public Object invoke(Object restartComposer, Object force) {
               invoke((Composer)restartComposer, ((Number)force).intValue());
               return Unit.a;
            }

            public final void invoke(Composer restartComposer, int force) {
               WebViewAddCardFragment.this.showWebViewContent(activity, storeId, restartComposer, RecomposeScopeImplKt.a($changed | 1));
            }

            WebViewContentRestart() {
               super(2);
            }
         }
         updateScope.a(new WebViewContentRestart());
      }
   }

   /**
    * Content of the web view panel: hosts the WebView and, on top of it, the network error panel.
    * It carries the shared states from openWebView down to the web view clients.
    */
   static final class WebViewContentLambda extends Lambda implements Function3 {
      final AddCardViewModel viewModel;
      final WebViewAddCardFragment fragment;
      final String storeId;
      final MutableState loading;
      final MutableFloatState progress;
      final FragmentActivity activity;

      WebViewContentLambda(AddCardViewModel viewModel, WebViewAddCardFragment fragment, String storeId, MutableState loading, MutableFloatState progress, FragmentActivity activity) {
         super(3);
         this.viewModel = viewModel;
         this.fragment = fragment;
         this.storeId = storeId;
         this.loading = loading;
         this.progress = progress;
         this.activity = activity;
      }

      public final void content(AnimatedVisibilityScope $this$AnimatedVisibility, Composer composer, int changed) {
         Intrinsics.h($this$AnimatedVisibility, "$this$AnimatedVisibility");
         if (ComposerKt.G()) {
            ComposerKt.S(1464995492, changed, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.OpenWebView.<anonymous> (WebViewAddCardFragment.kt:126)");
         }

         composer.e(732374370);
         // The factory is rebuilt when the view model, fragment or store changes; the loading and
         // progress states are left out of the key because they are the same objects for the life
         // of openWebView's slot.
         boolean factoryChanged = composer.R(this.viewModel) | composer.R(this.fragment) | composer.R(this.storeId);
         Object factory = composer.f();
         if (factoryChanged || factory == Composer.a.a()) {
            factory = new WebViewFactoryLambda(this.viewModel, this.fragment, this.storeId, this.loading, this.progress);
            composer.J(factory);
         }

         Function1 createView = (Function1)factory;
         composer.O();
         composer.e(732522122);
         // The update lambda depends only on the view model, since it just loads its current form
         // URL.
         boolean updateChanged = composer.R(this.viewModel);
         Object update = composer.f();
         if (updateChanged || update == Composer.a.a()) {
            update = new ReloadWebViewLambda(this.viewModel);
            composer.J(update);
         }

         Function1 updateView = (Function1)update;
         composer.O();
         // The factory builds the WebView and the update lambda reloads the current form URL into
         // it; both are given to AndroidView_androidKt.a.
         AndroidView_androidKt.a(createView, null, updateView, composer, 0, 2);
         // Payment unavailable, set for example by a refused certificate in cancelSsl, makes the
         // network error content appear above the web view.
         AnimatedVisibilityKt.f(this.viewModel.isPaymentUnavailable(), null, null, null, null,
                 ComposableLambdaKt.b(composer, 2133942652, true, new NetworkErrorContent(this.activity)), composer, 196608, 30);
         if (ComposerKt.G()) {
            ComposerKt.R();
         }
      }

      @Override
      public Object invoke(Object scope, Object composer, Object changed) {
         this.content((AnimatedVisibilityScope)scope, (Composer)composer, ((Number)changed).intValue());
         return Unit.a;
      }

      /**
       * Builds the WebView once per factory instance and wires it to the shared view model and
       * state objects.
       */
      static final class WebViewFactoryLambda extends Lambda implements Function1 {
         final AddCardViewModel viewModel;
         final WebViewAddCardFragment fragment;
         final String storeId;
         final MutableState loading;
         final MutableFloatState progress;

         WebViewFactoryLambda(AddCardViewModel viewModel, WebViewAddCardFragment fragment, String storeId, MutableState loading, MutableFloatState progress) {
            super(1);
            this.viewModel = viewModel;
            this.fragment = fragment;
            this.storeId = storeId;
            this.loading = loading;
            this.progress = progress;
         }

         /**
          * Sets full-size layout, JavaScript, the custom client and progress client before
          * loading, so no callbacks from the first page load are missed.
          */
         public final WebView createWebView(Context it) {
            Intrinsics.h(it, "it");
            WebView webView = new WebView(it);
            // -1 for both dimensions is ViewGroup.LayoutParams.MATCH_PARENT.
            webView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            // This client replaces the default WebViewClient set two lines earlier; only this one
            // receives page and SSL callbacks.
            webView.setWebViewClient(new SslWebViewClient(this.viewModel, this.fragment, this.storeId, this.loading));
            webView.setWebChromeClient(new ProgressChromeClient(this.progress));
            // Loads whatever form URL the view model holds now; the panel is only visible once it
            // is non-empty.
            webView.loadUrl(this.viewModel.getFormUrl());
            return webView;
         }

         @Override
         public Object invoke(Object context) {
            return this.createWebView((Context)context);
         }

         /**
          * Watches page navigation: a redirect URL match completes the request through the view
          * model, start and finish toggle the loading flag, and SSL errors are accepted or refused
          * by certificate.
          */
         public static final class SslWebViewClient extends WebViewClient {
            final AddCardViewModel viewModel;
            final WebViewAddCardFragment fragment;
            final String storeId;
            final MutableState loading;

            SslWebViewClient(AddCardViewModel viewModel, WebViewAddCardFragment fragment, String storeId, MutableState loading) {
               this.viewModel = viewModel;
               this.fragment = fragment;
               this.storeId = storeId;
               this.loading = loading;
            }

            /**
             * Refusing the connection and marking payment unavailable together move the UI from
             * the web form to the network error panel.
             */
            private static final void cancelSsl(SslErrorHandler $handler, AddCardViewModel $viewModel) {
               Intrinsics.h($handler, "$handler");
               Intrinsics.h($viewModel, "$viewModel");
               $handler.cancel();
               $viewModel.markPaymentUnavailable();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
               Intrinsics.h(view, "view");
               Intrinsics.h(url, "url");
               // Only a finished page clears the loading flag; the matching page start sets it
               // back to true.
               this.loading.setValue(Boolean.FALSE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
               Intrinsics.h(view, "view");
               Intrinsics.h(url, "url");
               // When StringsKt.J matches the page URL against the redirect URL, requestSuccess
               // runs before the loading flag is set; requireActivity throws if the fragment is
               // detached at that moment.
               if (StringsKt.J(url, this.viewModel.getRedirectUrl(), false, 2, null)) {
                  AddCardViewModel model = this.viewModel;
                  FragmentActivity activity = this.fragment.requireActivity();
                  Intrinsics.g(activity, "requireActivity(...)");
                  model.requestSuccess(activity, this.storeId);
               }

               // Set on every page start, including the redirect page that triggered
               // requestSuccess.
               this.loading.setValue(Boolean.TRUE);
            }

            /**
             * Only logs the failing URL and, when present, the error description; no view model
             * state changes, so the UI stays on the web form.
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
               Intrinsics.h(request, "request");
               Logger.info(WebViewAddCardFragment.access$getLogTag(this.fragment), "onReceivedError error from URL: " + request.getUrl());
               if (error != null) {
                  String errorDescription = error.getDescription() != null ? error.getDescription().toString() : "Unknown web error";
                  Logger.info(WebViewAddCardFragment.access$getLogTag(this.fragment), "onReceivedError error: " + errorDescription);
               }
            }

            /**
             * The mapped message is used only for logging; the decision rests solely on whether
             * ApiManager accepts the certificate bytes.
             */
            @Override
            @SuppressLint({"WebViewClientOnReceivedSslError"})
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
               Intrinsics.h(handler, "handler");
               Intrinsics.e(error);
               // SslCertificate.saveState stores the encoded certificate under the
               // x509-certificate key, which is read back below.
               Bundle bundle = SslCertificate.saveState(error.getCertificate());
               int errorMessageId;
               // Codes 0 to 5 are SslError's not-yet-valid, expired, id-mismatch, untrusted,
               // date-invalid and invalid constants; any other code uses the generic certificate
               // message.
               switch (error.getPrimaryError()) {
               case 0:
                  errorMessageId = R.string.notification_error_ssl_not_yet_valid;
                  break;
               case 1:
                  errorMessageId = R.string.notification_error_ssl_expired;
                  break;
               case 2:
                  errorMessageId = R.string.notification_error_ssl_idmismatch;
                  break;
               case 3:
                  errorMessageId = R.string.notification_error_ssl_untrusted;
                  break;
               case 4:
                  errorMessageId = R.string.notification_error_ssl_date_invalid;
                  break;
               case 5:
                  errorMessageId = R.string.notification_error_ssl_invalid;
                  break;
               default:
                  errorMessageId = R.string.ssl_certificate_error;
               }

               // Two log lines: the raw SslError text, then the localized message chosen above.
               Logger.error(WebViewAddCardFragment.access$getLogTag(this.fragment), " SSL error: " + error);
               Logger.error(WebViewAddCardFragment.access$getLogTag(this.fragment), " SSL error: " + this.fragment.getString(errorMessageId));
               // Certificates known to the app pass silently; anything else is refused
               if (ApiManager.isCertificateTrusted(bundle.getByteArray("x509-certificate"))) {
                  handler.proceed();
               } else {
                  cancelSsl(handler, this.viewModel);
               }
            }
         }

         /**
          * Forwards page-load progress into the shared float state created in openWebView.
          */
         public static final class ProgressChromeClient extends WebChromeClient {
            final MutableFloatState progress;

            ProgressChromeClient(MutableFloatState progress) {
               this.progress = progress;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
               Intrinsics.h(view, "view");
               // WebView reports progress as an integer from 0 to 100, stored as a float; 100
               // becomes 100.0F.
               this.progress.g(newProgress);
            }
         }
      }

      /**
       * Update callback for the hosted WebView; it reloads the view model's current form URL.
       */
      static final class ReloadWebViewLambda extends Lambda implements Function1 {
         final AddCardViewModel viewModel;

         ReloadWebViewLambda(AddCardViewModel viewModel) {
            super(1);
            this.viewModel = viewModel;
         }

         public final void loadUrl(WebView it) {
            Intrinsics.h(it, "it");
            // Reads the form URL at call time, so a new URL from the view model reaches the same
            // WebView without rebuilding it.
            it.loadUrl(this.viewModel.getFormUrl());
         }

         @Override
         public Object invoke(Object webView) {
            this.loadUrl((WebView)webView);
            return Unit.a;
         }
      }

      /**
       * Network error content shown while payment is unavailable; it draws nothing itself and only
       * shows an error dialog.
       */
      static final class NetworkErrorContent extends Lambda implements Function3 {
         final FragmentActivity activity;

         NetworkErrorContent(FragmentActivity activity) {
            super(3);
            this.activity = activity;
         }

         public final void showNetworkError(AnimatedVisibilityScope $this$AnimatedVisibility, Composer composer, int changed) {
            Intrinsics.h($this$AnimatedVisibility, "$this$AnimatedVisibility");
            if (ComposerKt.G()) {
               ComposerKt.S(2133942652, changed, -1, "com.mirotra.customer.core.payment.fragments.WebViewAddCardFragment.OpenWebView.<anonymous>.<anonymous> (WebViewAddCardFragment.kt:228)");
            }

            FragmentActivity activity = this.activity;
            // A null activity, possible when the fragment was detached at composition, skips the
            // dialog instead of failing.
            if (activity != null) {
               AlertDialogHelper.INSTANCE.showError(activity, StringResources_androidKt.a(R.string.please_check_network_connection, composer, 6), composer, 392);
            }

            if (ComposerKt.G()) {
               ComposerKt.R();
            }
         }

         @Override
         public Object invoke(Object scope, Object composer, Object changed) {
            this.showNetworkError((AnimatedVisibilityScope)scope, (Composer)composer, ((Number)changed).intValue());
            return Unit.a;
         }
      }
   }

   /**
    * Callback behind the effect in showWebViewContent; it asks the view model for payment process
    * data for the captured store.
    */
   static final class FinishAddCardLambda extends Lambda implements Function0 {
      final AddCardViewModel viewModel;
      final String storeId;

      FinishAddCardLambda(AddCardViewModel viewModel, String storeId) {
         super(0);
         this.viewModel = viewModel;
         this.storeId = storeId;
      }

      @Override
      public Object invoke() {
         this.invoke_2();
         return Unit.a;
      }

      public final void invoke_2() {
         // Uses the store id captured when the lambda was built; a new store id only takes effect
         // once the effect lambda is rebuilt.
         this.viewModel.requestPaymentProcessData(this.storeId);
      }
   }

   /**
    * Retry callback for the failed-request row; it restarts the payment flow for the captured
    * store.
    */
   static final class RetryLambda extends Lambda implements Function0 {
      final AddCardViewModel viewModel;
      final String storeId;

      RetryLambda(AddCardViewModel viewModel, String storeId) {
         super(0);
         this.viewModel = viewModel;
         this.storeId = storeId;
      }

      @Override
      public Object invoke() {
         this.invoke_2();
         return Unit.a;
      }

      public final void invoke_2() {
         // Starts payment again with the same store id the panel was composed with.
         this.viewModel.startPayment(this.storeId);
      }
   }

   /**
    * Cancel callback for the failed-request row.
    */
   static final class BackPressLambda extends Lambda implements Function0 {
      final WebViewAddCardFragment fragment;

      BackPressLambda(WebViewAddCardFragment fragment) {
         super(0);
         this.fragment = fragment;
      }

      @Override
      public Object invoke() {
         this.invoke_2();
         return Unit.a;
      }

      public final void invoke_2() {
         // Delegates to the host activity's back handling; requireActivity throws if the fragment
         // is no longer attached.
         this.fragment.requireActivity().onBackPressed();
      }
   }

   /**
    * Static holder for the factory; the marker constructor just delegates to the private one.
    */
   public static final class Companion {
      private Companion() {
      }

      /**
       * Passes the store id straight to the constructor, so a null id yields a fragment that
       * composes no content.
       */
      public final Fragment create(String storeId) {
         return new WebViewAddCardFragment(storeId);
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
