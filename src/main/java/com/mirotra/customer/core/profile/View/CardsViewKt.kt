/*
 * Jetpack Compose UI for listing and deleting saved payment cards on the profile screen.
 * EditCardButton draws a full-width button. Tapping it asks ProfileViewModel to refresh bindings
 * and flips local state, which brings BottomSheetCard into the composition. The sheet observes the
 * view model's instruments LiveData and shows either a placeholder or one CardRow per instrument.
 * A row's delete tap opens a confirmation dialog, and confirming calls deleteBinding with the
 * stored id. Dismissing the sheet runs onClose, which resets the button's state and removes the
 * sheet.
 */
package com.mirotra.customer.core.profile.View

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mirotra.customer.core.common.helpers.AlertDialogHelper
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.mirotra.customer.core.payment.models.PaymentInstrument
import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlinx.coroutines.launch

/**
 * Modal sheet holding the card list and a delete confirmation. It is shown from the moment it is
 * composed and stays until the user dismisses it, which runs onClose.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetCard(context: Context?, viewModel: ProfileViewModel, onClose: () -> Unit) {
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()
    // These two flags work as a pair: a row tap sets both, and either dialog callback clears both,
    // so a stale id never carries into the next dialog.
    var showDeleteDialog by remember { mutableStateOf(false) }
    var selectedCardId by remember { mutableStateOf<String?>(null) }
    // Starts from an empty list, so the placeholder appears until the LiveData delivers
    // instruments.
    val cardList by viewModel.instrumentsLiveData.observeAsState(emptyList())
    // Expand the sheet once it enters the composition
    LaunchedEffect(Unit) { scope.launch { sheetState.show() } }
    // The dialog is composed only while an id is stored. The non-null assertion in the confirm
    // callback depends on this check.
    if (showDeleteDialog && selectedCardId != null) {
        AlertDialogHelper.INSTANCE.showDeleteDialog(stringResource(R.string.delete_card_title), {
            // Deletion is handed to the view model. The row disappears only if instrumentsLiveData
            // later emits a list without it.
            viewModel.deleteBinding(selectedCardId!!)
            showDeleteDialog = false
            selectedCardId = null
        }, {
            showDeleteDialog = false
            selectedCardId = null
        }, currentComposer, 0)
    }
    // On dismissal the hide animation is launched and onClose runs straight away. The parent then
    // drops this composable from the composition.
    ModalBottomSheet(
        onDismissRequest = { scope.launch { sheetState.hide() }; onClose() },
        modifier = Modifier.fillMaxWidth().height(200.dp),
        sheetState = sheetState,
        containerColor = colorResource(R.color.background_primary)
    ) {
        Column(
            modifier = Modifier
                .background(colorResource(R.color.background_primary))
                .padding(
                    start = dimensionResource(R.dimen.padding_base_side),
                    top = dimensionResource(R.dimen.padding_small),
                    end = dimensionResource(R.dimen.padding_base_side),
                    bottom = dimensionResource(R.dimen.padding_small)
                )
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            if (cardList.isEmpty()) {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    Text(
                        stringResource(R.string.empty_cards_placeholder),
                        color = colorResource(R.color.text_color_hint),
                        style = MaterialTheme.typography.subtitle1
                    )
                }
            } else {
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    // A delete tap only records the id and opens the confirmation. Nothing is
                    // removed until the user confirms.
                    items(cardList) { instrument ->
                        CardRow(paymentInstrument = instrument, onDeleteClick = { id ->
                            selectedCardId = id
                            showDeleteDialog = true
                        })
                    }
                }
            }
        }
    }
}

/**
 * One instrument row: an icon, a display name prepared for right-to-left layout, and a delete
 * button that reports the instrument's id. A divider is emitted after the Row, outside it, so it
 * stacks below the row in the parent.
 */
@Composable
fun CardRow(paymentInstrument: PaymentInstrument, onDeleteClick: (String) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.drawable.ic_card),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colorResource(R.color.text_on_primary)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The name and the trailing spacer both have weight 1f, so they split the leftover width
        // equally. For example, 200dp left after the icon, the 8dp spacer and the button gives the
        // name 100dp.
        Text(
            DateFormatter.formatTextForRtl(paymentInstrument.getDisplayName(LocalContext.current)),
            modifier = Modifier.weight(1f).padding(start = 8.dp),
            color = colorResource(R.color.text_on_primary)
        )
        Spacer(modifier = Modifier.weight(1f))
        IconButton(onClick = { onDeleteClick(paymentInstrument.id) }) {
            Icon(imageVector = Icons.Default.Delete, contentDescription = null)
        }
    }
    HorizontalDivider(
        modifier = Modifier.padding(start = 5.dp, end = 10.dp),
        thickness = 1.dp,
        color = colorResource(R.color.background_primary)
    )
}

/**
 * Entry point for the card sheet. The sheet's open or closed state lives here, and the sheet
 * closes itself through the onClose callback.
 */
@Composable
fun EditCardButton(
    viewModel: ProfileViewModel,
    icon: Painter,
    text: String,
    paymentCardNumber: String,
    context: Context?
) {
    val sheetOpen = remember { mutableStateOf(false) }
    // Bindings are refreshed before the sheet opens. The sheet first shows whatever the LiveData
    // already holds and updates when new data arrives.
    TextButton(
        onClick = { viewModel.refreshBindings(); sheetOpen.value = true },
        modifier = Modifier.fillMaxWidth().background(
            colorResource(R.color.background_primary),
            RoundedCornerShape(topStart = dimensionResource(R.dimen.corner_radius_normal), topEnd = dimensionResource(R.dimen.corner_radius_normal), bottomStart = 0.dp, bottomEnd = 0.dp)
        ),
        colors = ButtonDefaults.textButtonColors(
            containerColor = colorResource(R.color.background_primary),
            contentColor = colorResource(R.color.text_on_primary)
        )
    ) { Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
        Icon(painter = icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = colorResource(R.color.text_on_primary))
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = text,
            modifier = Modifier.weight(1f).padding(start = dimensionResource(R.dimen.padding_small)),
            color = colorResource(R.color.text_on_primary)
        )
    } }
    // With a null context, a tap still sets sheetOpen, but no sheet is composed.
    if (sheetOpen.value && context != null) {
        BottomSheetCard(context = context, viewModel = viewModel, onClose = { sheetOpen.value = false })
    }
}
