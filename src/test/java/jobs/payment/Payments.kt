// Shared steps of the payment tests: a signed-in customer's placed, unpaid order on the server, the app's passcode set
// through its passcode screen, and the PIN pad's keys.
package jobs.payment

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import com.mirotra.customer.core.common.AppConstants
import com.mirotra.customer.core.order.services.BindingPaymentService
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import backend.PaymentApi
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mirotra.customer.core.pin.ui.PinPadView
import com.mirotra.customer.core.profile.activities.PasscodeActivty
import jobs.device.Device
import org.robolectric.Robolectric
import start.StartApp
import java.util.Date
import java.util.UUID

object Payments {
    /** A placed order of the customer [auth] at store s1 over [amount], unpaid, as the server keeps it. */
    fun placed(payment: PaymentApi, auth: String, amount: Int): String {
        val id = UUID.randomUUID().toString()
        synchronized(StartApp.backend) { payment.orders.orders[id] = JsonObject().apply {
            addProperty("orderId", id); addProperty("customer", auth); addProperty("storeId", "s1")
            addProperty("number", payment.orders.orders.size + 2001); addProperty("orderStatus", 1); addProperty("paymentStatus", 1)
            addProperty("amount", amount); addProperty("subTotal", amount); add("orderItems", JsonArray())
            add("dateCreated", StartApp.backend.gson.toJsonTree(Date()))
        } }
        return id
    }

    /** The customer sets the app's passcode on its passcode screen. */
    fun setPasscode(code: String) {
        Robolectric.buildActivity(PasscodeActivty::class.java).setup().get().submitPasscode(code)
    }

    /** Taps the PIN pad's digit keys of [code]. */
    fun enter(a: Activity, code: String) {
        val pad = Device.find(a.window.decorView, PinPadView::class.java)!!
        code.forEach { d -> keys(pad).first { it.text.toString() == d.toString() }.performClick() }
    }

    /**
     * Runs the payment service [a] started and hands its result to [a]'s onActivityResult: Robolectric's
     * createPendingResult gives no PendingIntent, so an activity PendingIntent stands in and its sent intent is the result.
     */
    fun runPayment(a: Activity): Intent {
        val app = RuntimeEnvironment.getApplication()
        var service: Intent? = null
        assertTrue("no payment service started", StartApp.waitFor { service = shadowOf(a).nextStartedService; service != null })
        service!!.putExtra("payment_activty_result", PendingIntent.getActivity(app, AppConstants.ID_1413, Intent(app, a.javaClass), PendingIntent.FLAG_MUTABLE))
        Robolectric.buildIntentService(BindingPaymentService::class.java, service).create().startCommand(0, 1)
        var result: Intent? = null
        assertTrue("no payment result", StartApp.waitFor { result = shadowOf(app).nextStartedActivity; result?.hasExtra("payment_success") == true })
        shadowOf(a).callOnActivityResult(AppConstants.ID_1413, AppConstants.PAYMENT_RESULT_CODE, result)
        return result!!
    }

    /** The gateway's form in [a] once it has loaded. */
    fun form(a: Activity): android.webkit.WebView {
        var web: android.webkit.WebView? = null
        assertTrue("no payment form: ${jobs.auth.SignIn.windows().flatMap { StartApp.texts(it) }}; calls ${StartApp.backend.log}",
            StartApp.waitFor { web = Device.find(a.window.decorView, android.webkit.WebView::class.java); web != null && shadowOf(web).lastLoadedUrl != null })
        return web!!
    }

    /** The tips screen opens first (the store offers tips); [choice] tapped, then OK. Returns what it showed. */
    fun tip(a: Activity, choice: String?): List<String> {
        val v = a.window.decorView
        assertTrue("no tips: ${StartApp.texts(v)}; calls ${StartApp.backend.log}", StartApp.waitFor { StartApp.texts(v).containsAll(listOf("5%", "10%", "15%")) })
        val shown = StartApp.texts(v)
        if (choice != null) assertTrue(StartApp.tap(v, choice))
        assertTrue(StartApp.tap(v, a.getString(com.yumasoft.ypos.sushiwhite.customer.R.string.ok_button_text)))
        return shown
    }

    fun keys(v: View): List<Button> = if (v is Button) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { keys(v.getChildAt(it)) } else emptyList()
}
