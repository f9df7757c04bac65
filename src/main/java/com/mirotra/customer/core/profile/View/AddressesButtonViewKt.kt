/*
 * Shows a profile tile that opens a modal bottom sheet listing the customer's saved addresses,
 * with a button below the list that goes to the add-address screen. InfoButtonAddress keeps a
 * remembered flag: a tap sets it, and while it is true and a context exists, ShowAddresses is
 * composed. ShowAddresses opens its sheet once it enters composition and calls onClose when
 * dismissed, which clears the flag and removes the sheet. Inside the sheet, one remembered state
 * holder is passed to every AddressItem row as currentSwipedItem, so all rows share the same
 * value.
 */
package com.mirotra.customer.core.profile.View

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirotra.customer.core.base.activities.BaseActivity
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.UUID

@Composable
fun InfoButtonAddress(
    icon: Painter,
    text: String,
    addresses: List<ProfileAddressDto?>,
    context: Context?,
    modifier: Modifier = Modifier,
    viewModel: ProfileViewModel,
) {
    // Only this flag decides whether the sheet is in composition. Because it is remembered here,
    // it resets to false if the tile leaves composition.
    val showAddresses = remember { mutableStateOf(false) }

    // The background and the clip use the same rounded shape, so the 110dp tile and its ripple
    // keep the same rounded corners.
    TextButton(
        onClick = { showAddresses.value = true },
        modifier = modifier
            .fillMaxWidth()
            .height(110.dp)
            .background(color = colorResource(id = R.color.background_primary), shape = RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_normal)))
            .clip(RoundedCornerShape(dimensionResource(id = R.dimen.corner_radius_normal))),
        colors = ButtonDefaults.textButtonColors(
            containerColor = colorResource(id = R.color.background_primary),
            contentColor = colorResource(id = R.color.text_on_primary)
        ),
    ) {
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
            )
            Spacer(modifier = Modifier
                .height(8.dp))
            Text(text = text, fontSize = 13.sp)
        }
    }
        // Both conditions must hold. With a null context a tap still sets the flag, but no sheet
        // is composed.
        if (showAddresses.value && context != null) {
        // Clearing the flag in onClose drops ShowAddresses from composition. The next tap builds
        // it again with fresh sheet and swipe state.
        ShowAddresses(addresses, onClose = { showAddresses.value = false }, context, viewModel)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun ShowAddresses(
    addresses: List<ProfileAddressDto?>,
    onClose: () -> Unit,
    context: Context?,
    viewModel: ProfileViewModel,
) {

    // When there is at least one entry, the sheet skips the partial state and opens fully
    // expanded. An empty list may rest partially expanded, which suits the short empty message.
    val bottomSheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = addresses.isNotEmpty(),
        )
    val scope = rememberCoroutineScope()

    // Starts as null and lives as long as the sheet is composed. The same holder goes to every
    // row, so all rows read and write one shared value.
    val addressToDelete = remember {
        mutableStateOf<String?>(null)
    }

    // Only the language code is checked, so "ar" matches whatever the region is. Arabic gets the
    // left-pointing arrow and every other language gets the right-pointing one.
    val arrowIcon = if (Locale.getDefault().language.startsWith("ar")) {
        painterResource(R.drawable.ic_arrow_small_left)
    } else {
        painterResource(R.drawable.ic_arrow_small_right)
    }


    // The Unit key makes this run once each time the sheet enters composition, so the show
    // animation starts after the first frame and not on later recompositions.
    LaunchedEffect(Unit) {
        scope.launch {
            bottomSheetState.show()
        }
    }

    // Dismissal starts the hide animation but calls onClose at once without waiting for it. The
    // parent then removes this composable, possibly before the animation ends.
    ModalBottomSheet(
        onDismissRequest = {
            scope.launch {
                bottomSheetState.hide()
            }
            onClose()
        },
        modifier = Modifier,
        sheetState = bottomSheetState,
        containerColor = colorResource(id = R.color.background_primary),
        contentWindowInsets = { WindowInsets(0, 20, 0, 35) },
        properties = ModalBottomSheetDefaults.properties(isFocusable = true, shouldDismissOnBackPress = true),
    ) {
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.background_primary))
                .navigationBarsPadding()
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 35.dp,
                )
                .imePadding()
        ) {
            BoxWithConstraints(
                modifier = Modifier
                    .imePadding()
                    .navigationBarsPadding()
                    .background(colorResource(id = R.color.background_primary))
            ) {
                // BoxWithConstraints supplies maxHeight. For example, if maxHeight is 800dp, a
                // non-empty list gets 560dp, and an empty list gets 50dp, enough for the one
                // message line.
                LazyColumn(
                    modifier = Modifier
                        .background(colorResource(id = R.color.background_primary))
                        .fillMaxWidth()
                        .height(if (addresses.isNotEmpty()) maxHeight * 0.7f else 50.dp),
                ) {
                    // Keys in a lazy list must be unique. Null entries still take a keyed slot but
                    // draw nothing, not even a divider.
                    items(
                        addresses,
                        // Addresses without an id get a random key
                        key = { address ->
                            if (address != null) {
                                address.customerAddressId ?: UUID.randomUUID().toString()
                            } else {
                                UUID.randomUUID().toString()
                            }
                        }
                    ) { address ->
                        if (address != null) {
                            AddressItem(
                                address,
                                iconToUse = arrowIcon,
                                context = context,
                                viewModel = viewModel,
                                currentSwipedItem = addressToDelete
                            )
                            HorizontalDivider(
                                thickness = 1.dp,
                                color = colorResource(id = R.color.window_background_secondary)
                            )
                        }
                    }
                    // The message appears only when the list has no entries at all. A list made
                    // only of nulls is not empty, so it shows neither rows nor the message, yet
                    // still takes 70% of the height.
                    if (addresses.isEmpty()) {
                        item {
                            Text(text = stringResource(id = R.string.no_addresses))
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(6.dp))
            // The context must be a BaseActivity here, or the cast throws. The parent composes
            // this sheet only when the context is non-null, so a null never reaches the cast.
            Button(
                onClick = {
                    NavigationHelper.openAddAddress(context as BaseActivity)
                },
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.accent)
                ),
                modifier = Modifier
                    .height(50.dp)
                    .fillMaxWidth()
                    .imePadding()
                    .padding()
            ) {
                Text(text = stringResource(id = R.string.add_address_or_take_location_address))
            }
        }
    }
}
