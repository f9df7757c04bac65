/*
 * Builds the home-screen category grid with Compose. HomeScreenCategoriesView reads the categories
 * and images from a ContentCategoriesViewModel and sizes the cards from the screen width and the
 * categories' itemsPerRow. It then splits the items into pages inside a horizontally scrolling
 * LazyRow. RowItemsContent draws each page and calls CategoryItemView once per item, passing that
 * item's image looked up through access$imageMap. CategoryItemView draws one card and hands the
 * view model an action that opens the item in the session's current main store. Every start call
 * on the Composer here is closed by a matching end call in reverse order, and both composables
 * register a restart lambda that reruns them with their captured arguments.
 */
package com.mirotra.customer.core.homescreen.view;

import android.content.Context;
import android.content.res.Configuration;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.BorderedBoxHelper;
import com.mirotra.customer.core.homescreen.models.ContentCategoriesViewModel;
import com.mirotra.customer.core.homescreen.network.dto.ContentCategoriesDto;
import com.mirotra.customer.core.homescreen.network.dto.ItemDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import l0.l2_2;
import l0.v2_2;

import l1.i4_2;
import l1.t3_2;

import s0.p2_2;

/**
 * Stateless holder of the composables as static methods. All data reaches them through parameters,
 * the two State objects and the Composer.
 */
public final class HomeScreenCategoriesViewKt {

    /**
     * Draws one card for item at the given size. image may be null, and then only the name bar is
     * drawn. The body has no skip check, so it runs each time RowItemsContent calls it. changed is
     * only forwarded, with bit 1 set, when the runtime restarts this call.
     */
    public static final void CategoryItemView(ItemDto item, t3_2 image, float size, ContentCategoriesViewModel categoriesViewModel,
            Composer composer, int changed) {
        // Null item or view model throws here before any group is opened. image is left unchecked
        // because null is a valid "no image" value.
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(categoriesViewModel, "categoriesViewModel");
        // The group key identifies this call site in the slot table. The same number is used for
        // tracing, and it must stay constant for the slot data to be matched on recomposition.
        Composer startRestartGroup = composer.startRestartGroup(703133219);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(703133219, changed, -1,
                    "com.mirotra.customer.core.homescreen.view.CategoryItemView (HomeScreenCategoriesView.kt:123)");
        }
        // The context is read from LocalContext during composition and captured by OpenItemAction,
        // so the action uses the context current at the last composition.
        Context context = (Context) startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // Opens the item in the current main store.
        final class OpenItemAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                open();
                return Unit.INSTANCE;
            }

            /**
             * Reads the main store id from the session when the action runs, not when the card was
             * composed. A store change between composition and the action is therefore picked up.
             * A null itemId or store id throws before openCategory is reached.
             */
            public final void open() {
                ContentCategoriesViewModel viewModel = categoriesViewModel;
                Context itemContext = context;
                String itemId = item.itemId;
                Intrinsics.checkNotNullExpressionValue(itemId, "itemId");
                String mainStoreId = Application.getComponent().getSession().getCurrentMainStoreId();
                Intrinsics.checkNotNullExpressionValue(mainStoreId, "getCurrentMainStoreId(...)");
                viewModel.openCategory(itemContext, itemId, mainStoreId);
            }

            OpenItemAction() {
                super(0);
            }
        }
        // Card content: the item image with its name on a bar at the bottom.
        final class ItemContent extends Lambda implements Function2 {
            ItemContent() {
                super(2);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                invoke((Composer) o, ((Number) o1).intValue());
                return Unit.INSTANCE;
            }

            /**
             * Skips when the changed bits say nothing changed and the Composer is skipping.
             * Otherwise it emits an outer Box holding the optional image and an inner Box holding
             * the name text.
             */
            public final void invoke(Composer composer2, int changed2) {
                if ((changed2 & 0xb) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(199658855, changed2, -1,
                                "com.mirotra.customer.core.homescreen.view.CategoryItemView.<anonymous> (HomeScreenCategoriesView.kt:140)");
                    }
                    Modifier.Companion companion = Modifier.Companion;
                    Modifier boxModifier = androidx.compose.foundation.layout.t_2.f(companion, 0.0F, 1, null);
                    t3_2 itemImage = image;
                    ItemDto itemDto = item;
                    // This group is closed by the last endReplaceableGroup of this method. The
                    // groups and nodes opened in between must be closed in exactly the reverse
                    // order, or the slot table goes out of step.
                    composer2.startReplaceableGroup(733328855);
                    f1.b_2.a_2 alignment = f1.b_2.a;
                    MeasurePolicy measurePolicy = BoxKt.rememberBoxMeasurePolicy(alignment.n(), false, composer2, 0);
                    composer2.startReplaceableGroup(-1323940314);
                    int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                    CompositionLocalMap localMap = composer2.getCurrentCompositionLocalMap();
                    ComposeUiNode.Companion node = ComposeUiNode.Companion;
                    Function0 constructor = node.getConstructor();
                    Function3 materializer = LayoutKt.materializerOf(boxModifier);
                    if (!(composer2.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    composer2.startReusableNode();
                    // A new layout node is created only while inserting. On recomposition the
                    // existing node is reused and only its properties are updated below.
                    if (composer2.getInserting()) {
                        composer2.createNode(constructor);
                    } else {
                        composer2.useNode();
                    }
                    Composer updater = s0.t3_2.a(composer2);
                    s0.t3_2.b(updater, measurePolicy, node.getSetMeasurePolicy());
                    s0.t3_2.b(updater, localMap, node.getSetResolvedCompositionLocals());
                    Function2 setKeyHash = node.getSetCompositeKeyHash();
                    // The composite key hash is pushed to the node only on first insert or when it
                    // differs from the remembered value. This avoids a redundant apply on every
                    // recomposition.
                    if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), keyHash)) {
                        updater.updateRememberedValue(keyHash);
                        updater.apply(keyHash, setKeyHash);
                    }
                    materializer.invoke(p2_2.a(p2_2.b(composer2)), composer2, 0);
                    composer2.startReplaceableGroup(2058660585);
                    BoxScope boxScope = BoxScopeInstance.INSTANCE;
                    composer2.startReplaceableGroup(-1133674883);
                    // With a null image the group opened just above stays empty, so the card shows
                    // only the name bar.
                    if (itemImage != null) {
                        w.u_2.b(itemImage, itemDto.name,
                                i1.e_2.a(androidx.compose.foundation.layout.t_2.f(companion, 0.0F, 1, null),
                                h0.g_2.c(t2.h_2.l(17))), null, y1.f_2.a.a(), 0.0F, null, 0, composer2, 24584, 232);
                    }
                    composer2.endReplaceableGroup();
                    // The label box modifier is built against the outer boxScope, so its alignment
                    // is relative to the card, and it takes R.color.background_primary as its
                    // colour.
                    Modifier labelModifier = androidx.compose.foundation.c_2.a(boxScope.align(i1.a_2.a(androidx.compose.foundation.layout.t_2.i(androidx.compose.foundation.layout.t_2.h(companion,
                            0.0F, 1, null), t2.h_2.l(30)), 0.82F), alignment.b()),
                            d2.b_2.a(R.color.background_primary, composer2, 6), i4_2.a());
                    composer2.startReplaceableGroup(733328855);
                    MeasurePolicy labelMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(alignment.n(), false, composer2, 0);
                    composer2.startReplaceableGroup(-1323940314);
                    int labelKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                    CompositionLocalMap labelLocalMap = composer2.getCurrentCompositionLocalMap();
                    Function0 labelConstructor = node.getConstructor();
                    Function3 labelMaterializer = LayoutKt.materializerOf(labelModifier);
                    if (!(composer2.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(labelConstructor);
                    } else {
                        composer2.useNode();
                    }
                    Composer labelUpdater = s0.t3_2.a(composer2);
                    s0.t3_2.b(labelUpdater, labelMeasurePolicy, node.getSetMeasurePolicy());
                    s0.t3_2.b(labelUpdater, labelLocalMap, node.getSetResolvedCompositionLocals());
                    Function2 labelSetKeyHash = node.getSetCompositeKeyHash();
                    if (labelUpdater.getInserting() || !Intrinsics.areEqual(labelUpdater.rememberedValue(), labelKeyHash)) {
                        labelUpdater.updateRememberedValue(labelKeyHash);
                        labelUpdater.apply(labelKeyHash, labelSetKeyHash);
                    }
                    labelMaterializer.invoke(p2_2.a(p2_2.b(composer2)), composer2, 0);
                    composer2.startReplaceableGroup(2058660585);
                    String name = itemDto.name;
                    long fontSize = t2.w_2.f(12);
                    l2.p_2 fontWeight = l2.p_2.b.f();
                    long textColor = d2.b_2.a(R.color.text_on_primary, composer2, 6);
                    int textAlign = r2.j_2.b.a();
                    Modifier textModifier = androidx.compose.foundation.layout.q_2.k(boxScope.align(companion, alignment.d()),
                            t2.h_2.l(4), 0.0F, 2, null);
                    // name may be null when it is passed as the image description above, but the
                    // text call needs it non-null, so an item with a null name throws here.
                    Intrinsics.checkNotNull(name);
                    v2_2.b(name, textModifier, textColor, fontSize, null, fontWeight, null, 0L, null, r2.j_2.h(textAlign), 0L, 0,
                            false, 0, 0, null, null, composer2, 199680, 0, 130512);
                    // Closes the inner Box first (content group, node, two layout groups), then
                    // the outer Box's content group, node and layout groups, mirroring the starts
                    // above.
                    composer2.endReplaceableGroup();
                    composer2.endNode();
                    composer2.endReplaceableGroup();
                    composer2.endReplaceableGroup();
                    composer2.endReplaceableGroup();
                    composer2.endNode();
                    composer2.endReplaceableGroup();
                    composer2.endReplaceableGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }
        }
        // Builds the card modifier chain. size is passed to two calls in turn, the chain goes
        // through BorderedBoxHelper.borderedBox, and OpenItemAction is attached. ItemContent is
        // wrapped with key 199658855, the same key its body traces with, so the lambda keeps its
        // identity across recompositions.
        l2_2.a(androidx.compose.foundation.e_2.e(androidx.compose.foundation.layout.t_2.i(androidx.compose.foundation.layout.t_2.r(BorderedBoxHelper.borderedBox(androidx.compose.ui.graphics.c_2.c(Modifier.Companion,
                0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0L, null, false, null, 0L, 0L, 0, 126975,
                null), 0L, 0.0F, 0.0F, 0.0F, 0.0F, startRestartGroup, 6, 31), size), size), false, null, null,
                new OpenItemAction(), 7, null),
                h0.g_2.c(t2.h_2.l(17)), 0L, 0L, null, 0.0F,
                ComposableLambdaKt.composableLambda(startRestartGroup, 199658855, true, new ItemContent()),
                startRestartGroup, 1572864, 60);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // endRestartGroup returns null when nothing read in this scope can invalidate it.
        // Otherwise the lambda below is stored and later run to recompose just this card.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            final class RestartCategoryItem extends Lambda implements Function2 {
                RestartCategoryItem() {
                    super(2);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer composer2, int changed2) {
                    // Reruns with the originally captured item, image, size and view model. Bit 1
                    // is OR-ed into changed before updateChangedFlags adjusts the flags for the
                    // rerun.
                    HomeScreenCategoriesViewKt.CategoryItemView(item, image, size, categoriesViewModel, composer2,
                            RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }
            }
            endRestartGroup.updateScope(new RestartCategoryItem());
        }
    }

    /**
     * Top-level grid composable. It derives card size, page width and grid shape from the
     * categories state and the screen width, then chooses between an empty placeholder Box and the
     * paged LazyRow. Only categoriesViewModel is a parameter, so its changed bits alone decide
     * whether the body can be skipped.
     */
    public static final void HomeScreenCategoriesView(ContentCategoriesViewModel categoriesViewModel, Composer composer, int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(categoriesViewModel, "categoriesViewModel");
        Composer startRestartGroup = composer.startRestartGroup(1109023831);
        // When the caller's flags say nothing about categoriesViewModel (bits 0xe clear), it is
        // compared with the slot table: 4 marks it changed, 2 marks it the same.
        if ((changed & 0xe) == 0) {
            dirty = (startRestartGroup.changed(categoriesViewModel) ? 4 : 2) | changed;
        }
        // The body is skipped only when the view model is known unchanged and the Composer allows
        // skipping. The restart lambda is still registered below in both cases.
        if ((dirty & 0xb) == 2 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1109023831, dirty, -1,
                        "com.mirotra.customer.core.homescreen.view.HomeScreenCategoriesView (HomeScreenCategoriesView.kt:49)");
            }
            // categoriesState is read in this scope through category(), so new categories
            // recompose this function. imagesState is passed down unread and is only read inside
            // RowItemsContent through access$imageMap.
            State categoriesState = b1.b_2.b(categoriesViewModel.getCategories(), startRestartGroup, 8);
            // An empty map is supplied together with getImages(). imageMap casts the state's value
            // to a Map, so this state must always hold a Map.
            State imagesState = b1.b_2.a(categoriesViewModel.getImages(), MapsKt.emptyMap(), startRestartGroup, 56);
            // The width comes from Configuration.screenWidthDp, so a configuration change that
            // alters it invalidates the remembered item size below.
            float screenWidth = t2.h_2.l(((Configuration) startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).screenWidthDp);
            ContentCategoriesDto sizeCategories = category(categoriesState);
            // Null until categories arrive. The null is then used both as a remember key and as
            // the itemsPerRow passed to calculateItemSize.
            Double sizeItemsPerRow = sizeCategories != null ? Double.valueOf(sizeCategories.itemsPerRow) : null;
            startRestartGroup.startReplaceableGroup(1852355897);
            boolean widthChanged = startRestartGroup.changed(screenWidth);
            // The non-short-circuit | makes both changed() calls run on every composition, which
            // keeps the order of slots read from the slot table stable.
            boolean sizeInvalid = startRestartGroup.changed(sizeItemsPerRow) | widthChanged;
            Object rememberedSize = startRestartGroup.rememberedValue();
            // Recomputes on first composition or when itemsPerRow or screenWidth differ from the
            // last composition. Otherwise the remembered Pair is reused without calling the view
            // model.
            if (sizeInvalid || rememberedSize == Composer.Companion.getEmpty()) {
                ContentCategoriesDto current = category(categoriesState);
                rememberedSize = categoriesViewModel.calculateItemSize(current != null ? Double.valueOf(current.itemsPerRow) : null,
                        screenWidth);
                startRestartGroup.updateRememberedValue(rememberedSize);
            }
            // calculateItemSize returns a Pair. The first value is each card's size, passed to
            // CategoryItemView. The second is the page width, used for each page column.
            Pair itemSizes = (Pair) rememberedSize;
            startRestartGroup.endReplaceableGroup();
            float itemSize = ((t2.h_2) itemSizes.getFirst()).q();
            float rowWidth = ((t2.h_2) itemSizes.getSecond()).q();
            ContentCategoriesDto layoutCategories = category(categoriesState);
            Double layoutItemsPerRow = layoutCategories != null ? Double.valueOf(layoutCategories.itemsPerRow) : null;
            startRestartGroup.startReplaceableGroup(1852361636);
            // Keyed on itemsPerRow only, so a screen-width change alone keeps the remembered grid
            // shape.
            boolean layoutInvalid = startRestartGroup.changed(layoutItemsPerRow);
            Object rememberedLayout = startRestartGroup.rememberedValue();
            if (layoutInvalid || rememberedLayout == Composer.Companion.getEmpty()) {
                ContentCategoriesDto current = category(categoriesState);
                rememberedLayout = categoriesViewModel.calculateGridSize(current != null ? Double.valueOf(current.itemsPerRow) : null);
                startRestartGroup.updateRememberedValue(rememberedLayout);
            }
            // calculateGridSize returns a Pair of Numbers: first the row count, second the column
            // count.
            Pair layout = (Pair) rememberedLayout;
            startRestartGroup.endReplaceableGroup();
            int rowCount = ((Number) layout.getFirst()).intValue();
            int columnCount = ((Number) layout.getSecond()).intValue();
            ContentCategoriesDto itemsCategories = category(categoriesState);
            List<ItemDto> categoryItems;
            if (itemsCategories != null) {
                categoryItems = itemsCategories.items;
            } else {
                categoryItems = null;
            }
            // A missing DTO and a null items list both become an empty list, which selects the
            // placeholder branch below.
            List items = categoryItems == null ? CollectionsKt.emptyList() : categoryItems;
            startRestartGroup.startReplaceableGroup(1852368227);
            // This slot has no keys, so the height is computed once on first composition from the
            // rowCount and itemSize of that moment and is then kept. For example, rowCount 2 and
            // itemSize 100 give 2*100 + 1*12 = 212.
            Object rememberedHeight = startRestartGroup.rememberedValue();
            if (rememberedHeight == Composer.Companion.getEmpty()) {
                // Height of all rows plus the 12dp gaps between them.
                rememberedHeight = s0.e3_2.i(t2.h_2.i(t2.h_2.l(t2.h_2.l(rowCount * itemSize)
                        + t2.h_2.l((rowCount - 1) * t2.h_2.l(12)))), null, 2, null);
                startRestartGroup.updateRememberedValue(rememberedHeight);
            }
            MutableState heightState = (MutableState) rememberedHeight;
            startRestartGroup.endReplaceableGroup();
            // With no items, an empty Box sized from heightState's value is emitted in its own
            // replaceable group, so switching branches replaces one group with the other.
            if (items.isEmpty()) {
                startRestartGroup.startReplaceableGroup(1588958859);
                BoxKt.Box(androidx.compose.foundation.layout.t_2.i(androidx.compose.foundation.layout.t_2.h(Modifier.Companion,
                        0.0F, 1, null), ((t2.h_2) heightState.getValue()).q()), startRestartGroup, 0);
                startRestartGroup.endReplaceableGroup();
            } else {
                startRestartGroup.startReplaceableGroup(1589153322);
                Modifier.Companion companion = Modifier.Companion;
                Modifier boxModifier = androidx.compose.foundation.layout.t_2.h(androidx.compose.ui.graphics.c_2.c(companion,
                        0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0L, null, false, null, 0L, 0L, 0,
                        126975, null), 0.0F, 1, null);
                startRestartGroup.startReplaceableGroup(733328855);
                MeasurePolicy measurePolicy = BoxKt.rememberBoxMeasurePolicy(f1.b_2.a.n(), false, startRestartGroup, 0);
                startRestartGroup.startReplaceableGroup(-1323940314);
                int keyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
                CompositionLocalMap localMap = startRestartGroup.getCurrentCompositionLocalMap();
                ComposeUiNode.Companion node = ComposeUiNode.Companion;
                Function0 constructor = node.getConstructor();
                Function3 materializer = LayoutKt.materializerOf(boxModifier);
                if (!(startRestartGroup.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }
                startRestartGroup.startReusableNode();
                if (startRestartGroup.getInserting()) {
                    startRestartGroup.createNode(constructor);
                } else {
                    startRestartGroup.useNode();
                }
                Composer updater = s0.t3_2.a(startRestartGroup);
                s0.t3_2.b(updater, measurePolicy, node.getSetMeasurePolicy());
                s0.t3_2.b(updater, localMap, node.getSetResolvedCompositionLocals());
                Function2 setKeyHash = node.getSetCompositeKeyHash();
                if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), keyHash)) {
                    updater.updateRememberedValue(keyHash);
                    updater.apply(keyHash, setKeyHash);
                }
                materializer.invoke(p2_2.a(p2_2.b(startRestartGroup)), startRestartGroup, 0);
                startRestartGroup.startReplaceableGroup(2058660585);
                BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                // rowModifier is built from the full screenWidth, while each page's column inside
                // the LazyRow uses rowWidth.
                Modifier rowModifier = androidx.compose.foundation.layout.t_2.r(companion, screenWidth);
                // spacing goes into both the contentPadding and horizontalArrangement arguments of
                // LazyRow. RowItemsContent keeps its own 12 for gaps inside a page.
                float spacing = 12;
                // Each page holds columnCount * rowCount items.
                final class RowsContent extends Lambda implements Function1 {
                    RowsContent() {
                        super(1);
                    }

                    /**
                     * Runs when the LazyRow builds its item list. It copies the captured locals
                     * into RowItemsContent, so each composition of this branch hands the pages the
                     * current sizes.
                     */
                    public final void invoke(LazyListScope $this$LazyRow) {
                        Intrinsics.checkNotNullParameter($this$LazyRow, "$this$LazyRow");
                        // chunked throws IllegalArgumentException unless columnCount * rowCount is
                        // positive. For example, 10 items with 3 columns and 2 rows give pages of
                        // 6 and 4 items, so the last page can be short.
                        List pages = CollectionsKt.chunked((Iterable) items, columnCount * rowCount);
                        float pageWidth = rowWidth;
                        int rows = rowCount;
                        float cardSize = itemSize;
                        ContentCategoriesViewModel viewModel = categoriesViewModel;
                        State images = imagesState;
                        NullKeyLambda contentType = NullKeyLambda.INSTANCE;
                        // One lazy item per page with a null key, so pages are identified by
                        // position. IndexedItemLambda with NullKeyLambda gives every page the same
                        // null content type.
                        $this$LazyRow.items(pages.size(), null, new IndexedItemLambda(contentType, pages),
                                ComposableLambdaKt.composableLambdaInstance(-632812321, true,
                                        new RowItemsContent(pages, pageWidth, rows, cardSize, viewModel, images)));
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((LazyListScope) o);
                        return Unit.INSTANCE;
                    }
                }
                LazyDslKt.LazyRow(rowModifier, null, androidx.compose.foundation.layout.q_2.c(t2.h_2.l(spacing), 0.0F, 2, null), false,
                        b0.c_2.a.n(t2.h_2.l(spacing)), null, null, false, new RowsContent(), startRestartGroup, 24960, 234);
                // Closes, in reverse order of opening, the Box content group, the Box node, its
                // two layout groups and the non-empty branch group.
                startRestartGroup.endReplaceableGroup();
                startRestartGroup.endNode();
                startRestartGroup.endReplaceableGroup();
                startRestartGroup.endReplaceableGroup();
                startRestartGroup.endReplaceableGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            final class RestartCategoriesView extends Lambda implements Function2 {
                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer composer2, int changed2) {
                    // Reruns with the same view model, with bit 1 OR-ed into the original changed
                    // flags before updateChangedFlags adjusts them.
                    HomeScreenCategoriesViewKt.HomeScreenCategoriesView(categoriesViewModel, composer2,
                            RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }

                RestartCategoriesView() {
                    super(2);
                }
            }
            endRestartGroup.updateScope(new RestartCategoriesView());
        }
    }

    /**
     * Returns the current categories DTO, or null before any is present. Calling it during
     * composition is what subscribes the caller to changes.
     */
    private static final ContentCategoriesDto category(State state) {
        return (ContentCategoriesDto) state.getValue();
    }

    /**
     * Throws ClassCastException if the state holds something other than a Map. Keys are compared
     * with ImageDto.imageId values by the caller.
     */
    private static final Map<String, t3_2> imageMap(State state) {
        return (Map) state.getValue();
    }

    /**
     * Public bridge so RowItemsContent can read the private imageMap from another class.
     */
    public static final Map access$imageMap(State state) {
        return imageMap(state);
    }
}
