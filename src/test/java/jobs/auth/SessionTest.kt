// Session jobs of a signed-in customer: the expired access token is refreshed on the server's answer; the
// profile settings' logout and delete-account dialogs (DialogHelper) end the session and open the login.
package jobs.auth

import backend.AuthApi
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.base.activities.BaseActivity
import com.mirotra.customer.core.common.helpers.DialogHelper
import com.yumasoft.ypos.sushiwhite.customer.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
class SessionTest {
    companion object {
        lateinit var auth: AuthApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            auth = AuthApi(StartApp.backend, StartApp.api)
            auth.accounts["+15551234567"] = AuthApi.Account("+15551234567", null, "Anna")
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }


    @Test
    fun refreshesTheExpiredAccessToken() {
        SignIn.login(auth, "+15551234567")
        val old = PosAccount.getToken()
        synchronized(StartApp.backend) { auth.sessions[old]!![1] = 0L }
        val main = SignIn.openProfile()
        assertTrue(StartApp.waitFor { PosAccount.getToken() != old })
        assertTrue("POST Account/RefreshToken" in StartApp.backend.log)
        assertEquals("+15551234567", auth.sessions[PosAccount.getToken()]!![0])
        // the refused request is sent again with the new token: the profile tab shows the customer
        assertTrue("not retried: ${StartApp.texts(main.window.decorView)}", StartApp.waitFor { StartApp.texts(main.window.decorView).any { it.startsWith("Anna") } })
        assertTrue(PosAccount.isLoggedIn())
    }

    @Test
    fun logsOutThroughTheLogoutDialog() {
        SignIn.login(auth, "+15551234567")
        val token = PosAccount.getToken()
        val main = StartApp.launch().get()
        DialogHelper.createLogoutDialog(main as BaseActivity)
        SignIn.tapDialog(main.getString(android.R.string.ok))
        assertTrue(StartApp.waitFor { !PosAccount.isLoggedIn() })
        assertTrue(shadowOf(main).nextStartedActivity?.component?.className?.endsWith(".AuthActivity") == true)
        // the server's session of that token is gone
        assertTrue("session kept: ${StartApp.backend.log.takeLast(4)}", StartApp.waitFor { token !in auth.sessions })
    }

    /** The access token has expired and the server refuses the refresh token: the customer is logged out and the login opens. */
    @Test
    fun refusedRefreshLogsOut() {
        SignIn.login(auth, "+15551234567")
        synchronized(StartApp.backend) {
            auth.sessions[PosAccount.getToken()]!![1] = 0L
            auth.refreshTokens.remove(PosAccount.getRefreshToken())
        }
        val main = SignIn.openProfile()
        assertTrue("still logged in: ${StartApp.backend.log.takeLast(4)}", StartApp.waitFor { !PosAccount.isLoggedIn() })
        assertTrue("POST Account/RefreshToken" in StartApp.backend.log)
        assertTrue("no login", generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className?.endsWith(".AuthActivity") == true })
    }

    @Test
    fun deletesTheAccountThroughTheDeleteDialog() {
        synchronized(StartApp.backend) { auth.accounts["+15552223333"] = AuthApi.Account("+15552223333", null, "Ben") }
        SignIn.login(auth, "+15552223333")
        val main = StartApp.launch().get()
        DialogHelper.createDeleteAccountDialog(main as BaseActivity)
        SignIn.tapDialog(main.getString(R.string.remove_account))
        assertTrue(StartApp.waitFor { !PosAccount.isLoggedIn() })
        assertFalse("+15552223333" in auth.accounts)
        assertTrue(shadowOf(main).nextStartedActivity?.component?.className?.endsWith(".AuthActivity") == true)
    }
}
