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
import start.StartApp.Companion.waitFor
import auth2.AuthTokens
import com.mirotra.customer.core.auth.PosAccount
import java.util.Date
import com.mirotra.customer.core.common.models.AppSection
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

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

    /** A "simple" push posts its title and text; tapping it opens the main screen at the messages section. */
    @Test
    fun aSimplePushOpensTheMessages() {
        StartApp.launch()
        Robolectric.setupService(PosFcmListenerService::class.java).onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("type", "simple").addData("payload", """{"title":"Happy hour","text":"Rolls at half price"}""").build())
        val n = shadowOf(app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Rolls at half price", n.extras.getCharSequence("android.text").toString())
        val opened = shadowOf(n.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals(AppSection.MESSAGES.navDrawerId, opened.getIntExtra("extra_show_profile", -1))
    }

    /** The review, points, promo code and event pushes each post their notification, which opens its own screen. */
    @Test
    fun eachPushTypeOpensItsScreen() {
        StartApp.launch()
        val nm = app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val service = Robolectric.setupService(PosFcmListenerService::class.java)
        for ((type, payload, screen) in listOf(
            Triple("order_review", """{"orderId":"o9","orderNumber":"19"}""", "OrderReviewActivity"),
            Triple("points_earned", """{"pointsEarned":50}""", "MainActivity:" + AppSection.HISTORY.navDrawerId),
            Triple("promocode", """{"promoCodes":[]}""", "MainActivity:" + AppSection.MESSAGES.navDrawerId),
            Triple("simple", """{"eventId":"e1","title":"Hi","text":"News for you"}""", "MessageActivity"))) {
            nm.cancelAll()
            service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").addData("type", type).addData("payload", payload).build())
            // tapped once and done (points and promo code share one request code)
            val tapped = shadowOf(nm).allNotifications.single().contentIntent.also { it.cancel() }
            val opened = shadowOf(tapped).savedIntents.last()
            val shown = opened.component!!.className.substringAfterLast('.') + (if (opened.hasExtra("extra_show_profile")) ":" + opened.getIntExtra("extra_show_profile", 0) else "")
            assertEquals(type, screen, shown)
        }
    }

    /** A new push token of a signed-in customer reaches the server under the customer's token. */
    @Test
    fun aNewPushTokenReachesTheServer() {
        PosAccount.addAccount(PosAccount("+15550007"), AuthTokens("tok-7", Date(System.currentTimeMillis() + 3600_000), "ref-7", Date(System.currentTimeMillis() + 7200_000)), null)
        StartApp.launch()
        Robolectric.setupService(PosFcmListenerService::class.java).onNewToken("fcm-7")
        assertTrue("calls ${StartApp.backend.log}", waitFor { device.pushTokens["tok-7"] == "fcm-7" })
    }

    /** Without an account a new push token is not sent. */
    @Test
    fun aPushTokenIsNotSentWithoutAnAccount() {
        StartApp.launch()
        val sent = { StartApp.backend.log.count { it.endsWith("Profile/SetPushToken") } }
        val before = sent()
        Robolectric.setupService(PosFcmListenerService::class.java).onNewToken("fcm-8")
        repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        assertEquals(before, sent())
    }
}
