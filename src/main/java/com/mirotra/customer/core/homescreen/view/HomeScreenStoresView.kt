/*
 * Draws the home screen's stores card: a 192dp Compose tile that opens the browse section when
 * tapped. It observes two LiveData streams from StoresOnHomeViewModel: a stores summary, and a map
 * of image bitmaps keyed by image id. Nothing is drawn until the summary has a value. After that,
 * the card shows the matching bitmap if the map already holds it, or a tinted placeholder icon if
 * not. A translucent bottom panel holds an address heading and, when a count is present, an
 * opened-stores line. Because both streams are read as Compose state, a later image or count
 * update recomposes the card in place.
 */
package com.mirotra.customer.core.homescreen.view

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.helpers.borderedBox
import com.mirotra.customer.core.common.models.AppSection
import com.mirotra.customer.core.homescreen.models.StoresOnHomeViewModel
import com.yumasoft.ypos.sushiwhite.customer.R

/**
 * Every value below is read from observed state on each recomposition, so the view model only
 * needs to post new values for the card to update.
 */
@Composable
fun HomeScreenStoresView(viewModel: StoresOnHomeViewModel) {
    // With no initial value, this state stays null until the LiveData first emits, and the null
    // check below relies on that.
    val stores = viewModel.stores.observeAsState()
    // The empty-map default means the lookup further down returns null before any images arrive,
    // so the placeholder shows instead of the lookup failing.
    val storeImages = viewModel.images.observeAsState(emptyMap())
    // The tap handler passes an Activity to NavigationHelper.openSection, and this cast throws if
    // the hosting context is any other Context type.
    val activityContext = LocalContext.current as Activity
    // Loaded once here and shared by both placeholder branches, so the two fallbacks draw the same
    // resource.
    val emptyIcon: Painter = painterResource(R.drawable.ic_stores_empty)

    // A null summary emits nothing at all, so the home screen leaves no empty 192dp gap while the
    // stores are still loading.
    when (stores.value) {
        null -> { }
        else -> {
            // The outer box sets the 12dp side insets and the fixed height, and the card inside
            // repeats the same 192dp height so it fills the box exactly.
            Box(
                modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp)
                    .fillMaxWidth()
                    .height(192.dp)
            ) {

                // The click target covers the whole card, so a tap anywhere opens
                // AppSection.BROWSE whichever image or count is showing.
                Card(
                    modifier = Modifier
                        .borderedBox()
                        .clickable {
                            NavigationHelper.openSection(
                                activityContext,
                                AppSection.BROWSE
                            )
                        }
                        .fillMaxWidth()
                        .height(192.dp),
                    shape = RoundedCornerShape(17.dp),
                    elevation = 0.dp
                ) {

                    // Children stack in order: the image fills the card first, and the info panel
                    // declared after it draws on top.
                    Box(modifier = Modifier.fillMaxSize()) {

                        // stores.value is typed nullable even though the when branch already
                        // excluded null, hence the safe calls.
                        val imageName = stores.value?.image?.imageId

                        // There are two fallbacks to the placeholder: no image id at all, or an id
                        // whose bitmap is not in the map yet. For example, imageId "a" with an
                        // empty map shows the icon, and once the map gains "a", recomposition
                        // swaps in the bitmap.
                        if (imageName != null) {
                            val storeImage = storeImages.value[imageName]
                            if (storeImage != null) {
                                // Crop scales the bitmap to cover the whole card and trims any
                                // overflow, so images of any aspect ratio leave no bands.
                                Image(
                                    modifier = Modifier.fillMaxSize(),
                                    bitmap = storeImage,
                                    contentDescription = "Store Image",
                                    contentScale = ContentScale.Crop
                                )
                            } else {
                                // Placeholder: the primary background fills the card, and the icon
                                // is fitted inside 32dp padding and tinted with the on-primary
                                // text color.
                                Image(
                                    modifier = Modifier
                                        .background(color = colorResource(id = R.color.background_primary))
                                        .fillMaxSize()
                                        .padding(32.dp),
                                    painter = emptyIcon,
                                    contentDescription = "Empty Store Icon",
                                    contentScale = ContentScale.Fit,
                                    colorFilter = ColorFilter.tint(colorResource(id = R.color.text_on_primary))
                                )
                            }
                        } else {
                            // Same placeholder as the branch above, used when the summary carries
                            // no image id.
                            Image(
                                modifier = Modifier
                                    .background(color = colorResource(id = R.color.background_primary))
                                    .fillMaxSize()
                                    .padding(32.dp),
                                painter = emptyIcon,
                                contentDescription = "Empty Store Icon",
                                contentScale = ContentScale.Fit,
                                colorFilter = ColorFilter.tint(colorResource(id = R.color.text_on_primary))
                            )
                        }

                        // Semi-transparent info panel along the bottom of the card
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .alpha(0.82f)
                                .background(
                                    color = colorResource(id = R.color.background_primary),
                                    shape = RoundedCornerShape(
                                        bottomEnd = 17.dp,
                                        bottomStart = 17.dp
                                    )
                                )
                                .align(Alignment.BottomCenter)
                        ) {
                            // The padding gives 16dp horizontally and 6dp vertically, and bottom
                            // alignment keeps the text hugging the card's lower edge as the panel
                            // wraps its content.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.BottomCenter)
                                    .padding(16.dp, 6.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // The heading text comes from string resources, not from the store
                                // data, so it is the same for every summary.
                                Text(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = stringResource(id = R.string.our_address),
                                    style = TextStyle(
                                        color = colorResource(id = R.color.text_on_primary),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(700),
                                        textAlign = TextAlign.Start,
                                        lineHeight = 20.sp
                                    )
                                )

                                // A fixed 4dp gap between the heading and the status row; it is
                                // still added when the status row is skipped.
                                Spacer(modifier = Modifier.height(4.dp))

                                // The count is converted with toInt for use as a format argument.
                                // When openedStores is null the whole status row is omitted and
                                // only the heading remains.
                                val openedStoreCount = stores.value?.openedStores?.toInt()
                                if (openedStoreCount != null) {
                                    Row(
                                        modifier = Modifier
                                            .align(Alignment.Start),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // The 16x20dp size includes 4dp end padding, so the icon
                                        // is fitted into the remaining 12dp width, which also
                                        // spaces it from the text.
                                        Image(
                                            modifier = Modifier
                                                .size(16.dp, 20.dp)
                                                .padding(end = 4.dp),
                                            painter = painterResource(R.drawable.checkout_success),
                                            contentDescription = "Opened Icon",
                                            contentScale = ContentScale.Fit,
                                        )
                                        // R.string.opened_now is formatted with the count as its
                                        // argument. For example, openedStores of 3 passes 3 into
                                        // the string's placeholder.
                                        Text(
                                            modifier = Modifier
                                                .fillMaxWidth(),
                                            text = stringResource(
                                                id = R.string.opened_now,
                                                openedStoreCount
                                            ),
                                            style = TextStyle(
                                                color = colorResource(id = R.color.text_on_primary),
                                                fontSize = 12.sp,
                                                fontWeight = FontWeight.Normal,
                                                textAlign = TextAlign.Start,
                                                lineHeight = 16.sp
                                            )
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
