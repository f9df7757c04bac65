/*
 * Renders a screen where the user picks one confirmation method for a phone number and then starts
 * verification through OrderViewModel. VerifyOptionsView builds nested layout nodes: a titled
 * column with one clickable row per option that has a non-null confirmation type, then a row
 * holding a back button and a continue button. The picked item lives in one state object. Row
 * click handlers write it through accessSelectOption, while row colors and the continue handler
 * read it. Pressing continue with a pick set pushes the phone number, chosen type and a new device
 * id into the view model in a fixed order, and an effect clears the loading flag on entry.
 * WhenMappings turns enum ordinals into the case numbers that choose each row's icon and label.
 */
package com.mirotra.customer.core.order.view;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import b0.j0_2;
import b0.k0_2;
import b0.l0_2;
import b0.p0_2;

import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum;
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem;
import com.mirotra.customer.core.order.viewModel.OrderViewModel;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ik.Unit;

import l0.h1_2;
import l0.s_2;
import l0.v2_2;

import l1.p1_2;
import l1.r1_2;

import s0.d2_2;
import s0.e3_2;
import s0.g0_2;
import s0.h0_2;
import s0.j1_2;
import s0.n2_2;
import s0.p2_2;
import s0.t3_2;
import s0.v_2;

import t2.w_2;

import uk.Function0;
import uk.Function1;
import uk.Function2;
import uk.Function3;

import vk.Intrinsics;
import vk.Lambda;

import y1.d0_2;

/**
 * Holds only static members: the view function, accessors for the picked-option state, and the
 * ordinal table its switches use.
 */
public final class VerifyOptionsViewKt {
    /**
     * Every parameter except composer and changed is null-checked first, so a null argument throws
     * before anything is drawn. The changed bits are tested to decide whether the back handler is
     * rebuilt, and they are passed on, with the lowest bit set, when the function reruns itself.
     */
    public static final void VerifyOptionsView(final OrderViewModel viewModel, final List<ConfirmationTypeItem> confirmOptions,
            final String phoneNumber, final Function1 onContinueClick, final Function0 onBackClick,
            final Context requireContext, final FragmentActivity requireActivity, s0.k_2 composer, final int changed) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(confirmOptions, "confirmOptions");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(onContinueClick, "onContinueClick");
        Intrinsics.checkNotNullParameter(onBackClick, "onBackClick");
        Intrinsics.checkNotNullParameter(requireContext, "requireContext");
        Intrinsics.checkNotNullParameter(requireActivity, "requireActivity");
        // Every later call in this method goes through currentComposer, the object returned by t
        // for this method's fixed key, not through the composer argument.
        s0.k_2 currentComposer = composer.t(1956862784);
        if (s0.n_2.G()) {
            s0.n_2.S(1956862784, changed, -1,
                    "com.mirotra.customer.core.order.view.VerifyOptionsView (VerifyOptionsView.kt:55)");
        }
        currentComposer.e(-2115887185);
        Object remembered = currentComposer.f();
        // A new state is made only while the slot read by f() still holds the sentinel from
        // s0.k_2.a.a(). Later calls therefore get back the same object, and the user's pick
        // survives them.
        if (remembered == s0.k_2.a.a()) {
            remembered = e3_2.i(null, null, 2, null);
            currentComposer.J(remembered);
        }
        // Holds the confirmation option the user picked, null until one is chosen
        final j1_2 selectedState = (j1_2) remembered;
        currentComposer.O();
        androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
        androidx.compose.ui.e_2 fillModifier = androidx.compose.foundation.layout.t_2.f(modifierCompanion, 0.0f, 1, null);
        float topPadding = t2.h_2.l(15);
        float horizontalPadding = 35;
        // Outer box: fills the area via t_2.f, then gets 35 at start and end and 15 at top; 0 is
        // passed for the bottom argument.
        androidx.compose.ui.e_2 boxModifier = androidx.compose.foundation.layout.q_2.m(fillModifier,
                t2.h_2.l(horizontalPadding), topPadding, t2.h_2.l(horizontalPadding), 0.0f, 8, null);
        currentComposer.e(733328855);
        f1.b_2.a_2 alignment = f1.b_2.a;
        d0_2 boxPolicy = androidx.compose.foundation.layout.f_2.g(alignment.n(), false, currentComposer, 0);
        currentComposer.e(-1323940314);
        int boxHash = s0.i_2.a(currentComposer, 0);
        v_2 boxLocals = currentComposer.G();
        a2.g_2.a_2 node = a2.g_2.g0;
        Function0 boxFactory = node.a();
        Function3 boxContent = y1.v_2.b(boxModifier);
        // Node setup repeated for every layout below. If z() is not an s0.e_2, s0.i_2.c() runs.
        // After v(), S(factory) builds a node when m() is true, otherwise I() runs. The policy and
        // the locals are then written through t3_2.b.
        if (!(currentComposer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        currentComposer.v();
        if (currentComposer.m()) {
            currentComposer.S(boxFactory);
        } else {
            currentComposer.I();
        }
        s0.k_2 boxUpdater = t3_2.a(currentComposer);
        t3_2.b(boxUpdater, boxPolicy, node.e());
        t3_2.b(boxUpdater, boxLocals, node.g());
        Function2 boxHashSetter = node.b();
        // The hash is written only when m() is true or the stored value read by f() differs from
        // it, so an unchanged hash is not written again; each node below repeats this check.
        if (boxUpdater.m() || !Intrinsics.areEqual(boxUpdater.f(), boxHash)) {
            boxUpdater.J(boxHash);
            boxUpdater.o(boxHash, boxHashSetter);
        }
        boxContent.invoke(p2_2.a(p2_2.b(currentComposer)), currentComposer, 0);
        currentComposer.e(2058660585);
        // Inner column: placed in the box by alignment.l(), made full width by t_2.h, with 146 as
        // the only non-zero padding argument.
        androidx.compose.ui.e_2 columnModifier = androidx.compose.foundation.layout.q_2.m(
                androidx.compose.foundation.layout.t_2.h(androidx.compose.foundation.layout.h_2.a.d(modifierCompanion,
                        alignment.l()), 0.0f, 1, null), 0.0f, t2.h_2.l(146), 0.0f, 0.0f, 13, null);
        b0.c_2 arrangement = b0.c_2.a;
        // Title, subtitle and the options block are spaced 30 apart; inside the options block the
        // spacing drops to 8.
        b0.c_2.f_2 columnSpacing = arrangement.n(t2.h_2.l(30));
        f1.b_2.b_3 columnAlignment = alignment.f();
        currentComposer.e(-483455358);
        d0_2 columnPolicy = b0.h_2.a(columnSpacing, columnAlignment, currentComposer, 54);
        currentComposer.e(-1323940314);
        int columnHash = s0.i_2.a(currentComposer, 0);
        v_2 columnLocals = currentComposer.G();
        Function0 columnFactory = node.a();
        Function3 columnContent = y1.v_2.b(columnModifier);
        if (!(currentComposer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        currentComposer.v();
        if (currentComposer.m()) {
            currentComposer.S(columnFactory);
        } else {
            currentComposer.I();
        }
        s0.k_2 columnUpdater = t3_2.a(currentComposer);
        t3_2.b(columnUpdater, columnPolicy, node.e());
        t3_2.b(columnUpdater, columnLocals, node.g());
        Function2 columnHashSetter = node.b();
        if (columnUpdater.m() || !Intrinsics.areEqual(columnUpdater.f(), columnHash)) {
            columnUpdater.J(columnHash);
            columnUpdater.o(columnHash, columnHashSetter);
        }
        columnContent.invoke(p2_2.a(p2_2.b(currentComposer)), currentComposer, 0);
        currentComposer.e(2058660585);
        b0.i_2 columnScope = b0.j_2.a;
        String title = d2.h_2.a(R.string.verify_label_options, currentComposer, 6);
        l2.p_2.a_2 fontWeights = l2.p_2.b;
        l2.p_2 titleWeight = fontWeights.a();
        long titleSize = w_2.f(20);
        long titleColor = d2.b_2.a(R.color.text_white, currentComposer, 6);
        // Title and subtitle differ only in text, size (20 against 17) and weight (a() against
        // d()); both use the text_white color resource and the same alignment.j() placement.
        v2_2.b(title, columnScope.b(modifierCompanion, alignment.j()), titleColor, titleSize, null, titleWeight, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 199680, 0, 131024);
        String subtitle = d2.h_2.a(R.string.verify_label_options_security, currentComposer, 6);
        l2.p_2 subtitleWeight = fontWeights.d();
        long subtitleSize = w_2.f(17);
        long subtitleColor = d2.b_2.a(R.color.text_white, currentComposer, 6);
        v2_2.b(subtitle, columnScope.b(modifierCompanion, alignment.j()), subtitleColor, subtitleSize, null,
                subtitleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 199680, 0, 131024);
        // The options block is full width and placed by alignment.f(), the same value used as the
        // horizontal alignment of both columns.
        androidx.compose.ui.e_2 optionsModifier = columnScope.b(
                androidx.compose.foundation.layout.t_2.h(modifierCompanion, 0.0f, 1, null), alignment.f());
        float spacing = 8;
        b0.c_2.f_2 optionsSpacing = arrangement.n(t2.h_2.l(spacing));
        f1.b_2.b_3 optionsAlignment = alignment.f();
        currentComposer.e(-483455358);
        d0_2 optionsPolicy = b0.h_2.a(optionsSpacing, optionsAlignment, currentComposer, 54);
        currentComposer.e(-1323940314);
        int optionsHash = s0.i_2.a(currentComposer, 0);
        v_2 optionsLocals = currentComposer.G();
        Function0 optionsFactory = node.a();
        Function3 optionsContent = y1.v_2.b(optionsModifier);
        if (!(currentComposer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        currentComposer.v();
        if (currentComposer.m()) {
            currentComposer.S(optionsFactory);
        } else {
            currentComposer.I();
        }
        s0.k_2 optionsUpdater = t3_2.a(currentComposer);
        t3_2.b(optionsUpdater, optionsPolicy, node.e());
        t3_2.b(optionsUpdater, optionsLocals, node.g());
        Function2 optionsHashSetter = node.b();
        if (optionsUpdater.m() || !Intrinsics.areEqual(optionsUpdater.f(), optionsHash)) {
            optionsUpdater.J(optionsHash);
            optionsUpdater.o(optionsHash, optionsHashSetter);
        }
        optionsContent.invoke(p2_2.a(p2_2.b(currentComposer)), currentComposer, 0);
        currentComposer.e(2058660585);
        String chooseLabel = d2.h_2.a(R.string.verify_label_choose_options, currentComposer, 6);
        long chooseColor = d2.b_2.a(R.color.text_white, currentComposer, 6);
        v2_2.b(chooseLabel, null, chooseColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                currentComposer, 0, 0, 131066);
        // This 8 is the same value as the options spacing, so the label-to-first-row gap and each
        // row-to-row gap get the spacing and this extra 8 together.
        p0_2.a(androidx.compose.foundation.layout.t_2.i(modifierCompanion, t2.h_2.l(spacing)), currentComposer, 6);
        currentComposer.e(1394741855);
        // Keeps, in their original order, only items whose getConfirmationTypeCopy() is not null.
        // Both switches below call ordinal() on that value, and a null would throw
        // NullPointerException there. An empty list, or one where every type is null, gives no
        // rows, and only the labels and buttons are drawn.
        List arrayList = new ArrayList();
        Iterator it = confirmOptions.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((ConfirmationTypeItem) next).getConfirmationTypeCopy() != null) {
                arrayList.add(next);
            }
        }
        Iterator optionIterator = arrayList.iterator();
        while (optionIterator.hasNext()) {
            final ConfirmationTypeItem option = (ConfirmationTypeItem) optionIterator.next();
            ConfirmationTypeEnum type = option.getConfirmationTypeCopy();
            int[] switchMap = WhenMappings.$SwitchMap$com$mirotra$customer$core$auth$network$dto$ConfirmationTypeEnum;
            Integer iconRes;
            // The icon is chosen by case number. For example, an SMS item reads 3 from the table
            // and gets ic_cq_message_1. Any constant outside the three mapped ones reads 0, falls
            // to default, and leaves iconRes null.
            switch (switchMap[type.ordinal()]) {
                case 1:
                    iconRes = R.drawable.ic_telegram;
                    break;
                case 2:
                    iconRes = R.drawable.ic_phone;
                    break;
                case 3:
                    iconRes = R.drawable.ic_cq_message_1;
                    break;
                default:
                    iconRes = null;
                    break;
            }
            // Row size: full width via t_2.h, 55 passed to t_2.i, then 12 passed to q_2.k; the
            // click, background, border and shadow modifiers are stacked on top of this.
            androidx.compose.ui.e_2 rowSizeModifier = androidx.compose.foundation.layout.q_2.k(
                    androidx.compose.foundation.layout.t_2.i(
                            androidx.compose.foundation.layout.t_2.h(modifierCompanion, 0.0f, 1, null), t2.h_2.l(55)),
                    t2.h_2.l(12), 0.0f, 2, null);
            currentComposer.e(684161806);
            // The handler is rebuilt when R(option) reports a change or when the slot still holds
            // the sentinel. Otherwise the object read by f() is reused, so a row keeps its handler
            // across calls for the same option.
            boolean optionChanged = currentComposer.R(option);
            Object clickHandler = currentComposer.f();
            if (optionChanged || clickHandler == s0.k_2.a.a()) {
                // Captures this row's option and the shared state. A click replaces any earlier
                // pick, and clicking the already picked row stores the same item again.
                final class SelectOptionClick extends Lambda implements Function0 {
                    SelectOptionClick() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        invoke_2();
                        return Unit.INSTANCE;
                    }

                    public final void invoke_2() {
                        VerifyOptionsViewKt.accessSelectOption(selectedState, option);
                    }
                }
                clickHandler = new SelectOptionClick();
                currentComposer.J(clickHandler);
            }
            Function0 onOptionClick = (Function0) clickHandler;
            currentComposer.O();
            androidx.compose.ui.e_2 clickableModifier = androidx.compose.foundation.e_2.e(rowSizeModifier, false, null,
                    null, onOptionClick, 7, null);
            currentComposer.e(1394762987);
            // The match uses equals through Intrinsics.areEqual. Nothing is highlighted while the
            // state is null, and every row equal to the pick takes the accent color; all others
            // take p1_2.b.f().
            long backgroundColor = Intrinsics.areEqual(selectedOption(selectedState), option)
                    ? d2.b_2.a(R.color.accent, currentComposer, 6) : p1_2.b.f();
            currentComposer.O();
            androidx.compose.ui.e_2 backgroundModifier = androidx.compose.foundation.c_2.a(clickableModifier,
                    backgroundColor, h0.g_2.c(d2.f_2.a(R.dimen.radio_button_radius, currentComposer, 6)));
            float borderWidth = t2.h_2.l(2);
            // The border colors are swapped against the background: the picked row's border takes
            // p1_2.b.f(), the value unpicked rows use as background, and the other rows take
            // p1_2.b.h(). Width is 2 and corner is 31.
            long borderColor = Intrinsics.areEqual(selectedOption(selectedState), option) ? p1_2.b.f() : p1_2.b.h();
            androidx.compose.ui.e_2 borderModifier = w.e_2.f(backgroundModifier, borderWidth, borderColor,
                    h0.g_2.c(t2.h_2.l(31)));
            float elevation = t2.h_2.l(1);
            long ambientColor = r1_2.b(1073741824);
            long spotColor = r1_2.b(1073741824);
            // Shadow of elevation 1 with the same radio_button_radius corner as the background, so
            // the outline and shadow follow one shape.
            androidx.compose.ui.e_2 rowModifier = i1.k_2.b(borderModifier, elevation,
                    h0.g_2.c(d2.f_2.a(R.dimen.radio_button_radius, currentComposer, 6)), false, spotColor, ambientColor,
                    4, null);
            f1.b_2.c_2 rowAlignment = alignment.h();
            b0.c_2.f_2 rowArrangement = arrangement.b();
            currentComposer.e(693286680);
            d0_2 rowPolicy = j0_2.a(rowArrangement, rowAlignment, currentComposer, 54);
            currentComposer.e(-1323940314);
            int rowHash = s0.i_2.a(currentComposer, 0);
            v_2 rowLocals = currentComposer.G();
            Function0 rowFactory = node.a();
            Function3 rowContent = y1.v_2.b(rowModifier);
            if (!(currentComposer.z() instanceof s0.e_2)) {
                s0.i_2.c();
            }
            currentComposer.v();
            if (currentComposer.m()) {
                currentComposer.S(rowFactory);
            } else {
                currentComposer.I();
            }
            s0.k_2 rowUpdater = t3_2.a(currentComposer);
            t3_2.b(rowUpdater, rowPolicy, node.e());
            t3_2.b(rowUpdater, rowLocals, node.g());
            Function2 rowHashSetter = node.b();
            if (rowUpdater.m() || !Intrinsics.areEqual(rowUpdater.f(), rowHash)) {
                rowUpdater.J(rowHash);
                rowUpdater.o(rowHash, rowHashSetter);
            }
            rowContent.invoke(p2_2.a(p2_2.b(currentComposer)), currentComposer, 0);
            currentComposer.e(2058660585);
            k0_2 rowScope = l0_2.a;
            currentComposer.e(760491606);
            // Only the three mapped types draw an icon (size 24, start padding 16, tinted white).
            // Otherwise the label is the first child, still keeping its own 16 start padding.
            if (iconRes != null) {
                h1_2.a(d2.e_2.d(iconRes.intValue(), currentComposer, 0), null,
                        androidx.compose.foundation.layout.t_2.n(androidx.compose.foundation.layout.q_2.m(
                                modifierCompanion, t2.h_2.l(16), 0.0f, 0.0f, 0.0f, 14, null), t2.h_2.l(24)),
                        d2.b_2.a(R.color.white, currentComposer, 6), currentComposer, 440, 0);
                Unit unit = Unit.INSTANCE;
            }
            currentComposer.O();
            String label;
            // The type is read again; it cannot be null after the filter, and the same table is
            // used. Each branch opens its own e(...) key around its string lookup. The default
            // branch opens and closes one with nothing inside and uses the fixed literal text.
            switch (switchMap[option.getConfirmationTypeCopy().ordinal()]) {
                case 1:
                    currentComposer.e(760516203);
                    label = d2.h_2.a(R.string.telegram_label_radio_button, currentComposer, 6);
                    currentComposer.O();
                    break;
                case 2:
                    currentComposer.e(760512173);
                    label = d2.h_2.a(R.string.flash_call_label_radio_button, currentComposer, 6);
                    currentComposer.O();
                    break;
                case 3:
                    currentComposer.e(760520006);
                    label = d2.h_2.a(R.string.sms_label_radio_button, currentComposer, 6);
                    currentComposer.O();
                    break;
                default:
                    currentComposer.e(2101374662);
                    currentComposer.O();
                    label = "Unknow";
                    break;
            }
            // The label is placed in the row by alignment.h(), the same vertical alignment given
            // to the row policy, and colored text_white.
            v2_2.b(label,
                    rowScope.c(androidx.compose.foundation.layout.q_2.m(modifierCompanion, t2.h_2.l(16), 0.0f, 0.0f, 0.0f,
                            14, null), alignment.h()),
                    d2.b_2.a(R.color.text_white, currentComposer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, currentComposer, 0, 0, 131064);
            // These four calls close the row's nested calls in reverse of the row's e(...) and v()
            // openings, leaving the composer where it was before the row, ready for the spacer and
            // the next item.
            currentComposer.O();
            currentComposer.P();
            currentComposer.O();
            currentComposer.O();
            p0_2.a(androidx.compose.foundation.layout.t_2.i(modifierCompanion, t2.h_2.l(spacing)), currentComposer, 6);
        }
        // One O() for each e(...) and one P() for each v() opened since the options column began,
        // closed innermost first: the loop key, then the options column, the inner column and the
        // outer box. The buttons box therefore starts at the same level as the outer box.
        currentComposer.O();
        currentComposer.O();
        currentComposer.P();
        currentComposer.O();
        currentComposer.O();
        currentComposer.O();
        currentComposer.P();
        currentComposer.O();
        currentComposer.O();
        currentComposer.O();
        currentComposer.P();
        currentComposer.O();
        currentComposer.O();
        androidx.compose.ui.e_2 buttonsWidthModifier = androidx.compose.foundation.layout.t_2.h(modifierCompanion, 0.0f, 1,
                null);
        float buttonsPadding = 10;
        // The buttons box is full width, with 10 passed to both padding arguments of q_2.j; the
        // row inside uses the same 10 as spacing between the two buttons.
        androidx.compose.ui.e_2 buttonsBoxModifier = androidx.compose.foundation.layout.q_2.j(buttonsWidthModifier,
                t2.h_2.l(buttonsPadding), t2.h_2.l(buttonsPadding));
        currentComposer.e(733328855);
        d0_2 buttonsBoxPolicy = androidx.compose.foundation.layout.f_2.g(alignment.n(), false, currentComposer, 0);
        currentComposer.e(-1323940314);
        int buttonsBoxHash = s0.i_2.a(currentComposer, 0);
        v_2 buttonsBoxLocals = currentComposer.G();
        Function0 buttonsBoxFactory = node.a();
        Function3 buttonsBoxContent = y1.v_2.b(buttonsBoxModifier);
        if (!(currentComposer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        currentComposer.v();
        if (currentComposer.m()) {
            currentComposer.S(buttonsBoxFactory);
        } else {
            currentComposer.I();
        }
        s0.k_2 buttonsBoxUpdater = t3_2.a(currentComposer);
        t3_2.b(buttonsBoxUpdater, buttonsBoxPolicy, node.e());
        t3_2.b(buttonsBoxUpdater, buttonsBoxLocals, node.g());
        Function2 buttonsBoxHashSetter = node.b();
        if (buttonsBoxUpdater.m() || !Intrinsics.areEqual(buttonsBoxUpdater.f(), buttonsBoxHash)) {
            buttonsBoxUpdater.J(buttonsBoxHash);
            buttonsBoxUpdater.o(buttonsBoxHash, buttonsBoxHashSetter);
        }
        buttonsBoxContent.invoke(p2_2.a(p2_2.b(currentComposer)), currentComposer, 0);
        currentComposer.e(2058660585);
        androidx.compose.ui.e_2 buttonsRowModifier = androidx.compose.foundation.layout.t_2.h(modifierCompanion, 0.0f, 1,
                null);
        b0.c_2.f_2 buttonsSpacing = arrangement.n(t2.h_2.l(buttonsPadding));
        currentComposer.e(693286680);
        d0_2 buttonsRowPolicy = j0_2.a(buttonsSpacing, alignment.k(), currentComposer, 6);
        currentComposer.e(-1323940314);
        int buttonsRowHash = s0.i_2.a(currentComposer, 0);
        v_2 buttonsRowLocals = currentComposer.G();
        Function0 buttonsRowFactory = node.a();
        Function3 buttonsRowContent = y1.v_2.b(buttonsRowModifier);
        if (!(currentComposer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        currentComposer.v();
        if (currentComposer.m()) {
            currentComposer.S(buttonsRowFactory);
        } else {
            currentComposer.I();
        }
        s0.k_2 buttonsRowUpdater = t3_2.a(currentComposer);
        t3_2.b(buttonsRowUpdater, buttonsRowPolicy, node.e());
        t3_2.b(buttonsRowUpdater, buttonsRowLocals, node.g());
        Function2 buttonsRowHashSetter = node.b();
        if (buttonsRowUpdater.m() || !Intrinsics.areEqual(buttonsRowUpdater.f(), buttonsRowHash)) {
            buttonsRowUpdater.J(buttonsRowHash);
            buttonsRowUpdater.o(buttonsRowHash, buttonsRowHashSetter);
        }
        buttonsRowContent.invoke(p2_2.a(p2_2.b(currentComposer)), currentComposer, 0);
        currentComposer.e(2058660585);
        l0_2 buttonsRowScope = l0_2.a;
        currentComposer.e(1609555274);
        // The test masks changed with 0xe000. With changed 0, the masked bits XOR 0x6000 give
        // 24576, which is over 16384, so R(onBackClick) decides. With masked bits 0x4000, the XOR
        // gives 8192, but the second test matches 16384, so the handler is rebuilt without calling
        // R. With 0x2000 or 0x6000, both tests fail, and only the sentinel check can force a
        // rebuild.
        boolean backChanged = (0xe000 & changed ^ 0x6000) > 16384 && currentComposer.R(onBackClick)
                || (changed & 0x6000) == 16384;
        Object backHandler = currentComposer.f();
        if (backChanged || backHandler == s0.k_2.a.a()) {
            // Only forwards to the onBackClick argument; it takes no part in the picked-option
            // state or the view model.
            final class BackClick extends Lambda implements Function0 {
                BackClick() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    invoke_2();
                    return Unit.INSTANCE;
                }

                public final void invoke_2() {
                    onBackClick.invoke();
                }
            }
            backHandler = new BackClick();
            currentComposer.J(backHandler);
        }
        Function0 onBack = (Function0) backHandler;
        currentComposer.O();
        // Both buttons pass 1.0f to k0_2.b, use the height_button_minimum dimension, corner 24 and
        // accent-based colors from buttonDefaults.a. They differ only in click handler and content
        // lambda (skip against continue).
        androidx.compose.ui.e_2 backSizeModifier = androidx.compose.foundation.layout.t_2.i(
                k0_2.b(buttonsRowScope, modifierCompanion, 1.0f, false, 2, null),
                d2.f_2.a(R.dimen.height_button_minimum, currentComposer, 6));
        float cornerRadius = 24;
        androidx.compose.ui.e_2 backModifier = i1.e_2.a(backSizeModifier, h0.g_2.c(t2.h_2.l(cornerRadius)));
        l0.t_2 buttonDefaults = l0.t_2.a;
        long accentColor = d2.b_2.a(R.color.accent, currentComposer, 6);
        int defaultsChanged = l0.t_2.l;
        s_2 backColors = buttonDefaults.a(accentColor, 0L, 0L, 0L, currentComposer, defaultsChanged << 12, 14);
        VerifyOptionsComposables composables = VerifyOptionsComposables.INSTANCE;
        l0.v_2.a(onBack, backModifier, false, null, null, null, null, backColors, null,
                composables.getSkipButtonLambda(), currentComposer, 805306368, 380);
        // Does nothing until a row is picked. Then it sets the phone number, clears the
        // verification code to an empty string, stores the picked type's getValue(), and sets a
        // fresh random UUID as device id on every press. All of these setters run before
        // prepareVerification, resetVerification and requestVerification, which are called with
        // the context in that order.
        final class ContinueClick extends Lambda implements Function0 {
            ContinueClick() {
                super(0);
            }

            @Override
            public Object invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                if (VerifyOptionsViewKt.accessSelectedOption(selectedState) != null) {
                    viewModel.setPhoneNumber(phoneNumber);
                    viewModel.setVerificationCode("");
                    ConfirmationTypeItem selected = VerifyOptionsViewKt.accessSelectedOption(selectedState);
                    // The state is read a second time here. If it became null after the check
                    // above, checkNotNull throws NullPointerException instead of going on with a
                    // null type.
                    Intrinsics.checkNotNull(selected);
                    viewModel.setConfirmationType(selected.getConfirmationTypeCopy().getValue());
                    viewModel.setDeviceId(java.util.UUID.randomUUID().toString());
                    viewModel.prepareVerification();
                    viewModel.resetVerification();
                    viewModel.requestVerification(requireContext);
                }
            }
        }
        // Unlike the row and back handlers, this handler is not kept in a slot; a new
        // ContinueClick instance is passed on every call.
        l0.v_2.a(new ContinueClick(),
                i1.e_2.a(androidx.compose.foundation.layout.t_2.i(
                        k0_2.b(buttonsRowScope, modifierCompanion, 1.0f, false, 2, null),
                        d2.f_2.a(R.dimen.height_button_minimum, currentComposer, 6)), h0.g_2.c(t2.h_2.l(cornerRadius))),
                false, null, null, null, null,
                buttonDefaults.a(d2.b_2.a(R.color.accent, currentComposer, 6), 0L, 0L, 0L, currentComposer,
                        defaultsChanged << 12, 14),
                null, composables.getContinueButtonLambda(), currentComposer, 805306368, 380);
        // Closes the buttons row and then the buttons box, each as O(), P(), O(), O(), matching
        // their e(...) and v() openings in reverse.
        currentComposer.O();
        currentComposer.P();
        currentComposer.O();
        currentComposer.O();
        currentComposer.O();
        currentComposer.P();
        currentComposer.O();
        currentComposer.O();
        // Runs once when the view enters the composition
        final class ResetOnEnter extends Lambda implements Function1 {
            ResetOnEnter() {
                super(1);
            }

            /**
             * Clears the view model's loading flag. The returned handle's dispose is empty, so
             * leaving the screen undoes nothing.
             */
            public final g0_2 onEffect(h0_2 effectScope) {
                Intrinsics.checkNotNullParameter(effectScope, "$this$DisposableEffect");
                viewModel.setLoading(false);
                return new EmptyDisposableHandle();
            }

            @Override
            public Object invoke(Object scope) {
                return onEffect((h0_2) scope);
            }
        }
        // The key is the constant Unit.INSTANCE, which never changes between calls, so the effect
        // is not restarted by later calls.
        s0.j0_2.c(Unit.INSTANCE, new ResetOnEnter(), currentComposer, 6);
        if (s0.n_2.G()) {
            s0.n_2.R();
        }
        // When B() returns a scope, a lambda is registered on it that reruns this whole function;
        // with a null scope nothing is registered.
        n2_2 scope = currentComposer.B();
        if (scope != null) {
            final class Recompose extends Lambda implements Function2 {
                Recompose() {
                    super(2);
                }

                @Override
                public Object invoke(Object nextComposer, Object nextChanged) {
                    invoke((s0.k_2) nextComposer, ((Number) nextChanged).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(s0.k_2 nextComposer, int nextChanged) {
                    // Reruns with the same captured arguments and the composer it is handed.
                    // changed | 1 sets the lowest bit, so for example changed 0 becomes 1 and 6
                    // becomes 7.
                    VerifyOptionsViewKt.VerifyOptionsView(viewModel, confirmOptions, phoneNumber, onContinueClick,
                            onBackClick, requireContext, requireActivity, nextComposer, d2_2.a(changed | 1));
                }
            }
            scope.a(new Recompose());
        }
    }

    /**
     * Returns the stored item, or null when nothing has been picked. The cast fails only if the
     * state holds something other than a ConfirmationTypeItem.
     */
    private static final ConfirmationTypeItem selectedOption(j1_2 state) {
        return (ConfirmationTypeItem) state.getValue();
    }

    /**
     * Overwrites any earlier pick, so the state holds at most one option at a time.
     */
    private static final void selectOption(j1_2 state, ConfirmationTypeItem confirmationTypeItem) {
        state.setValue(confirmationTypeItem);
    }

    /**
     * Public forwarder used by the local ContinueClick class; it returns exactly what
     * selectedOption returns.
     */
    public static final ConfirmationTypeItem accessSelectedOption(j1_2 state) {
        return selectedOption(state);
    }

    /**
     * Public forwarder used by the local SelectOptionClick class; it stores exactly as
     * selectOption does.
     */
    public static final void accessSelectOption(j1_2 state, ConfirmationTypeItem confirmationTypeItem) {
        selectOption(state, confirmationTypeItem);
    }

    // Maps confirmation type ordinals to the case numbers used by the switches above
    public static final class WhenMappings {
        /**
         * Indexed by enum ordinal. TELEGRAM holds 1, FLASH_CALL_THEN_SMS holds 2 and SMS holds 3;
         * every other constant holds 0 and reaches the default branch of both switches.
         */
        public static final int[] $SwitchMap$com$mirotra$customer$core$auth$network$dto$ConfirmationTypeEnum;

        static {
            // Sized to the enum's value count, so every ordinal is a valid index and unassigned
            // entries start at 0.
            int[] mapping = new int[ConfirmationTypeEnum.values().length];
            // Each assignment has its own try, so a constant absent from the runtime enum throws
            // NoSuchFieldError only for its own entry. That entry stays 0, and the remaining
            // entries and class initialization go on.
            try {
                mapping[ConfirmationTypeEnum.TELEGRAM.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping[ConfirmationTypeEnum.FLASH_CALL_THEN_SMS.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping[ConfirmationTypeEnum.SMS.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {}
            // The field is assigned once, after all entries are filled, so readers see the
            // finished table.
            $SwitchMap$com$mirotra$customer$core$auth$network$dto$ConfirmationTypeEnum = mapping;
        }
    }
}
