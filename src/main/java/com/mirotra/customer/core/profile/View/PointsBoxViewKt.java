package com.mirotra.customer.core.profile.View;

import android.graphics.Bitmap;

import b0.j0_2;
import b0.l0_2;
import b0.p0_2;

import com.mirotra.customer.core.common.helpers.BorderedBoxHelper;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel;
import com.yumasoft.ypos.sushiwhite.customer.R;

import g2.g0_2;

import l1.n0_2;

import q0.i0_2;
import q0.i1_2;
import q0.s1_2;

import s0.d2_2;
import s0.e3_2;
import s0.j1_2;
import s0.n2_2;
import s0.o3_2;
import s0.p2_2;
import s0.t3_2;

/**
 * Holds only static members; all UI state lives in composer slots, not in fields.
 */
public final class PointsBoxViewKt {
    /**
     * changed carries change bits, three per parameter above bit 0. PointsBox never uses them to
     * skip itself; it only forwards cardNumber's bits to QrDialog and resends them, with bit 0
     * set, on restart.
     */
    public static final void PointsBox(o1.c_2 icon, String text, String cardNumber, ProfileViewModel viewModel,
            s0.k_2 parentComposer, int changed) {
        vk.o_2.h(icon, "icon");
        vk.o_2.h(text, "text");
        vk.o_2.h(cardNumber, "cardNumber");
        vk.o_2.h(viewModel, "viewModel");
        // The group opened by t under this key is ended by the B call near the end, so every path
        // between them must leave the composer's e/O and v/P pairs balanced.
        s0.k_2 composer = parentComposer.t(317463033);
        if (s0.n_2.G()) {
            s0.n_2.S(317463033, changed, -1, "com.mirotra.customer.core.profile.View.PointsBox (PointsBoxView.kt:42)");
        }
        // whether the enlarged QR dialog is shown
        composer.e(-774395332);
        // The flag is built only when the slot read equals the companion's marker value; it is
        // then stored with J, so later passes get the same object and keep its value.
        Object cachedState = composer.f();
        s0.k_2.a_2 composerCompanion = s0.k_2.a;
        if (cachedState == composerCompanion.a()) {
            cachedState = e3_2.i(Boolean.FALSE, null, 2, null);
            composer.J(cachedState);
        }
        j1_2 showQr = (j1_2) cachedState;
        composer.O();
        // hasCard wraps the view model's has-card LiveData, with Boolean.FALSE passed alongside;
        // every visibility check below reads it through isQrVisible.
        o3_2 hasCard = b1.b_2.a(viewModel.getHasCardLiveData(), Boolean.FALSE, composer, 56);
        androidx.compose.ui.e_2.a_2 baseModifier = androidx.compose.ui.e_2.a_5;
        // The same 12 goes through t2.h_2.l for start, top and end; the bottom argument is 0.0F.
        float outerPadding = 12;
        float start = t2.h_2.l(outerPadding);
        float end = t2.h_2.l(outerPadding);
        androidx.compose.ui.e_2 boxModifier = androidx.compose.foundation.layout.t_2.h(androidx.compose.foundation.layout.q_2.m(baseModifier,
                start, t2.h_2.l(outerPadding), end, 0.0F, 8, null), 0.0F, 1, null);
        composer.e(733328855);
        y1.d0_2 boxPolicy = androidx.compose.foundation.layout.f_2.g(f1.b_2.a.n(), false, composer, 0);
        composer.e(-1323940314);
        int compositeKey = s0.i_2.a(composer, 0);
        s0.v_2 localMap = composer.G();
        a2.g_2.a_2 nodeCompanion = a2.g_2.g0;
        uk.a_2 nodeFactory = nodeCompanion.a();
        uk.q_2 boxContent = y1.v_2.b(boxModifier);
        // If z() is not an s0.e_2, s0.i_2.c() is called before any node work starts.
        if (!(composer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        composer.v();
        if (composer.m()) {
            composer.S(nodeFactory);
        } else {
            composer.I();
        }
        s0.k_2 updater = t3_2.a(composer);
        t3_2.b(updater, boxPolicy, nodeCompanion.e());
        t3_2.b(updater, localMap, nodeCompanion.g());
        uk.p_2 setCompositeKey = nodeCompanion.b();
        // The composite key is written only when m() is true or the stored value differs from
        // compositeKey, so an unchanged key causes no write.
        if (updater.m() || !vk.o_2.c(updater.f(), compositeKey)) {
            updater.J(compositeKey);
            updater.o(compositeKey, setCompositeKey);
        }
        boxContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        androidx.compose.foundation.layout.h_2 boxScope = androidx.compose.foundation.layout.h_2.a;
        androidx.compose.ui.e_2 cardModifier = androidx.compose.foundation.layout.t_2.h(BorderedBoxHelper.bordered(baseModifier, 0L, 0.0F, 0.0F, 0.0F, 0.0F,
                composer, 6, 31), 0.0F, 1, null);
        composer.e(260003639);
        // When R(hasCard) is true or the slot is still empty, a new ShowQrIfAvailable replaces the
        // cached handler, so the handler always closes over the current hasCard object.
        boolean hasCardChanged = composer.R(hasCard);
        Object cachedOnClick = composer.f();
        if (hasCardChanged || cachedOnClick == composerCompanion.a()) {
            // Handler for taps on the whole card: it sets showQr only while hasCard reads true, so
            // with FALSE a tap does nothing.
            final class ShowQrIfAvailable extends vk.p_2 implements uk.a_2 {
                ShowQrIfAvailable() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    onInvoke();
                    return ik.t_2.a;
                }

                public final void onInvoke() {
                    if (PointsBoxViewKt.isQrVisible(hasCard)) {
                        showQr.setValue(Boolean.TRUE);
                    }
                }
            }
            cachedOnClick = new ShowQrIfAvailable();
            composer.J(cachedOnClick);
        }
        uk.a_2 onCardClick = (uk.a_2) cachedOnClick;
        composer.O();
        // Body of the card: a row holding a column (the icon row above the points label) and,
        // optionally, the QR thumbnail.
        final class CardContent extends vk.p_2 implements uk.p_2 {
            CardContent() {
                super(2);
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
                return ik.t_2.a;
            }

            public final void invoke(s0.k_2 content, int contentChanged) {
                // Masking with 0xb keeps bits 0, 1 and 3. Only the value 2 (bit 1 alone), together
                // with w() returning true, takes the D() path and draws nothing new; for example,
                // 3 or 10 always redraw.
                if ((contentChanged & 0xb) == 2 && content.w()) {
                    content.D();
                } else {
                    if (s0.n_2.G()) {
                        s0.n_2.S(-151710736, contentChanged, -1,
                                "com.mirotra.customer.core.profile.View.PointsBox.<anonymous>.<anonymous> (PointsBoxView.kt:63)");
                    }
                    androidx.compose.ui.e_2.a_2 rowBase = androidx.compose.ui.e_2.a_5;
                    // The width is filled first with t_2.h, then q_2.i is applied with 16.
                    androidx.compose.ui.e_2 rowModifier = androidx.compose.foundation.layout.q_2.i(androidx.compose.foundation.layout.t_2.h(rowBase,
                            0.0F, 1, null), t2.h_2.l(16));
                    b0.c_2 arrangement = b0.c_2.a;
                    b0.c_2.f_2 rowArrangement = arrangement.e();
                    f1.b_2.a_2 alignment = f1.b_2.a;
                    f1.b_2.c_2 rowAlignment = alignment.h();
                    // Local copies of the captured parameters and states, used by the nested
                    // layout below.
                    String number = cardNumber;
                    o1.c_2 cardIcon = icon;
                    String label = text;
                    o3_2 qrState = hasCard;
                    j1_2 qrShown = showQr;
                    content.e(693286680);
                    // The outer row uses arrangement e() and vertical alignment h(); the same node
                    // setup sequence as the outer box follows.
                    y1.d0_2 rowPolicy = j0_2.a(rowArrangement, rowAlignment, content, 54);
                    content.e(-1323940314);
                    int rowKey = s0.i_2.a(content, 0);
                    s0.v_2 rowLocals = content.G();
                    a2.g_2.a_2 node = a2.g_2.g0;
                    uk.a_2 rowFactory = node.a();
                    uk.q_2 rowContent = y1.v_2.b(rowModifier);
                    if (!(content.z() instanceof s0.e_2)) {
                        s0.i_2.c();
                    }
                    content.v();
                    if (content.m()) {
                        content.S(rowFactory);
                    } else {
                        content.I();
                    }
                    s0.k_2 rowUpdater = t3_2.a(content);
                    t3_2.b(rowUpdater, rowPolicy, node.e());
                    t3_2.b(rowUpdater, rowLocals, node.g());
                    uk.p_2 rowSetKey = node.b();
                    if (rowUpdater.m() || !vk.o_2.c(rowUpdater.f(), rowKey)) {
                        rowUpdater.J(rowKey);
                        rowUpdater.o(rowKey, rowSetKey);
                    }
                    rowContent.invoke(p2_2.a(p2_2.b(content)), content, 0);
                    content.e(2058660585);
                    l0_2 rowScope = l0_2.a;
                    content.e(-483455358);
                    // The column stacks the icon row above the points label, using arrangement g()
                    // and alignment j().
                    y1.d0_2 columnPolicy = b0.h_2.a(arrangement.g(), alignment.j(), content, 0);
                    content.e(-1323940314);
                    int columnKey = s0.i_2.a(content, 0);
                    s0.v_2 columnLocals = content.G();
                    uk.a_2 columnFactory = node.a();
                    uk.q_2 columnContent = y1.v_2.b(rowBase);
                    if (!(content.z() instanceof s0.e_2)) {
                        s0.i_2.c();
                    }
                    content.v();
                    if (content.m()) {
                        content.S(columnFactory);
                    } else {
                        content.I();
                    }
                    s0.k_2 columnUpdater = t3_2.a(content);
                    t3_2.b(columnUpdater, columnPolicy, node.e());
                    t3_2.b(columnUpdater, columnLocals, node.g());
                    uk.p_2 columnSetKey = node.b();
                    if (columnUpdater.m() || !vk.o_2.c(columnUpdater.f(), columnKey)) {
                        columnUpdater.J(columnKey);
                        columnUpdater.o(columnKey, columnSetKey);
                    }
                    columnContent.invoke(p2_2.a(p2_2.b(content)), content, 0);
                    content.e(2058660585);
                    b0.i_2 columnScope = b0.j_2.a;
                    f1.b_2.c_2 iconRowAlignment = alignment.h();
                    content.e(693286680);
                    // The icon row uses arrangement f() with the same alignment h() as the outer
                    // row.
                    y1.d0_2 iconRowPolicy = j0_2.a(arrangement.f(), iconRowAlignment, content, 48);
                    content.e(-1323940314);
                    int iconRowKey = s0.i_2.a(content, 0);
                    s0.v_2 iconRowLocals = content.G();
                    uk.a_2 iconRowFactory = node.a();
                    uk.q_2 iconRowContent = y1.v_2.b(rowBase);
                    if (!(content.z() instanceof s0.e_2)) {
                        s0.i_2.c();
                    }
                    content.v();
                    if (content.m()) {
                        content.S(iconRowFactory);
                    } else {
                        content.I();
                    }
                    s0.k_2 iconRowUpdater = t3_2.a(content);
                    t3_2.b(iconRowUpdater, iconRowPolicy, node.e());
                    t3_2.b(iconRowUpdater, iconRowLocals, node.g());
                    uk.p_2 iconRowSetKey = node.b();
                    if (iconRowUpdater.m() || !vk.o_2.c(iconRowUpdater.f(), iconRowKey)) {
                        iconRowUpdater.J(iconRowKey);
                        iconRowUpdater.o(iconRowKey, iconRowSetKey);
                    }
                    iconRowContent.invoke(p2_2.a(p2_2.b(content)), content, 0);
                    content.e(2058660585);
                    // The icon is sized 60 through t_2.n, given the text_on_primary color and an
                    // empty content description.
                    q0.d0_2.a(cardIcon, "", androidx.compose.foundation.layout.t_2.n(rowBase, t2.h_2.l(60)),
                            d2.b_2.a(R.color.text_on_primary, content, 6), content, 440, 0);
                    // A width of 2 separates the icon from the label, and a width of 8 follows the
                    // label.
                    p0_2.a(androidx.compose.foundation.layout.t_2.r(rowBase, t2.h_2.l(2)), content, 6);
                    i0_2 theme = i0_2.a;
                    int themeChanged = i0_2.b;
                    // The label takes theme style h(), while the points label below takes n(), so
                    // the two can be restyled independently.
                    g0_2 labelStyle = theme.c(content, themeChanged).h();
                    s1_2.a(label, null, d2.b_2.a(R.color.text_on_primary, content, 6), 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, labelStyle, content, 0, 0, 65530);
                    p0_2.a(androidx.compose.foundation.layout.t_2.r(rowBase, t2.h_2.l(8)), content, 6);
                    // These four calls end, in reverse order, the e, e, v, e sequence opened for
                    // the icon row. The same four-call tail closes the column and the outer row,
                    // and the tails must stay matched to their openings.
                    content.O();
                    content.P();
                    content.O();
                    content.O();
                    // The points label uses the hint color and is placed in the column by
                    // columnScope.b with alignment f().
                    String pointsLabel = d2.h_2.a(R.string.points_available_profile, content, 6);
                    g0_2 pointsStyle = theme.c(content, themeChanged).n();
                    long hintColor = d2.b_2.a(R.color.text_color_hint, content, 6);
                    s1_2.a(pointsLabel, columnScope.b(rowBase, alignment.f()), hintColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            pointsStyle, content, 0, 0, 65528);
                    content.O();
                    content.P();
                    content.O();
                    content.O();
                    // This group is opened before the check and closed after it, so it exists
                    // whether or not the QR branch runs, and the slot layout matches in both
                    // cases.
                    content.e(968511678);
                    // Both conditions are needed: with number "" the thumbnail is skipped even if
                    // hasCard is true; with "12345" and hasCard true, it is drawn.
                    if (number.length() > 0 && PointsBoxViewKt.isQrVisible(qrState)) {
                        Bitmap qrBitmap = ResourceUtils.generateQrCode("ypos://c/" + number, Boolean.TRUE);
                        float qrCorner = 10;
                        // qrCorner feeds h0.g_2.c twice, once for i1.e_2.a and once with the
                        // accent color for c_2.a; padding_xsmall is applied last.
                        androidx.compose.ui.e_2 qrModifier = androidx.compose.foundation.layout.q_2.i(androidx.compose.foundation.c_2.a(i1.e_2.a(rowBase,
                                h0.g_2.c(t2.h_2.l(qrCorner))), d2.b_2.a(R.color.accent, content, 6), h0.g_2.c(t2.h_2.l(qrCorner))),
                                d2.f_2.a(R.dimen.padding_xsmall, content, 6));
                        content.e(733328855);
                        y1.d0_2 qrBoxPolicy = androidx.compose.foundation.layout.f_2.g(alignment.n(), false, content, 0);
                        content.e(-1323940314);
                        int qrBoxKey = s0.i_2.a(content, 0);
                        s0.v_2 qrBoxLocals = content.G();
                        uk.a_2 qrBoxFactory = node.a();
                        uk.q_2 qrBoxContent = y1.v_2.b(qrModifier);
                        if (!(content.z() instanceof s0.e_2)) {
                            s0.i_2.c();
                        }
                        content.v();
                        if (content.m()) {
                            content.S(qrBoxFactory);
                        } else {
                            content.I();
                        }
                        s0.k_2 qrBoxUpdater = t3_2.a(content);
                        t3_2.b(qrBoxUpdater, qrBoxPolicy, node.e());
                        t3_2.b(qrBoxUpdater, qrBoxLocals, node.g());
                        uk.p_2 qrBoxSetKey = node.b();
                        if (qrBoxUpdater.m() || !vk.o_2.c(qrBoxUpdater.f(), qrBoxKey)) {
                            qrBoxUpdater.J(qrBoxKey);
                            qrBoxUpdater.o(qrBoxKey, qrBoxSetKey);
                        }
                        qrBoxContent.invoke(p2_2.a(p2_2.b(content)), content, 0);
                        content.e(2058660585);
                        androidx.compose.foundation.layout.h_2 qrBoxScope = androidx.compose.foundation.layout.h_2.a;
                        vk.o_2.e(qrBitmap);
                        l1.t3_2 qrImage = n0_2.c(qrBitmap);
                        androidx.compose.ui.e_2 imageModifier = androidx.compose.foundation.layout.t_2.n(rowBase, t2.h_2.l(72));
                        content.e(2128145777);
                        // Cached once with no key, because qrShown is the single remembered flag
                        // and never changes identity.
                        Object cachedOnTap = content.f();
                        if (cachedOnTap == s0.k_2.a.a()) {
                            cachedOnTap = new ShowQrOnTap(qrShown);
                            content.J(cachedOnTap);
                        }
                        uk.a_2 onQrTap = (uk.a_2) cachedOnTap;
                        content.O();
                        // The thumbnail is sized 72, has content description "qr" and takes
                        // onQrTap as its click handler, so tapping it opens the dialog without
                        // checking hasCard again.
                        w.u_2.b(qrImage, "qr", androidx.compose.foundation.e_2.e(imageModifier, false, null, null, onQrTap, 7, null),
                                null, null, 0.0F, null, 0, content, 56, 248);
                        content.O();
                        content.P();
                        content.O();
                        content.O();
                    }
                    content.O();
                    content.O();
                    content.P();
                    content.O();
                    content.O();
                    if (s0.n_2.G()) {
                        s0.n_2.R();
                    }
                }
            }
        }
        // The card gets onCardClick as its click handler, the background_primary color and an
        // elevation-like value of 0. CardContent is wrapped by a1.c_2.b under the same key that
        // its own S call uses.
        l0.w_2.a(androidx.compose.foundation.e_2.e(cardModifier, false, null, null, onCardClick, 7, null), null,
                d2.b_2.a(R.color.background_primary, composer, 6), 0L, null, t2.h_2.l(0),
                a1.c_2.b(composer, -151710736, true, new CardContent()), composer, 1769472, 26);
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        // The flag is read after the card's groups are closed, so the dialog is emitted after the
        // card in the composer.
        boolean qrShownValue = (Boolean) showQr.getValue();
        composer.e(-774292126);
        Object cachedOnClose = composer.f();
        // HideQr is cached once because it only clears showQr, which is the same object on every
        // pass.
        if (cachedOnClose == composerCompanion.a()) {
            final class HideQr extends vk.p_2 implements uk.a_2 {
                HideQr() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    onInvoke();
                    return ik.t_2.a;
                }

                public final void onInvoke() {
                    showQr.setValue(Boolean.FALSE);
                }
            }
            cachedOnClose = new HideQr();
            composer.J(cachedOnClose);
        }
        uk.a_2 onClose = (uk.a_2) cachedOnClose;
        composer.O();
        // moves cardNumber's change bits to QrDialog's second parameter slot
        QrDialog(qrShownValue, cardNumber, onClose, composer, changed >> 3 & 0x70 | 0x180);
        if (s0.n_2.G()) {
            s0.n_2.R();
        }
        // B() may return null, in which case no restart is registered. Otherwise the lambda
        // re-enters PointsBox with the same four arguments and d2_2.a(changed | 1).
        n2_2 scope = composer.B();
        if (scope != null) {
            final class RestartPointsBox extends vk.p_2 implements uk.p_2 {
                RestartPointsBox() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 restartComposer, int restartChanged) {
                    PointsBoxViewKt.PointsBox(icon, text, cardNumber, viewModel, restartComposer, d2_2.a(changed | 1));
                }
            }
            scope.a(new RestartPointsBox());
        }
    }

    /**
     * The state's value is unboxed to boolean, so a null value would throw NullPointerException.
     */
    private static final boolean PointsBox$lambda$0(o3_2 state) {
        return (Boolean) state.getValue();
    }

    /**
     * Shows the enlarged QR in a dialog while show is true, with onClose passed to the dialog
     * call. Unlike PointsBox, it builds dirty bits from its arguments and can skip its body.
     */
    public static final void QrDialog(boolean show, String cardNumber, uk.a_2 onClose, s0.k_2 parentComposer, int changed) {
        vk.o_2.h(cardNumber, "cardNumber");
        vk.o_2.h(onClose, "onClose");
        s0.k_2 composer = parentComposer.t(-235400383);
        int dirty;
        // If the caller left show's slot (0xe) empty, it is compared here: 4 means changed and 2
        // means unchanged. Either way, the caller's other bits are kept.
        if ((changed & 0xe) == 0) {
            dirty = (composer.c(show) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // cardNumber's slot gets 32 when R reports a difference and 16 otherwise, unless the
        // caller already filled bits 0x70.
        if ((changed & 0x70) == 0) {
            dirty |= composer.R(cardNumber) ? 32 : 16;
        }
        // onClose's slot gets 256 or 128 from l, unless the caller already filled 0x380; PointsBox
        // always fills it with 0x180.
        if ((changed & 0x380) == 0) {
            dirty |= composer.l(onClose) ? 256 : 128;
        }
        // The mask 0x2db checks bits 0, 1, 3, 4, 6, 7 and 9. When all three comparisons report
        // unchanged, dirty is 2|16|128 = 146 and the body is skipped if w() is true. If show
        // changed, dirty becomes 4|16|128 = 148, which masks to 144, so the body runs.
        if ((dirty & 0x2db) == 146 && composer.w()) {
            composer.D();
        } else {
            if (s0.n_2.G()) {
                s0.n_2.S(-235400383, dirty, -1, "com.mirotra.customer.core.profile.View.QrDialog (PointsBoxView.kt:126)");
            }
            // The same prefix as the thumbnail is used, so the dialog encodes the same text, with
            // FALSE as the second argument.
            Bitmap qrBitmap = ResourceUtils.generateQrCode("ypos://c/" + cardNumber, Boolean.FALSE);
            // Nothing is emitted while show is false, so clearing showQr removes the dialog on the
            // next run.
            if (show) {
                // Dialog body: a full-width i1_2 surface with a white background, shaped by
                // padding_base_side, that hosts a QrContent built from this run's bitmap and
                // number.
                final class DialogContent extends vk.p_2 implements uk.p_2 {
                    @Override
                    public Object invoke(Object composerArg, Object changedArg) {
                        invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
                        return ik.t_2.a;
                    }

                    public final void invoke(s0.k_2 content, int contentChanged) {
                        if ((contentChanged & 0xb) == 2 && content.w()) {
                            content.D();
                        } else {
                            if (s0.n_2.G()) {
                                s0.n_2.S(1203271411, contentChanged, -1,
                                        "com.mirotra.customer.core.profile.View.QrDialog.<anonymous> (PointsBoxView.kt:130)");
                            }
                            i1_2.a(androidx.compose.foundation.c_2.a(androidx.compose.foundation.layout.t_2.h(androidx.compose.ui.e_2.a_5,
                                    0.0F, 1, null), d2.b_2.a(R.color.white, content, 6),
                                    h0.g_2.c(d2.f_2.a(R.dimen.padding_base_side, content, 6))),
                                    h0.g_2.c(d2.f_2.a(R.dimen.padding_base_side, content, 6)), 0L, 0L, 0.0F, 0.0F, null,
                                    a1.c_2.b(content, -459939186, true, new QrContent(qrBitmap, cardNumber)), content, 12582912, 124);
                            if (s0.n_2.G()) {
                                s0.n_2.R();
                            }
                        }
                    }

                    DialogContent() {
                        super(2);
                    }
                }
                // dirty >> 6 & 0xe moves onClose's bits from 0x380 down to 0xe. For example, 0x100
                // becomes 0x4, so the dialog call receives the comparison already made here.
                androidx.compose.ui.window.a_2.a(onClose, null, a1.c_2.b(composer, 1203271411, true, new DialogContent()), composer,
                        dirty >> 6 & 0xe | 0x180, 2);
            }
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }
        // As in PointsBox, a non-null scope gets a lambda that re-runs QrDialog with the captured
        // arguments and d2_2.a(changed | 1).
        n2_2 scope = composer.B();
        if (scope != null) {
            final class RestartQrDialog extends vk.p_2 implements uk.p_2 {
                RestartQrDialog() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 restartComposer, int restartChanged) {
                    PointsBoxViewKt.QrDialog(show, cardNumber, onClose, restartComposer, d2_2.a(changed | 1));
                }
            }
            scope.a(new RestartQrDialog());
        }
    }

    /**
     * This is the public way the nested handlers read hasCard; it gives the same result, and
     * follows the same null rule, as PointsBox$lambda$0.
     */
    public static final boolean isQrVisible(o3_2 state) {
        return PointsBox$lambda$0(state);
    }
}
