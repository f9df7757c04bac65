/*
 * Builds a centered loading view in Compose: a spinner with a caption under it, which can either
 * fill the screen over the theme background or take only the space it needs.
 */
package com.mirotra.customer.core.common.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Compose pieces shared by the screens. */
object ComposeHelper {
    /** A progress indicator with its text below; [withBackground] lays it on a full-size background. */
    @Composable
    fun LoadingIndicator(text: String, withBackground: Boolean) {
        // With a background, the column fills its parent and paints the theme colour behind
        // everything; without one, the plain Modifier lets the column wrap its content.
        val base = if (withBackground) Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background) else Modifier
        // Padding comes after the size and background, so it insets the content while the
        // background still covers the padded area.
        Column(base.padding(16.dp), Arrangement.Center, Alignment.CenterHorizontally) {
            CircularProgressIndicator()
            // The top padding separates the caption from the spinner, and centered alignment keeps
            // a caption that wraps over several lines under it.
            Text(text, Modifier.padding(top = 16.dp), textAlign = TextAlign.Center)
        }
    }
}
