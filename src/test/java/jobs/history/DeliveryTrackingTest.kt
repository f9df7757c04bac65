// Delivery tracking in the order detail: a tenant with Yandex maps that shows the courier; the
// courier's position from the server on the map, and the order's status as it changes. The status card blinks
// (BlinkingEllipse's infinite transition asks for a frame every frame), and Robolectric's Choreographer, unless
// paused, runs each frame at once with its clock moved on, so the main looper never runs dry: it is paused here,
// and frames come as the clock goes, 15 ms apart.
package jobs.history

import android.view.View
import android.view.ViewGroup
import backend.HistoryApi
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import com.google.firebase.messaging.RemoteMessage
import com.mirotra.customer.core.common.push.PushNotificationRegistry
import com.mirotra.customer.core.common.services.PosFcmListenerService
import com.yumasoft.ypos.sushiwhite.customer.R
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import start.HostRunner
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import start.StartApp
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(HostRunner::class)
class DeliveryTrackingTest {
    companion object {
        lateinit var history: HistoryApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            history = HistoryApi(StartApp.backend, StartApp.api)
            // the tenant's maps are Yandex's (Google's need Play services); the app settings show the courier (bit 0x800000)
            StartApp.api.tenant().getAsJsonArray("externalMaps")[0].asJsonObject.addProperty("externalMapType", 2019)
            val settings = StartApp.api.data.getAsJsonObject("settings")
            settings.addProperty("bitSettings", settings.get("bitSettings").asInt or 0x800000)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()

        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

        /** The placemarks on [map] (the stand-in keeps them in its collections). */
        fun placemarks(o: MapObject): List<PlacemarkMapObject> = if (o is PlacemarkMapObject) listOf(o) else
            (Class.forName("com.yandex.mapkit.map.BaseMapObjectCollection").getDeclaredField("children").apply { isAccessible = true }
                .get(o) as List<*>).flatMap { placemarks(it as MapObject) }
    }

    /** As in a new process: the screens of earlier tests (their activities live on) hear no pushes of this one. */
    @Before
    fun fresh() {
        ShadowChoreographer.setPaused(true)
        PushNotificationRegistry::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** The delivery on its way for 15 of its 30 minutes: its status over the map, with the courier halfway from the store to the address. */
    @Test
    fun courierOnTheMap() {
        val order = OrderDetailTest.order(1013, history)
        synchronized(StartApp.backend) { order.getAsJsonArray("statusChanges").last().asJsonObject.add("created", StartApp.backend.gson.toJsonTree(Date(System.currentTimeMillis() - 15 * 60_000))) }
        History.signIn()
        val d = History.openOrder(History.openHistory(), "1013")
        History.waitText(d, d.getString(R.string.order_status_delivery))
        fun courier() = views(d.window.decorView).filterIsInstance<MapView>().flatMap { placemarks(it.map.mapObjects) }
            .map { it.geometry }.filter { Math.abs(it.latitude - 55.755) < 0.001 && Math.abs(it.longitude - 37.625) < 0.001 }
        assertTrue("no courier on the map; calls ${StartApp.backend.log}", StartApp.waitFor { courier().isNotEmpty() })
    }

    /** An accepted delivery: the store's push moves its status on at once; a change without a push shows at the next minute's poll. */
    @Test
    fun statusChangesLive() {
        val order = synchronized(StartApp.backend) { history.add(HistoryApi.CUSTOMER, "s1", 4, 4, System.currentTimeMillis()) }
        val (id, number) = listOf(order["orderId"].asString, order["number"].asString)
        History.signIn()
        val d = History.openOrder(History.openHistory(), number)
        History.waitText(d, d.getString(R.string.order_status_label_accept))
        synchronized(StartApp.backend) { history.setStatus(id, 5) }
        Robolectric.setupService(PosFcmListenerService::class.java).onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("type", "order_status_changed").addData("payload", """{"orderId":"$id","orderNumber":$number,"status":"5"}""").build())
        History.waitText(d, d.getString(R.string.order_status_label_in_progress))
        synchronized(StartApp.backend) { history.setStatus(id, 8) }
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        History.waitText(d, d.getString(R.string.order_status_delivery))
    }

    /** The map and the status card are for a delivery on its way only (status 1 to 8): a delivered one has neither. */
    @Test
    fun deliveredOrderHasNoMap() {
        val number = synchronized(StartApp.backend) { history.add(HistoryApi.CUSTOMER, "s2", 4, 9, System.currentTimeMillis()) }["number"].asString
        History.signIn()
        val d = History.openOrder(History.openHistory(), number)
        val shown = History.waitText(d, d.getString(R.string.order_status_delivered))
        assertFalse(shown.toString(), d.getString(R.string.order_status_delivery) in shown)
        assertTrue(views(d.window.decorView).none { it is MapView })
    }
}
