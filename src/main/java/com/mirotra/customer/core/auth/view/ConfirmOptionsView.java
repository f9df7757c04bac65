/*
 * Draws a screen where the user picks how a confirmation code is delivered, then sends that choice
 * to PhoneCallCodeViewModel. The screen shows a logo, a heading, one tappable row for each entry
 * in confirmOptions that has a non-null type, and a Back/Skip button next to a Continue button.
 * One remembered selection state links everything: each row's click lambda writes it, row styling
 * reads it, and ContinueClick checks it. When the view is first shown, a disposable effect sets
 * the view model's inProgress flag to false. The method also registers itself to run again with
 * the same arguments.
 */
package com.mirotra.customer.core.auth.view;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import api.ApiHelper;

import app.auth.ui.ConfirmationView;

import b0.j0_2;
import b0.k0_2;
import b0.l0_2;
import b0.p0_2;

import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum;
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem;
import com.mirotra.customer.core.auth.viewModel.PhoneCallCodeViewModel;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import l0.h1_2;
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

import uk.p_2;

import w.u_2;

import y1.d0_2;

public final class ConfirmOptionsView {

    /**
     * Each object argument except parentComposer is null-checked by vk.o_2.h before anything is
     * drawn. The skippable flag changes both buttons. When false, the left button reads
     * back_button and calls f1() on the activity's fragment manager, and Continue calls
     * requestPasswordConfirmation. When true, the left button reads all_button_skip and calls
     * authView.navigateBack(), and Continue calls loadProfileAndAddContact. Rows appear in the
     * order of confirmOptions.
     */
    public static final void ConfirmOptionsView(final ConfirmationView authView, final boolean skippable,
            final PhoneCallCodeViewModel viewModel, final List<ConfirmationTypeItem> confirmOptions,
            final String phoneNumber, final uk.l_2 onContinueClick, final Context requireContext,
            final FragmentActivity requireActivity, s0.k_2 parentComposer, final int changed) {
        vk.o_2.h(authView, "authView");
        vk.o_2.h(viewModel, "viewModel");
        vk.o_2.h(confirmOptions, "confirmOptions");
        vk.o_2.h(phoneNumber, "phoneNumber");
        vk.o_2.h(onContinueClick, "onContinueClick");
        vk.o_2.h(requireContext, "requireContext");
        vk.o_2.h(requireActivity, "requireActivity");
        s0.k_2 composer = parentComposer.t(-1916007679);
        if (s0.n_2.G()) {
            s0.n_2.S(-1916007679, changed, -1,
                    "com.mirotra.customer.core.auth.view.ConfirmOptionsView (ConfirmOptionsView.kt:56)");
        }
        // Remembered state holding the currently selected confirmation option
        composer.e(489051636);
        Object remembered = composer.f();
        // The state object is built only when the slot still holds the k_2.a.a() marker, which
        // happens on the first run. Later runs get the same object back from f(), so the chosen
        // option survives re-runs. It is created with a null first argument, and ContinueClick
        // treats a null selection as nothing chosen.
        if (remembered == s0.k_2.a.a()) {
            remembered = e3_2.i(null, null, 2, null);
            composer.J(remembered);
        }
        final j1_2 selectedItemState = (j1_2) remembered;
        composer.O();
        androidx.compose.ui.e_2.a_2 modifier = androidx.compose.ui.e_2.a_5;
        // The root gets full width, 35 units of padding on the left and right, and 15 units on
        // top.
        androidx.compose.ui.e_2 rootWidth = androidx.compose.foundation.layout.t_2.f(modifier, 0.0F, 1, null);
        float rootTop = t2.h_2.l(15);
        float rootHorizontal = 35;
        androidx.compose.ui.e_2 rootModifier = androidx.compose.foundation.layout.q_2.m(rootWidth,
                t2.h_2.l(rootHorizontal), rootTop, t2.h_2.l(rootHorizontal), 0.0F, 8, null);
        composer.e(733328855);
        f1.b_2.a_2 alignments = f1.b_2.a;
        d0_2 rootPolicy = androidx.compose.foundation.layout.f_2.g(alignments.n(), false, composer, 0);
        composer.e(-1323940314);
        int rootHash = s0.i_2.a(composer, 0);
        v_2 rootLocals = composer.G();
        a2.g_2.a_2 node = a2.g_2.g0;
        uk.a_2 rootFactory = node.a();
        uk.q_2 rootContent = y1.v_2.b(rootModifier);
        if (!(composer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        composer.v();
        if (composer.m()) {
            composer.S(rootFactory);
        } else {
            composer.I();
        }
        s0.k_2 rootUpdater = t3_2.a(composer);
        t3_2.b(rootUpdater, rootPolicy, node.e());
        t3_2.b(rootUpdater, rootLocals, node.g());
        p_2 rootSetHash = node.b();
        // The hash is written again only when m() reports true or the stored value differs from
        // rootHash. An unchanged layout therefore skips the write. The column, row and button
        // blocks below repeat this same sequence with their own policy, locals and hash.
        if (rootUpdater.m() || !vk.o_2.c(rootUpdater.f(), rootHash)) {
            rootUpdater.J(rootHash);
            rootUpdater.o(rootHash, rootSetHash);
        }
        rootContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        // The column is full size and aligned by alignments.d(), and its children are spaced 8
        // units apart by columnArrangement.
        androidx.compose.ui.e_2 columnModifier = androidx.compose.foundation.layout.h_2.a.d(
                androidx.compose.foundation.layout.t_2.h(modifier, 0.0F, 1, null), alignments.d());
        b0.c_2 arrangements = b0.c_2.a;
        float spacing = 8;
        b0.c_2.f_2 columnArrangement = arrangements.n(t2.h_2.l(spacing));
        f1.b_2.b_3 columnAlignment = alignments.f();
        composer.e(-483455358);
        d0_2 columnPolicy = b0.h_2.a(columnArrangement, columnAlignment, composer, 54);
        composer.e(-1323940314);
        int columnHash = s0.i_2.a(composer, 0);
        v_2 columnLocals = composer.G();
        uk.a_2 columnFactory = node.a();
        uk.q_2 columnContent = y1.v_2.b(columnModifier);
        if (!(composer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        composer.v();
        if (composer.m()) {
            composer.S(columnFactory);
        } else {
            composer.I();
        }
        s0.k_2 columnUpdater = t3_2.a(composer);
        t3_2.b(columnUpdater, columnPolicy, node.e());
        t3_2.b(columnUpdater, columnLocals, node.g());
        p_2 columnSetHash = node.b();
        if (columnUpdater.m() || !vk.o_2.c(columnUpdater.f(), columnHash)) {
            columnUpdater.J(columnHash);
            columnUpdater.o(columnHash, columnSetHash);
        }
        columnContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        b0.j_2 columnScope = b0.j_2.a;
        o1.c_2 logo = d2.e_2.d(R.drawable.start_logo, composer, 6);
        // The logo gets 8 units above and below, then a further 16 units on each side. The string
        // literal is its content description.
        androidx.compose.ui.e_2 logoModifier = androidx.compose.foundation.layout.q_2.m(modifier, 0.0F,
                t2.h_2.l(spacing), 0.0F, t2.h_2.l(spacing), 5, null);
        float sidePadding = 16;
        u_2.a(logo, "Tenant logo",
                androidx.compose.foundation.layout.q_2.m(logoModifier, t2.h_2.l(sidePadding), 0.0F,
                        t2.h_2.l(sidePadding), 0.0F, 10, null), null,
                y1.f_2.a.c(), 0.0F, null, composer, 25016, 104);
        v2_2.b(d2.h_2.a(R.string.verify_label_choose_options, composer, 6), null,
                d2.b_2.a(R.color.text_white, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, null, composer, 0, 0, 131066);
        p0_2.a(androidx.compose.foundation.layout.t_2.i(modifier, t2.h_2.l(spacing)), composer, 6);
        composer.e(88764554);
        // Options whose getConfirmationTypeCopy() is null are dropped here. This matters because
        // the switches below would otherwise switch on null, and a Java switch on a null enum
        // throws NullPointerException. An empty list, or one holding only null types, draws no
        // rows, and Continue then does nothing because no option can be selected.
        ArrayList<ConfirmationTypeItem> typedOptions = new ArrayList<>();
        for (ConfirmationTypeItem candidate : confirmOptions) {
            if (candidate.getConfirmationTypeCopy() != null) {
                typedOptions.add(candidate);
            }
        }
        Iterator<ConfirmationTypeItem> iterator = typedOptions.iterator();
        while (iterator.hasNext()) {
            final ConfirmationTypeItem option = iterator.next();
            ConfirmationTypeEnum type = option.getConfirmationTypeCopy();
            Integer iconRes;
            // Telegram, flash call then SMS, and SMS each get their own drawable. Any other enum
            // value gets null, and that row is drawn with its text only.
            switch (type) {
                case TELEGRAM:
                    iconRes = R.drawable.ic_telegram;
                    break;
                case FLASH_CALL_THEN_SMS:
                    iconRes = R.drawable.ic_phone;
                    break;
                case SMS:
                    iconRes = R.drawable.ic_cq_message_1;
                    break;
                default:
                    iconRes = null;
                    break;
            }
            androidx.compose.ui.e_2.a_2 itemModifier = androidx.compose.ui.e_2.a_5;
            androidx.compose.ui.e_2 itemSize = androidx.compose.foundation.layout.q_2.k(
                    androidx.compose.foundation.layout.t_2.i(
                            androidx.compose.foundation.layout.t_2.h(itemModifier, 0.0F, 1, null), t2.h_2.l(55)),
                    t2.h_2.l(12), 0.0F, 2, null);
            composer.e(619425972);
            // The click lambda is cached per row and rebuilt only when R(option) reports a
            // different option from the last run, or when the slot is still empty. Each row
            // therefore keeps a lambda bound to its own option.
            boolean optionChanged = composer.R(option);
            Object rememberedClick = composer.f();
            if (optionChanged || rememberedClick == s0.k_2.a.a()) {
                // The lambda captures this row's option and the shared state. Tapping a row always
                // writes its option, so tapping the selected row again keeps it selected; there is
                // no way to clear the choice.
                final class SelectOption extends vk.p_2 implements uk.a_2 {
                    SelectOption() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        select();
                        return ik.t_2.a;
                    }

                    public final void select() {
                        ConfirmOptionsView.setSelectedItem(selectedItemState, option);
                    }
                }
                rememberedClick = new SelectOption();
                composer.J(rememberedClick);
            }
            uk.a_2 selectClick = (uk.a_2) rememberedClick;
            composer.O();
            androidx.compose.ui.e_2 clickable = androidx.compose.foundation.e_2.e(itemSize, false, null, null,
                    selectClick, 7, null);
            composer.e(88785809);
            // The selected row gets the accent fill, and every other row gets p1_2.b.f(). The
            // border below uses the same equality test, so fill and border always agree on which
            // row is selected.
            long background = vk.o_2.c(readSelectedItem(selectedItemState), option)
                    ? d2.b_2.a(R.color.accent, composer, 6) : p1_2.b.f();
            composer.O();
            float cornerRadius = 31;
            // One corner radius of 31 shapes the fill, the 2-unit border and the shadow. The
            // border takes p1_2.b.f() when the row is selected and p1_2.b.h() otherwise.
            androidx.compose.ui.e_2 bordered = w.e_2.f(
                    androidx.compose.foundation.c_2.a(clickable, background, h0.g_2.c(t2.h_2.l(cornerRadius))),
                    t2.h_2.l(2), vk.o_2.c(readSelectedItem(selectedItemState), option) ? p1_2.b.f() : p1_2.b.h(),
                    h0.g_2.c(t2.h_2.l(cornerRadius)));
            float shadowElevation = t2.h_2.l(1);
            long spotColor = r1_2.b(1073741824);
            long ambientColor = r1_2.b(1073741824);
            // The shadow uses elevation 1 and the same shape as the border, with identical spot
            // and ambient colors.
            androidx.compose.ui.e_2 shadowed = i1.k_2.b(bordered, shadowElevation,
                    h0.g_2.c(t2.h_2.l(cornerRadius)), false, ambientColor, spotColor, 4, null);
            f1.b_2.a_2 rowAlignments = f1.b_2.a;
            f1.b_2.c_2 rowVertical = rowAlignments.h();
            b0.c_2.f_2 rowArrangement = b0.c_2.a.b();
            composer.e(693286680);
            d0_2 rowPolicy = j0_2.a(rowArrangement, rowVertical, composer, 54);
            composer.e(-1323940314);
            int rowHash = s0.i_2.a(composer, 0);
            v_2 rowLocals = composer.G();
            a2.g_2.a_2 rowNode = a2.g_2.g0;
            uk.a_2 rowFactory = rowNode.a();
            uk.q_2 rowContent = y1.v_2.b(shadowed);
            if (!(composer.z() instanceof s0.e_2)) {
                s0.i_2.c();
            }
            composer.v();
            if (composer.m()) {
                composer.S(rowFactory);
            } else {
                composer.I();
            }
            s0.k_2 rowUpdater = t3_2.a(composer);
            t3_2.b(rowUpdater, rowPolicy, rowNode.e());
            t3_2.b(rowUpdater, rowLocals, rowNode.g());
            p_2 rowSetHash = rowNode.b();
            if (rowUpdater.m() || !vk.o_2.c(rowUpdater.f(), rowHash)) {
                rowUpdater.J(rowHash);
                rowUpdater.o(rowHash, rowSetHash);
            }
            rowContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            k0_2 rowScope = l0_2.a;
            composer.e(1567207292);
            // A row with an icon draws it at 24 units, tinted white, with 16 units of left
            // padding. A row without an icon starts directly with its label.
            if (iconRes != null) {
                h1_2.a(d2.e_2.d(iconRes.intValue(), composer, 0), null,
                        androidx.compose.foundation.layout.t_2.n(androidx.compose.foundation.layout.q_2.m(itemModifier,
                                t2.h_2.l(sidePadding), 0.0F, 0.0F, 0.0F, 14, null), t2.h_2.l(24)),
                        d2.b_2.a(R.color.white, composer, 6), composer, 440, 0);
                ik.t_2 iconResult = ik.t_2.a;
            }
            composer.O();
            String label;
            // Each branch opens and closes its own keyed group, so a row keeps distinct group keys
            // when its type changes. Unknown types show the fixed literal "Unknow" rather than a
            // string resource.
            switch (option.getConfirmationTypeCopy()) {
                case TELEGRAM:
                    composer.e(1567231889);
                    label = d2.h_2.a(R.string.telegram_label_radio_button, composer, 6);
                    composer.O();
                    break;
                case FLASH_CALL_THEN_SMS:
                    composer.e(1567227859);
                    label = d2.h_2.a(R.string.flash_call_label_radio_button, composer, 6);
                    composer.O();
                    break;
                case SMS:
                    composer.e(1567235692);
                    label = d2.h_2.a(R.string.sms_label_radio_button, composer, 6);
                    composer.O();
                    break;
                default:
                    composer.e(1339757152);
                    composer.O();
                    label = "Unknow";
                    break;
            }
            // The label has 16 units of left padding and uses the row's vertical alignment, so it
            // lines up with the icon.
            v2_2.b(label,
                    rowScope.c(androidx.compose.foundation.layout.q_2.m(itemModifier, t2.h_2.l(sidePadding), 0.0F,
                            0.0F, 0.0F, 14, null), rowAlignments.h()),
                    d2.b_2.a(R.color.text_white, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, null, composer, 0, 0, 131064);
            // These calls close this row's groups and node in the reverse order they were opened:
            // the content group, the node, the hash group, then the row group.
            composer.O();
            composer.P();
            composer.O();
            composer.O();
            // After every row, a block is added using the same 8-unit value as the column spacing.
            p0_2.a(androidx.compose.foundation.layout.t_2.i(itemModifier, t2.h_2.l(spacing)), composer, 6);
        }
        // Each e(...) opened for the option loop, the column and the root box is matched here by
        // an O(), and each v() by a P(), in reverse order. That makes 7 O() and 2 P() calls;
        // adding or removing one breaks the pairing.
        composer.O();
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        androidx.compose.ui.e_2.a_2 buttonsModifier = androidx.compose.ui.e_2.a_5;
        androidx.compose.ui.e_2 buttonsWidth = androidx.compose.foundation.layout.t_2.h(buttonsModifier, 0.0F, 1,
                null);
        float buttonsSpacing = 10;
        // The buttons area spans the full width with 10-unit padding. Inside it, a row spaces the
        // two buttons 10 units apart.
        androidx.compose.ui.e_2 buttonsBoxModifier = androidx.compose.foundation.layout.q_2.j(buttonsWidth,
                t2.h_2.l(buttonsSpacing), t2.h_2.l(buttonsSpacing));
        composer.e(733328855);
        f1.b_2.a_2 buttonsAlignments = f1.b_2.a;
        d0_2 buttonsBoxPolicy = androidx.compose.foundation.layout.f_2.g(buttonsAlignments.n(), false, composer, 0);
        composer.e(-1323940314);
        int buttonsBoxHash = s0.i_2.a(composer, 0);
        v_2 buttonsBoxLocals = composer.G();
        a2.g_2.a_2 buttonsNode = a2.g_2.g0;
        uk.a_2 buttonsBoxFactory = buttonsNode.a();
        uk.q_2 buttonsBoxContent = y1.v_2.b(buttonsBoxModifier);
        if (!(composer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        composer.v();
        if (composer.m()) {
            composer.S(buttonsBoxFactory);
        } else {
            composer.I();
        }
        s0.k_2 buttonsBoxUpdater = t3_2.a(composer);
        t3_2.b(buttonsBoxUpdater, buttonsBoxPolicy, buttonsNode.e());
        t3_2.b(buttonsBoxUpdater, buttonsBoxLocals, buttonsNode.g());
        p_2 buttonsBoxSetHash = buttonsNode.b();
        if (buttonsBoxUpdater.m() || !vk.o_2.c(buttonsBoxUpdater.f(), buttonsBoxHash)) {
            buttonsBoxUpdater.J(buttonsBoxHash);
            buttonsBoxUpdater.o(buttonsBoxHash, buttonsBoxSetHash);
        }
        buttonsBoxContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        androidx.compose.foundation.layout.h_2 boxScope = androidx.compose.foundation.layout.h_2.a;
        androidx.compose.ui.e_2 buttonsRowModifier = androidx.compose.foundation.layout.t_2.h(buttonsModifier, 0.0F,
                1, null);
        b0.c_2.f_2 buttonsArrangement = b0.c_2.a.n(t2.h_2.l(buttonsSpacing));
        composer.e(693286680);
        d0_2 buttonsRowPolicy = j0_2.a(buttonsArrangement, buttonsAlignments.k(), composer, 6);
        composer.e(-1323940314);
        int buttonsRowHash = s0.i_2.a(composer, 0);
        v_2 buttonsRowLocals = composer.G();
        uk.a_2 buttonsRowFactory = buttonsNode.a();
        uk.q_2 buttonsRowContent = y1.v_2.b(buttonsRowModifier);
        if (!(composer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        composer.v();
        if (composer.m()) {
            composer.S(buttonsRowFactory);
        } else {
            composer.I();
        }
        s0.k_2 buttonsRowUpdater = t3_2.a(composer);
        t3_2.b(buttonsRowUpdater, buttonsRowPolicy, buttonsNode.e());
        t3_2.b(buttonsRowUpdater, buttonsRowLocals, buttonsNode.g());
        p_2 buttonsRowSetHash = buttonsNode.b();
        if (buttonsRowUpdater.m() || !vk.o_2.c(buttonsRowUpdater.f(), buttonsRowHash)) {
            buttonsRowUpdater.J(buttonsRowHash);
            buttonsRowUpdater.o(buttonsRowHash, buttonsRowSetHash);
        }
        buttonsRowContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        l0_2 buttonsRowScope = l0_2.a;
        // When skippable is false, the left button calls f1() on the activity's fragment manager.
        // When it is true, the button calls authView.navigateBack(). BackLabel picks its text from
        // the same flag, so the label and the action stay in step.
        final class BackClick extends vk.p_2 implements uk.a_2 {
            BackClick() {
                super(0);
            }

            @Override
            public Object invoke() {
                handleClick();
                return ik.t_2.a;
            }

            public final void handleClick() {
                if (!skippable) {
                    requireActivity.getSupportFragmentManager().f1();
                } else {
                    authView.navigateBack();
                }
            }
        }
        BackClick backClick = new BackClick();
        // Both buttons are built with the same k0_2.b call using 1.0F, a height of 50 and corner
        // 24, so they share size and shape.
        androidx.compose.ui.e_2 backWeight = k0_2.b(buttonsRowScope, buttonsModifier, 1.0F, false, 2, null);
        float buttonHeight = 50;
        androidx.compose.ui.e_2 backSized = androidx.compose.foundation.layout.t_2.i(backWeight,
                t2.h_2.l(buttonHeight));
        float buttonCorner = 24;
        androidx.compose.ui.e_2 backClipped = i1.e_2.a(backSized, h0.g_2.c(t2.h_2.l(buttonCorner)));
        l0.t_2 buttonDefaults = l0.t_2.a;
        long accentColor = d2.b_2.a(R.color.accent, composer, 6);
        int defaultsFlags = l0.t_2.l;
        // This label lambda is wrapped by a1.c_2.b with key -2140755694, which matches the key
        // passed to n_2.S inside render.
        final class BackLabel extends vk.p_2 implements uk.q_2 {
            public final void render(k0_2 buttonScope, s0.k_2 labelComposer, int flags) {
                vk.o_2.h(buttonScope, "$this$Button");
                // The body is skipped only when bits 0x51 of flags equal exactly 16 and w() is
                // true. For example, flags 16 passes the test, while 17 fails because 17 & 0x51 is
                // 17.
                if ((flags & 0x51) == 16 && labelComposer.w()) {
                    labelComposer.D();
                } else {
                    if (s0.n_2.G()) {
                        s0.n_2.S(-2140755694, flags, -1,
                                "com.mirotra.customer.core.auth.view.ConfirmOptionsView.<anonymous>.<anonymous>.<anonymous> (ConfirmOptionsView.kt:168)");
                    }
                    String text;
                    if (!skippable) {
                        labelComposer.e(2025786064);
                        text = d2.h_2.a(R.string.back_button, labelComposer, 6);
                        labelComposer.O();
                    } else {
                        labelComposer.e(2025880304);
                        text = d2.h_2.a(R.string.all_button_skip, labelComposer, 6);
                        labelComposer.O();
                    }
                    v2_2.b(text, null, d2.b_2.a(R.color.text_white, labelComposer, 6), 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, labelComposer, 0, 0, 131066);
                    if (s0.n_2.G()) {
                        s0.n_2.R();
                    }
                }
            }

            @Override
            public Object invoke(Object o, Object o2, Object o3) {
                render((k0_2) o, (s0.k_2) o2, ((Number) o3).intValue());
                return ik.t_2.a;
            }

            BackLabel() {
                super(3);
            }
        }
        l0.v_2.a(backClick, backClipped, false, null, null, null, null,
                buttonDefaults.a(accentColor, 0L, 0L, 0L, composer, defaultsFlags << 12, 14), null,
                a1.c_2.b(composer, -2140755694, true, new BackLabel()), composer, 805306368, 380);
        // With nothing selected, a tap does nothing in either mode. Otherwise both branches store
        // the phone number, an empty verification code, the chosen type's value and the device id
        // as the confirmation uuid. The branches differ only in the final view model call.
        final class ContinueClick extends vk.p_2 implements uk.a_2 {
            ContinueClick() {
                super(0);
            }

            @Override
            public Object invoke() {
                handleClick();
                return ik.t_2.a;
            }

            public final void handleClick() {
                if (ConfirmOptionsView.getSelectedItem(selectedItemState) != null && !skippable) {
                    viewModel.setPhoneNumber(phoneNumber);
                    viewModel.setVerificationCode("");
                    PhoneCallCodeViewModel target = viewModel;
                    ConfirmationTypeItem selectedItem = ConfirmOptionsView.getSelectedItem(selectedItemState);
                    vk.o_2.e(selectedItem);
                    // getConfirmationTypeCopy() cannot be null here, because only rows built from
                    // typedOptions can write the selection.
                    target.setConfirmationType(selectedItem.getConfirmationTypeCopy().getValue());
                    viewModel.setConfirmationUuid(ApiHelper.getDeviceId().toString());
                    viewModel.requestPasswordConfirmation(requireContext);
                } else if (ConfirmOptionsView.getSelectedItem(selectedItemState) != null && skippable) {
                    viewModel.setPhoneNumber(phoneNumber);
                    viewModel.setVerificationCode("");
                    PhoneCallCodeViewModel target = viewModel;
                    ConfirmationTypeItem selectedItem = ConfirmOptionsView.getSelectedItem(selectedItemState);
                    vk.o_2.e(selectedItem);
                    target.setConfirmationType(selectedItem.getConfirmationTypeCopy().getValue());
                    viewModel.setConfirmationUuid(ApiHelper.getDeviceId().toString());
                    viewModel.loadProfileAndAddContact(requireContext);
                }
            }
        }
        // Unlike the back button, Continue always takes its label from the shared
        // ConfirmOptionsViewSingletons lambda, whatever skippable is.
        l0.v_2.a(new ContinueClick(),
                i1.e_2.a(androidx.compose.foundation.layout.t_2.i(
                        k0_2.b(buttonsRowScope, buttonsModifier, 1.0F, false, 2, null), t2.h_2.l(buttonHeight)),
                        h0.g_2.c(t2.h_2.l(buttonCorner))), false, null, null, null, null,
                buttonDefaults.a(d2.b_2.a(R.color.accent, composer, 6), 0L, 0L, 0L, composer, defaultsFlags << 12,
                        14), null, ConfirmOptionsViewSingletons.INSTANCE.getButtonLambda(), composer,
                805306368, 380);
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        // The effect only sets inProgress to false on the view model. Its EmptyDisposableEffect
        // result has nothing to undo when the effect leaves.
        final class ResetProgress extends vk.p_2 implements uk.l_2 {
            public final g0_2 onEffect(h0_2 effectScope) {
                vk.o_2.h(effectScope, "$this$DisposableEffect");
                viewModel.setInProgress(false);
                return new EmptyDisposableEffect();
            }

            @Override
            public Object invoke(Object o) {
                return onEffect((h0_2) o);
            }

            ResetProgress() {
                super(1);
            }
        }
        // The key is the same constant unit object that every lambda here returns. It never
        // changes between runs, so the effect is not restarted by recomposition.
        s0.j0_2.c(ik.t_2.a, new ResetProgress(), composer, 6);
        if (s0.n_2.G()) {
            s0.n_2.R();
        }
        // A restart scope exists only when B() returns non-null. In that case the method hands
        // over a lambda that re-runs this whole function with the captured arguments.
        n2_2 restartScope = composer.B();
        if (restartScope != null) {
            final class Recompose extends vk.p_2 implements p_2 {
                Recompose() {
                    super(2);
                }

                @Override
                public Object invoke(Object o, Object o2) {
                    invoke((s0.k_2) o, ((Number) o2).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 restartComposer, int flags) {
                    // The flags are rebuilt from changed | 1; for example, a changed value of 0
                    // becomes 1 before being passed to d2_2.a.
                    ConfirmOptionsView.ConfirmOptionsView(authView, skippable, viewModel, confirmOptions, phoneNumber,
                            onContinueClick, requireContext, requireActivity, restartComposer,
                            d2_2.a(changed | 1));
                }
            }
            restartScope.a(new Recompose());
        }
    }

    private static final ConfirmationTypeItem readSelectedItem(j1_2 state) {
        return (ConfirmationTypeItem) state.getValue();
    }

    private static final void writeSelectedItem(j1_2 state, ConfirmationTypeItem item) {
        state.setValue(item);
    }

    /**
     * The public getter and setter simply forward to the private read and write helpers.
     * SelectOption and ContinueClick go through them, while row styling calls readSelectedItem
     * directly.
     */
    public static final ConfirmationTypeItem getSelectedItem(j1_2 state) {
        return readSelectedItem(state);
    }

    public static final void setSelectedItem(j1_2 state, ConfirmationTypeItem item) {
        writeSelectedItem(state, item);
    }
}
