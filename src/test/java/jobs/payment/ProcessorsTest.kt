// Each payment processor of the code building its payment for a placed order of store s1 against the server:
// what its TryPay asks for and the page it makes of the gateway's answer (or why it makes none).
package jobs.payment

import backend.PaymentApi
import com.mirotra.customer.core.common.models.PaymentProcessorType
import com.mirotra.customer.core.common.models.PaymentProcessorType.*
import com.mirotra.customer.core.payment.models.PaymentForm
import com.mirotra.customer.core.payment.models.PaymentPage
import com.mirotra.customer.core.payment.processors.SbpPaymentProcessor
import jobs.order.OrderJobs
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import start.HostRunner
import start.StartApp
import java.math.BigDecimal

/**
 * Every test in the class shares one backend, started in start() before any test and stopped in
 * stop() after the last; orders placed by build stay in payment.orders for the class's lifetime.
 */
@RunWith(HostRunner::class)
class ProcessorsTest {
    companion object {
        lateinit var payment: PaymentApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            // PaymentApi is built only after startBackend, since it takes StartApp.backend and
            // StartApp.api; its orders map is where build reads what each TryPay sent.
            payment = PaymentApi(StartApp.backend, StartApp.api)
            // Geidea's checkout script is the country's (the tenant's country from the server)
            StartApp.api.tenant().addProperty("country", "ARE")
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** What [type]'s processor builds for a new order of 840: "TryPay <processor> <extra> -> <page's url> | <body> <flags>", or its error. */
    private fun build(type: PaymentProcessorType): String {
        // Each build places a new unpaid order of 840 for customer "proc", so every processor
        // works on its own UUID, which the result later replaces with ID.
        val id = Payments.placed(payment, "proc", 840)
        var out: String? = null
        val p = type.paymentProcessor
        // SBP's processor has its own entry point, createSbpPayment, and every other type uses
        // startPaymentForm; both get the same order, store and amount, and the cast lets one
        // subscribe handle either Single.
        @Suppress("UNCHECKED_CAST")
        val single = (if (p is SbpPaymentProcessor) p.createSbpPayment(id, "s1", BigDecimal(840), null) else p.startPaymentForm(id, "s1", BigDecimal(840), null)) as rx.Single<Any?>
        // On success the page becomes one line: its URL, its body cut before ,"serverInfo", then "
        // auto", " local" or " native-post" for the flags set. On failure only the exception's
        // simple name is kept, such as NotSupportedException.
        single.subscribe({ f ->
            val page = f as PaymentForm
            assertEquals("${PaymentApi.GATEWAY}done/$id", page.redirectUrl)
            out = "${page.url} | ${page.body?.substringBefore(",\"serverInfo\"")}" + (if (page is PaymentPage && page.autoSubmit) " auto" else "") +
                (if (page is PaymentPage && page.isLocalPage) " local" else "") + if (page.useNativePost) " native-post" else ""
        }, { e -> out = e.javaClass.simpleName })
        // The test waits until either callback has set out, and fails naming the type if neither
        // does.
        assertTrue("$type built nothing", StartApp.waitFor { out != null })
        // With no payment stored on the order, the bare result is returned, which is why the
        // NotSupportedException entries carry no TryPay prefix.
        val sent = payment.orders.orders[id]!!.getAsJsonObject("payment") ?: return out!!
        assertEquals("840", sent.get("priceToPay").asString)
        // The order id becomes ID, the gateway base becomes G/, and the backend base (the image
        // URL without its trailing "img") becomes B/. Hex after "integrity" becomes H, so
        // "integrity":"9f3a" reads "integrity":"H".
        return "TryPay ${sent.get("processor").asString} ${sent.get("extra")} -> " + out!!.replace(id, "ID").replace(PaymentApi.GATEWAY, "G/")
            .replace(StartApp.backend.imageUrl().removeSuffix("img"), "B/").replace(Regex("(integrity\\W+)[0-9a-f]+"), "$1H")
            .substringBefore("&btnPayBgColor") // then the theme's colours
    }

    @Test
    fun eachProcessorBuildsItsPayment() {
        OrderJobs.signIn("proc")
        StartApp.launch()
        // associateWith builds the types one at a time in list order, each against its own fresh
        // order.
        val built = listOf(ALPHA_BANK, AUTHORIZE, BCC_KZ_BANK, BE_PAID, BLUE_PAY, CARDSTREAM, GEIDEA, MASTER_CARD, MY_POS, PAYNT, SBP,
            TEST_PROCESSOR, DISABLED_PROCESSOR).associateWith { build(it) }
        // payload and form are the normalised bodies that several expected strings share.
        val payload = """{"sessionId":"ID","amount":"840","integrity":"H"}"""
        val form = """{"result":"<form method=\"post\"><input name=\"amount\" value=\"840\"></form>""""
        val expected = mapOf(
            ALPHA_BANK to """TryPay 13 "{\"hidegpaybutton\" : true}" -> G/pay/ID?amount=840 | null""",
            AUTHORIZE to "TryPay 22 null -> G/pay/ID?amount=840 | sessionId=ID&amount=840&integrity=H auto",
            BCC_KZ_BANK to "TryPay 23 null -> B/api/Gateway/Form?orderId=ID | $form",
            BE_PAID to "TryPay 29 null -> G/pay/ID?amount=840 | null",
            BLUE_PAY to "NotSupportedException",
            CARDSTREAM to "TryPay 20 null -> B/api/Gateway/Form?orderId=ID | $form",
            GEIDEA to "TryPay 26 null -> file:///android_asset/geidea_payment.html?geideaCheckoutUrl=https://payments.geidea.ae/hpp/geideaCheckout.min.js&sessionId=$payload | null local",
            MASTER_CARD to "TryPay 25 null -> file:///android_asset/mastercard_payment.html?params=$payload | null auto",
            MY_POS to "TryPay 24 null -> G/pay/ID?amount=840 | sessionId=ID&amount=840&integrity=H native-post",
            PAYNT to "TryPay 31 null -> file:///android_asset/paynt_payment.html?payntWidgetUrl=https%3A%2F%2Fgateway.example%2Fpay%2FID%3Famount%3D840" +
                "&integrity=H&shopperResultUrl=https%3A%2F%2Fgateway.example%2Fdone%2FID",
            SBP to """TryPay 30 "" -> G/qr/ID | null""",
            TEST_PROCESSOR to "NotSupportedException",
            DISABLED_PROCESSOR to "NotSupportedException")
        // The enum name is the assertion message, so a mismatch names the processor that differs.
        expected.forEach { (type, page) -> assertEquals(type.name, page, built[type]) }
    }
}
