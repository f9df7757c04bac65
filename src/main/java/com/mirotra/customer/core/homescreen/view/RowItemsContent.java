/*
 * Draws one page of the category grid as the content of a LazyRow item. It picks the page by index
 * from $itemsColumns, lays it out as a Column of Rows and calls CategoryItemView for each item.
 * Items are dealt into rows by position modulo $rowCount$inlined, so consecutive items go down a
 * column before moving across. Images are looked up through
 * HomeScreenCategoriesViewKt.access$imageMap by each item's image id. The sizes and view model are
 * fixed when HomeScreenCategoriesView constructs this lambda.
 */
package com.mirotra.customer.core.homescreen.view;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import com.mirotra.customer.core.homescreen.models.ContentCategoriesViewModel;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.homescreen.network.dto.ItemDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import s0.p2_2;
import s0.t3_2;

/**
 * The four invoke arguments follow LazyListScope item content: item scope, page index, Composer
 * and changed flags.
 */
public final class RowItemsContent extends Lambda implements Function4 {
    /**
     * Pages of ItemDto produced by chunked, each holding at most rowCount * columnCount items.
     */
    final List $itemsColumns;
    /**
     * Second value of calculateItemSize, used for the page column. $itemSize$inlined is the first
     * value, passed to every card.
     */
    final float $rowWidth$inlined;
    final int $rowCount$inlined;
    final float $itemSize$inlined;
    final ContentCategoriesViewModel $viewModel$inlined;
    final State $itemsImages$inlined;

    public RowItemsContent(List pages, float rowWidth, int rowCount, float itemSize, ContentCategoriesViewModel categoriesViewModel,
            State state) {
        super(4);
        this.$itemsColumns = pages;
        this.$rowWidth$inlined = rowWidth;
        this.$rowCount$inlined = rowCount;
        this.$itemSize$inlined = itemSize;
        this.$viewModel$inlined = categoriesViewModel;
        this.$itemsImages$inlined = state;
    }

    public final void itemContent(LazyItemScope $this$items, int index, Composer composer, int changed) {
        int dirty;
        // Bits 0xe carry the scope's state and 0x70 the index's. Whichever the caller left unset
        // is compared with the slot table here, using 4 or 32 for changed and 2 or 16 for
        // unchanged.
        if ((changed & 0xe) == 0) {
            dirty = changed | (composer.changed($this$items) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // The page is skipped only when both scope and index are known unchanged and the Composer
        // allows skipping.
        if ((dirty & 0x2db) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)");
            }
            // index ranges over pages.size(), the count given to items, so get is within bounds.
            List page = (List) $itemsColumns.get(index);
            composer.startReplaceableGroup(-433830775);
            b0.c_2 arrangement = b0.c_2.a;
            float spacing = 12;
            // Used as the Column's vertical arrangement here and again as each Row's horizontal
            // arrangement. Rows and the cards inside them share the same gap.
            b0.c_2.f_2 columnArrangement = arrangement.n(t2.h_2.l(spacing));
            Modifier columnModifier = androidx.compose.foundation.layout.t_2.r(Modifier.Companion, $rowWidth$inlined);
            composer.startReplaceableGroup(-483455358);
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(columnArrangement, f1.b_2.a.j(), composer, 6);
            composer.startReplaceableGroup(-1323940314);
            int keyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 constructor = node.getConstructor();
            Function3 materializer = LayoutKt.materializerOf(columnModifier);
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer updater = t3_2.a(composer);
            t3_2.b(updater, columnMeasurePolicy, node.getSetMeasurePolicy());
            t3_2.b(updater, localMap, node.getSetResolvedCompositionLocals());
            Function2 setKeyHash = node.getSetCompositeKeyHash();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), keyHash)) {
                updater.updateRememberedValue(keyHash);
                updater.apply(keyHash, setKeyHash);
            }
            materializer.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // Splits the page into rows: the item at position i goes to row i % rowCount.
            ArrayList rows = new ArrayList<>($rowCount$inlined);
            // Scans the whole page once per row, so the work is rowCount times the page size. With
            // rowCount 2 and a 5-item page, row 0 gets positions 0, 2, 4 and row 1 gets 1 and 3.
            // With rowCount 0 the loop never runs, so the modulo never divides by zero.
            for (int row = 0; row < $rowCount$inlined; row++) {
                Iterable iterable = (Iterable) page;
                Collection rowItems = new ArrayList<>();
                int position = 0;
                for (Object element : iterable) {
                    int next = position + 1;
                    // Index-overflow guard: it throws once position has wrapped past
                    // Integer.MAX_VALUE.
                    if (position < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    // The cast throws ClassCastException if the page holds anything other than an
                    // ItemDto.
                    ItemDto itemDto = (ItemDto) element;
                    if ((position % $rowCount$inlined == row ? 1 : 0) != 0) {
                        rowItems.add(element);
                    }
                    position = next;
                }
                // Empty rows are still added, so a short last page still emits $rowCount$inlined
                // Row nodes, some with no cards.
                rows.add(rowItems);
            }
            // Wraps the loop in one group so the number of Rows can change between compositions
            // without disturbing the slots around it.
            composer.startReplaceableGroup(-1562958941);
            for (List rowItems : (ArrayList<List>) rows) {
                b0.c_2.f_2 rowArrangement = b0.c_2.a.n(t2.h_2.l(spacing));
                Modifier rowModifier = androidx.compose.foundation.layout.t_2.h(Modifier.Companion, 0.0F, 1, null);
                composer.startReplaceableGroup(693286680);
                MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(rowArrangement, f1.b_2.a.k(), composer, 6);
                composer.startReplaceableGroup(-1323940314);
                int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                ComposeUiNode.Companion rowNode = ComposeUiNode.Companion;
                Function0 rowConstructor = rowNode.getConstructor();
                Function3 rowMaterializer = LayoutKt.materializerOf(rowModifier);
                if (!(composer.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(rowConstructor);
                } else {
                    composer.useNode();
                }
                Composer rowUpdater = t3_2.a(composer);
                t3_2.b(rowUpdater, rowMeasurePolicy, rowNode.getSetMeasurePolicy());
                t3_2.b(rowUpdater, rowLocalMap, rowNode.getSetResolvedCompositionLocals());
                Function2 rowSetKeyHash = rowNode.getSetCompositeKeyHash();
                if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                    rowUpdater.updateRememberedValue(rowKeyHash);
                    rowUpdater.apply(rowKeyHash, rowSetKeyHash);
                }
                rowMaterializer.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
                composer.startReplaceableGroup(2058660585);
                RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                composer.startReplaceableGroup(1207334299);
                for (ItemDto itemDto : (List<ItemDto>) rowItems) {
                    Intrinsics.checkNotNull(itemDto);
                    // The map is read on each item. An item without an ImageDto looks up a null
                    // key, and when no entry matches, null is passed and CategoryItemView shows
                    // only the name.
                    Map images = HomeScreenCategoriesViewKt.access$imageMap($itemsImages$inlined);
                    ImageDto imageDto = itemDto.image;
                    HomeScreenCategoriesViewKt.CategoryItemView(itemDto, (l1.t3_2) images.get(imageDto != null ? imageDto.imageId : null),
                            $itemSize$inlined, $viewModel$inlined, composer, 0x48);
                }
                // Closes the item group, the Row content group, the Row node and the Row's two
                // layout groups, in reverse order of opening.
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
            }
            // Closes the loop group, then the Column's content group, node and two layout groups,
            // and finally the page group.
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        // Unboxes the LazyRow's arguments. The casts throw if invoke is called with other types.
        itemContent((LazyItemScope) scope, ((Number) index).intValue(), (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
