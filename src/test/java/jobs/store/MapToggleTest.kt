// The store list's map button, run from the app's start against the backend stand-in (StartApi + StoreApi), with a
// tenant on Yandex maps and the drawer navigation (the button is hidden with the bottom navigation).
package jobs.store

import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.StoreApi
import com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneYandexMapFragment
import com.yumasoft.ypos.sushiwhite.customer.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
class MapToggleTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            StoreApi(StartApp.backend, StartApp.api)
            StartApp.api.tenant().getAsJsonArray("externalMaps")[0].asJsonObject.addProperty("externalMapType", 2019)
            // the app settings without the bottom navigation (their bit 0x400000)
            val settings = StartApp.api.data.getAsJsonObject("settings")
            settings.addProperty("bitSettings", settings.get("bitSettings").asInt and 0x400000.inv())
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** The store list's map button shows the stores from the server as pins on the map; again, it brings the list back. */
    @Test
    fun storeListOnTheMap() {
        val list = Screens.storeList() as FragmentActivity
        var button = list.findViewById<View>(R.id.toolbar_buttonImage)
        while (!button.hasOnClickListeners()) button = button.parent as View
        button.performClick()
        var map: DeliveryZoneYandexMapFragment? = null
        assertTrue("no map: ${Screens.fragments(list.supportFragmentManager)}", StartApp.waitFor {
            map = Screens.fragments(list.supportFragmentManager).filterIsInstance<DeliveryZoneYandexMapFragment>().firstOrNull(); map != null })
        assertTrue("no pins: ${StartApp.backend.log}", StartApp.waitFor { (Screens.field(map!!, "stores") as List<*>).size == 2 })
        button.performClick()
        assertTrue("no list: ${Screens.texts(list)}", Screens.waitText(list, "Sushi White Harbour"))
    }
}
