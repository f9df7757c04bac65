/*
 * Shows the SMS code entry step: the phone the code went to, a number field for the code, a resend
 * control locked behind a 59-second countdown, and Back and Continue buttons. The code text and
 * both error messages live in viewModel.mutableUiState, which this screen reads through uiState
 * and writes directly. Editing the field or leaving it clears errors, and validateCode sets
 * validationError when Continue is pressed. Only a code that passes validateCode reaches
 * viewModel.submitCode, whose Boolean result is passed on to onContinueClick. The countdown is
 * local Compose state, decremented by a LaunchedEffect and reset to 59 after each resend.
 */
package com.mirotra.customer.core.order.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirotra.customer.core.auth.viewModel.ResetPasswordUiState
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.mirotra.customer.core.order.viewModel.OrderViewModel
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun VerifySmsEntryView(onContinueClick: (Boolean) -> Unit, viewModel: OrderViewModel, onBackClick: () -> Unit) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // Starts at 59 so resending is blocked for the first 59 seconds; the resend button is enabled
    // only when this reaches exactly 0.
    var countdown by remember { mutableStateOf(59) }
    // The resend row below is drawn only while this is true.
    var isResetCallVisible by remember { mutableStateOf(true) }
    val uiState by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    var isFocus by remember { mutableStateOf(false) }

    // Keyed on the Boolean rather than on countdown, so the effect is not restarted every second.
    // One coroutine counts 59 down to 0, the key then flips to false, and the relaunched effect
    // skips the loop. A resend sets countdown back to 59, which flips the key to true and starts a
    // fresh countdown.
    LaunchedEffect(countdown > 0) {
        while (countdown > 0) {
            // delay suspends cancellably, so leaving the screen or a key change stops the loop
            // between ticks.
            delay(1000)
            countdown--
        }
    }
    // Tapping outside the input hides the keyboard
    BoxWithConstraints(
        Modifier.fillMaxSize().clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) {
            // The controller can be null, and the safe call then does nothing.
            keyboardController?.hide()
        },
    ) {
        Column(
            Modifier.fillMaxWidth().fillMaxHeight().verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(22.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                Modifier.fillMaxWidth().padding(horizontal = 40.dp).padding(top = 145.dp),
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    stringResource(R.string.verify_sms_sending_label),
                    modifier = Modifier.align(Alignment.Start),
                    color = colorResource(R.color.text_white),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    buildString {
                        append(stringResource(R.string.verify_sms_was_send_number))
                        append(" ")
                        // The stored phone is normalized first and then formatted for display,
                        // both by DateFormatter.
                        append(DateFormatter.formatPhoneNumber(DateFormatter.normalizePhone(viewModel.phone)))
                    },
                    modifier = Modifier.align(Alignment.Start),
                    color = colorResource(R.color.text_white),
                    fontSize = 14.sp,
                )

                // Every edit clears codeError. validationError is cleared only when the new text
                // is not blank, so emptying the field keeps an existing "cannot be empty" message
                // visible.
                TextField(
                    value = uiState.code,
                    onValueChange = {
                        viewModel.updateCode(it)
                        viewModel.mutableUiState.update { state ->
                            state.copy(codeError = null)
                        }
                        if (it.isNotBlank()) {
                            viewModel.mutableUiState.update { state ->
                                state.copy(validationError = null)
                            }
                        }
                    },
                    modifier = Modifier.width(290.dp).onFocusChanged { focusState ->
                        if (!focusState.isFocused) {
                            // Losing focus clears both messages, so errors shown after Continue
                            // disappear once the user leaves the field.
                            viewModel.mutableUiState.update { state ->
                                state.copy(validationError = null)
                            }
                            viewModel.mutableUiState.update { state ->
                                state.copy(codeError = null)
                            }
                        }
                        isFocus = focusState.isFocused
                    },
                    textStyle = TextStyle(
                        color = colorResource(R.color.text_white),
                        textAlign = TextAlign.Center,
                    ),
                    placeholder = {
                        Text(stringResource(R.string.verify_sms_code_hint))
                    },
                    isError = uiState.validationError != null || uiState.codeError != null,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Number,
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(0.dp),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedIndicatorColor = colorResource(R.color.accent),
                        unfocusedIndicatorColor = Color.Gray,
                        disabledIndicatorColor = Color.Gray,
                    ),
                )

                // validationError and codeError are separate fields, so both lines can show at
                // once. The field is marked as an error while either one is non-null.
                uiState.validationError?.let { error ->
                    Text(
                        text = error,
                        color = Color.Red,
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.padding_base_side)),
                    )
                }

                // This screen never sets codeError itself; it only clears and displays it.
                uiState.codeError?.let { error ->
                    Text(
                        text = error,
                        color = Color.Red,
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.padding_base_side)),
                    )
                }

                // Reset Call Button
                if (isResetCallVisible) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painterResource(R.drawable.ic_reset_call),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 8.dp).size(24.dp),
                            tint = colorResource(R.color.white),
                        )
                        TextButton(
                            onClick = {
                                if (countdown == 0) {
                                    viewModel.resendCode(viewModel.phone, context)
                                    countdown = 59
                                }
                            },
                            enabled = countdown == 0,
                        ) {
                            // At 0 the label is only the resend text. For example, at 42 it reads
                            // the resend text, then " 42 ", then the seconds label.
                            Text(
                                if (countdown == 0)
                                    stringResource(R.string.resend_sms_label_button)
                                else
                                    stringResource(R.string.resend_sms_label_button)
                                    + " " +
                                    countdown.toString() +
                                    " " +
                                    stringResource(R.string.second_label_button),
                                color = colorResource(R.color.text_white),
                            )
                        }
                    }
                }
            }
            Spacer(Modifier.weight(1f))
            // Navigation Buttons
            Box(Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 10.dp)) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Back only calls onBackClick and leaves the code and error state as they are.
                    Button(
                        onClick = { onBackClick() },
                        modifier = Modifier.weight(1f).height(48.dp).clip(RoundedCornerShape(24.dp)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.accent)),
                    ) {
                        Text(stringResource(R.string.back_label_button), color = Color.White)
                    }

                    Button(
                        onClick = {
                            scope.launch {
                                if (validateCode(viewModel, uiState, context)) {
                                    // Runs only after validateCode returned true. Whatever Boolean
                                    // submitCode reports is handed unchanged to onContinueClick,
                                    // which decides the next step.
                                    viewModel.submitCode(context, uiState.code) {
                                        onContinueClick(it)
                                    }
                                }
                            }
                        },
                        modifier = Modifier.weight(1f).height(48.dp).clip(RoundedCornerShape(24.dp)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.accent)),
                    ) {
                        Text(stringResource(R.string.continue_label_button), color = Color.White)
                    }
                }
            }
        }
    }
}

/**
 * Checks the captured code in a fixed order: blank first, then shorter than 4 characters,
 * otherwise accepted. Each branch writes its outcome into validationError and returns whether
 * submission may go ahead. For example, "" or "   " gives the empty message and false, "123" gives
 * the length message and false, and "1234" clears the error and gives true. Only length is
 * checked, not the kind of characters, and codeError is left untouched.
 */
private fun validateCode(viewModel: OrderViewModel, uiState: ResetPasswordUiState, context: Context): Boolean {
    return when {
        // isBlank also catches whitespace-only input, so spaces alone get the empty message rather
        // than the length message.
        uiState.code.isBlank() -> {
            viewModel.mutableUiState.update {
                it.copy(
                    validationError = context.getString(R.string.cannot_be_empty),
                )
            }

            false
        }

        // Only non-blank codes reach this check. The length counts every character, so "  12" (two
        // spaces and two digits) has length 4 and passes.
        uiState.code.length < 4 -> {
            viewModel.mutableUiState.update {
                it.copy(
                    validationError = context.getString(R.string.error_code_length),
                )
            }

            false
        }

        else -> {
            // Clearing validationError here removes a message left from an earlier failed attempt
            // before the code is submitted.
            viewModel.mutableUiState.update {
                it.copy(
                    validationError = null,
                )
            }

            true
        }
    }
}
