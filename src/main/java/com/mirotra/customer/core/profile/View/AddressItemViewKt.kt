/*
 * Draws one saved address as a row that the user can drag left to uncover a red delete area behind
 * it. An AnchoredDraggableState holds the drag and has two anchors, at 0 and minus 80 dp. Several
 * rows coordinate through a shared MutableState that holds the id of the open row. When a row is
 * dragged past 50 dp it claims that id, and any other row that is still displaced animates back to
 * Start. Tapping the delete icon removes the address through the view model, closes the row and
 * clears the shared id, while the trailing icon opens the address editor.
 */
package com.mirotra.customer.core.profile.View

import android.annotation.SuppressLint
import android.content.Context

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.mirotra.customer.core.base.activities.BaseActivity
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.models.AddressModel
import com.mirotra.customer.core.profile.View.DragAnchors.End
import com.mirotra.customer.core.profile.View.DragAnchors.Start
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto
import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel
import com.yumasoft.ypos.sushiwhite.customer.R

import java.util.UUID

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

/**
 * Every row in the list must receive the same currentSwipedItem object, otherwise one row opening
 * cannot close the others. The edit icon casts context to BaseActivity, so the caller must pass
 * one.
 */
@SuppressLint("UnusedMaterialScope")
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AddressItem(
    address: ProfileAddressDto,
    iconToUse: Painter,
    context: Context?,
    viewModel: ProfileViewModel,
    currentSwipedItem: MutableState<String?>,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    val anchorWidth = 80.dp
    // This is the width of the delete area in pixels. At a density of 2.0, 80 dp becomes 160 px,
    // so the End anchor sits at -160.
    val swipeOffsetPx = with(density) { anchorWidth.toPx() }
    // Высота основного содержимого, по ней задаётся высота фона с иконкой удаления
    var offsetX by remember { mutableStateOf(0.dp) }

    // The anchors are negative because the content slides left, uncovering the background that is
    // aligned to CenterEnd.
    val anchors = DraggableAnchors {
        Start at 0F
        End at -swipeOffsetPx
    }

    // The state is created once and survives recomposition. After a drag ends, the row settles at
    // End if it moved past half the distance, which is 40 dp. A fling faster than 100 dp per
    // second can decide the anchor instead.
    val swipeState = remember {
        AnchoredDraggableState(
            initialValue = Start,
            anchors = anchors,
            positionalThreshold = { distance -> distance * 0.5f },
            velocityThreshold = { with(density) { 100.dp.toPx() } },
            snapAnimationSpec = tween(300),
            decayAnimationSpec = exponentialDecay()
        )
    }

    // This reruns whenever any row claims or releases the shared id. The offset check means that
    // rows already at rest are not animated again.
    LaunchedEffect(currentSwipedItem.value) {
        if (currentSwipedItem.value != address.customerAddressId && swipeState.offset != 0F) {
            coroutineScope.launch { swipeState.animateTo(Start) }
        }
    }

    // Offsets below minus 50 dp claim the id; at a density of 2.0 that threshold is -100 px. An
    // offset of exactly 0 releases the id, but only when this row owns it. Offsets between 0 and
    // minus 50 dp change nothing.
    LaunchedEffect(swipeState.offset) {
        snapshotFlow { swipeState.offset }.collect {
            if (it < -with(density) { 50.dp.toPx() }) {
                currentSwipedItem.value = address.customerAddressId
            } else if (it == 0f && currentSwipedItem.value == address.customerAddressId) {
                currentSwipedItem.value = null
            }
        }
    }

    // Clipping keeps the sliding content and the delete background inside the row's bounds.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RectangleShape)
    ) {
        // Фон с иконкой удаления
        Box(
            modifier = Modifier
                .width(anchorWidth)
                .height(offsetX)
                .background(Color.Red)
                .align(Alignment.CenterEnd),
            contentAlignment = Alignment.Center
        ) {
            // When context is null the tap does nothing. Otherwise the address is removed, and the
            // row is closed so that a reused row does not stay open.
            Icon(
                painter = painterResource(R.drawable.ic_delete_account),
                contentDescription = "Delete",
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        if (context != null) {
                            viewModel.removeAddress(address)
                            // animateTo suspends, so it runs in the coroutine scope. The id is
                            // cleared at once rather than waiting for the offset to reach 0.
                            coroutineScope.launch { swipeState.animateTo(Start) }
                            currentSwipedItem.value = null
                        }
                    },
                tint = Color.White
            )
        }

        // Основное содержимое
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterStart)
                .onGloballyPositioned { coordinates ->
                    offsetX = with(density) {
                        // The measured height of the content is stored in offsetX and sets the
                        // height of the red background, so the two match. Until the first layout
                        // it stays at 0 dp.
                        coordinates.size.height.toDp()
                    }
                }
                .offset { IntOffset(swipeState.requireOffset().roundToInt(), 0) }
                .background(colorResource(R.color.background_primary))
                .anchoredDraggable(
                    state = swipeState,
                    orientation = Orientation.Horizontal,
                )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The default address gets the accent tint, and every other address uses the
                // normal text colour.
                Icon(
                    painter = painterResource(R.drawable.ic_nav_homescreen),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = if (address.isDefault) {
                        colorResource(R.color.accent)
                    } else {
                        colorResource(R.color.text_on_primary)
                    }
                )

                Spacer(modifier = Modifier.width(8.dp))

                // fullAddress must not be null here. weight(1f) lets the text fill the remaining
                // width, which pushes the edit icon to the end of the row.
                Text(
                    text = address.fullAddress!!,
                    modifier = Modifier.weight(1f),
                    color = colorResource(R.color.text_on_primary),
                    style = MaterialTheme.typography.body1
                )

                Icon(
                    painter = iconToUse,
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .clickable {
                            // The editor receives an AddressModel built from this address.
                            NavigationHelper.openEditAddress(
                                context as BaseActivity,
                                AddressModel(address)
                            )
                        },
                    tint = colorResource(R.color.text_on_primary)
                )
            }
        }
    }
}
