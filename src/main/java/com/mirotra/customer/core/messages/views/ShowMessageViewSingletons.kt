/*
 * Each lambda is created once and held in this object, so every composition reuses the same
 * instance instead of making a new lambda.
 */
package com.mirotra.customer.core.messages.views

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.yumasoft.ypos.sushiwhite.customer.R

/** The message screen's shared composable lambdas: the toolbar's back icon and the loading indicator. */
object ShowMessageViewSingletons {
    /**
     * With a null content description, accessibility services do not announce the icon.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_arrow_back), contentDescription = null)
    }

    /**
     * An extension on AnimatedVisibilityScope, so it can be passed as AnimatedVisibility content;
     * the spinner is centred across the full width.
     */
    val loadingContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}
