// Sign-in jobs from the profile tab: log in by phone with the code the server sends (by SMS, flash call or
// Telegram chosen among the server's options), register a new customer, pass the captcha step; and the
// rules they rest on (a wrong code is refused, registration needs a first name).
package jobs.auth

import android.app.Activity
import android.telephony.TelephonyManager
import android.widget.EditText
import backend.AuthApi
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.common.views.CountryListPicker
import com.yumasoft.ypos.sushiwhite.customer.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.HostRunner
import start.StartApp

/**
 * All tests share one backend started once for the class, so each test that changes its options or
 * captcha flag restores them in a finally block.
 */
@RunWith(HostRunner::class)
class LoginTest {
    companion object {
        lateinit var auth: AuthApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            auth = AuthApi(StartApp.backend, StartApp.api)
            // The only account present from the start; tests that register use phone numbers this
            // map lacks.
            auth.accounts["+15551234567"] = AuthApi.Account("+15551234567", "secret", "Anna")
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }


    @Test
    fun logsInWithTheCodeTheServerSent() {
        // Goes through the profile tab, the phone step and the code the server recorded, and
        // returns the finished login activity.
        val a = SignIn.login(auth, "+15551234567")
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertTrue(PosAccount.isLoggedIn())
        // sessions is keyed by the token the app stored; element 0 of the session is the phone it
        // belongs to.
        assertEquals("+15551234567", auth.sessions[PosAccount.getToken()]!![0])
    }

    @Test
    fun aWrongCodeIsRefused() {
        val a = SignIn.openLogin()
        // Read before the phone is entered, so sent() waits for a request newer than any left for
        // this number by an earlier test.
        val before = auth.lastRequest("+15551234567")
        SignIn.enterPhone(a, "+15551234567", a.getString(R.string.info_about_sms_code))
        SignIn.type(a, wrongCode(SignIn.sent(auth, "+15551234567", before)))
        SignIn.click(a, a.getString(R.string.all_button_confirm))
        SignIn.waitText(a, a.getString(R.string.wrong_verification_code_title))
        assertFalse(a.isFinishing)
        assertFalse(PosAccount.isLoggedIn())
    }

    /**
     * Any code other than the one sent: 1111, or 2222 when 1111 is the real code.
     */
    private fun wrongCode(r: AuthApi.Request) = if (r.code == "1111") "2222" else "1111"

    @Test
    fun confirmsByFlashCall() {
        // Server state is changed while holding the backend's monitor, as every change in these
        // tests is; with options[0] at 1 the request type becomes 1, asserted below, and finally
        // puts back 3.
        synchronized(StartApp.backend) { auth.options[0] = 1 }
        try {
            val a = SignIn.openLogin()
            val before = auth.lastRequest("+15551234567")
            SignIn.enterPhone(a, "+15551234567", a.getString(R.string.flash_call_label))
            val r = SignIn.sent(auth, "+15551234567", before)
            assertEquals(1, r.type)
            // A wrong code first keeps the screen open and the customer logged out, then the real
            // code finishes the login.
            SignIn.type(a, wrongCode(r))
            SignIn.click(a, a.getString(R.string.confirm_button))
            SignIn.waitText(a, a.getString(R.string.wrong_verification_code_title))
            assertFalse(PosAccount.isLoggedIn())
            SignIn.type(a, r.code)
            SignIn.click(a, a.getString(R.string.confirm_button))
            // waitFor's boolean result is asserted, so a condition that is never met fails the
            // test here.
            assertTrue(StartApp.waitFor { a.isFinishing })
            assertTrue(PosAccount.isLoggedIn())
        } finally {
            synchronized(StartApp.backend) { auth.options[0] = 3 }
        }
    }

    @Test
    fun registersANewCustomer() {
        val a = SignIn.openLogin()
        SignIn.enterPhone(a, "+15557654321", a.getString(R.string.register_button))
        // The first name is a plain EditText set directly, while code fields are Compose fields
        // typed through SignIn.type.
        a.findViewById<EditText>(R.id.first_name_input).setText("Ben")
        // The register_button text is the prompt that enterPhone waited for and also the button
        // tapped here.
        assertTrue(StartApp.tap(a.window.decorView, a.getString(R.string.register_button)))
        SignIn.waitText(a, a.getString(R.string.info_about_sms_code))
        SignIn.type(a, SignIn.sent(auth, "+15557654321").code)
        SignIn.click(a, a.getString(R.string.all_button_confirm))
        assertTrue(StartApp.waitFor { a.isFinishing })
        assertTrue(PosAccount.isLoggedIn())
        // The server's account map now holds the new number with the first name typed above.
        assertEquals("Ben", auth.accounts["+15557654321"]!!.firstName)
    }

    @Test
    fun theCaptchaStepHandsItsTokenToTheServer() {
        // Turns on the fake server's captcha step for this test only; the finally block turns it
        // off so later logins skip it.
        synchronized(StartApp.backend) { auth.captcha = true }
        try {
            val a = SignIn.login(auth, "+15551234567")
            assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
            // the customer info and the code request each came back with a token
            assertTrue(auth.captchaTokens.size >= 2)
        } finally {
            synchronized(StartApp.backend) { auth.captcha = false }
        }
    }

    @Test
    fun choosesTelegramFromTheServersOptions() {
        // Adds a further method to the server's options, which brings the Telegram choice onto the
        // phone step.
        synchronized(StartApp.backend) { auth.options.add(2) }
        try {
            val a = SignIn.openLogin()
            SignIn.enterPhone(a, "+15551234567", a.getString(R.string.telegram_label_radio_button))
            SignIn.click(a, a.getString(R.string.telegram_label_radio_button))
            // Read after choosing Telegram but before Continue, because Continue is what sends the
            // code request.
            val before = auth.lastRequest("+15551234567")
            SignIn.click(a, a.getString(R.string.btn_text_continue))
            SignIn.waitText(a, a.getString(R.string.verify_telegram_label_code_from_tg))
            val r = SignIn.sent(auth, "+15551234567", before)
            assertEquals(2, r.type)
            SignIn.type(a, wrongCode(r))
            SignIn.click(a, a.getString(R.string.button_submit))
            SignIn.waitText(a, a.getString(R.string.wrong_verification_code_title))
            SignIn.type(a, r.code)
            SignIn.click(a, a.getString(R.string.button_submit))
            assertTrue(StartApp.waitFor { a.isFinishing })
            assertTrue(PosAccount.isLoggedIn())
        } finally {
            // Kotlin's remove takes the element, so this drops the value 2 added above, not the
            // entry at index 2.
            synchronized(StartApp.backend) { auth.options.remove(2) }
        }
    }

    @Test
    fun registrationNeedsAFirstName() {
        val a = SignIn.openLogin()
        SignIn.enterPhone(a, "+15550001111", a.getString(R.string.register_button))
        // The log keeps calls from earlier tests on the shared backend, so the register calls are
        // counted before the tap.
        val registered = StartApp.backend.log.count { it == "POST Account/Register" }
        assertTrue(StartApp.tap(a.window.decorView, a.getString(R.string.register_button)))
        // The result is not asserted; the next lines check that no register call was added and
        // that the form still shows.
        StartApp.waitFor { SignIn.texts(a).isNotEmpty() }
        assertEquals(registered, StartApp.backend.log.count { it == "POST Account/Register" })
        assertTrue(a.getString(R.string.register_button) in SignIn.texts(a))
    }

    /** A SIM of a country the list lacks: the picker falls back to the US entry. */
    @Test
    fun anUnlistedSimCountryFallsBackToTheUs() {
        // The shadow of the telephony service lets the test set the SIM country before the login
        // opens.
        val phone = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java))
        phone.setSimCountryIso("fr")
        try {
            val picker = SignIn.openLogin().findViewById<CountryListPicker>(R.id.country_code_picker)
            // The picker is filled in after the login opens, so its tag is polled rather than read
            // once.
            assertTrue("picker: ${picker.text}", StartApp.waitFor { picker.tag == "1" })
            assertEquals("US", picker.pickedCallingCode.cca2)
        } finally { phone.setSimCountryIso("") }
    }
}
