// Password jobs of a tenant whose config turns code login off (isSmsLoginEnabled false): the login shows
// the phone and password form; a wrong password gets the server's error, the right one logs in; its
// forgot-password link resets the password with a code by SMS (mismatched passwords refused), flash call
// or Telegram chosen among the server's options; the new password logs in.
package jobs.auth

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import backend.AuthApi
import com.mirotra.customer.core.auth.PosAccount
import com.yumasoft.ypos.sushiwhite.customer.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.HostRunner
import start.StartApp

/**
 * One backend serves the whole class with code login turned off; each password reset uses a phone
 * number no other test uses.
 */
@RunWith(HostRunner::class)
class PasswordTest {
    companion object {
        lateinit var auth: AuthApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            auth = AuthApi(StartApp.backend, StartApp.api)
            // Turns code login off in the served config; openLogin waits until the app has loaded
            // it.
            auth.smsLogin(false)
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** The login's password form for a customer with the password "secret1". */
    private fun passwordForm(phone: String): Activity {
        // The account is replaced on every call, so it starts with secret1 whatever an earlier
        // test did to it.
        synchronized(StartApp.backend) { auth.accounts[phone] = AuthApi.Account(phone, "secret1", "Anna") }
        val a = SignIn.openLogin()
        // Waits for the recovery_button text, which the password form shows after the phone step.
        SignIn.enterPhone(a, phone, a.getString(R.string.recovery_button))
        return a
    }

    /** Taps the sign-in step's action button (in the toolbar) showing [label]. */
    private fun action(a: Activity, label: String) {
        var button: Button? = null
        // The toolbar button appears only once its step is shown, so it is polled; isShown skips
        // hidden steps that carry the same text.
        StartApp.waitFor {
            button = buttons(a.window.decorView).firstOrNull { it.isShown && it.text == label }
            button != null
        }
        // performClick returns true only when a click listener ran, so a button without a listener
        // also fails here.
        assertTrue("no action '$label'", button?.performClick() == true)
    }

    /** The password form's forgot-password link, then the recovery step's action with the phone filled in. */
    private fun forgotPassword(phone: String): Activity {
        val a = passwordForm(phone)
        // The link is a TextView whose performClick must return true, which needs a click
        // listener.
        assertTrue(a.findViewById<TextView>(R.id.forgetPassword_text).performClick())
        // The recovery step is recognised by its enter_code text before its action is tapped.
        SignIn.waitText(a, a.getString(R.string.enter_code))
        action(a, a.getString(R.string.recovery_button))
        return a
    }

    /**
     * Collects every Button under a view, depth first, in child order.
     */
    private fun buttons(v: View): List<Button> = if (v is Button) listOf(v)
        else if (v is ViewGroup) (0 until v.childCount).flatMap { buttons(v.getChildAt(it)) } else emptyList()

    @Test
    fun logsInWithThePassword() {
        val a = passwordForm("+15551234567")
        // A wrong password first: the server's error arrives in a dialog and is checked by its
        // text, and closing the dialog leaves the customer logged out.
        a.findViewById<EditText>(R.id.password_edit).setText("wrong12")
        action(a, a.getString(R.string.sign_in_button))
        assertTrue(StartApp.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue("Wrong phone number or password" in StartApp.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        SignIn.tapDialog(a.getString(android.R.string.yes))
        assertFalse(PosAccount.isLoggedIn())

        a.findViewById<EditText>(R.id.password_edit).setText("secret1")
        action(a, a.getString(R.string.sign_in_button))
        assertTrue(StartApp.waitFor { a.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // The session under the app's new token belongs to this phone.
        assertEquals("+15551234567", auth.sessions[PosAccount.getToken()]!![0])
    }

    @Test
    fun resetsThePasswordWithTheCodeSent() {
        val phone = "+15552223333"
        val a = forgotPassword(phone)
        SignIn.waitText(a, a.getString(R.string.verify_sms_sending_label))
        // Index 0 is the code field, 1 the new password and 2 its repeat, in the order the Compose
        // text fields appear in the tree.
        SignIn.type(a, SignIn.sent(auth, phone).code, 0)
        SignIn.type(a, "newpass1", 1)
        // The repeat differs, so the form must refuse the reset before any ConfirmForgotPassword
        // call reaches the server.
        SignIn.type(a, "newpass", 2)
        SignIn.click(a, a.getString(R.string.all_button_confirm))
        SignIn.waitText(a, a.getString(R.string.passwords_dont_match))
        assertFalse("POST Account/ConfirmForgotPassword" in StartApp.backend.log)

        // Only the repeat is retyped; the code and the first password keep what was typed before.
        SignIn.type(a, "newpass1", 2)
        SignIn.click(a, a.getString(R.string.all_button_confirm))
        assertTrue(StartApp.waitFor { a.isFinishing })
        // The server stores the new password, and the reset also signs the customer in under the
        // same phone.
        assertEquals("newpass1", auth.accounts[phone]!!.password)
        assertEquals(phone, auth.sessions[PosAccount.getToken()]!![0])
    }

    @Test
    fun resetsThePasswordByTelegramChosenFromTheOptions() {
        val phone = "+15553334444"
        // Adds the Telegram option for this test only; the finally block removes the value 2
        // again.
        synchronized(StartApp.backend) { auth.options.add(2) }
        try {
            val a = forgotPassword(phone)
            // Telegram is chosen on the method step, and Continue then requests the code.
            SignIn.click(a, a.getString(R.string.telegram_label_radio_button))
            SignIn.click(a, a.getString(R.string.btn_text_continue))
            SignIn.waitText(a, a.getString(R.string.verify_telegram_label_code_from_tg))
            // No earlier request is passed, because no other test uses this phone, so any request
            // for it is the one just sent.
            val r = SignIn.sent(auth, phone)
            assertEquals(2, r.type)
            SignIn.type(a, r.code, 0)
            SignIn.type(a, "newpass2", 1)
            SignIn.type(a, "newpass2", 2)
            // Each method's code screen has its own confirm text: confirm here,
            // confirm_button_label for flash call and all_button_confirm for SMS.
            SignIn.click(a, a.getString(R.string.confirm))
            assertTrue(StartApp.waitFor { a.isFinishing })
            assertEquals("newpass2", auth.accounts[phone]!!.password)
        } finally {
            synchronized(StartApp.backend) { auth.options.remove(2) }
        }
    }

    @Test
    fun resetsThePasswordByFlashCall() {
        val phone = "+15554445555"
        // With options[0] at 1 the request type becomes 1, checked below; the finally block
        // restores 3 for the other tests.
        synchronized(StartApp.backend) { auth.options[0] = 1 }
        try {
            val a = forgotPassword(phone)
            SignIn.waitText(a, a.getString(R.string.flash_call_label))
            val r = SignIn.sent(auth, phone)
            assertEquals(1, r.type)
            SignIn.type(a, r.code, 0)
            SignIn.type(a, "newpass3", 1)
            SignIn.type(a, "newpass3", 2)
            SignIn.click(a, a.getString(R.string.confirm_button_label))
            assertTrue(StartApp.waitFor { a.isFinishing })
            assertEquals("newpass3", auth.accounts[phone]!!.password)
        } finally {
            synchronized(StartApp.backend) { auth.options[0] = 3 }
        }
    }
}
