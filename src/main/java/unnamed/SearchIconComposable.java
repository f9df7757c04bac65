/*
 * Supplies the search icon as a Compose lambda singleton held by BrandsScreenComposables.lambda2.
 * The boxed invoke converts its arguments and delegates to the typed invoke. That method skips
 * when allowed, wraps its work in trace events keyed -1636705147, and passes the default search
 * vector, the "Search Icon" description and the text_color_hint color to IconKt.b.
 */
package unnamed;

import com.yumasoft.ypos.sushiwhite.customer.R;

import d2.ColorResources_androidKt;

import ik.Unit;

import l0.IconKt;

import m0.Icons;

import o0.SearchKt;

import s0.Composer;
import s0.ComposerKt;

import uk.Function2;

import vk.Lambda;

final class SearchIconComposable extends Lambda implements Function2 {
    public static final SearchIconComposable INSTANCE = new SearchIconComposable();

    SearchIconComposable() {
        super(2);
    }

    @Override // uk.Function2
    public Object invoke(Object obj, Object obj2) {
        // Casting to Number rather than Integer accepts any boxed numeric type, which intValue
        // then narrows.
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
            ComposerKt.traceEventStart(-1636705147, i, -1, "ComposableSingletons$BrandsScreenViewKt.lambda-2.<anonymous> (BrandsScreenView.kt:152)");
        }
        // Uses the same text_color_hint resource as SearchPlaceholderComposable, so the icon and
        // the placeholder text share one color.
        IconKt.b(SearchKt.getSearch(Icons.INSTANCE.getDefault()), "Search Icon", null, ColorResources_androidKt.colorResource(R.color.text_color_hint, composer, 6), composer, 48, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
