/*
 * Renders the home screen's promo carousel, which scrolls sideways, wraps around and advances
 * itself. HomeScreenPromoListView observes the promo list and an image map from PromoViewModel. It
 * fills a LazyRow with Int.MAX_VALUE items whose indices wrap modulo the list size, and passes
 * each promo with its looked-up bitmap to HomeScreenPromoItemView. Two LaunchedEffects share
 * readyFlag: one advances the row one item step every three seconds, and the other clears the flag
 * while a scroll is in progress and sets it again afterwards, which restarts the timer. Tapping a
 * card opens that promo through NavigationHelper.
 */
package com.mirotra.customer.core.homescreen.view

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.mirotra.customer.core.common.helpers.customShadow
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.homescreen.models.PromoViewModel
import com.mirotra.customer.core.homescreen.network.dto.ContentPromoCampDto
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws one 192dp-tall promo card of the given width, showing the cropped bitmap or a placeholder,
 * with the promo name on a translucent bar along the bottom edge.
 */
@Composable
fun HomeScreenPromoItemView(
    promo: ContentPromoCampDto,
    image: ImageBitmap?,
    itemWidth: Dp
) {
    val placeholderPainter = painterResource(R.drawable.promo_placeholder)
    // Read here during composition because the clickable lambda runs later, outside composition,
    // where LocalContext cannot be read.
    val context = LocalContext.current
    // The 12dp start and end padding makes each item take itemWidth plus 24dp, which is the step
    // size the list view computes for auto-scrolling.
    Box(
        modifier = Modifier
            .padding(start = 12.dp, end = 12.dp)
            .customShadow()
            .width(itemWidth)
            .height(192.dp)
    ) {
        Card(
            modifier = Modifier.customShadow()
                .clickable {
                    NavigationHelper.openPromo(
                        context,
                        promo.itemId,
                        promo.name,
                    )
                }
                .width(itemWidth)
                .height(192.dp),
            elevation = 0.dp
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                // A null image, meaning the promo has no image id or the map has no entry for it,
                // falls back to the placeholder painter.
                if (image != null)
                    Image(
                        bitmap = image,
                        contentDescription = promo.name,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                else
                    Image(
                        painter = placeholderPainter,
                        contentDescription = "Placeholder",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )

                // The 40dp bar is drawn at 0.82 alpha, so the image shows through, and its 17dp
                // bottom corners round only the lower edge.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .alpha(0.82f)
                        .background(
                            color = colorResource(R.color.background_primary),
                            shape = RoundedCornerShape(bottomEnd = 17.dp, bottomStart = 17.dp)
                        )
                        .align(Alignment.BottomCenter)
                ) {
                    Text(
                        text = promo.name,
                        modifier = Modifier.align(Alignment.Center),
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                            fontWeight = FontWeight(700),
                            color = colorResource(R.color.text_on_primary),
                            textAlign = TextAlign.Center,
                        )
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeScreenPromoListView(
    viewModel: PromoViewModel,
) {
    val promoList by viewModel.promos.observeAsState(listOf())
    val imageMap by viewModel.promoImages.observeAsState(mapOf())
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    var autoScrollEnabled by remember { mutableStateOf(false) }
    var readyFlag by remember { mutableStateOf(true) }

    // Example on a 360dp screen: the item is 336dp wide, plus 24dp padding inside the item and
    // 12dp spacing, giving a 372dp step, or 1116px at density 3. One step therefore moves the row
    // by exactly one item.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val horizontalPadding = 12.dp
    val itemSpacing = 12.dp
    val contentWidth = screenWidth - horizontalPadding - horizontalPadding
    val itemWidth1 = contentWidth
    val itemWidthPx1 = with(LocalDensity.current) {
        (itemWidth1 + horizontalPadding + horizontalPadding + itemSpacing).toPx()
    }

    // Start in the middle of the virtually endless list, aligned to the first promo
    val initialIndex = if (promoList.isNotEmpty())
        // Example with 4 promos: Int.MAX_VALUE / 2 is 1073741823, and subtracting its remainder 3
        // gives 1073741820, which maps to promo 0 and leaves room to scroll both ways.
        Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % promoList.size
    else 0

    // Auto-scroll by one item every 3 seconds while no user scroll is going on
    LaunchedEffect(readyFlag, promoList.size) {
        // Keyed on readyFlag and the size, so pausing or a changed list cancels this loop, and a
        // restart begins with a fresh 3-second wait.
        if (!readyFlag || promoList.isEmpty()) return@LaunchedEffect

        delay(3000)
        while (true) {
            // Launched rather than awaited, so the 3-second cadence does not wait for the 1000ms
            // animation, and an animation already started is not cancelled when this effect
            // restarts.
            coroutineScope.launch {
                val currentPage = listState.firstVisibleItemIndex
                // Example with 4 promos: at index 1073741823 the next index is a multiple of 4, so
                // the row jumps back to 1073741819. That index shows the same promo, so the jump
                // is invisible and the index stays well away from Int.MAX_VALUE.
                if ((currentPage + 1) % promoList.size == 0) {
                    listState.scrollToItem(currentPage - promoList.size)
                }
                listState.animateScrollBy(itemWidthPx1, animationSpec = tween(1000))
            }
            delay(3000)
        }
    }

    // Pause auto-scroll while the list is being scrolled and resume it afterwards
    LaunchedEffect(listState.isScrollInProgress) {
        // autoScrollEnabled records that a pause happened, so readyFlag is only set back after a
        // pause; on first composition neither branch changes anything.
        if (listState.isScrollInProgress) {
            autoScrollEnabled = true
            readyFlag = false
        } else if (autoScrollEnabled) {
            autoScrollEnabled = false
            readyFlag = true
        }
    }

    // With an empty list nothing is drawn, and the initial jump below stays out of composition.
    if (promoList.isNotEmpty()) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(192.dp),
            state = listState,
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
            reverseLayout = false,
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            verticalAlignment = Alignment.Top,
            flingBehavior = rememberSnapFlingBehavior(listState),
        ) {
            // Each index maps to promoList[index % size], so the row repeats the promos endlessly
            // in both directions.
            items(Int.MAX_VALUE) { index ->
                val actualIndex = index % promoList.size
                val promo = promoList[actualIndex]
                val image = promo.imageDto?.imageId?.let { imageMap[it] }
                HomeScreenPromoItemView(promo, image, itemWidth1)
            }
        }

        // Keyed on Unit, so the jump runs once each time this branch enters composition, using
        // initialIndex as computed for the list size at that moment.
        LaunchedEffect(Unit) {
            listState.scrollToItem(initialIndex)
        }
    }
}
