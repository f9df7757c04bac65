/*
 * Shows an order's locations on a Yandex map under a bottom sheet holding the order details. Each
 * new driver coordinate from `viewModel.dialogState` re-runs one effect. That effect clears the
 * placemark collection and re-adds marks for the delivery address, the store address and the
 * driver. It also fits the camera to the addresses and then calls `startDeliveryPolling`.
 * `toggleBottomSheet` expands or collapses the sheet and mirrors the result in
 * `isBottomSheetVisible`, which `OrderHistoryContent` reads. A disposable effect ties the MapKit
 * and map view start and stop calls to this composable's time in composition.
 */
package com.mirotra.customer.core.history.View

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Geometry
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.mapview.MapView
import com.mirotra.customer.core.common.helpers.DrawableHelper
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel
import com.mirotra.customer.core.order.compose.OrderHistoryContent
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun DeliveryInfoYandexMapsView(
    listItems: List<OrderDetailViewModel.OrderDetailItem>,
    viewModel: OrderDetailViewModel,
    context: Context,
    selectedRating: MutableState<Float>,
    showBottomSheet: MutableState<Boolean>
) {
    // Null until `dialogState` first holds a value; every new value restarts the `LaunchedEffect`
    // keyed on it.
    val driverCoordinate by viewModel.dialogState.observeAsState()
    // Nothing in this function sets this back to null, so once a driver coordinate has arrived the
    // camera fitting below no longer runs.
    val previousDriverPoint = remember { mutableStateOf<Point?>(null) }

    val mapView = remember(context) { MapView(context) }
    // All marks go into this one collection, so clearing it removes only the marks this function
    // added.
    val mapObjects = remember { mapView.map.mapObjects.addCollection() }

    val coroutineScope = rememberCoroutineScope()
    val isBottomSheetVisible = remember { mutableStateOf(false) }
    val sheetState =
        rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)

    val scaffoldState =
        rememberBottomSheetScaffoldState(bottomSheetState = sheetState)

    // `collapse` and `expand` suspend until the animation ends, so `isBottomSheetVisible` changes
    // only after the sheet has settled.
    fun toggleBottomSheet() {
        coroutineScope.launch {
            if (!scaffoldState.bottomSheetState.isCollapsed) {
                scaffoldState.bottomSheetState.collapse()
                isBottomSheetVisible.value = false
            } else {
                scaffoldState.bottomSheetState.expand()
                isBottomSheetVisible.value = true
            }
        }
    }

    LaunchedEffect(driverCoordinate) {
        // Clearing first keeps marks from piling up, since every run adds the full set again.
        mapObjects.clear()

        // Null if the order, its store, the store's address or either coordinate is missing;
        // otherwise both coordinates are turned into doubles.
        val destinationPoint = viewModel.order.value?.store?.address?.let {
            if (it.latitude != null && it.longitude != null) {
                Point(it.latitude.toDouble(), it.longitude.toDouble())
            } else null
        }

        val currentPoint = viewModel.order.value?.deliveryAddress?.let {
            if (it.latitude != null && it.longitude != null) {
                Point(it.latitude.toDouble(), it.longitude.toDouble())
            } else null
        }

        // Holds only the delivery address and store points, so the driver's position never affects
        // the camera bounds.
        val points = mutableListOf<Point>()
        currentPoint?.let {
            mapObjects.addPlacemark(it).setIcon(
                DrawableHelper.toImageProvider(context, R.drawable.ic_delivery_address_mark)
            )
            points.add(it)
        }

        destinationPoint?.let {
            mapObjects.addPlacemark(it).setIcon(
                DrawableHelper.toImageProvider(context, R.drawable.ic_mark_inprocess)
            )
            points.add(destinationPoint)
        }

        // The driver mark is skipped while no coordinate has arrived.
        driverCoordinate?.let { coord ->
            val driverPoint = Point(coord.latitude, coord.longitude)
            // previousDriverPoint survives recomposition; the driver mark is re-added on every
            // run because mapObjects was just cleared.
            if (previousDriverPoint.value != driverPoint) {
                previousDriverPoint.value = driverPoint
            }
            mapObjects.addPlacemark(driverPoint).setIcon(
                DrawableHelper.toImageProvider(context, R.drawable.ic_mark_indelivery)
            )
        }

        // Fits the camera only while no driver position has been seen and the store point exists.
        // With only a delivery address, nothing moves.
        if (previousDriverPoint.value == null && destinationPoint != null && points.isNotEmpty()) {
            // Example: points (55.0, 37.0) and (55.2, 37.4) give a south-west corner of (55.0,
            // 37.0), a north-east corner of (55.2, 37.4) and a center of (55.1, 37.2).
            val minLat = points.minBy { it.latitude }.latitude
            val minLon = points.minBy { it.longitude }.longitude
            val maxLat = points.maxBy { it.latitude }.latitude
            val maxLon = points.maxBy { it.longitude }.longitude
            val southWest = Point(minLat, minLon)
            val northEast = Point(maxLat, maxLon)
            val boundingBox = BoundingBox(southWest, northEast)

            val centerLat = (boundingBox.northEast.latitude + boundingBox.southWest.latitude) / 2
            val centerLon = (boundingBox.northEast.longitude + boundingBox.southWest.longitude) / 2
            val centerPoint = Point(centerLat, centerLon)

            val finalBoundingBox = BoundingBox(boundingBox.southWest, boundingBox.northEast)
            // Asks the map for the camera position that fits the box, and keeps only its zoom,
            // azimuth and tilt.
            val cameraPosition = mapView.map.cameraPosition(
                Geometry.fromBoundingBox(finalBoundingBox)
            )
            // Scaling the zoom by 0.9 turns zoom 15 into 13.5. This zooms out slightly so the
            // marks sit away from the screen edges.
            val margin = 0.90f
            mapView.map.move(
                CameraPosition(
                    centerPoint,
                    cameraPosition.zoom * margin,
                    cameraPosition.azimuth,
                    cameraPosition.tilt
                )
            )
        }

        // Called at the end of every run of this effect, not only the first.
        viewModel.startDeliveryPolling()
    }

    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // The sheet is drawn above the map because of its higher zIndex and peeks 244 dp over the
        // 600 dp map, so the lower part of the map stays under it.
        BottomSheetScaffold(
            sheetContent = {
                OrderHistoryContent(
                    listItems = listItems,
                    viewModel = viewModel,
                    context = context,
                    paddingValues = PaddingValues(),
                    selectedRating = selectedRating,
                    showBottomSheet = showBottomSheet,
                    sheetState = isBottomSheetVisible,
                    onDismiss = { toggleBottomSheet() }
                )
            },
            modifier = Modifier
                .padding()
                .fillMaxSize()
                .zIndex(1f),
            scaffoldState = scaffoldState,
            sheetShape = RoundedCornerShape(topStart = 21.dp, topEnd = 21.dp),
            sheetPeekHeight = 244.dp
        ) { padding ->
            AndroidView(
                factory = { mapView },
                modifier = Modifier
                    .height(600.dp)
                    .zIndex(0f)
            )
        }
    }

    // Starts the map view and MapKit on entering composition, and stops them when the composable
    // leaves composition or context changes.
    DisposableEffect(context) {
        // MapKit is started before the view, and on dispose the view is stopped before MapKit, in
        // reverse order.
        MapKitFactory.getInstance().onStart()
        mapView.onStart()
        onDispose {
            mapView.onStop()
            MapKitFactory.getInstance().onStop()
        }
    }
}
