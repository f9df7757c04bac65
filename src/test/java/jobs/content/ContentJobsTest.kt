// The content jobs from the app's start: the promo tab, reached
// as the customer reaches it, against the backend stand-in (StartApi's seed with ContentApi).
package jobs.content

import backend.ContentApi
import com.mirotra.customer.core.common.models.NavigationTab
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
class ContentJobsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            ContentApi(StartApp.backend, StartApp.api)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** The PROMO tab lists the region's promos; tapping one opens its details from the server. */
    @Test
    fun promoTabListsPromosAndOpensOne() {
        val a = openTab(StartApp.launch(), NavigationTab.PROMO)
        assertTrue(shown(a).toString(), waitText(a, "Two rolls for one") && waitText(a, "Free miso soup"))
        StartApp.tap(a.window.decorView, "Two rolls for one")
        assertTrue(shown(a).toString(), waitText(a, "Two rolls for one in every store of the region."))
        assertTrue(shown(a).toString(), "50 off" in shown(a))
        assertTrue(StartApp.backend.log.toString(), "GET Promo/Get" in StartApp.backend.log)
    }

    /** With no promos in the region the PROMO tab says so (and offers no filters, none being set). */
    @Test
    fun promoTabWithoutPromosShowsTheEmptyState() {
        val promos = StartApp.api.data.remove("promos")
        try {
            StartApp.api.data.add("promos", com.google.gson.JsonArray())
            val a = openTab(StartApp.launch(), NavigationTab.PROMO)
            assertTrue(shown(a).toString(), waitText(a, "No promotions"))
            assertTrue(shown(a).toString(), "Open filters" !in shown(a))
        } finally {
            StartApp.api.data.add("promos", promos)
        }
    }
}
