package com.mirotra.customer.core.common.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The app's card looks for Compose screens: white rounded boxes with a light border or shadow.

private val boxShape = RoundedCornerShape(16.dp)
private val borderColor = Color(0x1F000000)

/** A white rounded box with a thin border. */
fun Modifier.borderedBox(): Modifier = this
    .clip(boxShape)
    .border(1.dp, borderColor, boxShape)
    .background(Color.White, boxShape)

/** borderedBox with the larger corners of buttons and banners. */
fun Modifier.shapedBorderedBox(): Modifier = this
    .clip(RoundedCornerShape(24.dp))
    .border(1.dp, borderColor, RoundedCornerShape(24.dp))
    .background(Color.White, RoundedCornerShape(24.dp))

/** A white rounded card lifted by a shadow. */
fun Modifier.cardStyle(): Modifier = this
    .shadow(4.dp, RoundedCornerShape(17.dp))
    .background(Color.White, RoundedCornerShape(17.dp))

/** Only the thin rounded border. */
fun Modifier.bordered(): Modifier = this.border(1.dp, borderColor, RoundedCornerShape(8.dp))

/** The blurred shadow of BorderedBoxHelper.customShadow, with its defaults. */
@androidx.compose.runtime.Composable
fun Modifier.customShadow(): Modifier = BorderedBoxHelper.customShadow(
    this as androidx.compose.ui.e_2, 0L, 0f, 0f, 0f, 0f, androidx.compose.runtime.currentComposer as s0.k_2, 0, 31
)
