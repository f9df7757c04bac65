/*
 * Draws a selector made of a bordered box, an optional error line and a pop-up menu of items. The
 * box shows the selected item or the label, with an up or down arrow. One remembered boolean
 * state, created on the first pass, holds whether the menu is open. The box's toggle, the menu's
 * dismiss action and each item's ItemSelectAction all write that state through setExpanded, while
 * the arrow icon and the menu read it. Picking an item passes its string to onItemSelected and
 * closes the menu, and the method finally registers a callback that re-runs it with the same
 * arguments.
 */
package com.mirotra.customer.core.order.view;

import androidx.compose.foundation.layout.t_2;

import com.mirotra.customer.core.order.viewModel.VehicleListViewModel;
import com.yumasoft.ypos.sushiwhite.customer.R;

import g2.g0_2;

import java.util.List;

import jk.r_2;

import l0.h1_2;
import l0.o1_2;
import l0.v2_2;

import l1.p1_2;

import s0.d2_2;
import s0.e3_2;
import s0.j1_2;
import s0.n2_2;
import s0.p2_2;
import s0.t3_2;
import s0.v_2;

import y1.d0_2;

/**
 * Stateless holder of the selector function and of the accessors that read and write the shared
 * expanded state.
 */
public final class DropdownMenuSelectorView {
    public static final void showDropdownSelector(
            VehicleListViewModel viewModel,
            String label,
            List<String> items,
            String selectedItem,
            uk.l_2 onItemSelected,
            boolean isError,
            s0.k_2 composer,
            int $changed,
            int $default
    ) {
        // Each of the five reference parameters is checked by name before any composer call, so a
        // null argument fails before anything is drawn.
        vk.o_2.h(viewModel, "viewModel");
        vk.o_2.h(label, "label");
        vk.o_2.h(items, "items");
        vk.o_2.h(selectedItem, "selectedItem");
        vk.o_2.h(onItemSelected, "onItemSelected");
        s0.k_2 startedComposer = composer.t(-1064165814);
        Integer zero = 0;
        // When bit 32 of $default is set, the caller's isError is replaced by false. For example,
        // $default of 32 draws the normal border and no error line even if true was passed.
        if (($default & 32) != 0) {
            isError = false;
        }
        // The trace call carries the method key and $changed, and runs only while G() reports
        // true; its closing R() call sits just before the recompose registration.
        if (s0.n_2.G()) {
            s0.n_2.S(-1064165814, $changed, -1, "com.mirotra.customer.core.order.view.DropdownMenuSelectorView (DropDownSelectorView.kt:42)");
        }
        // Remembered "expanded" state of the menu, initially collapsed
        startedComposer.e(1938468393);
        Object o$iv = startedComposer.f();
        s0.k_2.a_2 composerCompanion = s0.k_2.a;
        // The state is built only when f() yields the companion's a() marker and is then handed to
        // J, so later passes reuse the same state object and the open or closed value survives.
        if (o$iv == composerCompanion.a()) {
            o$iv = e3_2.i(Boolean.FALSE, null, 2, null);
            startedComposer.J(o$iv);
        }
        j1_2 expanded$delegate = (j1_2) o$iv;
        startedComposer.O();
        androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
        androidx.compose.ui.e_2 modifier$iv = t_2.h(modifierCompanion, 0.0F, 1, null);
        startedComposer.e(-483455358);
        b0.c_2.m_2 verticalArrangement$iv3 = b0.c_2.a.g();
        f1.b_2.a_2 alignmentCompanion = f1.b_2.a;
        d0_2 measurePolicy$iv = b0.h_2.a(verticalArrangement$iv3, alignmentCompanion.j(), startedComposer, 0);
        startedComposer.e(-1323940314);
        int compoundKeyHash$iv = s0.i_2.a(startedComposer, 0);
        v_2 localMap$iv = startedComposer.G();
        a2.g_2.a_2 companion = a2.g_2.g0;
        uk.a_2 factory$iv = companion.a();
        uk.q_2 skippableUpdate$iv = y1.v_2.b(modifier$iv);
        if (!(startedComposer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        startedComposer.v();
        if (startedComposer.m()) {
            startedComposer.S(factory$iv);
        } else {
            startedComposer.I();
        }
        s0.k_2 $this$skippableUpdate_u24lambda_u240$iv$iv = t3_2.a(startedComposer);
        t3_2.b($this$skippableUpdate_u24lambda_u240$iv$iv, measurePolicy$iv, companion.e());
        t3_2.b($this$skippableUpdate_u24lambda_u240$iv$iv, localMap$iv, companion.g());
        uk.p_2 setCompositeKeyHash$iv = companion.b();
        if ($this$skippableUpdate_u24lambda_u240$iv$iv.m() || !vk.o_2.c($this$skippableUpdate_u24lambda_u240$iv$iv.f(), compoundKeyHash$iv)) {
            $this$skippableUpdate_u24lambda_u240$iv$iv.J(compoundKeyHash$iv);
            $this$skippableUpdate_u24lambda_u240$iv$iv.o(compoundKeyHash$iv, setCompositeKeyHash$iv);
        }
        skippableUpdate$iv.invoke(p2_2.a(p2_2.b(startedComposer)), startedComposer, zero);
        startedComposer.e(2058660585);
        b0.j_2 columnScopeInstance = b0.j_2.a;
        androidx.compose.ui.e_2 modifier$iv3 = t_2.i(t_2.h(modifierCompanion, 0.0F, 1, null), t2.h_2.l(48));
        float width$iv = t2.h_2.l(1);
        startedComposer.e(-1416691169);
        // The border color is read between its own e/O pair. isError true picks p1_2.b.e(),
        // otherwise the R.color.border resource, and both are passed to w.e_2.f with width 1 and
        // corner value 8.
        long color$iv = isError ? p1_2.b.e() : d2.b_2.a(R.color.border, startedComposer, 6);
        startedComposer.O();
        androidx.compose.ui.e_2 modifier$iv5 = w.e_2.f(modifier$iv3, width$iv, color$iv, h0.g_2.c(t2.h_2.l(8)));
        startedComposer.e(-1416686178);
        Object o$iv3 = startedComposer.f();
        // The toggle is built once, using the same f()/a() check as the state. It is safe to cache
        // because it captures expanded$delegate, which is the same remembered object on every
        // pass.
        if (o$iv3 == composerCompanion.a()) {
            final class ToggleDropdownAction extends vk.p_2 implements uk.a_2 {
                ToggleDropdownAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    perform();
                    return ik.t_2.a;
                }

                public final void perform() {
                    j1_2 state = expanded$delegate;
                    // Reads and flips the current value, so one tap opens a closed menu and the
                    // next tap closes it.
                    DropdownMenuSelectorView.setExpanded(state, !DropdownMenuSelectorView.isExpanded(state));
                }
            }
            o$iv3 = new ToggleDropdownAction();
            startedComposer.J(o$iv3);
        }
        uk.a_2 onClickLambda$iv$iv3 = (uk.a_2) o$iv3;
        startedComposer.O();
        // The cached toggle is passed, together with the bordered modifier, into the modifier
        // chain used for the inner box, so the box content and the arrow sit inside the bordered,
        // clickable area.
        androidx.compose.ui.e_2 modifier$iv8 = androidx.compose.foundation.layout.q_2.k(androidx.compose.foundation.e_2.e(modifier$iv5, false, null, null, onClickLambda$iv$iv3, 7, null), t2.h_2.l(12), 0.0F, 2, null);
        f1.b_2 contentAlignment$iv2 = alignmentCompanion.g();
        startedComposer.e(733328855);
        d0_2 measurePolicy$iv4 = androidx.compose.foundation.layout.f_2.g(contentAlignment$iv2, false, startedComposer, 6);
        startedComposer.e(-1323940314);
        int compoundKeyHash$iv2 = s0.i_2.a(startedComposer, 0);
        v_2 localMap$iv2 = startedComposer.G();
        uk.a_2 factory$iv3 = companion.a();
        uk.q_2 skippableUpdate$iv2 = y1.v_2.b(modifier$iv8);
        if (!(startedComposer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        startedComposer.v();
        if (startedComposer.m()) {
            startedComposer.S(factory$iv3);
        } else {
            startedComposer.I();
        }
        s0.k_2 $this$skippableUpdate_u24lambda_u240$iv$iv$iv = t3_2.a(startedComposer);
        t3_2.b($this$skippableUpdate_u24lambda_u240$iv$iv$iv, measurePolicy$iv4, companion.e());
        t3_2.b($this$skippableUpdate_u24lambda_u240$iv$iv$iv, localMap$iv2, companion.g());
        uk.p_2 setCompositeKeyHash$iv2 = companion.b();
        if ($this$skippableUpdate_u24lambda_u240$iv$iv$iv.m() || !vk.o_2.c($this$skippableUpdate_u24lambda_u240$iv$iv$iv.f(), compoundKeyHash$iv2)) {
            $this$skippableUpdate_u24lambda_u240$iv$iv$iv.J(compoundKeyHash$iv2);
            $this$skippableUpdate_u24lambda_u240$iv$iv$iv.o(compoundKeyHash$iv2, setCompositeKeyHash$iv2);
        }
        skippableUpdate$iv2.invoke(p2_2.a(p2_2.b(startedComposer)), startedComposer, zero);
        startedComposer.e(2058660585);
        b0.d_2 boxScopeInstance = androidx.compose.foundation.layout.h_2.a;
        // Shows the selected item, or the label as a hint when nothing is selected
        String text$iv = selectedItem.length() > 0 ? selectedItem : label;
        long color$iv2;
        // Each color branch opens its own e/O group with a different key, so switching between a
        // selected and an empty value keeps the two reads apart. For example, selectedItem "Car"
        // is drawn in text_on_primary, while an empty selectedItem shows the label in
        // text_color_hint.
        if (selectedItem.length() > 0) {
            startedComposer.e(1589977771);
            color$iv2 = d2.b_2.a(R.color.text_on_primary, startedComposer, 6);
            startedComposer.O();
        } else {
            startedComposer.e(1589979691);
            color$iv2 = d2.b_2.a(R.color.text_color_hint, startedComposer, 6);
            startedComposer.O();
        }
        v2_2.b(
                text$iv,
                t_2.h(modifierCompanion, 0.0F, 1, null),
                color$iv2,
                0L,
                null,
                null,
                null,
                0L,
                null,
                r2.j_2.h(r2.j_2.b.f()),
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                startedComposer,
                48, 0,
                130552
        );
        // The arrow reads the state on every pass: ic_arrow_up while the menu is open and
        // ic_arrow_down while it is closed, placed by the box scope with alignment e().
        h1_2.a(
                d2.e_2.d(readExpanded(expanded$delegate) ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down, startedComposer, 0),
                "Dropdown Arrow",
                boxScopeInstance.d(modifierCompanion, alignmentCompanion.e()),
                d2.b_2.a(R.color.text_on_primary, startedComposer, 6),
                startedComposer,
                56, 0
        );
        // These four closing calls pair, in reverse order, with the inner box's e(733328855),
        // e(-1323940314), v() and e(2058660585). The same pattern closes the outer column further
        // down.
        startedComposer.O();
        startedComposer.P();
        startedComposer.O();
        startedComposer.O();
        startedComposer.e(-1416658687);
        // The error line is composed only when isError is true, using the
        // error_text_field_required string in p1_2.b.e() with a small top offset. It sits inside
        // its own e/O group so that adding or removing it does not shift the groups after it.
        if (isError) {
            String errorText = d2.h_2.a(R.string.error_text_field_required, startedComposer, 6);
            long errorColor = p1_2.b.e();
            g0_2 errorStyle = o1_2.a.c(startedComposer, o1_2.b).b();
            v2_2.b(
                errorText,
                androidx.compose.foundation.layout.q_2.m(modifierCompanion, 0.0F, t2.h_2.l(4), 0.0F, 0.0F, 13, null),
                errorColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                errorStyle,
                startedComposer,
                432, 0, 65528
            );
        }
        startedComposer.O();
        // The open flag is read once here and passed as the menu's visibility, so any write
        // through setExpanded causes the menu to show or hide on the next pass.
        boolean menuExpanded = readExpanded(expanded$delegate);
        startedComposer.e(-1416647078);
        Object o$iv7 = startedComposer.f();
        // The dismiss action is cached the same way as the toggle. Unlike the toggle, it only ever
        // writes false.
        if (o$iv7 == composerCompanion.a()) {
            final class DismissDropdownAction extends vk.p_2 implements uk.a_2 {
                DismissDropdownAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    perform();
                    return ik.t_2.a;
                }

                public final void perform() {
                    DropdownMenuSelectorView.setExpanded(expanded$delegate, false);
                }
            }
            o$iv7 = new DismissDropdownAction();
            startedComposer.J(o$iv7);
        }
        uk.a_2 onDismissRequestLambda$iv$iv3 = (uk.a_2) o$iv7;
        startedComposer.O();
        // Builds the menu rows: one entry per string in items, each with its own click action and
        // text content, plus separators between them.
        final class MenuContent extends vk.p_2 implements uk.q_2 {
            MenuContent() {
                super(3);
            }

            public final void MenuItems(b0.i_2 dropdownMenuScope, s0.k_2 composer, int changed) {
                vk.o_2.h(dropdownMenuScope, "$this$DropdownMenu");
                // When the flags in changed equal 16 under mask 81 and w() is true, the whole item
                // list is skipped through D() instead of being rebuilt.
                if ((changed & 81) == 16 && composer.w()) {
                    composer.D();
                } else {
                    if (s0.n_2.G()) {
                        s0.n_2.S(-1040779149, changed, -1, "com.mirotra.customer.core.order.view.DropdownMenuSelectorView.<anonymous>.<anonymous> (DropDownSelectorView.kt:93)");
                    }
                    List<String> list = items;
                    uk.l_2 l$iv$iv = onItemSelected;
                    j1_2 state = expanded$delegate;
                    int index$iv = 0;
                    for (String item$iv : list) {
                        int nextIndex$iv = index$iv + 1;
                        if (index$iv < 0) {
                            r_2.v();
                        }
                        composer.e(1021517585);
                        // The cached ItemSelectAction is rebuilt when either the callback or the
                        // item string differs from the last pass. This keeps an action that points
                        // at an old callback or text from being reused.
                        boolean changed$iv = composer.R(l$iv$iv) | composer.R(item$iv);
                        Object o$iv$iv = composer.f();
                        if (changed$iv || o$iv$iv == s0.k_2.a.a()) {
                            o$iv$iv = new ItemSelectAction(l$iv$iv, item$iv, state);
                            composer.J(o$iv$iv);
                        }
                        uk.a_2 onClick$iv = (uk.a_2) o$iv$iv;
                        composer.O();
                        androidx.compose.ui.e_2.a_2 itemModifierCompanion = androidx.compose.ui.e_2.a_5;
                        l0.h_2.b(
                                onClick$iv,
                                androidx.compose.foundation.layout.q_2.k(t_2.h(itemModifierCompanion, 0.0F, 1, null), 0.0F, t2.h_2.l(6), 1, null),
                                false,
                                null,
                                null,
                                a1.c_2.b(composer, -1870064234, true, new ItemTextContent(item$iv)),
                                composer,
                                196656,
                                28
                        );
                        // Divider between items, none after the last one
                        composer.e(1590033842);
                        // With three items, separators follow indexes 0 and 1 only, because the
                        // check is index < size - 1, which here is index < 2. An empty list draws
                        // no rows and no separators.
                        if (index$iv < list.size() - 1) {
                            long color$iv$iv = d2.b_2.a(R.color.text_color_hint, composer, 6);
                            q0.t_2.a(androidx.compose.foundation.layout.q_2.k(itemModifierCompanion, t2.h_2.l(10), 0.0F, 2, null), t2.h_2.l((float) 0.5), color$iv$iv, composer, 54, 0);
                        }
                        composer.O();
                        index$iv = nextIndex$iv;
                    }
                    if (s0.n_2.G()) {
                        s0.n_2.R();
                    }
                }
            }

            @Override
            public Object invoke(Object o, Object o2, Object o3) {
                MenuItems((b0.i_2) o, (s0.k_2) o2, ((Number) o3).intValue());
                return ik.t_2.a;
            }
        }
        // The menu gets the current open flag, the dismiss action, a modifier carrying the value
        // 250 and the background_primary color, and the MenuContent rows.
        l0.h_2.a(
                menuExpanded,
                onDismissRequestLambda$iv$iv3,
                androidx.compose.foundation.c_2.b(t_2.t(modifierCompanion, 0.0F, t2.h_2.l(250), 1, null), d2.b_2.a(R.color.background_primary, startedComposer, 6), null, 2, null),
                0L,
                null,
                null,
                a1.c_2.b(startedComposer, -1040779149, true, new MenuContent()),
                startedComposer,
                1572912, 56
        );
        startedComposer.O();
        startedComposer.P();
        startedComposer.O();
        startedComposer.O();
        if (s0.n_2.G()) {
            s0.n_2.R();
        }
        // B() may return null, in which case nothing is registered. Otherwise the registered
        // action re-runs the method with the same arguments and $changed with bit 1 set through
        // d2_2.a.
        n2_2 scope$iv = startedComposer.B();
        if (scope$iv != null) {
            // isError is reassigned above, so it cannot be captured by the local class. Copying it
            // into this local gives the recompose action the value actually used in this pass.
            boolean isErrorValue = isError;
            final class SelectorRecomposeAction extends vk.p_2 implements uk.p_2 {
                SelectorRecomposeAction() {
                    super(2);
                }

                @Override
                public Object invoke(Object o, Object o2) {
                    invoke((s0.k_2) o, ((Number) o2).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 composer, int changed) {
                    DropdownMenuSelectorView.showDropdownSelector(viewModel, label, items, selectedItem, onItemSelected, isErrorValue, composer, d2_2.a($changed | 1), $default);
                }
            }
            scope$iv.a(new SelectorRecomposeAction());
        }
    }

    /**
     * Unboxes the stored Boolean, so a state holding null would throw here.
     */
    private static final boolean readExpanded(j1_2 $this$isExpanded$delegate) {
        return (Boolean) $this$isExpanded$delegate.getValue();
    }

    private static final void writeExpanded(j1_2 $this$isExpanded$delegate, boolean value) {
        $this$isExpanded$delegate.setValue(value);
    }

    // Accessors used by the lambda classes
    public static final boolean isExpanded(j1_2 $this$isExpanded$delegate) {
        return readExpanded($this$isExpanded$delegate);
    }

    /**
     * setExpanded is public, so ItemSelectAction, which lives in its own file, can close the menu.
     */
    public static final void setExpanded(j1_2 $this$isExpanded$delegate, boolean value) {
        writeExpanded($this$isExpanded$delegate, value);
    }
}
