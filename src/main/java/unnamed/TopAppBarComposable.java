/*
 * Implements the three-argument lambda registered as BrandsScreenComposables.lambda4, taking a
 * k0_2 receiver, a Composer and change flags. The boxed invoke casts the arguments and calls the
 * typed invoke. That method rejects a null receiver, may skip, and otherwise only opens and closes
 * a trace event keyed 1431763663.
 */
package unnamed;

import b0.k0_2;

import ik.Unit;

import s0.Composer;
import s0.ComposerKt;

import uk.Function3;

import vk.Intrinsics;
import vk.Lambda;

final class TopAppBarComposable extends Lambda implements Function3 {
    public static final TopAppBarComposable INSTANCE = new TopAppBarComposable();

    TopAppBarComposable() {
        // Arity 3 covers the receiver, the Composer and the flags.
        super(3);
    }

    @Override // uk.Function3
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((k0_2) obj, (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }

    // Emits no content; only the trace events are recorded.
    public final void invoke(k0_2 TopAppBar, Composer composer, int i) {
        // The receiver is checked even though the body never reads it, so a null argument fails
        // before the skip test.
        Intrinsics.checkNotNullParameter(TopAppBar, "$this$TopAppBar");
        // Worked case: i = 16 gives 16 & 81 = 16, so the body is skipped if the composer allows
        // it; i = 17 gives 17 & 81 = 17, so it runs.
        if ((i & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1431763663, i, -1, "ComposableSingletons$BrandsScreenViewKt.lambda-4.<anonymous> (BrandsScreenView.kt:303)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
