/*
 * Supplies the back-arrow icon as a Compose lambda singleton held by
 * BrandsScreenComposables.lambda3. The boxed invoke unboxes the Composer and the change flags and
 * delegates to the typed invoke. That method skips when allowed, wraps its work in trace events
 * keyed 2093814447, and passes the arrow-back vector, the "Back" description and the
 * text_on_primary color to IconKt.b.
 */
package unnamed;

import com.yumasoft.ypos.sushiwhite.customer.R;

import d2.ColorResources_androidKt;

import ik.Unit;

import l0.IconKt;

import m0.a_2;

import n0.ArrowBackKt;

import s0.Composer;
import s0.ComposerKt;

import uk.Function2;

import vk.Lambda;

final class BackIconComposable extends Lambda implements Function2 {
    public static final BackIconComposable INSTANCE = new BackIconComposable();

    BackIconComposable() {
        // Arity 2 matches Function2: a Composer and an int of change flags.
        super(2);
    }

    @Override // uk.Function2
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Skip recomposition when nothing changed.
        if ((i & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // The trace key is the same number used to register lambda3 in
            // BrandsScreenComposables.
            ComposerKt.traceEventStart(2093814447, i, -1, "ComposableSingletons$BrandsScreenViewKt.lambda-3.<anonymous> (BrandsScreenView.kt:295)");
        }
        // The color is resolved through the composer on every run that is not skipped, not cached
        // in the singleton.
        IconKt.b(ArrowBackKt.getArrowBack(a_2.a), "Back", null, ColorResources_androidKt.colorResource(R.color.text_on_primary, composer, 6), composer, 48, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
