// Checkout jobs: the contact check before ordering by the other channels the server offers
// (VerifyContactFragment): a flash call, whose code the customer types; a channel picked among several; Telegram,
// where the customer starts the server's bot and the app's poll finds the contact confirmed.
package jobs.order

import backend.AuthApi
import backend.OrderApi
import backend.OrderApiContact
import jobs.auth.SignIn
import com.yumasoft.ypos.sushiwhite.customer.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
@Config(qualifiers = "h2000dp")
class VerifyTest {
    companion object {
        lateinit var orders: OrderApi
        lateinit var auth: AuthApi
        lateinit var contact: OrderApiContact

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            orders = OrderApi(StartApp.backend, StartApp.api)
            auth = AuthApi(StartApp.backend, StartApp.api)
            contact = OrderApiContact(StartApp.backend, auth)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** The Telegram screen's spinner asks for a frame on every frame: frames come as the clock goes. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /**
     * The server offers only a flash call: the check calls the customer at once; a code shorter than four digits is
     * refused on the screen, the number's last digits typed confirm the contact on the server.
     */
    @Test
    fun flashCallConfirmsTheContact() {
        synchronized(StartApp.backend) { auth.options[0] = 1 }
        try {
            val customer = OrderJobs.customer(auth, "tok-flash", verified = false)
            val order = OrderJobs.cashOrder(orders, "tok-flash")
            OrderJobs.action(order)
            assertTrue("no code sent: ${StartApp.backend.log}", StartApp.waitFor { customer.phone in contact.codes })
            assertEquals("1", contact.channels[customer.phone])
            assertTrue("no call screen: ${OrderJobs.shown()}", StartApp.waitFor { order.getString(R.string.flash_call_label) in OrderJobs.shown() })
            val confirm = order.getString(R.string.confirm_button_label)
            val calls = StartApp.backend.log.size
            SheetFields.type(0, "12")
            SignIn.clickables()[confirm]!!()
            assertTrue(StartApp.waitFor { order.getString(R.string.error_code_length) in OrderJobs.shown() })
            assertTrue(StartApp.backend.log.drop(calls).none { it.endsWith("ConfirmContact") })
            assertFalse(customer.deviceVerified)
            SheetFields.type(0, contact.codes[customer.phone]!!)
            SignIn.clickables()[confirm]!!()
            assertTrue("not confirmed: ${OrderJobs.shown()}; ${StartApp.backend.log.takeLast(4)}", StartApp.waitFor { customer.deviceVerified })
        } finally {
            synchronized(StartApp.backend) { auth.options[0] = 3 }
        }
    }

    /** The server offers Telegram and SMS: the customer picks SMS, the code goes by SMS, and typed it confirms the contact. */
    @Test
    fun channelPickedAmongTheServersOptions() {
        synchronized(StartApp.backend) { auth.options.add(0, 2) }
        try {
            val customer = OrderJobs.customer(auth, "tok-pick", verified = false)
            val order = OrderJobs.cashOrder(orders, "tok-pick")
            OrderJobs.action(order)
            val sms = order.getString(R.string.sms_label_radio_button)
            assertTrue("no options: ${OrderJobs.shown()}", StartApp.waitFor { sms in SignIn.clickables() })
            assertTrue(order.getString(R.string.telegram_label_radio_button) in SignIn.clickables())
            // nothing is sent before the choice
            assertFalse(customer.phone in contact.codes)
            SignIn.clickables()[sms]!!()
            SignIn.clickables()[order.getString(R.string.btn_text_continue)]!!()
            assertTrue("no code sent: ${StartApp.backend.log.takeLast(4)}", StartApp.waitFor { customer.phone in contact.codes })
            assertEquals("3", contact.channels[customer.phone])
            val sent = order.getString(R.string.verify_sms_was_send_number)
            assertTrue("no code entry: ${OrderJobs.shown()}", StartApp.waitFor { OrderJobs.shown().any { it.startsWith(sent) } })
            OrderJobs.typeCode(contact.codes[customer.phone]!!)
            val go = order.getString(R.string.continue_label_button)
            assertTrue(StartApp.waitFor { go in SignIn.clickables() })
            SignIn.clickables()[go]!!()
            assertTrue("not confirmed: ${OrderJobs.shown()}; ${StartApp.backend.log.takeLast(4)}", StartApp.waitFor { customer.deviceVerified })
        } finally {
            synchronized(StartApp.backend) { auth.options.remove(2) }
        }
    }

    /** Telegram picked among the options: the bot's link is offered; once the customer has started the bot, the poll finds the contact confirmed and the check closes. */
    @Test
    fun telegramBotConfirmsTheContact() {
        synchronized(StartApp.backend) { auth.options.add(0, 2) }
        try {
            val customer = OrderJobs.customer(auth, "tok-bot", verified = false)
            val order = OrderJobs.cashOrder(orders, "tok-bot")
            OrderJobs.action(order)
            val telegram = order.getString(R.string.telegram_label_radio_button)
            assertTrue("no options: ${OrderJobs.shown()}", StartApp.waitFor { telegram in SignIn.clickables() })
            SignIn.clickables()[telegram]!!()
            SignIn.clickables()[order.getString(R.string.btn_text_continue)]!!()
            val label = order.getString(R.string.verify_telegram_label)
            assertTrue("no bot screen: ${OrderJobs.shown()}", StartApp.waitFor { label in OrderJobs.shown() })
            assertEquals("2", contact.channels[customer.phone])
            assertFalse(customer.deviceVerified)
            synchronized(StartApp.backend) { contact.startedBot += customer.phone }
            assertTrue("not confirmed: ${StartApp.backend.log.takeLast(4)}", StartApp.waitFor { customer.deviceVerified && label !in OrderJobs.shown() })
        } finally {
            synchronized(StartApp.backend) { auth.options.remove(2) }
        }
    }
}
