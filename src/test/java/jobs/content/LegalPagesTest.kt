// The legal pages from the profile, as the customer opens them, from the web host the app's settings name
// (app.web_url: the backend stand-in, where ContentApi keeps the pages).
package jobs.content

import backend.ContentApi
import com.mirotra.customer.core.common.models.NavigationTab
import com.mirotra.customer.core.legal.activity.LegalInformationActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import start.HostRunner
import start.StartApp

@RunWith(HostRunner::class)
class LegalPagesTest {
    companion object {
        lateinit var content: ContentApi

        @BeforeClass @JvmStatic
        fun start() {
            StartApp.startBackend()
            content = ContentApi(StartApp.backend, StartApp.api)
            System.setProperty("app.web_url", StartApp.backend.imageUrl().removeSuffix("/img"))
        }

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    /** Legal information from the profile lists the documents; one opens its page from the web host the app's settings name. */
    @Test
    fun legalPagesOpenFromTheProfile() {
        signIn("tok-legal")
        content.profiles["tok-legal"] = json("""{"customerId":"c-legal","firstName":"Ann","contacts":[{"contactType":"2","contactValue":"+15550001","loginUse":true,"isConfirmed":true}]}""")
        val main = StartApp.launch()
        val profile = openTab(main, NavigationTab.PROFILE)
        assertTrue(StartApp.waitFor { scrollDown(profile); "Legal information" in StartApp.clickables(profile) })
        StartApp.clickables(profile)["Legal information"]!!()
        val next = started(profile)!!
        assertEquals(LegalInformationActivity::class.java.name, next.component!!.className)
        val legal = StartApp.launch(next).get()
        assertTrue(shown(legal).toString(), waitText(legal, "Terms of service"))
        StartApp.tap(legal.window.decorView, "Terms of service")
        assertTrue(StartApp.waitFor { webPages(legal.window.decorView).any { it.endsWith("/legal/terms-of-service") } })
        assertTrue(StartApp.backend.log.toString(), "GET legal/terms-of-service" in StartApp.backend.log)
    }
}
