/*
 * Shows a searchable list of brands with loading, error and empty states, a top bar that can open
 * a region picker, and a bottom sheet that lists regions. Brand, loading, error and region-name
 * data come from the view model's LiveData, observed as Compose state, so each emission recomposes
 * the screen. Search text is kept locally to filter the list and is also passed out through
 * onSearchQueryChanged. The region sheet is opened by the top bar through the shared sheet state,
 * and a pick goes back to the view model before the sheet is hidden.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper
import com.mirotra.customer.core.common.viewModels.BrandsViewModel
import com.mirotra.customer.core.common.views.BrandCardViewKt
import com.mirotra.customer.core.common.views.OrderStatusBlockView
import com.mirotra.customer.core.homescreen.models.OrderStatusViewModel
import com.mirotra.customer.core.store.network.dtos.BrandDto
import com.mirotra.customer.core.store.network.dtos.RegionDto
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlinx.coroutines.launch

/**
 * Builds the whole brand screen from the view model's observed state; brand taps, menu taps and
 * search edits are handed to the caller through the three callbacks, and region picks go to
 * viewModel.onRegionSelected.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BrandsScreenView(
    viewModel: BrandsViewModel,
    orderStatusViewModel: OrderStatusViewModel,
    activity: FragmentActivity,
    onBrandSelected: (BrandDto) -> Unit,
    onMenuClick: () -> Unit,
    onSearchQueryChanged: (String) -> Unit
) {
    // The initial emptyList means that, before the first emission, a frame with loading false and
    // no error takes the empty branch and shows the not-found message.
    val brandsState = viewModel.brandsLiveData.observeAsState(emptyList())
    val loadingState = viewModel.loadingData.observeAsState(false)
    val errorState = viewModel.errorLiveData.observeAsState()
    val regionNameState = viewModel.selectedRegionData.observeAsState()
    // Read once, because remember has no key, so later changes to viewModel.regionsList are not
    // shown. distinctBy keeps the first region for each name: entries "North" (id 1) and "North"
    // (id 5) show only id 1.
    val regionsState = remember { mutableStateOf(viewModel.regionsList.distinctBy { it.name }) }
    val reloadOrdersState = orderStatusViewModel.reloadOrdersLiveData.observeAsState()
    // skipPartiallyExpanded makes show() open the sheet fully instead of stopping at a half-height
    // step.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()
    val searchText = remember { mutableStateOf("") }
    // Recomputed on every recomposition. An empty search matches every brand whose name is
    // non-null, since contains("") is true, and brands with a null name never appear. For example,
    // "su" matches both "Sushi" and "SUN".
    val filteredList = brandsState.value?.filter {
        it.name?.contains(searchText.value, ignoreCase = true) == true
    }

    // Keyed on the flag's value, so it runs again only when that value changes, and only true
    // triggers loadOrders. A flag that stays true does not reload a second time.
    LaunchedEffect(reloadOrdersState.value) {
        if (reloadOrdersState.value == true) {
            orderStatusViewModel.loadOrders()
        }
    }

    // The sheet is only composed while the state reports it visible. The top bar's state.show()
    // makes it visible, and hide() removes it again.
    if (state.isVisible) {
        ModalBottomSheet(
            onDismissRequest = {
                coroutineScope.launch { state.hide() }
            },
            sheetState = state,
            containerColor = colorResource(R.color.background_primary)
        ) {
            // Sends both the id and the name to the view model, then hides. RegionSelectionContent
            // also calls onDismiss after a pick, so a second hide is launched.
            RegionSelectionContent(
                regionsState.value,
                onRegionSelected = {
                    viewModel.onRegionSelected(it.id, it.name)
                    coroutineScope.launch { state.hide() }
                },
                onDismiss = {
                    coroutineScope.launch { state.hide() }
                }
            )
        }
    }

    Scaffold(
        topBar = {
            BrandsTopBar(
                regionName = regionNameState.value,
                onRegionClick = {
                    coroutineScope.launch { state.show() }
                },
                onMenuClick = onMenuClick
            )
        }
    ) {
        Column(
            modifier = Modifier
                .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
                .fillMaxSize()
                .background(colorResource(R.color.background_primary))
        ) {
            // Local state is updated first so the field and the filtered list change in the same
            // recomposition, then the text is forwarded to the caller.
            TextField(
                value = searchText.value,
                onValueChange = {
                    searchText.value = it
                    onSearchQueryChanged(it)
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = colorResource(R.color.text_on_primary)),
                label = { Text("Search") },
                leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = TextFieldDefaults.textFieldColors(
                    focusedIndicatorColor = colorResource(R.color.text_color_hint),
                    focusedLabelColor = colorResource(R.color.text_on_primary),
                    cursorColor = colorResource(R.color.text_on_primary)
                )
            )
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // Branch order sets priority: loading hides an error, and an error hides the empty
                // message. The empty check uses the unfiltered brand list, so a search that
                // matches nothing shows an empty list, not the not-found text.
                when {
                    loadingState.value -> {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                    }

                    errorState.value != null -> {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Text("ERROR", color = colorResource(R.color.text_on_primary))
                        }
                    }

                    brandsState.value?.isEmpty() == true -> {
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            Text(
                                text = stringResource(R.string.error_message_brands_not_found),
                                color = colorResource(R.color.text_on_primary)
                            )

                        }
                    }

                    else -> {
                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            // The order status block is added only when a current account exists.
                            // It is the first lazy item, so it scrolls away with the brand cards.
                            if (PosAccount.getCurrentAccount() != null) {
                                item {
                                    Box(modifier = Modifier.height(IntrinsicSize.Min)) {
                                        OrderStatusBlockView(orderStatusViewModel, activity)
                                    }
                                }
                            }
                            // Each card gets its own brand, and tapping it passes that brand to
                            // onBrandSelected.
                            filteredList?.let {
                                items(it.toList()) { item ->
                                    BrandCardViewKt.BrandCardView(
                                        item,
                                        uk.a_2<Unit> { onBrandSelected(item) },
                                        viewModel, androidx.compose.runtime.currentComposer as s0.k_2, 0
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

/**
 * Draws the app bar. With regions enabled, the title shows the region name and a link that opens
 * the region picker; otherwise it shows a fixed label. A back button is added only under the
 * condition described below.
 */
@Composable
fun BrandsTopBar(
    regionName: String?,
    onRegionClick: () -> Unit,
    onMenuClick: () -> Unit,
    showBackArrow: Boolean = false
) {
    // Read here during composition because the click lambda runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current

    // The navigation icon is only offered when a brand is already chosen and regions are off
    val actionContent: @Composable (() -> Unit)? =
        if (SharedPrefsHelper.isBrandSelected() && !Application.getInstance().getAppConfig().isRegionsEnabled()) {
            {
                IconButton(onClick = {
                    NavigationHelper.navigateBack(context)
                }) {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = null
                    )
                }
            }
        } else null

    // The title takes one of two layouts, chosen by reading the app config's regions flag on each
    // composition.
    androidx.compose.material.TopAppBar(
        title = {
            if (Application.getInstance().getAppConfig().isRegionsEnabled()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier
                            .wrapContentHeight()
                            .wrapContentWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // With a null region name, the column stays empty, so the change link is
                        // also missing and the bar offers no way to open the region sheet.
                        if (regionName != null) {
                            Text(
                                text = regionName,
                                fontSize = 16.sp,
                                color = colorResource(R.color.icon_nutrition),
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                            // Only this label is clickable, not the region name above it, and the
                            // click only calls onRegionClick, which the screen uses to show the
                            // sheet.
                            Text(
                                text = stringResource(R.string.region_change_title),
                                modifier = Modifier.clickable { onRegionClick() },
                                color = colorResource(R.color.text_color_hint),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                lineHeight = 20.sp
                            )

                        }
                    }
                }
            } else {
                // The spacers split the leftover width 5:7, which places the label a little left
                // of centre. With 120dp free, about 50dp goes to the left and 70dp to the right.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = Modifier.weight(0.5f))
                    Text(
                        text = stringResource(R.string.order_from_label_text),
                        color = colorResource(R.color.icon_nutrition),
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.weight(0.7f))
                }
            }
        },
        modifier = Modifier
            .background(colorResource(R.color.background_primary))
            .padding()
            .fillMaxWidth()
            .wrapContentHeight(),
        navigationIcon = actionContent,
        actions = {},
        backgroundColor = colorResource(R.color.background_primary),
        elevation = 1.dp
    )
}

/**
 * Lists regions as tappable cards under a title. A tap calls onRegionSelected and then onDismiss,
 * in that order.
 */
@Composable
fun RegionSelectionContent(
    regions: List<RegionDto>,
    onRegionSelected: (RegionDto) -> Unit,
    onDismiss: () -> Unit
) {
    // fillMaxHeight(0.9f) limits the content to 90% of the height the sheet offers, and the lazy
    // list scrolls inside that space.
    Column(
        modifier = Modifier
            .background(colorResource(R.color.background_primary))
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(R.string.regions_title),
                modifier = Modifier.padding(bottom = 16.dp),
                color = colorResource(R.color.text_on_primary),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
        }
        LazyColumn {
            // Regions are shown in the order given. The caller removes names that repeat, so each
            // name appears once here.
            items(regions) { region ->
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp)
                        .clickable { onRegionSelected(region); onDismiss() },
                    elevation = 3.dp
                ) {
                    // A region with a null name still gets a card, with empty text, and it can
                    // still be selected.
                    Text(
                        text = region.name ?: "",
                        modifier = Modifier.padding(16.dp),
                        color = colorResource(R.color.text_on_primary),
                        style = MaterialTheme.typography.body1
                    )
                }
            }
        }
    }
}
