/*
 * Compose UI for choosing a bank in an SBP payment flow. SbpPaymentScreen picks a layout from the
 * incoming UiState: a spinner with a cancel button while loading, a searchable bank list when
 * idle, or an error message with a retry button. Loading, error and the bank list all come from
 * the caller. Only the search text is kept locally, by the list overload of PaymentContent, which
 * filters banks by name on every recomposition. Each row loads its logo into a remembered Android
 * ImageView through ImageLoader and reports the bank's url through onBankSelected.
 */
package com.mirotra.customer.core.payment.injection.views

import android.widget.ImageView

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.mirotra.customer.core.common.helpers.ImageLoader
import com.mirotra.customer.core.common.helpers.UiState
import com.mirotra.customer.core.payment.network.dtos.SbpBankMember
import com.yumasoft.ypos.sushiwhite.customer.R

/**
 * Chooses one of three layouts from uiState. Any UiState other than Loading, Idle or Error falls
 * into the empty else branch and draws nothing. Each `return` yields the Unit result of the
 * composable it calls, so control ends right after that one layout is emitted.
 */
@Composable
fun SbpPaymentScreen(
    uiState: UiState,
    banks: List<SbpBankMember>,
    onBankSelected: (String) -> Unit,
    onRetry: () -> Unit,
    onCancel: () -> Unit
) {
    when (uiState) {
        is UiState.Loading -> {
            // Loading calls the one-argument PaymentContent overload, which draws the spinner. The
            // banks list is not passed, so no rows show even if the caller already holds some.
            return PaymentContent(
                onCancel = onCancel,
            )
        }
        is UiState.Idle -> {
            // Idle passes banks unchanged; filtering by the search text happens inside
            // PaymentContent, not here.
            return PaymentContent(
                banks = banks,
                onBankSelected = onBankSelected,
                onCancel = onCancel
            )
        }
        is UiState.Error -> {
            // The message is shown as given. This layout offers only retry, so onCancel is not
            // reachable from the error state.
            return ErrorContent(
                errorMessage = uiState.message,
                onRetry = onRetry
            )
        }
        else -> {
        }
    }
}

/**
 * Centered spinner and loading text, with a cancel button pinned to the bottom of the Box. The
 * Box's contentAlignment centers the Column, and the button's own align overrides this for the
 * button alone.
 */
@Composable
fun LoadingContent(onCancel: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.background_primary))
            .padding(bottom = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
                color = colorResource(id = R.color.accent),
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(id = R.string.sbp_loading_text),
                style = MaterialTheme.typography.body1,
                modifier = Modifier.padding(bottom = 16.dp)
            )
        }

        // Add the cancel button at the bottom center
        Button(
            onClick = onCancel,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .clip(RoundedCornerShape(20.dp))
                .height(50.dp)
                .align(Alignment.BottomCenter),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.accent),
                contentColor = colorResource(id = R.color.text_primary_inverse)
            )
        ) {
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = stringResource(id = R.string.sbp_change_payment_method)
            )
        }
    }
}

/**
 * Spinner layout used for UiState.Loading. The full-size Column is centered in a Box, and the
 * cancel button is drawn over it at the bottom center. The outer bottom padding of 16dp lifts that
 * button off the screen edge.
 */
@Composable
fun PaymentContent(onCancel: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.background_primary))
            .padding(bottom = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(48.dp),
                color = colorResource(id = R.color.accent),
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(id = R.string.sbp_loading_text),
                style = MaterialTheme.typography.body1.copy(
                    color = colorResource(id = R.color.text_on_primary)
                ),
                modifier = Modifier
                    .padding(start = 24.dp, end = 24.dp)
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
            )

            // The trailing 160dp spacer is part of the vertically centered column. This moves the
            // spinner and text up by about 80dp, keeping them clear of the cancel button at the
            // bottom.
            Spacer(modifier =
            Modifier.height(160.dp))
        }

        Button(
            onClick = onCancel,
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .clip(RoundedCornerShape(20.dp))
                .height(50.dp)
                .align(Alignment.BottomCenter),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.accent),
                contentColor = colorResource(id = R.color.text_primary_inverse)
            )
        ) {
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = stringResource(id = R.string.sbp_change_payment_method)
            )
        }
    }
}

/**
 * Searchable list layout for UiState.Idle: a search field, a scrollable list of the matching
 * banks, and a cancel button. The Column stacks these top to bottom.
 */
@Composable
fun PaymentContent(
    banks: List<SbpBankMember>,
    onBankSelected: (String) -> Unit,
    onCancel: () -> Unit
) {
    // remember keeps the query across recompositions of this composable. It resets when the
    // composable leaves the composition, because it is not rememberSaveable.
    var searchText by remember {
        mutableStateOf("")
    }

    // Recomputed on every recomposition, case-insensitively. An empty query matches every bank,
    // since contains("") is true. For example, "ban" keeps "First Bank" and "BANK TWO". When
    // nothing matches, the list is simply empty, with no message.
    val filteredBanks = banks.filter { bank ->
        bank.name.contains(
            searchText,
            ignoreCase = true
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.background_primary))
            .padding(16.dp)
    ) {
        // Each keystroke updates searchText, which recomposes this function and refilters the
        // banks.
        TextField(
            value = searchText,
            onValueChange = { newSearch ->
                searchText = newSearch
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(color = colorResource(R.color.text_on_primary)),
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.textFieldColors(
                cursorColor = colorResource(R.color.text_on_primary),
                focusedIndicatorColor = colorResource(R.color.text_color_hint),
                focusedLabelColor = colorResource(R.color.text_on_primary),
            ),
            label = {
                Text(text = stringResource(id = R.string.sbp_search_hint))
            },
            singleLine = true
        )

        Spacer(modifier = Modifier.height(8.dp))

        // weight(1f) gives the list whatever height the search field and button leave. The list
        // scrolls inside that space while the button stays on screen.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
            ) {
                val data = filteredBanks
                // Rows are not keyed, so the LazyColumn tracks them by position. After the filter
                // changes, a row slot may be reused for a different bank.
                items(data) { bank ->
                    BankItem(
                        bank = bank,
                        onBankSelected = onBankSelected
                    )
                    HorizontalDivider(
                        modifier = Modifier.padding(end = 10.dp),
                        thickness = 1.dp,
                        color = colorResource(R.color.background_primary)
                    )
                }
            }
        }

        Button(
            onClick = onCancel,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .clip(RoundedCornerShape(20.dp))
                .height(50.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.accent),
                contentColor = colorResource(id = R.color.text_primary_inverse)
            )
        ) {
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = stringResource(id = R.string.sbp_change_payment_method)
            )
        }
    }
}

/**
 * One tappable bank row: a 40dp circular logo followed by the bank name. clickable sits before
 * padding, so the whole padded row responds to taps. The tap reports bank.url, not the name.
 */
@Composable
fun BankItem(
    bank: SbpBankMember,
    onBankSelected: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onBankSelected(bank.url) }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val context = LocalContext.current
        // One ImageView is kept per row for as long as the row stays composed. The AndroidView
        // below shows this same instance, which is why the effect can load into it directly.
        val imageView = remember { ImageView(context) }

        // Reload the logo whenever the bank's logo URL changes
        LaunchedEffect(bank.logoUrl) {
            // The placeholder drawable shows while the request runs, and the error drawable
            // replaces it if loading fails. A blank or bad logoUrl therefore still leaves an image
            // in the slot.
            ImageLoader.instance()
                .load(bank.logoUrl)
                .placeholder(R.drawable.search_layer_pin_empty)
                .error(R.drawable.check_mark)
                .into(imageView)
        }

        // The factory runs once and returns the remembered ImageView. It is sized to 40dp and
        // clipped to a circle, so square logos are shown cropped round.
        AndroidView(
            factory = { imageView },
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(Color.Transparent)
        )

        Spacer(modifier = Modifier.width(16.dp))

        // The full bank name is shown as the label, though the search matches any part of it.
        Text(
            text = bank.name,
            style = MaterialTheme.typography.body1,
            color = colorResource(id = R.color.text_on_primary)
        )
    }
}

/**
 * Full-screen error layout: the message in the theme's error color, with a retry button under it.
 * Both are centered vertically and horizontally. Tapping the button only calls onRetry; what
 * retrying does is left to the caller.
 */
@Composable
fun ErrorContent(
    errorMessage: String,
    onRetry: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.background_primary))
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = errorMessage,
            color = MaterialTheme.colors.error,
            style = MaterialTheme.typography.body1,
        )

        Spacer(modifier = Modifier.height(16.dp))

        Button(
            onClick = onRetry,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .height(50.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.accent),
                contentColor = colorResource(id = R.color.text_primary_inverse)
            )
        ) {
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = stringResource(id = R.string.retry)
            )
        }
    }
}
