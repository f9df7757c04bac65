// The brand choice, run from the app's start against the backend stand-in (StartApi + StoreApi), with a
// tenant of two brands, each with its region, in the server's data.
package jobs.store

import android.content.Intent
import backend.StoreApi
import com.google.gson.JsonParser
import com.mirotra.customer.core.common.models.AppSection
import com.yumasoft.ypos.sushiwhite.customer.R
import jobs.auth.SignIn
import com.mirotra.customer.core.common.application.Application
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import jobs.home.see
import jobs.home.tap
import jobs.store.Screens.texts
import jobs.store.Screens.waitText
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
class BrandJobsTest {
    companion object {
        lateinit var stores: StoreApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            Screens.addLakeside()
            val tenant = StartApp.api.tenant()
            tenant.add("brands", JsonParser.parseString("""[{"id": "b1", "name": "Sushi White"}, {"id": "b2", "name": "Lake Wok"}]"""))
            tenant.getAsJsonArray("regions").forEachIndexed { i, r -> r.asJsonObject.addProperty("brandId", "b${i + 1}") }
            stores = StoreApi(StartApp.backend, StartApp.api)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** The brands screen: a region chosen lists its brands only; the brand chosen is kept, and the store list follows it. */
    @Test
    fun chooseABrand() {
        val main = StartApp.launch().get()
        val ctl = StartApp.launch(Intent(main, main.javaClass).putExtra("extra_show_profile", AppSection.BRANDS.navDrawerId))
        val brands = ctl.get()
        SignIn.click(brands, brands.getString(R.string.region_change_title))
        SignIn.click(brands, "Lakeside")
        assertTrue("not the region's brands: ${SignIn.clickables().keys}",
            StartApp.waitFor { StartApp.clickables(brands).keys.let { "Lake Wok" in it && "Sushi White" !in it } })
        StartApp.clickables(brands)["Lake Wok"]!!()
        // the brand is kept, and the app goes on to its home (or menu) section
        val next = Screens.started(brands)
        assertTrue(next.getIntExtra("extra_show_profile", -1) in listOf(AppSection.HOMESCREEN.navDrawerId, AppSection.MENU.navDrawerId))
        assertEquals("b2", Application.getComponent().getTenantRepository().getBrandId())
        // the main screen is single-top: it takes the intent itself, and the brands screen's spinner goes with it
        ctl.newIntent(next)
        see(brands, "Open now: 1", below = true)
        tap("Open now: 1")
        ctl.newIntent(Screens.started(brands))
        val found = waitText(brands, "Sushi White Lakeside")
        assertTrue("no stores among ${texts(brands)}", found)
        assertFalse(texts(brands).toString(), texts(brands).any { it == "Sushi White Central" || it == "Sushi White Harbour" })
    }
}
