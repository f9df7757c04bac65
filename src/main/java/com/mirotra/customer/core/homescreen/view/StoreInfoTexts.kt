package com.mirotra.customer.core.homescreen.view

import android.content.res.Resources
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.yumasoft.ypos.sushiwhite.customer.R

/** A line of body text in the store-info style, centred in its box (e.g. on an accent button). */
@Composable
fun StoreInfoRegularTextBody(text: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
            text, color = colorResource(R.color.text_on_primary), fontSize = 16.sp,
            fontWeight = FontWeight.Normal, textAlign = TextAlign.Center,
        )
    }
}

/** The string; in a right-to-left locale it starts with the RTL mark so it wraps from the right. */
fun saveWordWrapForRtl(resources: Resources, resId: Int): String {
    val text = resources.getString(resId)
    val rtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    return if (rtl) "\u200F" + text else text
}
