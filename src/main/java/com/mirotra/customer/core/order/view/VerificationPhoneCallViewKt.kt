/*
 * Renders the flash-call code entry screen for an order: the user types a code of at least four
 * characters and confirms it through OrderViewModel, which then reports a Boolean to
 * onContinueClick. Three second-based countdowns held in remembered state gate the buttons that
 * request a new call, a first SMS and repeated SMSes. Each countdown is driven by a LaunchedEffect
 * and enables its button when it reaches zero. Code text and the two error messages live in
 * viewModel.uiStateFlow and are written back through viewModel.mutableUiStateFlow. The path
 * depends on whether selectableTypes offers SMS: without it only the call row repeats; with it,
 * one call retry leads to the SMS rows.
 */
package com.mirotra.customer.core.order.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.imePadding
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.mirotra.customer.core.order.viewModel.OrderViewModel
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The BoxWithConstraints scope is never read, so the lint warning about the unused scope is
 * suppressed.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun PhoneCallVerificationView(
    onContinueClick: (Boolean) -> Unit,
    viewModel: OrderViewModel,
    onBackClick: () -> Unit,
) {
    // The context is passed to checkCode for error strings and to the view model's send, resend
    // and verify calls.
    val context = LocalContext.current
    // This may be null when no keyboard controller is present, hence the safe call when hiding it.
    val focusController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()

    // Seconds left before the repeat-call button is enabled; it starts at 59 and is set back to 59
    // after each call retry when SMS is not offered.
    var secondsLeftCall by remember { mutableStateOf(59) }
    // Countdown for the first SMS button; it only runs once sendActive turns true and is never
    // reset in this function.
    var secondsLeftSms by remember { mutableStateOf(59) }
    // Countdown for the repeat-SMS button, reset to 59 after each repeat send.
    var secondsLeftRepeat by remember { mutableStateOf(59) }
    // Controls whether the repeat-call row is shown; it starts true and becomes false after a call
    // retry when SMS is offered.
    var callNow by remember { mutableStateOf(true) }
    // True while the first-SMS row is visible; turning it true also starts the SMS countdown.
    var sendActive by remember { mutableStateOf(false) }
    // True once the first SMS has been sent; shows the repeat-SMS row and starts its countdown.
    var repeatActive by remember { mutableStateOf(false) }
    // Evaluated on every recomposition and not remembered: it is true when any entry in
    // selectableTypes equals an SMS ConfirmationTypeItem, and it selects between the call-only and
    // call-then-SMS paths.
    val typeSms = viewModel.selectableTypes.any { it == ConfirmationTypeItem(ConfirmationTypeEnum.SMS) }

    // Each new state emitted by the view model recomposes the screen, so code, codeError and
    // validationError are always read fresh.
    val verificationUiState by viewModel.uiStateFlow.collectAsState()
    // Tracks field focus; it is written here but no other line reads it.
    val isCodeFocused = remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()

    // Validates the current code from the collected state and writes the matching error into the
    // view model state, returning true only when the code may be sent for verification.
    fun checkCode(context: Context): Boolean {
        // Blank is checked first, so "   " gets the empty-field message rather than the length
        // message.
        if (verificationUiState.code.isBlank()) {
            viewModel.mutableUiStateFlow.update { it.copy(codeError = context.getString(R.string.cannot_be_empty)) }
            return false
        }
        // Only a lower bound is enforced: "12" fails here, while "1234" and "12345" both pass.
        if (verificationUiState.code.length < 4) {
            viewModel.mutableUiStateFlow.update { it.copy(codeError = context.getString(R.string.error_code_length)) }
            return false
        } else {
            // A valid code clears any earlier codeError so the red message disappears.
            viewModel.mutableUiStateFlow.update { it.copy(codeError = null) }
            return true
        }
    }

    // Because secondsLeftCall is a key, each decrement cancels and relaunches this effect, so
    // every run waits one second and subtracts one; at zero the loop body is skipped.
    LaunchedEffect(secondsLeftCall, typeSms) {
        if (typeSms.not()) {
            // Call-only path: when the count reaches zero, callNow is forced true so the
            // repeat-call row stays available.
            while (secondsLeftCall > 0) {
                delay(1000L)
                secondsLeftCall -= 1
            }
            callNow = true
        } else {
            // SMS path: the count still runs down to zero, but callNow is left as it is, so after
            // the call retry has hidden the row it stays hidden.
            while (secondsLeftCall > 0) {
                delay(1000L)
                secondsLeftCall -= 1
            }
        }
    }

    // Keyed on both repeatActive and the count, so it starts when repeatActive turns true and
    // restarts after each reset to 59; while repeatActive is false nothing ticks.
    LaunchedEffect(repeatActive, secondsLeftRepeat) {
        if (repeatActive) {
            while (secondsLeftRepeat > 0) {
                delay(1000L)
                secondsLeftRepeat -= 1
            }
        }
    }

    // Keyed only on sendActive, so one launch counts secondsLeftSms from 59 to 0 without
    // restarting; if sendActive turns false the effect is cancelled.
    LaunchedEffect(sendActive) {
        if (sendActive) {
            while (secondsLeftSms > 0) {
                delay(1000L)
                secondsLeftSms -= 1
            }
        }
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            // Tapping outside the field hides the keyboard
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                focusController?.hide()
            }
    ) {
        // The form scrolls vertically so it stays reachable when the keyboard or a small screen
        // cuts the height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(22.dp),
        ) {
            // The 145 dp top padding pushes the instructions down from the top edge; 30 dp
            // separates each item.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .padding(bottom = 4.dp)
                    .padding(top = 145.dp),
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.flash_call_label),
                    modifier = Modifier.align(Alignment.Start),
                    color = colorResource(R.color.text_white),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The localized example label is joined by a space to a fixed sample-number
                    // string, followed by the outlined "12 34" box.
                    Text(
                        text = stringResource(R.string.flash_call_example_label) + " " + "+7 \u0425\u0425\u0425 \u0425\u0425\u0425",
                        modifier = Modifier.padding(end = 4.dp),
                        color = colorResource(R.color.text_white),
                    )
                    Box(
                        modifier = Modifier
                            .border(2.dp, Color(0xFFF6BB15), RoundedCornerShape(15.dp))
                            .width(54.dp)
                            .height(30.dp)
                    ) {
                        Text(
                            text = "12 34",
                            modifier = Modifier.align(Alignment.Center),
                            color = colorResource(R.color.text_white),
                        )
                    }
                }
                Text(
                    text = stringResource(R.string.flash_call_label_answer_phone),
                    modifier = Modifier.align(Alignment.Start),
                    color = colorResource(R.color.text_white),
                )
                // viewModel.phoneNumber passes through DateFormatter.formatPhoneNumber before it
                // is appended to the label.
                Text(
                    text = stringResource(R.string.flash_call_label_call_phone) + " " + DateFormatter.formatPhoneNumber(viewModel.phoneNumber),
                    modifier = Modifier.align(Alignment.Start),
                    color = colorResource(R.color.text_white),
                )

                // The code field is bound to verificationUiState.code; each edit goes to
                // viewModel.updateCode and clears validationError, and codeError is cleared only
                // when the new text is not blank.
                TextField(
                    modifier = Modifier
                        .width(290.dp)
                        .onFocusChanged { focusState ->
                            if (!focusState.isFocused) {
                                viewModel.mutableUiStateFlow.update { it.copy(codeError = null) }
                                viewModel.mutableUiStateFlow.update { it.copy(validationError = null) }
                            }
                            isCodeFocused.value = focusState.isFocused
                        },
                    value = verificationUiState.code,
                    onValueChange = {
                        viewModel.updateCode(it)
                        viewModel.mutableUiStateFlow.update { state -> state.copy(validationError = null) }
                        if (it.isNotBlank()) {
                            viewModel.mutableUiStateFlow.update { state -> state.copy(codeError = null) }
                        }
                    },
                    textStyle = TextStyle(
                        color = colorResource(R.color.text_white),
                        textAlign = TextAlign.Center,
                    ),
                    placeholder = { Text(text = "1234") },
                    isError = null != verificationUiState.codeError || null != verificationUiState.validationError,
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
                // Both error texts are shown under the field independently, so codeError and
                // validationError can appear together.
                if (verificationUiState.codeError != null) {
                    Text(
                        text = verificationUiState.codeError ?: "",
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.padding_base_side)),
                        color = Color.Red,
                    )
                }
                if (verificationUiState.validationError != null) {
                    Text(
                        text = verificationUiState.validationError ?: "",
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.padding_base_side)),
                        color = Color.Red,
                    )
                }

                // Repeat-call row. On the SMS path it is shown until the first call retry; on the
                // call-only path it stays.
                if (callNow) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_reset_call),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(24.dp),
                            tint = colorResource(R.color.white),
                        )
                        // The onClick check repeats the enabled condition, so a retry is only sent
                        // when the countdown has reached zero.
                        TextButton(
                            onClick = {
                                if (secondsLeftCall == 0) {
                                    // With SMS offered this hides the call row for good and
                                    // reveals the first-SMS row, whose countdown begins at 59;
                                    // without SMS the call row stays.
                                    callNow = !typeSms
                                    sendActive = typeSms
                                    // The call-cooldown and call-only flags are cleared in the
                                    // view model before resendConfirmationCode runs.
                                    viewModel.setCallCooldown(false)
                                    viewModel.setUsesCallOnly(false)
                                    viewModel.resendConfirmationCode(context)
                                    if (!typeSms) {
                                        // Resetting to 59 changes the effect key, which restarts
                                        // the once-per-second countdown; on the SMS path the value
                                        // stays 0.
                                        secondsLeftCall = 59
                                    }
                                }
                            },
                            enabled = secondsLeftCall == 0,
                        ) {
                            // The label adds the remaining seconds while counting, e.g. with 12
                            // seconds left it reads the repeat label, a space, 12, a space and the
                            // seconds label.
                            Text(
                                text = if (secondsLeftCall == 0) {
                                    stringResource(R.string.repeat_call_button_label)
                                } else {
                                    stringResource(R.string.repeat_call_button_label) + " " + secondsLeftCall + " " + stringResource(
                                        R.string.second_label_button
                                    )
                                },
                                color = colorResource(R.color.text_white)
                            )
                        }
                    }
                }
                // The SMS rows exist only when SMS is offered; sendActive and repeatActive then
                // decide which of them is visible.
                if (typeSms) {
                    if (sendActive) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_reset_call),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .size(24.dp),
                                tint = colorResource(R.color.white),
                            )
                            // Sends the first SMS to viewModel.phoneNumber after setting the
                            // resend cooldown and SMS-only flags, and only after secondsLeftSms
                            // has counted down to zero.
                            TextButton(
                                onClick = {
                                    if (secondsLeftSms == 0) {
                                        viewModel.setResendCooldown(true)
                                        viewModel.setUsesSmsOnly(true)
                                        viewModel.sendSms(viewModel.phoneNumber, context)
                                        // The first-SMS row is swapped for the repeat row:
                                        // sendActive false cancels its countdown, and repeatActive
                                        // true starts the repeat countdown from 59.
                                        sendActive = false
                                        repeatActive = true
                                    }
                                },
                                enabled = secondsLeftSms == 0,
                            ) {
                                Text(
                                    text = if (secondsLeftSms == 0) {
                                        stringResource(R.string.send_sms_label_button)
                                    } else {
                                        stringResource(R.string.send_sms_label_button) + " " + secondsLeftSms + " " + stringResource(
                                            R.string.second_label_button
                                        )
                                    },
                                    color = colorResource(R.color.text_white)
                                )
                            }
                        }
                    }

                    if (repeatActive) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_reset_call),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .size(24.dp),
                                tint = colorResource(R.color.white),
                            )
                            // Same send sequence as the first SMS, but the row stays visible and
                            // its countdown restarts after each send.
                            TextButton(
                                onClick = {
                                    if (secondsLeftRepeat == 0) {
                                        viewModel.setResendCooldown(true)
                                        viewModel.setUsesSmsOnly(true)
                                        viewModel.sendSms(viewModel.phoneNumber, context)
                                        // The new value changes the effect key, so the repeat
                                        // countdown runs again from 59 down to 0.
                                        secondsLeftRepeat = 59
                                    }
                                },
                                enabled = secondsLeftRepeat == 0,
                            ) {
                                Text(
                                    text = if (secondsLeftRepeat == 0) {
                                        stringResource(R.string.resend_sms_label_button)
                                    } else {
                                        stringResource(R.string.resend_sms_label_button) + " " + secondsLeftRepeat + " " + stringResource(
                                            R.string.second_label_button
                                        )
                                    },
                                    color = colorResource(R.color.text_white)
                                )
                            }
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            // imePadding keeps the Back and Confirm buttons above the on-screen keyboard while it
            // is open.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 10.dp)
                    .imePadding()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Back hands control to the caller without changing any view model state.
                    Button(
                        onClick = onBackClick,
                        modifier = Modifier
                            .weight(1f)
                            .height(dimensionResource(R.dimen.height_button_minimum))
                            .clip(RoundedCornerShape(24.dp)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.accent)),
                    ) {
                        Text(stringResource(R.string.back_button_label))
                    }

                    // Verification runs in the screen's coroutine scope; nothing is sent when
                    // checkCode fails, and the error it wrote is shown under the field.
                    Button(
                        onClick = {
                            scope.launch {
                                if (checkCode(context)) {
                                    // The code is read from the state collected at the last
                                    // recomposition, and the Boolean delivered by
                                    // verifyContactCode's callback is forwarded unchanged to
                                    // onContinueClick.
                                    viewModel.verifyContactCode(context, verificationUiState.code) {
                                        onContinueClick(it)
                                    }
                                }
                            }
                        },
                        modifier = Modifier
                            .weight(1f)
                            .height(dimensionResource(R.dimen.height_button_minimum))
                            .clip(RoundedCornerShape(24.dp)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.accent)),
                    ) {
                        Text(stringResource(R.string.confirm_button_label))
                    }
                }
            }
        }
    }
}
