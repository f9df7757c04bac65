// The device and link jobs from the started app: deep links into the launcher activity, push notifications.
package jobs.device

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import backend.DeviceApi
import com.google.firebase.messaging.RemoteMessage
import com.mirotra.customer.core.common.services.PosFcmListenerService
import com.mirotra.customer.core.main.activities.MainActivity
import com.yumasoft.ypos.sushiwhite.customer.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.HostRunner
import start.StartApp
import start.StartApp.Companion.texts

@RunWith(HostRunner::class)
class DeviceJobsTest {
    companion object {
        lateinit var device: DeviceApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            device = DeviceApi(StartApp.backend, StartApp.api)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()

        const val TABLE = "ypos://s/${DeviceApi.STORE}/vd/r/${DeviceApi.FRIDGE}/T12"
    }

    private fun app() = RuntimeEnvironment.getApplication()

    /** A table link opening the app (ypos://s/{store}/vd/r/{device}/{code}) opens that store's menu at the table. */
    @Test
    fun aTableLinkOpensItsStore() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(TABLE)).setClass(app(), MainActivity::class.java)
        val main = StartApp.launch(link).get()
        val store = Device.started(main).first { it.component?.className?.endsWith("StoreMenuActivity") == true }
        assertEquals(DeviceApi.STORE, store.getStringExtra("extra_store_id"))
        assertEquals(DeviceApi.FRIDGE, store.getStringExtra("extra_vd_id"))
        val menu = StartApp.launch(store).get()
        assertTrue("no menu: ${texts(menu.window.decorView)}; calls ${StartApp.backend.log}", Device.shows(menu, "Rolls"))
    }

    /** A link whose form the code does not parse (a store id that is not 36 characters) opens no store. */
    @Test
    fun aMalformedLinkOpensNoStore() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ypos://s/s1/vd/r//T12")).setClass(app(), MainActivity::class.java)
        val main = StartApp.launch(link).get()
        assertTrue(Device.started(main).none { it.component?.className?.endsWith("StoreMenuActivity") == true })
    }

    /** An order status push posts its notification; tapping it opens that order. */
    @Test
    fun anOrderStatusPushOpensTheOrder() {
        StartApp.launch()
        val service = Robolectric.setupService(PosFcmListenerService::class.java)
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").addData("type", "order_status_changed")
            .addData("payload", """{"orderId":"o7","orderNumber":17,"status":"3"}""").build())
        val nm = app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val n = shadowOf(nm).allNotifications.single()
        assertEquals(app().getString(R.string.n_order_status_changed_title, "17"), n.extras.getCharSequence("android.title").toString())
        val opened = shadowOf(n.contentIntent).savedIntents.last()
        assertTrue(opened.component!!.className.endsWith("OrderActivity"))
        assertEquals("o7", opened.getStringExtra("order_id"))
    }
}
