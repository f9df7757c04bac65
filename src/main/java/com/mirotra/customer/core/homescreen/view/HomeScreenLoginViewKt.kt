/*
 * Draws a full-width tappable bar in the accent colour with the login label centred in it, and
 * opens the login screen through NavigationHelper.openLogin when tapped.
 */
package com.mirotra.customer.core.homescreen.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.helpers.shapedBorderedBox
import com.yumasoft.ypos.sushiwhite.customer.R

@Composable
fun HomeScreenLoginView() {
    // The cast requires the composable to be hosted in a FragmentActivity; in any other context it
    // throws ClassCastException during composition.
    val context = LocalContext.current as FragmentActivity
    // The outer box, the row and the surface all use this single 65dp value, so their heights
    // always match.
    val size = 65.dp
    // With 12dp of padding on each side, the bar is inset from the screen edges, and the row
    // inside it spans the width that remains.
    val rowModifier = Modifier
        .height(size)
        .padding(start = 12.dp, end = 12.dp)
        .fillMaxWidth()
    Box(modifier = rowModifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(size),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Because the surface is the row's only child, weight(1f) makes it fill the row. The
            // label string goes through saveWordWrapForRtl with the current resources before
            // StoreInfoRegularTextBody renders it.
            Surface(
                modifier = Modifier
                    .weight(1f)
                    .height(size)
                    .shapedBorderedBox()
                    .clickable { NavigationHelper.openLogin(context) },
                color = colorResource(id = R.color.accent),
                elevation = 0.dp,
                content = { StoreInfoRegularTextBody(saveWordWrapForRtl(LocalContext.current.resources, R.string.loginButton)) }
            )
        }
    }
}
