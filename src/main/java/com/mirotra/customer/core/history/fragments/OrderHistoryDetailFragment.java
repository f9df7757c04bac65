/*
 * Shows one order's history details in a Compose screen hosted by a fragment, with a map-review
 * links overlay on top. The order-detail view model is created lazily in this fragment's own store
 * through the factory from ViewModelFactoryProvider. The review-links view model is shared at
 * activity level and fetched in onCreate, so onCreate must run before any code that reads it.
 * onCreateView registers a review-result observer that stores the review request as links when a
 * review succeeds, then builds the composition that shows the overlay whenever links exist;
 * onResume re-shows stored links and starts polling open orders, onStop stops polling, and
 * onDestroyView disposes the composition.
 */
package com.mirotra.customer.core.history.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.livedata.LiveDataAdapterKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel;
import com.mirotra.customer.core.homescreen.models.ReviewLinksViewModel;
import com.mirotra.customer.core.homescreen.view.ReviewOnMapsViewKt;
import com.mirotra.customer.core.order.compose.OrderHistoryScreenKt;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.RequestReviewOnMapVo;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import u9.c_2;

/**
 * Arguments are put in place by Companion.newInstance as orderId and fromCheckout. onCreateView
 * also reads a rateOrder flag, which getBoolean turns into false when it is absent.
 */
public class OrderHistoryDetailFragment extends BaseFragment {

    /**
     * Also returned as the screen name by getScreenName.
     */
    public static final String TAG = "OrderHistoryDetailFragment";
    public static final Companion Companion = new Companion(null);
    private c_2 binding;
    /**
     * Resolves the OrderDetailViewModel on the first getValue. Because the owner is this fragment,
     * the view model lives in the fragment's ViewModelStore and is shared by every later call on
     * the same fragment.
     */
    private final Lazy viewModelDelegate;
    /**
     * Set in onCreate; until then it is null, and every reader below throws an
     * uninitialized-property exception instead of using it.
     */
    private ReviewLinksViewModel reviewOnMapsViewModel;

    public OrderHistoryDetailFragment() {
        // Fragment-scoped view model created by HistoryViewModelFactory
        Function0<ViewModelProvider.Factory> factoryProducer = ViewModelFactoryProvider.INSTANCE;
        Function0<Fragment> ownerProducer = () -> this;
        // LazyThreadSafetyMode.NONE takes no lock, so this lazy owner has to be read from a single
        // thread.
        Lazy<ViewModelStoreOwner> owner = LazyKt.lazy(LazyThreadSafetyMode.NONE,
                () -> (ViewModelStoreOwner) ownerProducer.invoke());
        this.viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(OrderDetailViewModel.class),
                () -> FragmentViewModelLazyKt.a(owner).getViewModelStore(),
                () -> {
                    // Creation extras come from the owner when it supplies defaults; otherwise the
                    // empty extras are used.
                    ViewModelStoreOwner storeOwner = FragmentViewModelLazyKt.a(owner);
                    HasDefaultViewModelProviderFactory factoryOwner =
                            storeOwner instanceof HasDefaultViewModelProviderFactory
                                    ? (HasDefaultViewModelProviderFactory) storeOwner
                                    : null;
                    return factoryOwner != null
                            ? factoryOwner.getDefaultViewModelCreationExtras()
                            : CreationExtras.Empty.INSTANCE;
                },
                factoryProducer == null
                        ? () -> {
                            ViewModelStoreOwner storeOwner = FragmentViewModelLazyKt.a(owner);
                            HasDefaultViewModelProviderFactory factoryOwner =
                                    storeOwner instanceof HasDefaultViewModelProviderFactory
                                            ? (HasDefaultViewModelProviderFactory) storeOwner
                                            : null;
                            if (factoryOwner != null) {
                                ViewModelProvider.Factory factory = factoryOwner.getDefaultViewModelProviderFactory();
                                if (factory != null) {
                                    return factory;
                                }
                            }
                            return getDefaultViewModelProviderFactory();
                        }
                        : factoryProducer);
    }

    /**
     * Called from onResume. It asks the shared view model to show its links again when links are
     * already stored, for example after the user leaves and returns to this screen; with no stored
     * links it does nothing.
     */
    private final void checkReviewOnMaps() {
        ReviewLinksViewModel reviewVm = this.reviewOnMapsViewModel;
        if (reviewVm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("reviewOnMapsViewModel");
            reviewVm = null;
        }
        if (reviewVm.getLinks().getValue() != null) {
            ReviewLinksViewModel reviewVmForShow = this.reviewOnMapsViewModel;
            if (reviewVmForShow == null) {
                Intrinsics.throwUninitializedPropertyAccessException("reviewOnMapsViewModel");
            } else {
                reviewVm = reviewVmForShow;
            }
            reviewVm.showLinks();
        }
    }

    /**
     * Static accessor used by the local lambda classes. It returns the raw field, which is still
     * null before onCreate, so callers check it themselves.
     */
    public static final ReviewLinksViewModel getReviewOnMapsViewModel(OrderHistoryDetailFragment fragment) {
        return fragment.reviewOnMapsViewModel;
    }

    /**
     * Static accessor for the local lambda classes; it goes through the lazy delegate like every
     * other read.
     */
    public static final OrderDetailViewModel getViewModel(OrderHistoryDetailFragment fragment) {
        return fragment.getHistoryViewModel();
    }

    /**
     * Each call reads the lazy delegate; the first call creates or fetches the view model and
     * later calls return that same instance.
     */
    private final OrderDetailViewModel getHistoryViewModel() {
        return (OrderDetailViewModel) viewModelDelegate.getValue();
    }

    /**
     * Subscribes to review results for the lifetime of the current view. It uses
     * getViewLifecycleOwner, so it must run once the view lifecycle exists, as it does from
     * onCreateView.
     */
    private final void observeOrderState() {
        final OrderDetailViewModel vm = getHistoryViewModel();
        LiveData reviewObserver = vm.getReviewResult();
        final OrderHistoryDetailFragment fragment = this;

        // Acts only on ReviewSuccess. It copies the view model's current review-on-map request
        // into the shared links view model, but only when that request is non-null and no links
        // are stored yet.
        final class StateObserverAction extends Lambda implements Function1 {
            public final void handleState(OrderDetailViewModel.ReviewResult state) {
                if (state instanceof OrderDetailViewModel.ReviewResult.ReviewSuccess) {
                    final RequestReviewOnMapVo requestReviewOnMapVo =
                            (RequestReviewOnMapVo) OrderHistoryDetailFragment.getViewModel(OrderHistoryDetailFragment.this).getReviewOnMap().getValue();

                    if (requestReviewOnMapVo != null) {
                        ReviewLinksViewModel reviewVm = OrderHistoryDetailFragment.getReviewOnMapsViewModel(fragment);
                        ReviewLinksViewModel mainReviewVm = null;
                        if (reviewVm == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("reviewOnMapsViewModel");
                            reviewVm = null;
                        }

                        // Example: after a first success the stored links are non-null, so a
                        // second success with a different request leaves the first links
                        // unchanged.
                        Object cached = reviewVm.getLinks().getValue();
                        if (cached == null) {
                            ReviewLinksViewModel reviewVmForSave = OrderHistoryDetailFragment.getReviewOnMapsViewModel(fragment);
                            if (reviewVmForSave == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("reviewOnMapsViewModel");
                            } else {
                                mainReviewVm = reviewVmForSave;
                            }
                            mainReviewVm.saveLinks(requestReviewOnMapVo);
                        }
                    }
                }
            }

            @Override
            public Object invoke(Object value) {
                handleState((OrderDetailViewModel.ReviewResult) value);
                return Unit.INSTANCE;
            }

            StateObserverAction() {
                super(1);
            }
        }

        final StateObserverAction handler = new StateObserverAction();

        // Bound to the view lifecycle owner, so LiveData drops this observer when the view is
        // destroyed and a recreated view registers a fresh one without stacking duplicates.
        reviewObserver.observe(
                getViewLifecycleOwner(),
                new FunctionObserver(handler)
        );
    }

    /**
     * Starts polling only for an order whose status is known and not CLOSED; a null status or
     * CLOSED returns at once. Example: an open DELIVERY order starts both status and delivery
     * polling, while an open order of any other type starts status polling only.
     */
    private final void loadOrderDetails() {
        OrderDto.OrderStatuses status = (OrderDto.OrderStatuses) getHistoryViewModel().getOrderStatus().getValue();
        if (status == null || status == OrderDto.OrderStatuses.CLOSED) {
            return;
        }
        getHistoryViewModel().startPollingOrderStatus();
        HistoryOrderVo orderVo = (HistoryOrderVo) getHistoryViewModel().getOrder().getValue();
        // A null order yields a null type, which never equals DELIVERY, so delivery polling is
        // skipped.
        if ((orderVo != null ? orderVo.orderType : null) == OrderDto.OrderType.DELIVERY) {
            getHistoryViewModel().startDeliveryPolling();
        }
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity-scoped view model
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        // Fetched here, before onCreateView and onResume read it, so those readers find a value.
        reviewOnMapsViewModel = provider.get(ReviewLinksViewModel.class);

        // Back press closes the hosting activity
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                requireActivity().finish();
            }
        };

        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is at least started and is removed when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Registered before the composition is built, so review results that arrive while this
        // view exists are handled.
        observeOrderState();

        ComposeView composeView = new ComposeView(requireContext(), null, 0, 6, null);

        // Composable content of the view. It reads the arguments, observes the stored links as
        // state, and lays out a full-size Box that holds the order screen and, when links exist,
        // the review overlay.
        final class ComposeContentLambda extends Lambda implements Function2 {
            private static final RequestReviewOnMapVo extractOrder(State state) {
                return (RequestReviewOnMapVo) state.getValue();
            }

            @Override
            public Object invoke(Object arg1, Object arg2) {
                invoke((Composer) arg1, ((Number) arg2).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer composer, int changed) {
                // When the change flags show nothing changed and the composer allows skipping, the
                // body is not run again and the previous output is kept.
                if ((changed & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return;
                }

                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                            -1407975871,
                            changed,
                            -1,
                            "com.mirotra.customer.core.history.fragments.OrderHistoryDetailGoogleFragment.onCreateView.<anonymous>.<anonymous> (OrderHistoryDetailGoogleFragment.kt:68)"
                    );
                }

                Bundle arguments = OrderHistoryDetailFragment.this.getArguments();
                // A missing bundle or missing key falls back to an empty id, so the screen always
                // gets a non-null string.
                String orderId = arguments != null ? arguments.getString("orderId") : null;
                if (orderId == null) {
                    orderId = "";
                }

                Bundle arguments2 = OrderHistoryDetailFragment.this.getArguments();
                // This stays null when there are no arguments, and getBoolean gives false for a
                // missing key. Only an explicit true makes the back action open the main screen.
                Boolean fromCheckout = arguments2 != null ? Boolean.valueOf(arguments2.getBoolean("fromCheckout")) : null;

                ReviewLinksViewModel linksViewModel = OrderHistoryDetailFragment.getReviewOnMapsViewModel(OrderHistoryDetailFragment.this);
                if (linksViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("reviewOnMapsViewModel");
                    linksViewModel = null;
                }

                // observeAsState turns the shared links LiveData into Compose state, so each
                // change in stored links recomposes this content and shows or hides the overlay.
                final State links$delegate = LiveDataAdapterKt.observeAsState(linksViewModel.getLinks(), composer, 8);

                Modifier modifier = SizeKt.fillMaxSize$default(
                        Modifier.Companion,
                        0.0f,
                        1,
                        null
                );

                final ComposeView view = composeView;
                final OrderHistoryDetailFragment innerFragment = OrderHistoryDetailFragment.this;

                // Inlined full-size Box layout
                composer.startReplaceableGroup(733328855);
                MeasurePolicy measurePolicy = BoxKt.rememberBoxMeasurePolicy(
                        Alignment.Companion.getTopStart(),
                        false,
                        composer,
                        0
                );
                composer.startReplaceableGroup(-1323940314);
                int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                CompositionLocalMap compositionLocalMap = composer.getCurrentCompositionLocalMap();
                ComposeUiNode.Companion applier = ComposeUiNode.Companion;

                Function0 factory = applier.getConstructor();
                Function3 materialize = LayoutKt.modifierMaterializerOf(modifier);

                // The Box node needs a UI applier; with any other applier, invalidApplier stops
                // composition.
                if (!(composer.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }

                composer.startReusableNode();
                // A node is created only while inserting, on first composition; on recomposition
                // the existing node is reused.
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                Composer composerInner = Updater.a(composer);
                Updater.b(composerInner, measurePolicy, applier.getSetMeasurePolicy());
                Updater.b(composerInner, compositionLocalMap, applier.getSetResolvedCompositionLocals());

                Function2 setCompositeKeyHash = applier.getSetCompositeKeyHash();
                // The composite key hash is written to the node only when the node is new or the
                // hash differs from the remembered value, so an unchanged hash causes no repeated
                // update.
                if (composerInner.getInserting() || !Intrinsics.areEqual(
                        composerInner.rememberedValue(),
                        Integer.valueOf(compositeKeyHash)
                )) {
                    composerInner.updateRememberedValue(Integer.valueOf(compositeKeyHash));
                    composerInner.apply(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
                }

                materialize.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
                composer.startReplaceableGroup(2058660585);

                BoxScopeInstance column = BoxScopeInstance.INSTANCE;
                // Arguments in order: context, order id, the fragment-scoped view model, the back
                // action, and the rateOrder flag.
                OrderHistoryScreenKt.OrderHistoryScreenContent(
                        view.getContext(),
                        orderId,
                        OrderHistoryDetailFragment.getViewModel(innerFragment),
                        () -> {
                            // After checkout the back action opens the main screen. Otherwise it
                            // goes through the dispatcher, so the enabled callbacks, such as the
                            // one from onCreate that finishes the activity, handle it.
                            if (Intrinsics.areEqual(fromCheckout, Boolean.TRUE)) {
                                NavigationHelper.openMain(view.getContext());
                            } else {
                                innerFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                            }
                            return Unit.INSTANCE;
                        },
                        arguments2 != null && arguments2.getBoolean("rateOrder"),
                        composer,
                        520,
                        0
                );

                // The overlay is emitted after the screen content in the same Box, so it is drawn
                // on top, and only while the observed links are non-null.
                composer.startReplaceableGroup(1408919372);
                if (extractOrder(links$delegate) != null) {
                    ReviewLinksViewModel linksVm = OrderHistoryDetailFragment.getReviewOnMapsViewModel(innerFragment);
                    if (linksVm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("reviewOnMapsViewModel");
                        linksVm = null;
                    }
                    ReviewOnMapsViewKt.ReviewOnMapsView(linksVm, composer, 8);
                }
                // Groups and the node close in the reverse order of opening; every start above
                // must be matched by one end here.
                composer.endReplaceableGroup();

                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();

                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }

            ComposeContentLambda() {
                super(2);
            }
        }

        // The content lambda is wrapped as a composable lambda and installed; the ComposeView
        // composes it once it is attached to a window.
        composeView.setContent(ComposableLambdaKt.composableLambdaInstance(-1407975871, true, new ComposeContentLambda()));
        return composeView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getView still returns the view during this callback. The instanceof check also covers a
        // null view.
        View view = getView();
        if (view instanceof ComposeView) {
            ComposeView composeView = (ComposeView) view;
            composeView.disposeComposition();
        }
    }

    @Override
    public void onResume() {
        // Runs on every return to the foreground: first it re-shows stored links, then it restarts
        // the polling that onStop halted.
        super.onResume();
        checkReviewOnMaps();
        loadOrderDetails();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onResume, so polling runs only while the fragment is started and visible.
        getHistoryViewModel().stopPolling();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds the fragment with orderId and fromCheckout in its arguments, the keys that
         * onCreateView reads. A null orderId throws before anything is created.
         */
        public final OrderHistoryDetailFragment newInstance(String orderId, boolean fromCheckout) {
            Intrinsics.checkNotNullParameter(orderId, "orderId");
            OrderHistoryDetailFragment fragment = new OrderHistoryDetailFragment();
            Bundle args = new Bundle();
            args.putString("orderId", orderId);
            args.putBoolean("fromCheckout", fromCheckout);
            fragment.setArguments(args);
            return fragment;
        }

        private Companion() {
            // private companion constructor
        }
    }
}
