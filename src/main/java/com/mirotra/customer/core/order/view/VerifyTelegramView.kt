/*
 * Renders a Compose screen that confirms the customer's phone through Telegram. It shows the
 * formatted phone number and a button that opens the given link in another app. Depending on the
 * confirmation check type, it then shows either a four-digit code field or a waiting indicator.
 * When the screen first composes, a DisposableEffect asks the OrderViewModel to start verification
 * for its current confirmation request, and it cancels the view model's subscription when the
 * screen leaves composition. In the no-code case, the isVerified LiveData shows the spinner while
 * true and triggers closeView once it turns false.
 */
package com.mirotra.customer.core.order.view

import android.content.Intent
import android.net.Uri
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.mirotra.customer.core.order.viewModel.OrderViewModel
import com.yumasoft.ypos.sushiwhite.customer.R
import auth2.ConfirmationCheck

@Composable
fun VerifyTelegramView(
    viewModel: OrderViewModel,
    link: String,
    confirmationCheckType: ConfirmationCheck,
    onBackClick: () -> Unit,
    closeView: () -> Unit,
) {
    // NO_CODE hides the code field and the OK button, relabels the back button as skip, and turns
    // on the spinner and the automatic close below.
    val isSkippable = confirmationCheckType == ConfirmationCheck.NO_CODE
    val context = LocalContext.current
    // Holds at most four digits, because onValueChange only writes input that passes both checks.
    var code by remember { mutableStateOf("") }
    var codeLengthError by remember { mutableStateOf(false) }
    // The initial value true is used until the LiveData delivers a value, so the no-code screen
    // opens with the spinner instead of closing at once.
    val verified by viewModel.isVerified.observeAsState(true)

    Box(
        Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(R.dimen.padding_xxlarge)),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.arrangement_spaced_30)),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth(),
        ) {
            Text(
                text = stringResource(R.string.verify_telegram_label),
                modifier = Modifier.align(Alignment.Start),
                color = colorResource(R.color.text_white),
                fontSize = dimensionResource(R.dimen.text_20).value.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = stringResource(R.string.telephone_number_label) + " " + DateFormatter.formatPhoneNumber(viewModel.phoneNumber),
                modifier = Modifier.align(Alignment.Start),
                color = colorResource(R.color.text_white),
            )
            // Opens the link with an ACTION_VIEW intent, so the system picks whichever app handles
            // that URI.
            Button(
                onClick = {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                    context.startActivity(intent)
                },
                modifier = Modifier
                    .width(dimensionResource(R.dimen.code_confirm_button_width))
                    .height(dimensionResource(R.dimen.height_button_minimum))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.radio_button_radius))),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.accent)),
            ) {
                Text(text = "Telegram", color = colorResource(R.color.text_white))
            }
            if (!isSkippable) {
                OutlinedTextField(
                    value = code,
                    onValueChange = {
                        // Only up to four digits are accepted as the code
                        if (it.length <= 4 && it.all { char -> char.isDigit() }) {
                            code = it
                            codeLengthError = false
                        }

                        if (it.length < 4) {
                            // The length check reads the raw input, not the stored code. Typing
                            // "12" stores it and flags the error, and "1234" stores it and clears
                            // the error. "12345" is rejected and leaves the flag as it was, while
                            // "12a" is rejected yet still sets the error because it is shorter
                            // than four.
                            codeLengthError = true
                        }
                    },
                    modifier = Modifier
                        .width(dimensionResource(R.dimen.code_confirm_button_width)),
                    textStyle = TextStyle(
                        color = colorResource(R.color.text_white),
                        textAlign = TextAlign.Center,
                    ),
                    placeholder = {
                        Text(text = "0000")
                    },
                    isError = codeLengthError,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Number,
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(0.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedBorderColor = colorResource(R.color.accent),
                        unfocusedBorderColor = Color.Gray,
                        disabledBorderColor = Color.Gray,
                    ),
                )
                // Shown exactly when isError is set on the field, so the message and the red
                // outline always agree.
                if (codeLengthError) {
                    Text(
                        stringResource(R.string.error_code_length),
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.padding_base_side)),
                        color = Color.Red,
                    )
                }
            }
            if (isSkippable) {
                // The spinner stays visible while verified is true; when it becomes false, the
                // effect further down closes the screen.
                if (verified) {
                    Row(
                        modifier = Modifier.padding(top = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = colorResource(R.color.accent),
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(text = stringResource(R.string.confirmation_status_label), color = colorResource(R.color.text_white))
                    }
                }
            }
        }
    }
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 10.dp)) {
        // Each button has weight 1f, so with a code they split the row equally, and in the no-code
        // case the single skip button fills it.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(0.dp)) {
            Button(
                onClick = onBackClick,
                Modifier.padding().weight(1f).height(50.dp).clip(RoundedCornerShape(24.dp)),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.accent)),
            ) {
                Text(
                    text = if (!isSkippable) {
                        stringResource(R.string.back_button)
                    } else {
                        stringResource(R.string.all_button_skip)
                    },
                    color = colorResource(R.color.text_white),
                )
            }
            if (!isSkippable) {
                // Present only when a code is expected; the start padding keeps it apart from the
                // back button.
                Button(
                    onClick = {

                    },
                    Modifier.padding(start = 16.dp).weight(1f).height(50.dp).clip(RoundedCornerShape(24.dp)),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.accent)),
                ) {
                    Text(text = "OK", color = colorResource(R.color.text_white))
                }
            }
        }
    }
    if (isSkippable && !verified) {
        // Keyed on Unit, the effect calls closeView once each time this branch enters composition,
        // not on every recomposition.
        LaunchedEffect(Unit) {
            closeView()
        }
    }
    // Keyed on viewModel, so verification starts once per view model instance and restarts if a
    // different instance is passed.
    DisposableEffect(viewModel) {
        // Requires confirmationRequest to be set before this screen composes; the !! throws if it
        // is null.
        val requestId = viewModel.confirmationRequest!!.requestId.toString()
        viewModel.startVerification(requestId, context)
        onDispose {
            // Runs when the screen leaves composition or the key changes, stopping the
            // subscription that startVerification relies on.
            viewModel.subscription?.cancel()
        }
    }
}
