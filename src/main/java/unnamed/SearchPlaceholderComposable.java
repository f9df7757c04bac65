/*
 * Shows the R.string.search text in the text_color_hint color as a Compose lambda singleton held
 * by BrandsScreenComposables.lambda1. The boxed invoke casts the Composer, unboxes the flags and
 * calls the typed invoke. That method skips when allowed and otherwise passes the text and color
 * to TextKt.b between trace events keyed 462038855.
 */
package unnamed;

import com.yumasoft.ypos.sushiwhite.customer.R;

import d2.ColorResources_androidKt;
import d2.StringResources_androidKt;

import ik.Unit;

import l0.TextKt;

import s0.Composer;
import s0.ComposerKt;

import uk.Function2;

import vk.Lambda;

final class SearchPlaceholderComposable extends Lambda implements Function2 {
    public static final SearchPlaceholderComposable INSTANCE = new SearchPlaceholderComposable();

    /**
     * Arity 2 matches Function2: a Composer and an int of change flags.
     */
    SearchPlaceholderComposable() {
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
            ComposerKt.traceEventStart(462038855, i, -1, "ComposableSingletons$BrandsScreenViewKt.lambda-1.<anonymous> (BrandsScreenView.kt:138)");
        }
        // The string and the color are both looked up through the composer on every run that is
        // not skipped, so they come from the current resources.
        TextKt.b(StringResources_androidKt.stringResource(R.string.search, composer, 6), null, ColorResources_androidKt.colorResource(R.color.text_color_hint, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
