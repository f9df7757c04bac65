/*
 * Builds the home-screen strip that pairs a loyalty-points card with an optional small QR card,
 * and the bottom sheet that shows a full-size QR for the customer's card number.
 * HomeScreenPointsAndSmallQrView reads the home-screen container list, card number and preview QR
 * image from HomeScreenViewModel, and uses the list to decide which cards exist. Tapping the small
 * QR card sets local state that opens a modal sheet hosting QrBottomSheet, which generates its own
 * larger code from the card number. Dismissing the sheet clears that state. Tapping the points
 * card navigates to the profile section.
 */
package com.mirotra.customer.core.homescreen.view

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.helpers.cardStyle
import com.mirotra.customer.core.common.models.AppSection
import com.mirotra.customer.core.common.utils.ResourceUtils
import com.mirotra.customer.core.homescreen.models.HomeScreenViewModel
import com.yumasoft.ypos.sushiwhite.customer.R
import containers.ContainerType

/**
 * Renders nothing unless the list holds a points container, and adds the QR card only when a
 * small-QR container is also present. Both lookups take the first matching entry, so any later
 * entries with the same container type are ignored.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreenPointsAndSmallQrView(
    viewModel: HomeScreenViewModel,
) {

    // Starts from an empty list until the LiveData delivers a value, so the first frame finds no
    // containers and draws nothing.
    val homeScreenList by viewModel.homeScreenList.observeAsState(emptyList())

    // containerType is compared with the enum's containerId, not with the enum constant itself.
    val dtoPoints =
        homeScreenList.firstOrNull { it.containerType == ContainerType.TYPE_POINTS.containerId }

    val qrDto =
        homeScreenList.firstOrNull { it.containerType == ContainerType.TYPE_SMALL_QR.containerId }
    // This is local UI state rather than view-model state, so it resets if this composable leaves
    // composition. The QR card sets it, and sheet dismissal clears it.
    var showSheet by remember { mutableStateOf(false) }

    // The card number is collected from a flow, and the sheet body below renders only while the
    // value is non-null.
    val cardNumber by viewModel.cardNumber.collectAsState(initial = "")

    // This pre-rendered image from the view model is used only for the small preview. The sheet
    // generates its own larger bitmap instead.
    val bitmap by viewModel.qrPainter.collectAsState()

    // The cast requires an Activity-backed context, and any other context type throws
    // ClassCastException here. NavigationHelper needs the activity to open the profile section.
    val activity = LocalContext.current as Activity

    // skipPartiallyExpanded makes the sheet open straight to its expanded state, with no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    if (showSheet) {
        // The sheet is capped at 85% of the available height.
        ModalBottomSheet(
            onDismissRequest = { showSheet = false },
            modifier = Modifier.fillMaxHeight(0.85f),
            sheetState = sheetState,
            containerColor = colorResource(R.color.background_primary)
        ) {
            cardNumber?.let {
                QrBottomSheet(
                    cardNumber = it,
                    onClose = {
                        showSheet = false
                    })
            }
        }
    }

    if (dtoPoints != null) {
        Box(
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp)
                .height(94.dp)
                .fillMaxWidth()
        ) {
            // With both cards present, the 10dp spacing separates them. A lone points card needs
            // no spacing.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(94.dp),
                horizontalArrangement = if (qrDto != null) Arrangement.spacedBy(10.dp) else Arrangement.Start
            ) {
                if (qrDto != null) {
                    // Weights 1 and 2 split the width left after the 10dp gap in a 1:2 ratio. For
                    // example, a 340dp row gives 110dp to the QR card and 220dp to the points
                    // card.
                    Card(
                        modifier = Modifier
                            .weight(1f)
                            .height(94.dp)
                            .cardStyle()
                            .clickable {
                                showSheet = true
                            },
                        backgroundColor = colorResource(R.color.background_primary),
                        elevation = 0.dp
                    ) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Surface(
                                    modifier = Modifier.size(30.dp),
                                    color = Color.White
                                ) {
                                    // Nothing is drawn inside the white 30dp square until the view
                                    // model has produced the QR image.
                                    bitmap?.let {
                                        Image(
                                            painter = BitmapPainter(it),
                                            contentDescription = "qr",
                                            modifier = Modifier.size(30.dp)
                                        )
                                    }
                                }
                                Spacer(modifier = Modifier.height(4.dp))
                                Text(
                                    text = stringResource(R.string.your_qr),
                                    color = colorResource(R.color.text_on_primary),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(500),
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }

                }
                // Without the QR card this is the only weighted child, so it takes the whole row
                // width whatever its weight value is.
                Card(
                    modifier = Modifier
                        .weight(if (qrDto != null) 2f else 1.5f)
                        .height(94.dp)
                        .cardStyle()
                        .clickable {
                            NavigationHelper.openSection(
                                activity,
                                AppSection.PROFILE
                            )
                        },
                    shape = RoundedCornerShape(17.dp),
                    backgroundColor = colorResource(R.color.background_primary),
                    elevation = 0.dp
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // toInt drops any fractional part, so a fractional balance of 12.7
                            // would show as 12.
                            Text(
                                text = viewModel.contentPoints.value?.points?.toInt().toString(),
                                color = colorResource(R.color.text_on_primary),
                                fontSize = 25.sp,
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Center
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            Text(
                                text = stringResource(R.string.yours_points),
                                color = colorResource(R.color.text_on_primary),
                                fontSize = 16.sp,
                                fontWeight = FontWeight(500),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }

            }
        }
    }
}

/**
 * Encodes the card number into a QR bitmap and shows it in a square white panel, with the card
 * number as text beneath it.
 */
@Composable
fun QrBottomSheet(
    cardNumber: String,
    onClose: () -> Unit
) {
    val bitmap = remember(cardNumber) {
        ResourceUtils.generateQrCode(
            "ypos://c/" + cardNumber,
            false
        )
    }

    // This 85% applies within the sheet, which is itself already limited to 85% of the available
    // height.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.85f),
        shape = RoundedCornerShape(17.dp),
        color = colorResource(R.color.background_primary)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            // fillMaxWidth combined with aspectRatio(1f) gives a square whose side equals the
            // column width minus the column's 16dp padding on each side.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                shape = RoundedCornerShape(17.dp),
                color = Color.White
            ) {
                // The 16dp inner padding leaves a white margin between the code and the panel
                // edge.
                Box(
                    modifier = Modifier.padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // asImageBitmap converts the Android Bitmap into Compose's ImageBitmap.
                    // Because of the !!, a null result from generateQrCode throws during
                    // composition.
                    Image(
                        painter = BitmapPainter(bitmap!!.asImageBitmap()),
                        contentDescription = "QR Code",
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp)) // Отступ между QR и карточкой
            // The label and the number are joined with a single space and centred under the QR
            // panel.
            Text(
                text = stringResource(R.string.addPaymentCardNumber) + " " + cardNumber,
                color = colorResource(R.color.text_on_primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
    }
}
