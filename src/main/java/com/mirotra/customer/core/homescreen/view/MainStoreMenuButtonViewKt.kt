/*
 * Renders a 94dp tappable card on the home screen that opens a store's menu. The card shows the
 * view model's main store image once it is loaded, then the menu label, then an arrow pushed to
 * the right edge. Tapping anywhere on the card calls NavigationHelper.openStore with the store of
 * the last order, or with the current main store id when there is no such store. The two store ids
 * are plain reads from the application component, not observed state, so they refresh only when
 * something else causes a recomposition.
 */
package com.mirotra.customer.core.homescreen.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.IconHelper
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.helpers.shapedBorderedBox
import com.mirotra.customer.core.homescreen.models.HomeScreenViewModel
import com.yumasoft.ypos.sushiwhite.customer.R

@Composable
fun HomeScreenMainStoreMenuButtonView(viewModel: HomeScreenViewModel) {

    // observeAsState yields null until the LiveData emits. The image block further down is skipped
    // while the value is null, so the card then shows only the text and the arrow.
    val mainStoreImage by viewModel.mainStoreImage.observeAsState()

    // This id is read on every recomposition and is used only as the fallback target when
    // lastStoreId is null.
    val mainStoreId: String = Application.getComponent().getStoreRepository().getCurrentMainStoreId()

    // The result is cast to a Pair and split into the painter and the modifier, both of which the
    // trailing Icon uses.
    val (arrowIcon, arrowModifier) = IconHelper.INSTANCE.getRotatedIcon(R.drawable.ic_arrow_small_right, 0f, currentComposer as s0.k_2, 390, 2) as Pair<Painter, Modifier>

    // The safe calls make this null when the order model, the last order or that order's store is
    // missing, and any of those cases sends the tap to mainStoreId.
    val lastStoreId: String? = Application.getComponent().getOrderModel()?.getLastOrder()?.store?.id

    // As in the login view, this cast throws if the host is not a FragmentActivity.
    val context = LocalContext.current as FragmentActivity

    Box(
        modifier = Modifier
            .height(94.dp)
            .padding(start = 12.dp, end = 12.dp)
            .fillMaxWidth()
            .clickable {
                // For example, if the last order came from store "A", store "A" opens; with no
                // previous order, the main store opens instead. Both cases pass "open_menu" and
                // null.
                NavigationHelper.openStore(context, lastStoreId ?: mainStoreId, "open_menu", null)
            }
    ) {
        Row(
            modifier = Modifier
                .height(94.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // As the row's only child, the surface fills the full width through weight(1f).
            Surface(
                modifier = Modifier
                    .weight(1f)
                    .height(94.dp)
                    .shapedBorderedBox(),
                color = colorResource(R.color.background_primary),
                elevation = 0.dp,
                content = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(13.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The image is drawn at 68dp, cropped to fill that square, and its
                            // corners are clipped with a 10dp radius.
                            mainStoreImage?.let { mainStoreImage ->
                                Image(
                                    bitmap = mainStoreImage,
                                    contentDescription = "Main Store Image",
                                    modifier = Modifier
                                        .size(68.dp)
                                        .clip(RoundedCornerShape(10.dp)),
                                    contentScale = ContentScale.Crop,
                                )
                            }

                            // This 20dp gap stays even when there is no image, so the label always
                            // starts 20dp past the card's inner padding.
                            Spacer(modifier = Modifier.width(20.dp))

                            Text(
                                text = stringResource(R.string.restaurantInfoToMenuButton),
                                color = colorResource(R.color.text_on_primary),
                                fontSize = 25.sp,
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Center,
                            )

                            // The weighted spacer takes up all leftover width, which keeps the
                            // arrow at the card's right end however long the label is.
                            Spacer(modifier = Modifier.weight(1f))
                            // The arrow is tinted with the same colour as the label so the two
                            // match.
                            Icon(
                                painter = arrowIcon,
                                contentDescription = "Arrow",
                                modifier = arrowModifier,
                                tint = colorResource(R.color.text_on_primary)
                            )
                        }
                    }
                }
            )
        }
    }
}
