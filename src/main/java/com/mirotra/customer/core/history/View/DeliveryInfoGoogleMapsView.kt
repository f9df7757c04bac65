/*
 * Shows an order's delivery on a full-screen Google map, with the order history content in a
 * bottom sheet that can collapse over it. On first composition, a one-time effect points the
 * camera at the store, the delivery address and, if it is already known, the driver position, and
 * then starts delivery polling on the view model. The map draws markers for whichever of these
 * positions are known. The driver marker is redrawn whenever the observed dialogState emits. The
 * sheet's expanded flag and its toggle function are passed down to the sheet content, which can
 * open or close the sheet.
 */
package com.mirotra.customer.core.history.View

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.compose.foundation.shape.RoundedCornerShape
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel.OrderDetailItem
import com.mirotra.customer.core.order.compose.OrderHistoryContent
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun DeliveryInfoGoogleMapsView(
    listItems: List<OrderDetailItem>,
    viewModel: OrderDetailViewModel,
    context: Context,
    selectedRating: MutableState<Float>,
    showBottomSheet: MutableState<Boolean>,
) {
    // Null until the LiveData emits. Each new value recomposes this view and moves the driver
    // marker, but the camera effect below has already run, so later updates do not re-frame the
    // map.
    val driverCoordinate by viewModel.dialogState.observeAsState()
    // Height of the part of the sheet that stays visible while it is collapsed.
    val collapsedHeight = 244.dp
    // Only toggleBottomSheet writes this flag, and it does so after the sheet's animation
    // finishes.
    val isBottomSheetExpanded = remember { mutableStateOf(false) }

    val bottomSheetState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(
            initialValue = BottomSheetValue.Collapsed,
        )
    )

    val coroutineScope = rememberCoroutineScope()
    val cameraPositionState = rememberCameraPositionState()

    // collapse and expand are suspend calls, so they run in the remembered coroutine scope. Any
    // state other than collapsed counts as open and is collapsed.
    fun toggleBottomSheet() {
        coroutineScope.launch {
            if (!bottomSheetState.bottomSheetState.isCollapsed) {
                bottomSheetState.bottomSheetState.collapse()
                isBottomSheetExpanded.value = false
            } else {
                bottomSheetState.bottomSheetState.expand()
                isBottomSheetExpanded.value = true
            }
        }
    }

    // Keyed on Unit, so the effect runs once when this view enters composition and does not rerun
    // when the order or driver position changes.
    LaunchedEffect(Unit) {

        // An address becomes a LatLng only when it has both latitude and longitude. Otherwise it
        // is null, and the !! below depend on this takeIf check.
        val storeLatLng = viewModel.order.value?.store?.address?.takeIf {
            it.latitude != null && it.longitude != null
        }?.let { LatLng(it.latitude!!.toDouble(), it.longitude!!.toDouble()) }

        val deliveryLatLng = viewModel.order.value?.deliveryAddress?.takeIf {
            it.latitude != null && it.longitude != null
        }?.let { LatLng(it.latitude!!.toDouble(), it.longitude!!.toDouble()) }

        // Cases: with both store and delivery, the camera fits a bounds around them. With only the
        // store, it zooms to level 12 on the store. With no store, the camera is not moved, even
        // if a delivery address exists.
        if (storeLatLng != null && deliveryLatLng != null) {

            val builder = LatLngBounds.Builder()
                .include(storeLatLng)
                .include(deliveryLatLng)

            // The driver is added to the bounds only if a position has been observed by the time
            // this effect runs.
            val driver = driverCoordinate?.let { coord ->
                LatLng(coord.latitude, coord.longitude)
            }
            driver?.let { builder.include(it) }

            val bounds = builder.build()

            // In this overload, 350 is the padding in pixels kept between the bounds and the map
            // edges. move jumps the camera without animating.
            cameraPositionState.move(
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    350
                )
            )

        } else if (storeLatLng != null) {

            cameraPositionState.move(
                CameraUpdateFactory.newLatLngZoom(storeLatLng, 12f)
            )
        }

        // Polling starts in every case, after any camera move.
        viewModel.startDeliveryPolling()
    }

    // The constraints of this scope are never read, which is why the lint warning is suppressed.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
    ) {

        // The sheet content receives empty PaddingValues, and the scaffold's content padding,
        // values, is not applied to the map. The zIndex values place the scaffold (1) above the
        // map (0).
        BottomSheetScaffold(
            sheetContent = {
                OrderHistoryContent(
                    listItems, viewModel, context, PaddingValues(),
                    selectedRating, showBottomSheet, isBottomSheetExpanded, ::toggleBottomSheet
                )
            },
            modifier = Modifier
                .padding(5.dp)
                .fillMaxSize()
                .zIndex(1f),
            scaffoldState = bottomSheetState,
            sheetShape = RoundedCornerShape(topStart = 21.dp, topEnd = 21.dp),
            sheetPeekHeight = collapsedHeight
        ) { values ->

            GoogleMap(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(0f),
                cameraPositionState = cameraPositionState
            ) {

                // As in the camera code, this marker is skipped when latitude or longitude is
                // missing.
                viewModel.order.value?.store?.address?.takeIf {
                    it.latitude != null && it.longitude != null
                }?.let { address ->
                    Marker(
                        state = MarkerState(
                            position = LatLng(
                                address.latitude!!.toDouble(),
                                address.longitude!!.toDouble()
                            )
                        ),
                        icon = DateFormatter.loadIcon(
                            context,
                            R.drawable.ic_mark_inprocess
                        )
                    )
                }

                // Same rule as the store marker: a delivery address without both coordinates
                // is skipped.
                viewModel.order.value?.deliveryAddress?.takeIf {
                    it.latitude != null && it.longitude != null
                }?.let { address ->
                    Marker(
                        state = MarkerState(
                            position = LatLng(
                                address.latitude!!.toDouble(),
                                address.longitude!!.toDouble()
                            )
                        ),
                        icon = DateFormatter.loadIcon(
                            context,
                            R.drawable.ic_delivery_address_mark
                        )
                    )
                }

                // No address check is needed here: the marker is drawn only when a driver position
                // has been observed, at that exact latitude and longitude, and a new MarkerState
                // is built on each recomposition.
                driverCoordinate?.let { coordinate ->
                    Marker(
                        state = MarkerState(
                            position = LatLng(coordinate.latitude, coordinate.longitude)
                        ),
                        icon = DateFormatter.loadIcon(
                            context,
                            R.drawable.ic_mark_indelivery
                        )
                    )
                }
            }
        }
    }
}
