/*
 * Shows the customer's personal promos on the home screen as a horizontally snapping row of cards,
 * fed by a view model's LiveData of PersonalPromo entries. The top composable watches the list and
 * asks the view model to recompute item size each time the list changes. It gives every promo the
 * full screen width and passes it to a dispatcher. The dispatcher reads the shared card height
 * from the view model and picks one of three card layouts by cumulative promo type. Each card
 * opens its promo through NavigationHelper when tapped, and the two stamp-style layouts turn the
 * bought and total quantities into a capped list of (selected, bitmap) pairs that IconItem draws
 * in a fixed-column grid.
 */
package com.mirotra.customer.core.homescreen.view

import android.app.Activity
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.map
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.helpers.BorderedBoxHelper
import com.mirotra.customer.core.homescreen.models.HomeScreenPersonalPromoViewModel
import com.mirotra.customer.core.homescreen.network.dto.CumulativePromoType
import com.yumasoft.ypos.sushiwhite.customer.R
import promo.PersonalPromo

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeScreenPersonalPromoView(viewModel: HomeScreenPersonalPromoViewModel) {
    // Starts as an empty list until the LiveData emits, so the first composition draws nothing.
    val listPromos by viewModel.promos.observeAsState(listOf())
    // Every card gets the whole screen width, so with the snap fling below a swipe settles on item
    // boundaries with one card spanning the row.
    val width = LocalConfiguration.current.screenWidthDp.dp
    // Keyed on the list itself, so updateItemWidth runs again for each new list; its result
    // reaches the cards through promoItemWidth in PersonalPromoItemView.
    LaunchedEffect(key1 = listPromos, block = { viewModel.updateItemWidth(listPromos)})
   // With no promos no LazyRow is emitted at all, so the section takes up no space instead of
   // showing an empty strip.
   if(listPromos.isNotEmpty()) {
       val listState = rememberLazyListState()
       LazyRow(
           Modifier.fillMaxWidth(),
           state = listState,
           contentPadding = PaddingValues(0.dp),
           horizontalArrangement = Arrangement.spacedBy(12.dp),
           flingBehavior = rememberSnapFlingBehavior(listState)
       ) {
           items(listPromos) { promo ->
               PersonalPromoItemView(viewModel, promo, promo.getImageBitmap(), width )
           }
       }
   }
}

@Composable
fun IconItem(icon: ImageBitmap?, text: Int, selected: Boolean) {
    // The tint applies only in the resource-icon branch; a bitmap is drawn untinted, so for bitmap
    // icons selected does not change what is shown.
    val tintColor = if (selected) colorResource(id = R.color.accent) else colorResource(id = R.color.icons_homescreen)
    Box(
        modifier = Modifier
            .size(24.dp)
            .background(colorResource(id = R.color.background_primary))
    ) {
        // Crossfade animates whenever the bitmap reference changes, for example from null to a
        // loaded bitmap, instead of swapping it abruptly.
        Crossfade(targetState = icon, label = "") { image ->
            if (image != null) {
                Image(
                    bitmap = image,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else if (text != 0) {
                // Drawn only when icon is null and a resource id is given. The callers here pass 0
                // as the resource id, so a null bitmap leaves the cell empty.
                Icon(
                    painter = painterResource(text),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    tint = tintColor
                )
            }
        }
    }
}

@Composable
fun PersonalPromoItemView(
    viewModel: HomeScreenPersonalPromoViewModel,
    promo: PersonalPromo,
    painter: ImageBitmap?,
    width: Dp,
) {
    // Every card layout gets this same height: promoItemWidth is read as a dp count, and 90dp is
    // used until the LiveData has a value.
    val height by viewModel.promoItemWidth.map { it.dp }.observeAsState(90.dp)
    // Any promo type other than these three composes nothing, which leaves a zero-size item that
    // still takes part in the row's 12dp spacing.
    when (promo.getCumulativePromoType()) {
        CumulativePromoType.WITH_ITEMS_ICONS -> {
            PersonalPromoWithItemsIconsView(promo, width, height)
        }
        CumulativePromoType.WITHOUT_ITEMS_ICONS -> {
            PersonalPromoWithoutItemsIconsView(promo, width, height)
        }
        CumulativePromoType.TEXT_WITH_IMAGE -> {
            PersonalPromoTextWithImageView(promo, width, height)
        }
        else -> {}
    }
}

@Composable
fun PersonalPromoTextWithImageView(promo: PersonalPromo, width: Dp, height: Dp) {
    // The cast requires an Activity as the local context, because openPromo below is given that
    // Activity; any other context type makes the cast throw ClassCastException. The two other
    // layouts depend on the same cast.
    val context = LocalContext.current as Activity
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
        ) {
        // A tap anywhere on the surface calls openPromo with the promo's coupon id and name; the
        // other two layouts wire the click the same way.
        Surface(
            modifier = BorderedBoxHelper.borderedBox(Modifier.padding(start = 12.dp, end = 12.dp))
                .clickable { NavigationHelper.openPromo(context, promo.getCouponId(), promo.getName()) }
                .width(width)
                .height(height),
            color = colorResource(id = R.color.background_primary),
            elevation = 0.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 18.dp, top = 18.dp, bottom = 18.dp)
            ) {
                Row(modifier = Modifier
                    .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The image height follows the row's height and its width follows the bitmap;
                    // with no bitmap nothing is drawn, and the text starts after the 18dp spacer.
                    Crossfade(targetState = promo.getImageBitmap(), label = "ImageTransition") { image ->
                        if (image != null) {
                            Image(
                                bitmap = image,
                                contentDescription = null,
                                modifier = Modifier.fillMaxHeight()
                            )
                        }
                    }
                    Spacer(Modifier.width(18.dp))
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 18.dp),
                        verticalArrangement = Arrangement.Center
                    ) {
                        Text(text = promo.getName(), overflow = TextOverflow.Ellipsis, maxLines = 1, style = TextStyle(color = colorResource(id = R.color.text_on_primary), fontSize = 16.sp, fontWeight = FontWeight.Medium,))
                        Spacer(Modifier.height(6.dp))
                        // Both quantities are cut to whole numbers with toInt before formatting,
                        // so bought 2.0 of 5.0 fills the format with 2 and 5, and a fractional 2.7
                        // would show as 2.
                        Text(text = String.format(stringResource(R.string.promo_label_boughtFormat),promo.getBoughQty().toInt(),promo.getQty().toInt()), overflow = TextOverflow.Ellipsis, maxLines = 1, style = TextStyle(color = colorResource(id = R.color.text_on_primary), fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp))
                    }
                }
                Spacer(Modifier.height(12.dp))
            }
        }
    }
}

@Composable
fun PersonalPromoWithItemsIconsView(promo: PersonalPromo, width: Dp, height: Dp) {
    val context = LocalContext.current as Activity
    val iconSize = 24.dp
    val itemsSpacing = 8.dp
    // Both counts are truncated doubles; they decide how many filled and empty stamps the list
    // below gets.
    val purchased = promo.getBoughQty().toInt()
    val total = promo.getQty().toInt()
    if (promo.getQty() > 0.0 && promo.getBoughQty() > 0.0 && promo.getQty() == promo.getBoughQty()) {
    }
    // Filled stamps come first, then empty ones, then an optional gift marked as selected. For
    // example, bought 5 of 9 with a gift gives 5 filled, 4 empty and the gift, 10 cells in all.
    // Bought 10 of 20 gives 10 filled and min(10, 2) = 2 empty, so the final take(12) drops the
    // gift.
    val itemsList = buildList<Pair<Boolean, ImageBitmap?>> {
        val purchasedCount = purchased.coerceAtMost(12)
        for (i in 0 until purchasedCount) {
            add(Pair(true, promo.getPurchasedItemsImageBitmap()))
        }
        // When purchased is above 12 the cap becomes negative, for example bought 15 of 20 gives
        // min(5, -3) = -3. The loop then runs zero times and only the 12 capped filled stamps
        // remain.
        val notPurchasedCount = (total - purchased).coerceAtMost(12 - purchased)
        for (i in 0 until notPurchasedCount) {
            add(Pair(false, promo.getNotPurchasedItemsImageBitmap() ))
        }
        // The gift shares the purchased slot style (first = true), so IconItem would tint it like
        // a bought item if it fell back to a resource icon.
        promo.getGiftItemImageBitmap()?.let { add(Pair(true, it)) }
    }.take(12)

    // number of grid rows with 12 icons per row
    val rows = (itemsList.size + 12 - 1) / 12

    Box(modifier = Modifier
        .width(width)
        .height(height)
    ) {
        Surface(
            modifier = BorderedBoxHelper.borderedBox(Modifier.padding(start = 12.dp, end = 12.dp))
                .clickable { NavigationHelper.openPromo(context, promo.getCouponId(), promo.getName()) }
                .width(width)
                .height(height),
            color = colorResource(id = R.color.background_primary),
            elevation = 0.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 12.dp, top = 18.dp, end = 12.dp, bottom = 18.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = promo.getName(),
                    color = colorResource(id = R.color.text_on_primary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(Modifier.height(12.dp))
                LazyVerticalGrid(
                    columns = GridCells.Fixed(12),
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(itemsSpacing),
                    horizontalArrangement = Arrangement.spacedBy(itemsSpacing)
                ) {
                    // Because take(12) caps the list, rows is 0 or 1, so the grid has at most one
                    // row of 12 cells. getOrNull leaves indices past the list end empty, and an
                    // empty list gives 0 cells, so the grid draws nothing.
                    items(rows * 12) { index ->
                        itemsList.getOrNull(index)?.let { item ->
                            Box(modifier = Modifier.size(iconSize), contentAlignment = Alignment.Center) {
                                IconItem(
                                    icon = item.second,
                                    text = 0,
                                    selected = item.first
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun PersonalPromoWithoutItemsIconsView(promo: PersonalPromo, width: Dp, height: Dp) {
    val context = LocalContext.current as Activity
    val iconSize = 24.dp
    val itemsSpacing = 8.dp
    val purchased = promo.getBoughQty().toInt()
    val total = promo.getQty().toInt()
    if (promo.getQty() > 0.0 && promo.getBoughQty() > 0.0 && promo.getQty() == promo.getBoughQty()) {
    }
    // Builds the list the same way as the icon layout but without a gift and without take. The
    // caps still keep it at 12 or fewer, for example bought 3 of 8 gives 3 filled and 5 empty.
    val itemsList = buildList<Pair<Boolean, ImageBitmap?>> {
        val purchasedCount = purchased.coerceAtMost(12)
        for (i in 0 until purchasedCount) {
            add(Pair(true, promo.getPurchasedItemsImageBitmap()))
        }
        val notPurchasedCount = (total - purchased).coerceAtMost(12 - purchased)
        for (i in 0 until notPurchasedCount) {
            add(Pair(false, promo.getNotPurchasedItemsImageBitmap() ))
        }
    }

    // number of grid rows with 13 icons per row
    val rows = (itemsList.size + 13 - 1) / 13

    // With at most 12 items, rows computed from 13 columns is 0 or 1, so the grid below shows a
    // single line in which at least the 13th cell stays empty.
    Box(modifier = Modifier
        .width(width)
        .height(height)
    ) {
        Card(
            modifier = BorderedBoxHelper.borderedBox(Modifier.padding(start = 12.dp, end = 12.dp))
                .clickable { NavigationHelper.openPromo(context, promo.getCouponId(), promo.getName()) }
                .width(width)
                .height(height),
            backgroundColor = colorResource(id = R.color.background_primary),
            elevation = 0.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(18.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Whether a promo image exists also decides alignment further down: without it
                    // the name row is centered and the icon grid is centered instead of
                    // start-aligned.
                    if (promo.getImageBitmap() != null) {
                        Image(
                            bitmap = promo.getImageBitmap()!!,
                            contentDescription = null,
                            modifier = Modifier
                                .size(68.dp)
                                .clip(RoundedCornerShape(10.dp)),
                            contentScale = ContentScale.Crop
                        )
                        Spacer(Modifier.width(12.dp))
                    }
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Center
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = if (promo.getImageBitmap() == null) Arrangement.Center else Arrangement.Start
                        ) {
                            Text(
                                text = promo.getName(),
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(color = colorResource(id = R.color.text_on_primary), fontSize = 16.sp, fontWeight = FontWeight.Medium)
                            )
                        }
                        Spacer(Modifier.height(12.dp))
                        // The progression flag selects between a progress bar with a numeric count
                        // and the stamp grid; the two are never shown together.
                        if (promo.getProgressionScale()) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The fill ratio is bought over total as doubles, for example 3.0
                                // / 8.0 = 0.375 of the bar's width.
                                val progressWidth = (promo.getBoughQty() / promo.getQty()).toFloat()
                                LinearProgressIndicator(
                                    progress = progressWidth,
                                    modifier = Modifier
                                        .weight(1f)
                                        .height(16.dp)
                                        .clip(RoundedCornerShape(6.dp)),
                                    color = colorResource(id = R.color.accent),
                                    backgroundColor = colorResource(id = R.color.icons_homescreen)
                                )
                                Spacer(Modifier.width(6.dp))
                                // The count label truncates both values, so 3.0 and 8.0 read as
                                // "3/8".
                                Text(text = promo.getBoughQty().toInt().toString()+"/"+promo.getQty().toInt().toString(), style = TextStyle(color = colorResource(id = R.color.text_on_primary), fontSize = 10.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp))
                            }
                        } else {
                            // Start alignment keeps the stamps next to the image; without an image
                            // they are centered under the centered name.
                            val alignment = if (promo.getImageBitmap() != null) Alignment.Start else Alignment.CenterHorizontally
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentWidth(alignment)
                            ) {
                                // The width cap is (24dp + 8dp) * 13 = 416dp, so on wide cards the
                                // grid does not stretch. The wrapping Box then places the grid
                                // according to the alignment chosen above.
                                LazyVerticalGrid(
                                    columns = GridCells.Fixed(13),
                                    modifier = Modifier.widthIn(max = (iconSize + itemsSpacing) * 13),
                                    verticalArrangement = Arrangement.spacedBy(itemsSpacing),
                                    horizontalArrangement = Arrangement.spacedBy(itemsSpacing, alignment)
                                ) {
                                    // Always requests rows * 13 cells, so one row yields 13 slots,
                                    // and slots past the item list stay empty because getOrNull
                                    // returns null.
                                    items(rows * 13) { index ->
                                        itemsList.getOrNull(index)?.let { item ->
                                            Box(modifier = Modifier.size(iconSize), contentAlignment = Alignment.Center) {
                                                IconItem(
                                                    icon = item.second,
                                                    text = 0,
                                                    selected = item.first
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
