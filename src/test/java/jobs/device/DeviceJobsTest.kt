// The device and link jobs from the started app: deep links into the launcher activity, push notifications.
package jobs.device

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import backend.DeviceApi
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.mirotra.customer.core.common.application.Application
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
import jobs.content.signIn
import jobs.home.openHome
import jobs.home.see
import jobs.home.tap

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

    /** A table link without a device (ypos://s/{store}/vd/r//{code}) opens that store's menu with no device. */
    @Test
    fun aTableLinkWithoutADeviceOpensItsStore() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ypos://s/${DeviceApi.STORE}/vd/r//T12")).setClass(app(), MainActivity::class.java)
        val store = Device.started(StartApp.launch(link).get()).first { it.component?.className?.endsWith("StoreMenuActivity") == true }
        assertEquals(DeviceApi.STORE, store.getStringExtra("extra_store_id"))
        assertEquals(null, store.getStringExtra("extra_vd_id"))
    }

    /** A tenant in store QR mode (settings bit 0x200000) starts at the fridge choice; a fridge's code scanned there opens its door
     *  through the server, follows the door, then opens the store's menu at the fridge. */
    @Test
    fun aFridgeChosenAtTheStartOpensItsDoor() {
        val settings = StartApp.api.data.getAsJsonObject("settings")
        val bits = settings.get("bitSettings").asInt
        synchronized(StartApp.backend) { settings.addProperty("bitSettings", bits or 0x200000) }
        try {
            signIn("tok-vd")
            synchronized(StartApp.backend) { device.opened.clear() }
            Device.camera()
            shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA)
            val a = StartApp.launch().get()
            assertTrue("no fridge choice", waitFor { a.getString(R.string.tap_refrigerator_code) in texts(a.window.decorView) })
            a.findViewById<android.view.View>(R.id.image_qr).performClick()
            var scanner: android.app.Dialog? = null
            assertTrue("not read", waitFor { scanner = scanner ?: Device.dialog(); scanner?.let { Device.show(it.window!!.decorView, TABLE) }; scanner?.isShowing == false })
            var menu: Intent? = null
            assertTrue("no menu; calls ${StartApp.backend.log}", waitFor { menu = Device.started(a).firstOrNull { it.hasExtra("extra_vd_id") } ?: menu; menu != null })
            assertEquals(DeviceApi.STORE + " " + DeviceApi.FRIDGE, menu!!.getStringExtra("extra_store_id") + " " + menu!!.getStringExtra("extra_vd_id"))
            assertTrue(DeviceApi.FRIDGE in device.opened)
        } finally { synchronized(StartApp.backend) { settings.addProperty("bitSettings", bits) } }
    }

    /** The fridge choice left after a fridge's code is scanned but before the server answers: the late answer opens no door. */
    @Test
    fun aFridgeChoiceLeftBeforeTheAnswerOpensNoDoor() {
        val settings = StartApp.api.data.getAsJsonObject("settings")
        val bits = settings.get("bitSettings").asInt
        synchronized(StartApp.backend) { settings.addProperty("bitSettings", bits or 0x200000) }
        try {
            signIn("tok-vd-left")
            synchronized(StartApp.backend) { device.opened.clear() }
            Device.camera()
            shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA)
            val screen = StartApp.launch()
            val a = screen.get()
            assertTrue("no fridge choice", waitFor { a.getString(R.string.tap_refrigerator_code) in texts(a.window.decorView) })
            a.findViewById<android.view.View>(R.id.image_qr).performClick()
            // the server answers the fridge's lookup only once the customer has left
            synchronized(StartApp.backend) {
                var scanner: android.app.Dialog? = null
                assertTrue("not read", waitFor { scanner = scanner ?: Device.dialog(); scanner?.let { Device.show(it.window!!.decorView, TABLE) }; scanner?.isShowing == false })
                screen.pause().stop().destroy()
            }
            val http = com.mirotra.customer.core.common.utils.ApiManager.getHttpClient().dispatcher
            assertTrue("calls ${StartApp.backend.log}", waitFor { http.runningCallsCount() == 0 && ShadowLooper.shadowMainLooper().isIdle })
            assertTrue("opened: ${device.opened}", device.opened.isEmpty())
        } finally { synchronized(StartApp.backend) { settings.addProperty("bitSettings", bits) } }
    }

    /** Cancel at the fridge choice of a tenant with brands opens the brands section, and nothing after it. */
    @Test
    fun cancellingTheFridgeChoiceOpensTheBrands() {
        val settings = StartApp.api.data.getAsJsonObject("settings")
        val bits = settings.get("bitSettings").asInt
        val tenant = StartApp.api.tenant()
        synchronized(StartApp.backend) { settings.addProperty("bitSettings", bits or 0x200000) }
        try {
            signIn("tok-brands")
            val a = StartApp.launch().get()
            assertTrue("no fridge choice", waitFor { a.getString(R.string.tap_refrigerator_code) in texts(a.window.decorView) })
            // the tenant's brands, as the app's tenant refresh brings them
            synchronized(StartApp.backend) { tenant.add("brands", JsonParser.parseString("""[{"id": "b1", "name": "Sushi White"}]""")) }
            Application.getComponent().tenantRepository.refresh()
            assertTrue("no brands", waitFor { Application.getComponent().tenantRepository.hasBrands() })
            Device.started(a)
            a.findViewById<android.view.View>(R.id.cancel_btn).performClick()
            assertEquals(listOf(AppSection.BRANDS.navDrawerId), Device.started(a).map { it.getIntExtra("extra_show_profile", -1) })
        } finally { synchronized(StartApp.backend) { settings.addProperty("bitSettings", bits); tenant.remove("brands") } }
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

    /** A second review push, while the first is still shown, opens its own order's review. */
    @Test
    fun aSecondReviewPushOpensItsOwnOrder() {
        StartApp.launch()
        val nm = app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val service = Robolectric.setupService(PosFcmListenerService::class.java)
        val opened = listOf("o1", "o2").map { id ->
            service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").addData("type", "order_review").addData("payload", """{"orderId":"$id","orderNumber":"1"}""").build())
            shadowOf(shadowOf(nm).allNotifications.single().contentIntent).savedIntents.last().getStringExtra("order_id")
        }
        assertEquals(listOf("o1", "o2"), opened)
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

    /** Opens the home's Scan QR with a camera the customer lets the app use; the camera then shows [code] to the scanner. */
    private fun scan(code: String): android.app.Activity {
        Device.camera()
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA)
        val a = openHome("Scan QR")
        tap("Scan QR")
        var scanner: android.app.Dialog? = null
        // the camera shows the code frame after frame, until the scanner has read it and closed
        assertTrue("not read", waitFor { scanner = scanner ?: Device.dialog(); scanner?.let { Device.show(it.window!!.decorView, code) }; scanner?.isShowing == false })
        return a
    }

    /** An order's code (ypos://o/{id}) scanned at the home adds that order to the customer on the server. */
    @Test
    fun scanningAnOrderCodeAddsTheOrder() {
        signIn("tok-scan")
        synchronized(StartApp.backend) { device.orderOwners["o5"] = "" }
        val a = scan("ypos://o/o5")
        see(a, "Customer added")
        assertEquals("tok-scan", device.orderOwners["o5"])
    }

    /** A fridge's code scanned at the home opens the fridge through the server, follows its door, then opens the store's menu at it. */
    @Test
    fun scanningAFridgeCodeOpensItsDoorAndTheStore() {
        signIn("tok-fridge")
        val a = scan(TABLE)
        var menu: Intent? = null
        assertTrue(waitFor { menu = Device.started(a).firstOrNull { it.hasExtra("extra_vd_id") } ?: menu; menu != null })
        assertEquals(DeviceApi.STORE + " " + DeviceApi.FRIDGE, menu!!.getStringExtra("extra_store_id") + " " + menu!!.getStringExtra("extra_vd_id"))
        assertTrue(DeviceApi.FRIDGE in device.opened)
    }

    /** A code that is neither an order's nor a store's is refused. */
    @Test
    fun anUnknownCodeIsRefused() {
        see(scan("https://example.org/menu"), "Wrong QR code")
    }

    /** The menu's QR button (the server turns the QR menu on for the store) opens the scanner page; its camera then sees [code]. */
    private fun scanAtMenu(code: String): android.app.Activity {
        val store = StartApp.api.data.getAsJsonArray("stores")[0].asJsonObject
        synchronized(StartApp.backend) { store.addProperty("qrMenuEnabled", true) }
        try {
            Device.camera()
            shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA)
            val a = jobs.content.openTab(StartApp.launch(), com.mirotra.customer.core.common.models.NavigationTab.MENU)
            assertTrue("no QR button", waitFor { a.findViewById<android.view.View>(R.id.qr_fab)?.isShown == true })
            var page: androidx.fragment.app.Fragment? = null
            // tapped again until the page shows (in one full run the first tap opened none)
            assertTrue("no scanner page", waitFor { page = (a as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(android.R.id.content); page?.view != null || (a.findViewById<android.view.View>(R.id.qr_fab).performClick() && false) })
            page!!.requireView().findViewById<android.view.View>(R.id.image_qr).performClick()
            Device.detect(page!!, code)
            return a
        } finally { synchronized(StartApp.backend) { store.remove("qrMenuEnabled") } }
    }

    /** A store's code (ypos://s/{store}) seen by the scanner page opens that store's menu. */
    @Test
    fun aStoreCodeOpensItsStore() {
        val a = scanAtMenu("ypos://s/s2")
        var menu: Intent? = null
        assertTrue(waitFor { menu = Device.started(a).firstOrNull { it.hasExtra("extra_store_id") } ?: menu; menu != null })
        assertEquals("s2", menu!!.getStringExtra("extra_store_id"))
    }

    /** A tenant's code (ypos://a/{alias}) naming a tenant of several stores keeps the tenant and opens the main screen. */
    @Test
    fun aTenantCodeOpensTheMainScreen() {
        val alias = StartApp.api.tenant()["alias"].asString
        val a = scanAtMenu("ypos://a/$alias")
        assertTrue(waitFor { Device.started(a).any { it.component?.className == MainActivity::class.java.name } })
        assertEquals(alias, com.mirotra.customer.core.common.helpers.SharedPrefsHelper.getPrefs().getString("qr_alias", null))
    }

    /** A code of no known form seen by the scanner page is refused. */
    @Test
    fun anUnknownCodeIsRefusedByTheScannerPage() {
        see(scanAtMenu("ypos://x/1"), "Wrong QR code")
    }
}
