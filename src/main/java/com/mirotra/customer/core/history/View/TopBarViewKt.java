/*
 * Builds the order-history top app bar in Compose. The title shows an order number filled into a
 * string resource. The navigation slot shows a back button when an order is given, or else an
 * optional action button. Bar colors come from color resources. The back icon's painter and
 * modifier come from IconHelper and are handed to TopBarBackIconContent. After the bar is emitted,
 * a restart lambda is registered so Compose can run TopBar again with the same arguments.
 */
package com.mirotra.customer.core.history.View;

import androidx.compose.ui.Modifier;

import com.mirotra.customer.core.common.helpers.IconHelper;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.Pair;
import kotlin.Unit;

import java.util.Arrays;

import o1.Painter;

import a1.ComposableLambda;
import a1.ComposableLambdaKt;

import d2.ColorResources_androidKt;
import d2.StringResources_androidKt;

import q0.AppBarKt;
import q0.IconButtonKt;
import q0.TextKt;
import q0.TopAppBarColors;
import q0.TopAppBarDefaults;

import s0.Composer;
import s0.ComposerKt;
import s0.RecomposeScopeImplKt;
import s0.ScopeUpdateScope;

import uk.Function0;
import uk.Function2;

import vk.Intrinsics;
import vk.Lambda;

public final class TopBarViewKt {
    /**
     * Parameter i carries Compose change flags and i2 is the default-argument mask; historyOrderVo
     * may be null, while onBackClick is checked for null right away.
     */
    public static final void TopBar(HistoryOrderVo historyOrderVo, final Function0<Unit> onBackClick, Function0<Unit> onActionClick, Composer composer, final int i, final int i2) {
        Intrinsics.checkNotNullParameter(onBackClick, "onBackClick");
        Composer startRestartGroup = composer.startRestartGroup(-1216159693);
        // When bit 4 of the default mask is set, onActionClick was omitted and is treated as null;
        // the resolved value is also what the restart lambda passes on.
        final Function0<Unit> function0 = (i2 & 4) != 0 ? null : onActionClick;
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1216159693, i, -1, "com.mirotra.customer.core.history.View.TopBar (TopBarView.kt:23)");
        }
        // The helper returns the painter and modifier as a pair, with a rotation of 0.0f, and both
        // are captured by the back-icon lambda.
        Pair<Painter, Modifier> rotatedIcon = IconHelper.INSTANCE.getRotatedIcon(R.drawable.ic_arrow_back, 0.0f, (s0.k_2) startRestartGroup, 390, 2);
        final Painter component1 = rotatedIcon.component1();
        final Modifier component2 = rotatedIcon.component2();
        // Only the container color (background_primary) and one content color (text_on_primary)
        // come from resources; the other color slots are passed as 0L.
        TopAppBarColors topAppBarColors = TopAppBarDefaults.INSTANCE.d(ColorResources_androidKt.colorResource(R.color.background_primary, startRestartGroup, 6), 0L, 0L, ColorResources_androidKt.colorResource(R.color.text_on_primary, startRestartGroup, 6), 0L, startRestartGroup, TopAppBarDefaults.$stable << 15, 22);

        // Title: the formatted order number
        final class TitleContent extends Lambda implements Function2 {
            TitleContent() {
                super(2);
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                invoke((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer composer2, int changed) {
                if ((changed & 11) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-404191241, changed, -1, "com.mirotra.customer.core.history.View.TopBar.<anonymous> (TopBarView.kt:31)");
                    }
                    String format = StringResources_androidKt.stringResource(R.string.order_number, composer2, 6);
                    Object[] args = new Object[1];
                    // With no order, null is the single format argument, so the title then depends
                    // on how the resource's format renders null.
                    args[0] = historyOrderVo != null ? historyOrderVo.number : null;
                    String title = String.format(format, Arrays.copyOf(args, 1));
                    TextKt.a(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }
        }
        // The same group key is used here and in the lambda's trace call, so Compose ties the
        // title content to a stable slot across recompositions.
        ComposableLambda titleLambda = ComposableLambdaKt.composableLambda(startRestartGroup, -404191241, true, new TitleContent());

        // Navigation icon: back button when an order is shown, otherwise the optional action button
        final class NavigationIconContent extends Lambda implements Function2 {
            NavigationIconContent() {
                super(2);
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                invoke((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer composer2, int changed) {
                if ((changed & 11) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1352243207, changed, -1, "com.mirotra.customer.core.history.View.TopBar.<anonymous> (TopBarView.kt:39)");
                    }
                    // Each branch is wrapped in its own replaceable group with a distinct key, so
                    // switching between the back button and the action button does not mix their
                    // slot contents.
                    if (historyOrderVo != null) {
                        composer2.startReplaceableGroup(1822448696);
                        // The back button calls onBackClick and wraps TopBarBackIconContent, which
                        // reuses the painter and modifier resolved above.
                        IconButtonKt.IconButton(onBackClick, null, false, null, null, ComposableLambdaKt.composableLambda(composer2, 1278159345, true, new TopBarBackIconContent(component1, component2)), composer2, 196608, 30);
                        composer2.endReplaceableGroup();
                    } else {
                        composer2.startReplaceableGroup(1822824571);
                        // With no order and no action callback, the navigation slot is left empty.
                        if (function0 != null) {
                            IconButtonKt.IconButton(function0, null, false, null, null, TopBarViewSingletons.INSTANCE.getLambda1(), composer2, 196608, 30);
                        }
                        composer2.endReplaceableGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }
        }
        ComposableLambda navigationIconLambda = ComposableLambdaKt.composableLambda(startRestartGroup, -1352243207, true, new NavigationIconContent());
        // Title and navigation lambdas plus the resource colors are handed to the app bar; the
        // other slots are left at their defaults.
        AppBarKt.TopAppBar(titleLambda, null, navigationIconLambda, null, null, topAppBarColors, null, startRestartGroup, 390, 90);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // A null scope means Compose needs no restart, so no restart lambda is registered.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // Recomposes TopBar with the same arguments
            final class RestartContent extends Lambda implements Function2 {
                RestartContent() {
                    super(2);
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer composer2, int changed) {
                    // Runs TopBar again with the same order, callbacks and default mask, setting
                    // the lowest bit of the change flags first.
                    TopBarViewKt.TopBar(historyOrderVo, onBackClick, function0, composer2, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
                }
            }
            endRestartGroup.updateScope(new RestartContent());
        }
    }
}
