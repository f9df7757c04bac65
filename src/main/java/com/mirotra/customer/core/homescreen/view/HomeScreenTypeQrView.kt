/*
 * Shows the loyalty card's QR image above the card number, each read from its own view model flow,
 * so the block redraws whenever either flow emits.
 */
package com.mirotra.customer.core.homescreen.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.mirotra.customer.core.homescreen.models.HomeScreenViewModel
import com.yumasoft.ypos.sushiwhite.customer.R

/**
 * The QR block: the loyalty card's QR code with its number under it; empty until a card is known.
 */
@Composable
fun HomeScreenTypeQrView(viewModel: HomeScreenViewModel) {
    // collectAsState keeps the flow's latest value as Compose state; while a value is null, its
    // part of the column is not drawn.
    val cardId by viewModel.cardIdFlow.collectAsState()
    val qrCode by viewModel.qrCodeFlow.collectAsState()
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card number is also the image's accessibility description, and either part can
        // appear without the other.
        qrCode?.let { Image(bitmap = it, contentDescription = cardId, modifier = Modifier.size(200.dp)) }
        cardId?.let { Text(text = it, color = colorResource(R.color.text_on_primary)) }
    }
}
