/*
 * Checks that AwardType decodes from its JSON code through Gson and that its nameRes ids resolve
 * in the Robolectric application's resources. The code "4" must map to POINTS, whose label reads
 * "Points". Price and percent reductions must resolve to the same text, and free items to a
 * different text than points.
 */
package com.mirotra.customer.core.promo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The award labels come from the app's resource APK through the generated R. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AwardTypeTest {
    @Test
    public void awardCodesDecodeToLabelsFromResources() {
        Context context = RuntimeEnvironment.getApplication();
        // A quoted JSON string: no enum constant can be named 4, so the match comes from a
        // constant's serialized name.
        AwardType points = new Gson().fromJson("\"4\"", AwardType.class);

        assertEquals(AwardType.POINTS, points);
        assertEquals("Points", context.getString(points.nameRes));
        // Percent and price reductions share one label.
        assertEquals(context.getString(AwardType.PRICE_REDUCTION.nameRes),
                context.getString(AwardType.PERCENT_REDUCTION.nameRes));
        assertNotEquals(context.getString(AwardType.FREE_ITEMS.nameRes),
                context.getString(AwardType.POINTS.nameRes));
    }
}
