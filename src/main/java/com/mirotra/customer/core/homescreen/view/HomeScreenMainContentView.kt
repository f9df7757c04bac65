/*
 * Builds the scrollable home screen as a lazy column whose rows follow a list of container
 * descriptors. Each descriptor's container type id selects a section composable, and that section
 * is fed by one of the passed view models. Two rows can come before that list: an order status row
 * when PosAccount has a token, and a review links row once the links LiveData holds a value. The
 * whole column fades in or out with listVisible. OrderStatusBlock observes the order view model
 * and shows either a closed-order review prompt or the active-order status.
 */
package com.mirotra.customer.core.homescreen.view

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.common.helpers.QrScannerController
import com.mirotra.customer.core.homescreen.models.CategoriesViewModel
import com.mirotra.customer.core.homescreen.models.HomeScreenViewModel
import com.mirotra.customer.core.homescreen.models.NewsListViewModel
import com.mirotra.customer.core.homescreen.models.OrderStatusViewModel
import com.mirotra.customer.core.homescreen.models.PersonalPromoViewModel
import com.mirotra.customer.core.homescreen.models.PromoViewModel
import com.mirotra.customer.core.homescreen.models.ReviewLinksViewModel
import com.mirotra.customer.core.homescreen.models.ScannerViewModel
import com.mirotra.customer.core.homescreen.models.StoresViewModel
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.yumasoft.ypos.sushiwhite.customer.R
import containers.HomeScreenContainerType

/**
 * Rows appear in the same order as items. A descriptor whose containerType matches no branch adds
 * no row, and a type that appears twice adds two rows.
 */
@Composable
fun HomeScreenMainContentView(
    items: List<HomeScreenListDto>,
    qrDto: HomeScreenListDto?,
    categoriesViewModel: CategoriesViewModel,
    homeScreenListViewModel: HomeScreenViewModel,
    promoViewModel: PromoViewModel,
    storesOnHomeViewModel: StoresViewModel,
    newsListViewModel: NewsListViewModel,
    orderStatusViewModel: OrderStatusViewModel,
    personalPromoViewModel: PersonalPromoViewModel,
    activity: FragmentActivity?,
    listVisible: Boolean,
    reviewOnMapsViewModel: ReviewLinksViewModel,
    qrScannerHelper: QrScannerController,
    scannerViewModel: ScannerViewModel
) {

    // The value is null until the LiveData emits, and the review row below is added only after
    // that.
    val shownLinks = reviewOnMapsViewModel.links.observeAsState()
    // The fade runs between 0 and 1 over 300 ms, and a toggle mid-fade starts from the current
    // value. Alpha only changes drawing, so a fully faded column still takes its space and lays
    // out its rows.
    val alpha by animateFloatAsState(
        targetValue = if (listVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 300), label = ""
    )

    LazyColumn(

        contentPadding = PaddingValues(bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.background_primary))
            .alpha(alpha),
    ) {
        // The token is checked on each composition. A signed-in user gets this row even when
        // activity is null, in which case the box stays empty because OrderStatusBlock needs an
        // activity.
        if (PosAccount.getToken() != null) {
            item {
                // IntrinsicSize.Min sizes the box to the smallest height its content can report.
                Box(modifier = Modifier.height(IntrinsicSize.Min)) {
                    activity?.let { OrderStatusBlock(orderStatusViewModel, it) }
                }
            }
        }

        // Only the presence of a value is checked here, so a non-null but empty links value still
        // adds the row.
        if(shownLinks.value != null) {

            item {
                Box(modifier = Modifier.height(IntrinsicSize.Min)) {
                    ReviewOnMapsView(reviewOnMapsViewModel)
                }
            }
        }

        items.forEach {
            when (it.containerType) {
                HomeScreenContainerType.TYPE_POINTS.containerId ->
                    item {
                        HomeScreenPointsAndSmallQrView(homeScreenListViewModel)
                    }

                HomeScreenContainerType.TYPE_MAIN_STORE.containerId ->
                    item {
                        HomeScreenMainStoreMenuButtonView(homeScreenListViewModel)
                    }

                HomeScreenContainerType.TYPE_PROMO.containerId ->
                    item {
                        HomeScreenPromoListView(promoViewModel)
                    }

                HomeScreenContainerType.TYPE_PERSONAL_PROMO.containerId ->
                    item {
                        HomeScreenPersonalPromoView(personalPromoViewModel)
                    }

                // The login row is added only while there is no token, even when the list asks for
                // it.
                HomeScreenContainerType.TYPE_LOGIN.containerId ->
                    if (PosAccount.getToken() == null) {
                        item {
                            HomeScreenLoginView()
                        }
                    }

                // The small QR row is dropped whenever qrDto is set. For example, with qrDto
                // present and both TYPE_SMALL_QR and TYPE_QR in items, only the TYPE_QR row
                // renders the QR view.
                HomeScreenContainerType.TYPE_SMALL_QR.containerId ->
                    if (qrDto == null) {
                        item {
                            HomeScreenTypeQrView(homeScreenListViewModel)
                        }
                    }

                HomeScreenContainerType.TYPE_QR.containerId ->
                    item {
                        HomeScreenTypeQrView(homeScreenListViewModel)
                    }

                HomeScreenContainerType.TYPE_CATEGORIES.containerId ->
                    item {
                        HomeScreenCategoriesViewKt.HomeScreenCategoriesView(categoriesViewModel, currentComposer, 0)
                    }

                HomeScreenContainerType.TYPE_POPULAR_ITEMS.containerId ->
                    item {
                        HomeScreenPopularItemsView.render(homeScreenListViewModel, currentComposer as s0.k_2, 0)
                    }

                HomeScreenContainerType.TYPE_NEW_ITEM.containerId ->
                    item {
                        HomeScreenNewItemsViewKt.showNewItems(homeScreenListViewModel, currentComposer as s0.k_2, 0)
                    }

                HomeScreenContainerType.TYPE_NEW_AND_POP_ITEMS.containerId ->
                    item {
                        HomeScreenNewPopularCategoryViewKt.HomeScreenNewPopularCategoryView(homeScreenListViewModel, currentComposer as s0.k_2, 0)
                    }

                HomeScreenContainerType.TYPE_STORES.containerId ->
                    item {
                        HomeScreenStoresView(storesOnHomeViewModel)
                    }

                HomeScreenContainerType.TYPE_NEWS.containerId ->
                    item {
                        HomeScreenNewsListViewKt.HomeScreenNewsListView(newsListViewModel, currentComposer as s0.k_2, 0)
                    }

                HomeScreenContainerType.TYPE_SCAN_QR.containerId ->
                    item {
                        // A tap starts scanning through the shared controller, passing
                        // scannerViewModel.
                        HomeScreenScanQrView.ScanQrView({
                            qrScannerHelper.startScanning(scannerViewModel)
                        } as uk.Function0<ik.Unit>, currentComposer as s0.Composer, 0)
                    }
            }
        }
    }
}

/**
 * Shows either the review prompt for a just-closed order or the live status of an active order,
 * and nothing when neither applies.
 */
@Composable
fun OrderStatusBlock(
    orderStatusViewModel: OrderStatusViewModel,
    activity: FragmentActivity
) {
    val orderDetails =
        orderStatusViewModel.orderDetails.observeAsState()

    val orderVo =
        orderStatusViewModel.orderVo.observeAsState()

    val reviewWasSubmittedByUser =
        orderStatusViewModel.reviewSubmitted.observeAsState()

    // The effect restarts only when the submitted flag changes, and it reloads orders only when
    // the new value is true. A change from null to true reloads once. Recompositions while the
    // flag stays true do not reload again, and false or null does nothing.
    LaunchedEffect(reviewWasSubmittedByUser.value) {
        if (reviewWasSubmittedByUser.value == true) {
            orderStatusViewModel.loadOrders()
        }
    }

    // The result is true only for a CLOSED order with no review attached. A null orderDetails
    // gives false, because null never equals CLOSED.
    val isReviewComment =
        (orderDetails.value?.status == OrderDto.OrderStatuses.CLOSED) && orderVo.value?.orderReview == null

    // Top padding only when a status or review block is shown
    val padding =
        if (!isReviewComment && !orderStatusViewModel.isOrderActive()) 0 else 12

    Box(
        modifier =
            Modifier
                .padding(
                    start = 12.dp,
                    end = 12.dp,
                    top = padding.dp
                )
                .background((colorResource(id = R.color.background_primary)))
    ) {
        // This repeats the isReviewComment condition, so the review prompt wins over the active
        // status. When neither branch renders, the box is empty with zero top padding but still
        // keeps its 12 dp start and end padding.
        if (orderDetails.value?.status == OrderDto.OrderStatuses.CLOSED &&
            orderVo.value?.orderReview == null
        ) {
            OrderClosedStatusView(orderStatusViewModel, activity)
        } else {
            // The active status is checked only outside the closed-without-review case, so an
            // order that is both closed and unreviewed never shows the live status here.
            if (orderStatusViewModel.isOrderActive()) {
                OrderStatusView.OrderStatus(orderStatusViewModel, activity as androidx.fragment.app.t_2, currentComposer as s0.k_2, 0)
            }
        }
    }
}
