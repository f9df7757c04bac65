/*
 * Renders BackButtonLambda.instance inside a Compose Row in a Robolectric activity and checks that
 * its text reaches the semantics tree. collect walks the Android view hierarchy for Compose roots,
 * and walk reads every Text semantics value below each root, so the assertion sees every string
 * drawn. On failure the message lists all the strings found.
 */
package com.mirotra.customer.core.auth.view

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.yumasoft.ypos.sushiwhite.customer.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** A first-commit Java composable written in minified names runs in a real composition once remapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MinifiedComposableTest {
    @Test
    fun backButtonLabelIsDrawn() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = ComposeView(activity)
        activity.setContentView(view)
        // The lambda is called as a plain function, with the Row scope, the current composer and 0
        // passed by hand.
        view.setContent { Row { BackButtonLambda.instance.invoke(this, currentComposer, 0) } }
        // Runs the work queued on the main looper, so composition and layout finish before the
        // semantics are read.
        ShadowLooper.idleMainLooper()

        val texts = mutableListOf<String>()
        collect(view, texts)
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.back_button)))
    }

    private fun collect(v: View, out: MutableList<String>) {
        // The unmerged tree is read, so each node's own text is collected instead of being merged
        // into its parents.
        if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode, out)
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }

    private fun walk(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { walk(it, out) }
    }
}
