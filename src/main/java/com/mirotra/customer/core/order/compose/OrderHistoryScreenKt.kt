/*
 * Shows the detail screen for one order, fed entirely by LiveData from OrderDetailViewModel that
 * is observed as Compose state. OrderHistoryScreenContent starts the order load once and shows a
 * spinner until loading ends. It then shows one of two animated branches, depending on whether the
 * order is an active delivery with courier display enabled. OrderHistoryContent builds the
 * scrolling list of order items, an optional live status card, the action row and a sheet of
 * hotline numbers. A rating sheet is driven by one MutableState flag that the screen shares with
 * every list row. That flag opens on entry when rateOrder is set, and closes after a successful
 * review or when the view model signals the sheet closed. OrderStatusView turns the numeric status
 * into a label and a row of stage icons, and BlinkingEllipse pulses the stage that is in progress.
 */
@file:JvmName("OrderHistoryScreenKt")
package com.mirotra.customer.core.order.compose

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mirotra.customer.core.base.activities.BaseActivity
import com.mirotra.customer.core.common.helpers.AppSettings
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.helpers.bordered
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.history.View.DeliveryInfoYandexMapsView
import com.mirotra.customer.core.history.View.ReviewBottomSheet
import com.mirotra.customer.core.history.View.TopBarViewKt
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel
import com.yumasoft.ypos.sushiwhite.customer.R

/**
 * Screen entry point: orderId goes to loadOrder, onBackClick goes to the top bar, and rateOrder
 * opens the rating sheet as soon as the first load has been started.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun OrderHistoryScreenContent(
    context: Context?,
    orderId: String,
    viewModel: OrderDetailViewModel,
    onBackClick: () -> Unit,
    rateOrder: Boolean = false
) {
    // isLoading defaults to true, so the spinner is drawn until the view model emits false. The
    // list and rating collections default to empty, so the composables below never receive a null
    // list or map.
    val isLoading by viewModel.isLoading().observeAsState(true)
    val items by viewModel.orderItems().observeAsState(emptyList())
    // historyOrder has no initial value and stays null until it is emitted. A null order or status
    // fails the active-delivery checks below, so the plain list branch is shown.
    val historyOrder by viewModel.historyOrder().observeAsState()
    val reviewState by viewModel.reviewState().observeAsState()
    val questions by viewModel.reviewQuestions().observeAsState(emptyList())
    val questionsWithRating by viewModel.questionRatings().observeAsState(emptyMap())

    // This one flag is handed to the list rows, both content branches, the sheet callbacks and the
    // effects below. Because it is held by remember, it resets to false whenever this composable
    // leaves composition.
    val ratesSheetShowState = remember { mutableStateOf(false) }
    // The star rating picked in the sheet or in a row. It starts at 0f and is used as the sheet's
    // initial value only when the view model has no stored rating item.
    val rating = remember {
        mutableStateOf(0f)
    }

    // A true emission closes the rating sheet. The effect is keyed on this value, so a repeated
    // true with no false in between does not run it again.
    val showBottomSheetFlag by viewModel.reviewSheetClosed().observeAsState(false)
    val orderStatus by viewModel.orderStatus().observeAsState()

    // Keyed on Unit, so it runs once each time the screen enters composition, not on
    // recomposition. Opening the sheet here means it appears while the spinner is still showing.
    LaunchedEffect(Unit) {
        viewModel.loadOrder(orderId)
        if (rateOrder) {
            ratesSheetShowState.value = true
        }
    }
    // Reload the order and close the rating sheet once the review went through
    LaunchedEffect(reviewState) {
        // Any other result, including null or a failed review, leaves the sheet as it is.
        if (reviewState is OrderDetailViewModel.ReviewResult.ReviewSuccess) {
            viewModel.loadOrder(orderId)
            ratesSheetShowState.value = false
        }
    }
    LaunchedEffect(showBottomSheetFlag) {
        if (showBottomSheetFlag) {
            ratesSheetShowState.value = false
        }
    }
    // While loading, only the centred progress indicator is drawn. The Scaffold and the list are
    // not composed at all.
    if (isLoading) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.fillMaxSize()
        ) {
            CircularProgressIndicator(
                color = colorResource(R.color.accent),
                modifier = Modifier.size(dimensionResource(R.dimen.progress_indicator_size))
            )
        }
    } else {
        Scaffold(
            topBar = {
                TopBarViewKt.TopBar(historyOrder, onBackClick, {}, androidx.compose.runtime.currentComposer as s0.Composer, 0, 0)
            },
            bottomBar = {},
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .background(colorResource(R.color.background_primary))
            ) {
                // Active-delivery test: order type id 4, a status from 1 to 8 inclusive, and
                // courier display enabled. For example, id 4 with status 8 shows this branch,
                // while status 9 or a null status shows the other one. Both branches slide in and
                // out by their full height from above over 300 ms.
                AnimatedVisibility(
                    visible = historyOrder?.orderType?.id == 4 &&
                        orderStatus?.value in 1..8 && AppSettings.isShowCourier(),
                    enter = slideInVertically(tween(300)) { -it },
                    exit = slideOutVertically(tween(300)) { -it }
                ) {
                    // Empty padding here: when the status card is shown it sits inside the list,
                    // so the Scaffold padding is already applied by the enclosing Box and is not
                    // repeated.
                    // A Yandex tenant sees the courier on its map, this list in the map's sheet.
                    if (Application.getComponent().featureFlags.isYandexMapEnabled) DeliveryInfoYandexMapsView(items, viewModel, context!!, rating, ratesSheetShowState) else
                    OrderHistoryContent(
                        listItems = items,
                        viewModel = viewModel,
                        context = context,
                        paddingValues = PaddingValues(),
                        selectedRating = rating,
                        showBottomSheet = ratesSheetShowState
                    )
                }
                // This is the exact negation of the condition above, so outside the 300 ms
                // transitions exactly one branch is visible. This branch passes the Scaffold
                // padding through to the list.
                AnimatedVisibility(
                    visible = !(historyOrder?.orderType?.id == 4 &&
                        orderStatus?.value in 1..8 && AppSettings.isShowCourier()),
                    enter = slideInVertically(tween(300)) { -it },
                    exit = slideOutVertically(tween(300)) { -it }
                ) {
                    OrderHistoryContent(
                        listItems = items,
                        viewModel = viewModel,
                        context = context,
                        paddingValues = paddingValues,
                        selectedRating = rating,
                        showBottomSheet = ratesSheetShowState
                    )
                }
            }
        }
    }
    // The sheet is composed only while the flag is true. initialRating prefers the first stored
    // rating item and falls back to the shared rating. Inside onAnswerChanged, the name rating is
    // the per-question value and not the shared state. onSubmit sends rating.value truncated to an
    // Int, so 4.5f is sent as 4, and then hides the sheet.
    if (ratesSheetShowState.value) {
        val ratingItem = viewModel.ratingItems().firstOrNull()
        ReviewBottomSheet(viewModel = viewModel,
            questions = questions,
            reviewAnswers = questionsWithRating,
            initialRating = ratingItem?.ratingValue?.toFloat() ?: rating.value,
            onAnswerChanged = { questionId, rating ->
                viewModel.setQuestionRating(questionId, rating)
            },
            onSubmit = { comment ->
                viewModel.sendReview(comment, rating.value.toInt())
                ratesSheetShowState.value = false
            },
            onDismiss = { ratesSheetShowState.value = false },
            onRatingChanged = { newRating ->
                rating.value = newRating
            })
    }
}

/**
 * Fixed 244 dp status card that starts its own status load once on entry. A tap anywhere on the
 * card or on the arrow calls onClick. isBottomSheetExpanded is only read here, to pick the arrow
 * direction, and is never changed.
 */
@Composable
fun OrderStatusView(
    viewModel: OrderDetailViewModel,
    isBottomSheetExpanded: MutableState<Boolean>,
    onClick: (() -> Unit)? = null
) {
    val orderStatus by viewModel.orderStatus().observeAsState()

    LaunchedEffect(Unit) {
        viewModel.loadOrderStatus()
    }
    Box(
        modifier = Modifier
            .background(
                colorResource(R.color.background_primary),
                RoundedCornerShape(dimensionResource(R.dimen.order_box_corner))
            )
            .height(244.dp)
            .padding(start = dimensionResource(R.dimen.padding_normal))
            .clickable { onClick?.invoke() }
    ) {
        // SpaceBetween pushes the label to the top and the details row to the bottom, inside 58 dp
        // horizontal and 35 dp vertical insets.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(start = 58.dp, top = 35.dp, end = 58.dp, bottom = 35.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Status to label: 1–4 means accepted, 5–7 means in progress, and 8–14 means delivery.
            // A null status, or any other value such as 0 or 15 and above, shows an empty string.
            // For example, status 7 shows in progress and status 8 shows delivery.
            Text(
                text = when {
                    orderStatus?.let { it.value in 1 until 5 } == true ->
                        stringResource(R.string.order_status_label_accept)
                    orderStatus?.let { it.value in 5 until 8 } == true ->
                        stringResource(R.string.order_status_label_in_progress)
                    orderStatus?.let { it.value in 8 until 15 } == true ->
                        stringResource(R.string.order_status_delivery)
                    else -> ""
                },
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(R.color.text_on_primary),
                    fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_20).toSp() },
                    fontWeight = FontWeight.Bold
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Absolute.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The first stage icon is always tinted as done, whatever the status is.
                Icon(
                    painter = painterResource(R.drawable.ic_applied),
                    contentDescription = "",
                    modifier = Modifier
                        .size(33.dp)
                        .padding()
                        .align(Alignment.CenterVertically),
                    tint = colorResource(R.color.text_on_primary)
                )
                // The connector dot after the first icon is lit for any status from 1 to 14.
                Icon(
                    painter = painterResource(R.drawable.ic_ellipse),
                    contentDescription = "",
                    modifier = Modifier
                        .size(7.dp)
                        .padding()
                        .align(Alignment.CenterVertically),
                    tint = if (orderStatus?.let { it.value in 1 until 15 } == true) {
                        colorResource(R.color.text_on_primary)
                    } else {
                        colorResource(R.color.background_secondary)
                    }
                )
                // Each stage pulses while the status is in its own range and turns solid once the
                // status has passed it. In BlinkingEllipse, isCompleted wins over blinking. The
                // preparation icon pulses only at 5 and is solid above 5. The next dot's 11–14
                // blink range is covered by its own completed test (above 7), so it pulses only at
                // 6 and 7. The delivery icon pulses at 8–9 and is solid from 10. At status 8,
                // everything is solid except the pulsing delivery icon.
                BlinkingEllipse(
                    R.drawable.ic_status_in_progress_new,
                    orderStatus?.let { it.value in 5 until 6 } == true,
                    45.dp,
                    orderStatus?.let { it.value > 5 } == true
                )
                BlinkingEllipse(
                    R.drawable.ic_ellipse,
                    orderStatus?.let { it.value in 6 until 8 } == true ||
                        orderStatus?.let { it.value in 11 until 15 } == true,
                    7.dp,
                    orderStatus?.let { it.value > 7 } == true
                )
                BlinkingEllipse(
                    R.drawable.ic_order_status_delivery_new,
                    orderStatus?.let { it.value in 8 until 10 } == true,
                    45.dp,
                    orderStatus?.let { it.value > 9 } == true
                )
            }
            // The vertical gap here is padding_16 twice: once from this spacer and once from the
            // row's top padding.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.padding_16)))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimensionResource(R.dimen.padding_16)),
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(R.string.detailed_info),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = colorResource(R.color.text_on_primary),
                        fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_16).toSp() },
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(modifier = Modifier.width(8.dp))
                Icon(
                    painter = painterResource(
                        if (isBottomSheetExpanded.value) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .size(24.dp)
                        .clickable { onClick?.invoke() },
                    tint = colorResource(R.color.text_on_primary)
                )
            }
        }
    }
}

/**
 * Scrolling body shared by both branches of the screen. sheetState defaults to a fresh local flag
 * that only sets the status card's arrow direction, and onDismiss is used as the status card's
 * click handler.
 */
@Composable
fun OrderHistoryContent(
    listItems: List<OrderDetailViewModel.OrderDetailItem>,
    viewModel: OrderDetailViewModel,
    context: Context?,
    paddingValues: PaddingValues,
    selectedRating: MutableState<Float>,
    showBottomSheet: MutableState<Boolean>,
    sheetState: MutableState<Boolean> = remember { mutableStateOf(false) },
    onDismiss: (() -> Unit)? = null
) {
    // All four visibility values default to HIDDEN until the view model emits, so the actions row
    // starts with everything hidden.
    val visibility by viewModel.visibility().observeAsState(OrderDetailViewModel.Visibility.HIDDEN)
    val callVisibility by viewModel.callVisibility().observeAsState(OrderDetailViewModel.Visibility.HIDDEN)
    val reviewCreatedStatus by viewModel.reviewCreatedStatus().observeAsState(OrderDetailViewModel.Visibility.HIDDEN)
    val reviewShowStatus by viewModel.reviewShowStatus().observeAsState(OrderDetailViewModel.Visibility.HIDDEN)
    val getOrderStatus by viewModel.orderStatus().observeAsState()
    // A local flag for the hotline sheet. It is set by the call action and cleared on dismiss or
    // when a number is picked.
    val bottomSheetPhoneNumber = remember {
        mutableStateOf(false)
    }
    LazyColumn(
        modifier = Modifier
            .padding()
            .fillMaxSize()
            .background(colorResource(R.color.background_primary)),
        contentPadding = PaddingValues(),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // This reads the order's current LiveData value without subscribing to it, and matches the
        // order type by the name DELIVERY rather than by id. The status card is added only when
        // the status is between 1 and 8 and courier display is on.
        if (viewModel.historyOrder().value?.orderType?.name == "DELIVERY") {
            // Live status tracking is shown only for active delivery orders
            if (getOrderStatus?.value in 1..8 && AppSettings.isShowCourier()) {
                item {
                    OrderStatusView(viewModel, sheetState, onDismiss)
                }
            }
        }
        // One row per order item. Every row receives the shared rating and sheet flag, so any row
        // can set the rating and open the rating sheet.
        items(listItems) { item ->
            OrderDetailItemView(item, viewModel, context, selectedRating, showBottomSheet)
        }
        // The actions row always follows the items. Its call action only opens the hotline sheet
        // below; the sheet itself does not place a call until a number is chosen.
        item {
            OrderHistoryActions(
                viewModel = viewModel,
                visibility = visibility,
                callVisibility = callVisibility,
                context = context,
                reviewCreatedStatus = reviewCreatedStatus,
                reviewShowStatus = reviewShowStatus,
                onCallClick = { bottomSheetPhoneNumber.value = true }
            )
        }
        // A trailing 16 dp gap so the last row does not touch the bottom edge.
        item {
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
    // Choosing a number first clears the flag, so the sheet is removed, and then hands the number
    // to NavigationHelper.callPhone with the context as the activity.
    if (bottomSheetPhoneNumber.value) {
        PhoneNumbersBottomSheet(
            numbers = viewModel.hotlineNumbers(),
            onDismiss = { bottomSheetPhoneNumber.value = false },
            onNumberSelected = { number ->
                bottomSheetPhoneNumber.value = false
                NavigationHelper.callPhone(context as BaseActivity, number)
            }
        )
    }
}

/**
 * Modal sheet that lists one bordered card per number, in the order given. An empty list shows
 * only the bottom spacer. Dismissing the sheet calls onDismiss, and tapping a card passes that
 * card's exact string to onNumberSelected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhoneNumbersBottomSheet(
    numbers: List<String>,
    onDismiss: () -> Unit,
    onNumberSelected: (String) -> Unit
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(),
        containerColor = colorResource(R.color.background_primary)
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .navigationBarsPadding()
                .fillMaxWidth()
        ) {
            // Each card captures its own number in the click lambda, so a tap always reports the
            // card that was tapped.
            for (number in numbers) {
                Card(
                    modifier = Modifier
                        .bordered()
                        .fillMaxWidth()
                        .padding(vertical = 4.dp)
                        .clickable { onNumberSelected(number) },
                    backgroundColor = colorResource(R.color.background_primary),
                    elevation = 0.dp
                ) {
                    Text(text = number)
                }
            }
            // A 50 dp spacer after the cards keeps the last one clear of the bottom of the sheet.
            Spacer(modifier = Modifier.height(50.dp))
        }
    }
}


/** BlinkingEllipse under the name and with the plain radius that the compiled home screen calls. */
@Composable
fun OrderStatusIcon(icon: Int, blinkable: Boolean, radius: Float, isCompleted: Boolean) =
    BlinkingEllipse(icon, blinkable, Dp(radius), isCompleted)

/**
 * Stage icon whose tint is chosen in priority order. A completed stage uses text_on_primary.
 * Otherwise a blinkable stage uses the animated colour. Otherwise the icon shows the idle
 * background_secondary colour.
 */
@Composable
fun BlinkingEllipse(
    icon: Int,
    blinkable: Boolean,
    radius: Dp,
    isCompleted: Boolean,
) {
    // The transition is created on every composition, even when the icon does not blink, so the
    // set of remembered state stays the same when blinkable changes.
    val transition = rememberInfiniteTransition(label = "")

    // The colour moves linearly from background_secondary to text_on_primary over 1000 ms and then
    // runs back. One full pulse therefore takes 2 seconds.
    val fillColor by transition.animateColor(
        initialValue = colorResource(R.color.background_secondary),
        targetValue = colorResource(R.color.text_on_primary),
        animationSpec = infiniteRepeatable(tween(1000, easing = LinearEasing), RepeatMode.Reverse),
        label = ""
    )
    val ellipse = if (blinkable) {
        fillColor
    } else {
        colorResource(R.color.background_secondary)
    }
    // radius is applied as the icon's full size, so 45.dp gives a 45 by 45 dp icon, not a 90 dp
    // one.
    Icon(
        painter = painterResource(icon),
        contentDescription = "",
        modifier = Modifier.size(radius),
        tint = if (isCompleted) colorResource(R.color.text_on_primary) else ellipse
    )
}
