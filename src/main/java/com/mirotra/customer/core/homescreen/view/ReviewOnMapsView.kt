/*
 * Shows a modal bottom sheet that asks the customer for a review and offers one button per review
 * service, each opening that service's link. ReviewOnMapsView observes two LiveData values from
 * ReviewLinksViewModel: a visibility flag that drives showing and hiding the sheet, and a links
 * state that fills its content. When the links become null, the view asks the view model to hide
 * the sheet, and dismissing the sheet calls clearReviewLinks. ReviewButton draws each link as a
 * full-width accent button labelled with the localized go-to text followed by the platform name.
 */
package com.mirotra.customer.core.homescreen.view

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.homescreen.models.ReviewLinksViewModel
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlinx.coroutines.delay

@Composable
fun ReviewButton(url: String, platform: String) {
    // LocalContext can only be read during composition, so the context is captured here for the
    // click lambda to pass to NavigationHelper.openUrl.
    val context = LocalContext.current
    Button(
        onClick = { NavigationHelper.openUrl(context, url) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 14.dp)
            .height(48.dp),
        shape = RoundedCornerShape(dimensionResource(R.dimen.order_box_corner)),
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.accent))
    ) {
        // The label joins the go_to_label_text string, one space and the platform name, so a
        // platform passed as "Maps" ends the label with " Maps".
        Text(
            stringResource(R.string.go_to_label_text) +
                    " " +
                    platform
               ,
            color = colorResource(R.color.text_on_primary),
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReviewOnMapsView(viewModel: ReviewLinksViewModel) {
    // Visibility defaults to false until the LiveData emits, so the sheet starts out hidden.
    val visibility by viewModel.visibility.observeAsState(false)
    val orderState by viewModel.links.observeAsState()
    // With partial expansion skipped, show() takes the sheet straight to full expansion.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Expand the sheet shortly after it becomes visible
    LaunchedEffect(visibility) {
        // The effect re-runs on every change of visibility; when hidden the sheet is animated closed,
        // and returning when already shown keeps show() from being called twice.
        if (!visibility) {
            sheetState.hide()
            return@LaunchedEffect
        }
        if (sheetState.isVisible) return@LaunchedEffect

        // If visibility turns false during this wait, the effect is cancelled and restarted with
        // the new key, so show() is not reached.
        delay(300)
        sheetState.show()
    }

    // Keyed on the links state, this calls hideLinks whenever the links become null, including on
    // first composition if the LiveData holds no value yet.
    LaunchedEffect(orderState) {
        if (orderState == null) {
            viewModel.hideLinks()
        }
    }

    // The sheet stays in composition while sheetState is still visible after the flag turns false,
    // so the hide() call above can animate it closed rather than it vanishing at once.
    if (visibility || sheetState.isVisible) {
    // A swipe down, a scrim tap or a back press all call clearReviewLinks; the flag and sheet
    // state are left for the view model's update to change.
    ModalBottomSheet(
        onDismissRequest = { viewModel.clearReviewLinks() },
        sheetState = sheetState,
        containerColor = colorResource(R.color.background_primary),
        contentWindowInsets = { WindowInsets.statusBars },
        properties = ModalBottomSheetDefaults.properties(isFocusable = true, shouldDismissOnBackPress = true)
    ) {
        // If the links turn null while the sheet is still on screen, for example during the hide
        // animation, the fallback text is drawn instead.
        orderState?.let { state ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.padding_16),
                        end = dimensionResource(R.dimen.padding_16)
                    )
                    .navigationBarsPadding(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // All content sits in a single item, so the LazyColumn only gives scrolling when
                // the sheet is taller than the screen.
                item {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(modifier = Modifier.height(100.dp))

                        // The two icons are stacked at the same centre: the base drawable keeps
                        // its own colours and the stars layer is tinted with the accent colour.
                        Box {
                            Icon(
                                painter = painterResource(R.drawable.ic_review_on_map_basic),
                                contentDescription = "",
                                modifier = Modifier.align(Alignment.Center),
                                tint = Color.Unspecified
                            )
                            Icon(
                                painter = painterResource(R.drawable.ic_review_on_map_stars),
                                contentDescription = "",
                                modifier = Modifier.align(Alignment.Center),
                                tint = colorResource(R.color.accent)
                            )
                        }

                        // The font size turns a dimension resource into sp through the current
                        // density.
                        Text(
                            state.textForRequestValue,
                            color = colorResource(R.color.text_on_primary),
                            fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.text_14).toSp() },
                            modifier = Modifier.padding(top = 32.dp),
                        )

                        Spacer(modifier = Modifier.height(100.dp))

                        // One button is drawn per service in list order; an empty list leaves only
                        // the spacers.
                        state.reviewServicesList.forEach {
                            ReviewButton(it.urlValue, stringResource(it.serviceValue.displayNameResId))
                        }

                        Spacer(modifier = Modifier.height(50.dp))
                    }
                }
            }
        } ?: run {
            Text("No links available.")
        }
    }
    }
}
