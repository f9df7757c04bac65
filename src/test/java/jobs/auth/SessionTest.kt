// Session job of a signed-in customer: the expired access token is refreshed on the server's answer.
package jobs.auth

import backend.AuthApi
import com.mirotra.customer.core.auth.PosAccount
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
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

    @Before
    fun frames() = SignIn.freshFrames()

    @Test
    fun refreshesTheExpiredAccessToken() {
        SignIn.login(auth, "+15551234567")
        val old = PosAccount.getToken()
        auth.sessions[old]!![1] = 0L
        SignIn.openProfile()
        assertTrue(StartApp.waitFor { PosAccount.getToken() != old })
        assertTrue("POST Account/RefreshToken" in StartApp.backend.log)
        assertEquals("+15551234567", auth.sessions[PosAccount.getToken()]!![0])
    }
}
