/*
 * Composable lambdas are held as object properties, so each is created once and the same instance
 * is used every time. One draws the scan QR button's content, and the other draws the news badge.
 */
package com.mirotra.customer.core.homescreen.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.yumasoft.ypos.sushiwhite.customer.R

/** The scan QR button's content: the QR icon and its label. */
object HomeScreenScanQrViewKt {
    /**
     * The row's padding is 16dp at the sides and 12dp top and bottom. It centres the 24dp icon and
     * the label vertically, with 8dp between them.
     */
    val lambda1: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // With a null contentDescription, accessibility services skip the icon and read the
            // label beside it.
            Icon(painterResource(R.drawable.ic_qr_code_new), contentDescription = null, modifier = Modifier.size(24.dp), tint = colorResource(R.color.accent))
            Text(stringResource(R.string.scan_qr), color = colorResource(R.color.text_on_primary), fontSize = 16.sp)
        }
    }
}

/** The corner badge of a news card on the home screen. */
object NewsListComposableSingletons {
    /**
     * Private, so callers reach it only through badgeContent, which returns this same instance.
     */
    private val badge: @Composable () -> Unit = {
        Text(
            stringResource(R.string.homescreen_news),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
            color = colorResource(R.color.text_on_background_secondary),
            fontSize = 12.sp
        )
    }

    fun badgeContent(): @Composable () -> Unit = badge
}
