/*
 * Draws a bottom bar in which a panel of navigation tabs slides sideways to uncover a cart item
 * that shows the order total. All state comes from MainViewModel LiveData, observed as Compose
 * state: the tab list, the selected id, the total, and the collapsed flag that decides whether the
 * panel is pushed aside. Horizontal drags on the bar or the panel, and taps on the arrow button,
 * all go through setCollapsed. The panel's offset then animates toward a share of the bar width.
 * Tab taps only report a navDrawerId through onItemSelected, so the caller does the navigating. An
 * Arabic default locale reverses the drag direction and swaps the arrow icons.
 */
package com.mirotra.customer.core.common.views

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.mirotra.customer.core.common.models.NavigationTab
import com.mirotra.customer.core.common.viewModels.MainViewModel
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.Locale

/**
 * items is only a fallback list. The tabs shown come from viewModel.tabs once it holds a value,
 * and the cart tab in either list is never drawn among the tabs.
 */
@SuppressLint("UnusedBoxWithConstraintsScope", "InvalidColorHexValue")
@Composable
fun BottomNavigationBar(
    viewModel: MainViewModel,
    items: List<NavigationTab>,
    onItemSelected: (Int) -> Unit
) {

    // The items list is used only until tabs delivers a value, and is replaced by it after that.
    val navigationItems by viewModel.tabs.observeAsState(initial = items)
    // This has no initial value, so it can be null. A null matches no navDrawerId and no index, so
    // every tab, including the cart, renders inactive.
    val selectedIndex by viewModel.navDrawerId.observeAsState()
    // Until total emits, the cart shows the price for 0.0.
    val selectedItemPrice by viewModel.total.observeAsState(initial = 0.0)
    val coroutineScope = rememberCoroutineScope()
    // A collapsed value of true means the cart is uncovered. It drives the panel offset, the arrow
    // icon and the drag guards below.
    val isCartVisible by viewModel.collapsed.observeAsState(initial = false)
    val currentLanguage = Locale.getDefault().language
    // Only locales whose language code starts with "ar" get reversed dragging and arrows. Other
    // right-to-left languages keep the left-to-right logic.
    val isArabic = currentLanguage.startsWith("ar")

    // Keyed on Unit, so the total is refreshed once each time the bar enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.refreshOrderTotal()
    }

    // Share of the bar width the navigation panel slides away when the cart is shown
    val offsetOfTargetValue = 0.35f

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(id = R.color.background_primary))
            .pointerInput(Unit) {
                // The callback runs for every movement event, so one swipe gives many deltas, and
                // each is checked on its own. isCartVisible is a delegated state, so each read
                // gets its current value.
                detectHorizontalDragGestures { _, dragAmount ->
                    coroutineScope.launch {
                        // The sign is flipped for Arabic so that a negative delta always means
                        // "reveal". For example, a finger moving left by 12 px gives -12 in
                        // English and shows the cart, but gives +12 in Arabic and hides the cart
                        // if it is shown.
                        val adjustedDelta = if (isArabic) -dragAmount else dragAmount
                        // setCollapsed is called only when the drag points against the current
                        // state. A zero delta, or a drag in the direction already reached, does
                        // nothing.
                        if (adjustedDelta < 0 && !isCartVisible) {
                            viewModel.setCollapsed()
                        } else if (adjustedDelta > 0 && isCartVisible) {
                            viewModel.setCollapsed()
                        }
                    }
                }
            }
    ) {
        // This is the width given by the parent constraints, used to size the slide.
        val maxWidthDp = maxWidth

        // On a 400 dp wide bar, an uncovered cart puts the panel at -140 dp. Modifier.offset
        // follows the layout direction, so in a right-to-left layout this moves the panel the
        // other way on screen.
        val collapsableOffset = if(isCartVisible) {
            -maxWidthDp * offsetOfTargetValue
        } else {
            0.dp
        }

        // This animates over 400 ms whenever the target changes. A reversal part way through
        // starts from the current animated value.
        val collapsableOffsetAnimate by animateDpAsState(
            targetValue = collapsableOffset,
            animationSpec = tween(400)
        )

        // With zIndex 1, the tab panel is drawn over the cart row, which has zIndex 0. The cart is
        // therefore visible only where the offset uncovers it.
        Box(
            modifier = Modifier
                .offset(x = collapsableOffsetAnimate)
                .shadow(
                    elevation = 21.dp,
                    shape = RoundedCornerShape(21.dp),
                    clip = false
                )
                .zIndex(1f)
                .background(
                    color = colorResource(
                        id = R.color.background_primary
                    ),
                    shape = RoundedCornerShape(
                        topEnd = 21.dp, bottomEnd = 21.dp
                    )
                )
                .pointerInput(Unit) {
                    // This repeats the outer drag handling so that drags starting on the panel
                    // itself also toggle the cart.
                    detectHorizontalDragGestures { _, dragAmount ->
                        coroutineScope.launch {
                            val adjustedDelta = if (isArabic) -dragAmount else dragAmount
                            if (adjustedDelta < 0 && !isCartVisible) {
                                viewModel.setCollapsed()
                            } else if (adjustedDelta > 0 && isCartVisible) {
                                viewModel.setCollapsed()
                            }
                        }
                    }
                }
        ) {
            // Row with icons
            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // index counts every entry, including a skipped cart entry. Positions therefore
                // follow the full list.
                navigationItems.forEachIndexed { index, item ->
                    if(item != NavigationTab.CART) {
                        // The selected flag compares only navDrawerId. The icon and colours below
                        // also accept a match on list position.
                        BottomNavigationItem(
                            selected = selectedIndex == item.navDrawerId,
                            onClick = {
                                onItemSelected(item.navDrawerId)
                            },
                            icon = {
                                Column(
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // A tab is highlighted when selectedIndex equals its
                                    // navDrawerId or its position. For example, if selectedIndex
                                    // is 0, the first tab lights up even when its id is not 0.
                                    val isNavState = selectedIndex == item.navDrawerId || selectedIndex == index
                                    // This uses the same two conditions as isNavState, so the
                                    // active icon and the accent tint always appear together.
                                    val iconResId = when {
                                        selectedIndex == item.navDrawerId -> item.activeIconId
                                        selectedIndex == index -> item.activeIconId
                                        else -> item.drawableId
                                    }
                                    Icon(
                                        painter = painterResource(iconResId),
                                        contentDescription = null,
                                        modifier = Modifier.size(24.dp),
                                        tint = if (isNavState) {
                                            colorResource(R.color.accent)
                                        } else {
                                            colorResource(R.color.text_on_primary)
                                        }
                                    )

                                    Spacer(modifier = Modifier.height(2.dp))

                                    Text(
                                        text = stringResource(id = item.labelStringId),
                                        color = if (isNavState) {
                                            colorResource(R.color.accent)
                                        } else {
                                            colorResource(R.color.text_on_primary)
                                        },
                                        fontSize = 12.sp
                                    )
                                }
                            },
                            modifier = Modifier
                                .height(68.dp)
                                .weight(1f)
                        )
                    }
                }

                // The arrow button sits after the tabs at the panel's end. A tap calls
                // setCollapsed whatever the current state.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding()
                        .clip(RoundedCornerShape(21.dp))
                        .background(
                            color = colorResource(
                                id = R.color.background_primary
                            ),
                            shape = RoundedCornerShape(21.dp)
                        )
                        .clickable {
                            coroutineScope.launch {
                                viewModel.setCollapsed()
                            }
                        }
                ) {
                    // In left-to-right locales, a covered cart shows the left arrow and an
                    // uncovered cart shows the right arrow. Arabic swaps the two.
                    val arrow = when {
                        isArabic -> {
                            if (isCartVisible) {
                                R.drawable.ic_path_arrow_left // For RTL, reverse arrow logic
                            } else {
                                R.drawable.ic_path_arrow_right
                            }
                        }

                        else -> {
                            if (isCartVisible) {
                                R.drawable.ic_path_arrow_right
                            } else {
                                R.drawable.ic_path_arrow_left
                            }
                        }
                    }

                    // Color.Unspecified draws the arrow drawable in its own colours, with no tint.
                    Icon(
                        painter = painterResource(id = arrow),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.Center),
                        tint = Color.Unspecified
                    )
                }
            }
        }


        // Cart item with the order total, shown behind the sliding panel
        Row(
            modifier = Modifier
                .offset()
                .background(
                    color = colorResource(
                        id = R.color.background_primary
                    ),
                    shape = RoundedCornerShape(topEnd = 21.dp, bottomEnd = 21.dp)
                )
                .align(Alignment.CenterEnd)
                .zIndex(0f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This empty weighted box takes the first half of the row, which pushes the cart item
            // into the right half.
            Box(modifier = Modifier.weight(1f))

            // The 80 dp start padding moves the cart item further into the half that the panel's
            // offset uncovers.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .background(color = colorResource(id = R.color.background_primary))
                    .padding(start = 80.dp)
            ) {
                // The cart is highlighted only by its navDrawerId, with no match on list position.
                val isNavState = selectedIndex == NavigationTab.CART.navDrawerId

                // BottomNavigationItem is a RowScope extension. Inside this Box, it has to be
                // called through the enclosing Row's scope.
                this@Row.BottomNavigationItem(
                    selected = isNavState,
                    onClick = {
                        onItemSelected(NavigationTab.CART.navDrawerId)
                    },
                    icon = {
                        Row(
                            modifier = Modifier.padding(top = 10.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = NavigationTab.CART.drawableId),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = colorResource(R.color.accent)
                            )

                            Spacer(
                                modifier = Modifier
                                    .width(5.dp)
                            )

                            // Converting through toString gives BigDecimal the double's short
                            // decimal text, so 12.5 becomes exactly 12.5 and not a long binary
                            // expansion.
                            val priceVal = BigDecimal(selectedItemPrice.toString())
                            // currency is null when the component or its notificationService is
                            // absent. It is passed to formatPrice unchanged.
                            val currency = Application.component?.notificationService?.currency
                            val price = DateFormatter.formatPrice(priceVal, currency, false)

                            // The formatted total is the item's only label. No cart title string
                            // is shown.
                            Text(
                                text = price,
                                color = colorResource(R.color.text_on_primary),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal
                            )
                        }
                    },
                    modifier = Modifier
                        .padding(bottom = 12.dp)
                )
            }
        }
    }
}
