// Each tab of MainActivity's bottom navigation, tapped as a customer taps it, opens its tab's fragment
// (without an account, the profile and messages tabs open the login). NavigationTab is read by reflection until it builds.
package start

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(HostRunner::class)
class TabNavigationTest {
    companion object {
        @BeforeClass @JvmStatic
        fun start() = StartApp.startBackend()

        @AfterClass @JvmStatic
        fun stop() = StartApp.stopBackend()
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun eachTabOpensItsFragment() {
        val main = StartApp.launch()
        val tabClass = Class.forName("com.mirotra.customer.core.common.models.NavigationTab")
        val tabs = tabClass.enumConstants.associateBy { tabClass.getMethod("getLabelText", Context::class.java).invoke(it, main.get()) as String }
        assertTrue("no bottom navigation", StartApp.waitFor { StartApp.clickables(main.get()).keys.any { it in tabs } })
        for ((label, tab) in tabs) {
            val click = StartApp.clickables(main.get())[label] ?: continue
            while (shadowOf(main.get()).nextStartedActivity != null) Unit // what the start opened (the push permission request)
            click()
            idle()
            val next = shadowOf(main.get()).nextStartedActivity
            if ((tab as Enum<*>).name == "PROFILE" || tab.name == "MESSAGES") {
                assertTrue("$label: login not opened", next?.component?.className?.endsWith(".AuthActivity") == true)
                continue
            }
            val host: Activity = when {
                next == null -> main.get()
                next.component?.className == main.get().javaClass.name -> main.newIntent(next).get()
                next.component == null -> throw AssertionError("$label: opened $next")
                else -> StartApp.launch(next).get()
            }
            idle()
            // the tab's factory: its fragment for a single store (true) or for several (false)
            val factory = tabClass.getMethod("getOptionsFragment").invoke(tab) as (Boolean) -> Fragment
            val expected = listOf(true, false).map { factory(it).javaClass }
            val shown = fragments(host)
            assertTrue("$label: $expected not among $shown", shown.any { f -> expected.any { it.isInstance(f) } })
        }
    }

    private fun idle() = repeat(10) { org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS) }

    private fun fragments(a: Activity): List<Fragment> = if (a is FragmentActivity) fragments(a.supportFragmentManager) else emptyList()

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
}
