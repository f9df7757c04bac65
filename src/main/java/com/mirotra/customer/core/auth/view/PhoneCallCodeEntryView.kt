/*
 * Renders a screen where the user types a numeric confirmation code after a flash call, with timed
 * buttons to ask for another call or for an SMS. Three local countdowns start at 59 seconds and
 * run in LaunchedEffect blocks; they gate those buttons, while boolean flags decide which row
 * shows: the repeat-call row, then a send-SMS row, then a resend-SMS row. The entered code and its
 * two error messages live in the view model's uiStateFlow, which the text field, its focus handler
 * and validateCodeInput all update. The canSkip flag picks one of two sets of view-model calls and
 * navigation callbacks, one for each hosting flow.
 */
package com.mirotra.customer.core.auth.view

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
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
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
import app.auth.ui.ConfirmationView
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem
import com.mirotra.customer.core.auth.viewModel.PhoneCallCodeViewModel
import com.mirotra.customer.core.auth.viewModel.ResetPasswordUiState
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * With canSkip false the screen uses sendFlashCall, sendSms, submitCode and onBackClick. With
 * canSkip true it uses requestFlashCall, requestSms, confirmCode and authView.navigateBack, and
 * passes confirmCode's Boolean result to onContinueClick. The lint suppression covers the
 * BoxWithConstraints below, whose constraints scope is never read.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun PhoneCallCodeEntryView(
    authView: ConfirmationView,
    onContinueClick: (Boolean) -> Unit,
    canSkip: Boolean,
    viewModel: PhoneCallCodeViewModel,
    onBackClick: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // The countdowns are remembered state, so they survive recomposition but start again at 59 if
    // this composable leaves the composition and comes back.
    val repeatCallSeconds = remember { mutableStateOf(59) }
    val smsSeconds = remember { mutableStateOf(59) }
    val resendSmsSeconds = remember { mutableStateOf(59) }
    // isFlashCall starts true, so the repeat-call row is visible at once with its button disabled
    // until repeatCallSeconds reaches 0.
    val isFlashCall = remember { mutableStateOf(true) }
    // sendSmsFlag shows the one-time send-SMS row and starts its countdown. resendSmsFlag later
    // replaces that row with the resend row, and resendSmsSeconds only counts while it is true.
    val sendSmsFlag = remember { mutableStateOf(false) }
    val resendSmsFlag = remember { mutableStateOf(false) }
    // showSms is true only when confirmationTypes holds an item equal (by ==) to
    // ConfirmationTypeItem(SMS). It is recomputed on every recomposition rather than remembered.
    val showSms = viewModel.confirmationTypes.any { it == ConfirmationTypeItem(ConfirmationTypeEnum.SMS) }

    // Click handlers read stateM.value when they run and pass stateM to validateCodeInput, so they
    // see the code as it is at tap time, not as it was at composition.
    val stateM = viewModel.uiStateFlow.collectAsState()

    val codeFieldIsFocused = remember { mutableStateOf(false) }
    // repeatCallSeconds.value is a key, so each decrement relaunches this effect. The old
    // coroutine is cancelled at its next delay and a new one continues the loop, giving one tick
    // per second: 59, then 58 after a second, down to 0, where the loop is skipped. Setting the
    // value back to 59 from the button restarts the countdown without any extra flag.
    LaunchedEffect(repeatCallSeconds.value, showSms) {
        if (showSms) {
            while (repeatCallSeconds.value > 0) {
                delay(1000)
                repeatCallSeconds.value--
            }
        } else {
            while (repeatCallSeconds.value > 0) {
                delay(1000)
                repeatCallSeconds.value--
            }

            // Only in the no-SMS case does reaching 0 force the repeat-call row back on. With SMS
            // available, the row stays hidden once the button has switched to the SMS path.
            isFlashCall.value = true
        }
    }
    // This uses the same relaunch-per-tick pattern as the call countdown. The flag key starts the
    // first countdown when the resend row appears, and the seconds key lets a reset to 59 after
    // each resend start a new one.
    LaunchedEffect(resendSmsFlag.value, resendSmsSeconds.value) {
        if (resendSmsFlag.value) {
            if (resendSmsSeconds.value > 0) {
                while (resendSmsSeconds.value > 0) {
                    delay(1000)
                    resendSmsSeconds.value--
                }
            }
        }
    }

    // Keyed only on sendSmsFlag, so a single coroutine counts smsSeconds down to 0. Nothing here
    // resets smsSeconds, so this wait happens once per composition.
    LaunchedEffect(sendSmsFlag.value) {
        if (sendSmsFlag.value) {
            if (smsSeconds.value > 0) {
                while (smsSeconds.value > 0) {
                    delay(1000)
                    smsSeconds.value--
                }
            }
        }
    }

    // Tapping outside the input hides the keyboard
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                // keyboardController can be null, hence the safe call; in that case the tap does
                // nothing.
                keyboardController?.hide()
            }
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(22.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 40.dp, top = 145.dp, end = 40.dp),
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.flash_call_label),
                    modifier = Modifier.align(Alignment.Start),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(R.color.text_white)
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.flash_call_example_label) + " +7 ХХХ ХХХ",
                        modifier = Modifier.padding(end = 4.dp),
                        color = colorResource(R.color.text_white)
                    )
                    // The bordered badge holds fixed sample digits next to the example number
                    // text. It does not reflect what the user types.
                    Box(
                        modifier = Modifier
                            .border(2.dp, Color(0xFFF6BB15), RoundedCornerShape(15.dp))
                            .width(54.dp)
                            .height(30.dp)
                    ) {
                        Text(
                            text = "12 34",
                            modifier = Modifier.align(Alignment.Center),
                            color = colorResource(R.color.text_white)
                        )
                    }
                }
            }
            Text(
                text = stringResource(R.string.flash_call_label_answer_phone),
                modifier = Modifier.align(Alignment.Start),
                color = colorResource(R.color.text_white)
            )
            // The number shown comes from viewModel.phone, formatted by
            // DateFormatter.formatPhoneNumber, not from a parameter of this view.
            Text(
                text = stringResource(R.string.flash_call_label_call_phone) + " " + DateFormatter.formatPhoneNumber(viewModel.phone),
                modifier = Modifier.align(Alignment.Start),
                color = colorResource(R.color.text_white)
            )

            // The field is driven entirely by uiStateFlow: updateCode stores the new text, and the
            // field displays stateM's code on the next recomposition. No length or digit filter is
            // applied here; KeyboardType.Number only chooses the keyboard.
            OutlinedTextField(
                value = stateM.value.code,
                onValueChange = { newValue ->
                    viewModel.updateCode(newValue)
                    viewModel.uiStateFlow.update {
                        it.copy(
                            codeError = null,
                        )
                    }
                    if (newValue.isNotBlank()) {
                        viewModel.uiStateFlow.update {
                            it.copy(
                                validationError = null
                            )
                        }
                    }

                },
                modifier = Modifier
                    .width(290.dp)
                    .onFocusChanged { focusState ->
                        if (!focusState.isFocused) {
                            // When the field loses focus, both messages are cleared. This includes
                            // a message that validateCodeInput has just set, if focus leaves
                            // afterwards.
                            viewModel.uiStateFlow.update { it.copy(validationError = null) }
                            viewModel.uiStateFlow.update { it.copy(codeError = null) }
                        }
                        codeFieldIsFocused.value = focusState.isFocused
                    },
                textStyle = TextStyle(
                    color = colorResource(R.color.text_white),
                    textAlign = TextAlign.Center,
                ),
                placeholder = {
                    Text(text = "0000")
                },
                isError = stateM.value.codeError != null || stateM.value.validationError != null,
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



            // Each error gets its own red line, so codeError and validationError can both show at
            // once.
            if (stateM.value.codeError != null) {
                Text(
                    text = stateM.value.codeError.orEmpty(),
                    color = Color.Red,
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.padding_base_side)
                    )
                )
            }

            if (stateM.value.validationError != null) {
                Text(
                    text = stateM.value.validationError.orEmpty(),
                    color = Color.Red,
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.padding_base_side)
                    )
                )
            }
            if (isFlashCall.value) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(R.drawable.ic_reset_call),
                        contentDescription = null,
                        tint = colorResource(R.color.white),
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(24.dp)
                        )
                    // The tap only acts when repeatCallSeconds is 0, which the enabled flag also
                    // enforces. With SMS available, the tap hides this row and shows the send-SMS
                    // row, which starts that row's countdown. Without SMS the row stays and its
                    // countdown restarts. setLoading(false) runs before the check, so it also runs
                    // on a tap that is ignored.
                    TextButton(onClick = {
                        viewModel.setLoading(false);
                        if (repeatCallSeconds.value == 0) {
                            isFlashCall.value = !showSms
                            sendSmsFlag.value = showSms

                            if (!canSkip) {
                                viewModel.sendFlashCall(context);
                            } else {
                                viewModel.requestFlashCall(context)
                            }
                            if (!showSms) {
                                // Setting 59 changes the key of the countdown effect above and
                                // relaunches it.
                                repeatCallSeconds.value = 59;
                            }
                        }
                    }, enabled = repeatCallSeconds.value == 0) {
                        Text(
                            text = if (repeatCallSeconds.value == 0) {stringResource(R.string.repeat_call_button_label)}
                            else {stringResource(R.string.repeat_call_button_label) + " " + repeatCallSeconds.value + " " + stringResource(R.string.second_label_button)},
                            color = colorResource(R.color.text_white)
                        )
                    }
                }
            }

            // SMS rows appear only when SMS is among the confirmation types. The send tap sets
            // sendSmsFlag false and resendSmsFlag true, so the send row and the resend row never
            // show together.
            if (showSms) {
                if (sendSmsFlag.value) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(R.drawable.ic_reset_call),
                            contentDescription = null,
                            tint = colorResource(R.color.white),
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(24.dp)
                        )
                        // Once smsSeconds is 0, one tap sends the SMS, through sendSms(phone) or
                        // requestSms depending on canSkip, and swaps this row for the resend row.
                        // resendSmsSeconds is still 59 at that point, so the resend button starts
                        // disabled.
                        TextButton(onClick = {
                            if (smsSeconds.value == 0) {
                                if (!canSkip) {
                                    viewModel.sendSms(viewModel.phone, context);
                                } else {
                                    viewModel.requestSms(context)
                                }
                                sendSmsFlag.value = false;
                                resendSmsFlag.value = true;
                            }
                        }, enabled = smsSeconds.value == 0) {
                            Text(
                                text = if (smsSeconds.value == 0) {stringResource(R.string.send_sms_label_button)}
                                else {stringResource(R.string.send_sms_label_button) + " " + smsSeconds.value + " " + stringResource(R.string.second_label_button)},
                                color = colorResource(R.color.text_white)
                            )
                        }
                    }
                }


                if (resendSmsFlag.value) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(R.drawable.ic_reset_call),
                            contentDescription = null,
                            tint = colorResource(R.color.white),
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(24.dp)
                        )
                        // Resend has its own countdown. Each accepted tap calls setLoading(false),
                        // sends again and resets the counter to 59, which changes the resend
                        // effect's key and restarts the wait.
                        TextButton(onClick = {
                            if (resendSmsSeconds.value == 0) {
                                viewModel.setLoading(false);
                                if (!canSkip) {
                                    viewModel.sendSms(viewModel.phone, context);
                                } else {
                                    viewModel.requestSms(context)
                                }
                                resendSmsSeconds.value = 59;
                            }
                        }, enabled = resendSmsSeconds.value == 0) {
                            Text(
                                text = if (resendSmsSeconds.value == 0) {stringResource(R.string.resend_sms_label_button)}
                                else {stringResource(R.string.resend_sms_label_button) + " " + resendSmsSeconds.value + " " + stringResource(R.string.second_label_button)},
                                color = colorResource(R.color.text_white)
                            )
                        }
                    }
                }
            }
            // The weighted spacer takes the column's leftover height, placing the button bar after
            // the code and SMS controls.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 10.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Without canSkip this button reads "back" and calls onBackClick. With canSkip
                    // it reads "skip" but calls authView.navigateBack, so skipping in that flow is
                    // a back navigation through ConfirmationView.
                    val onClick = {
                        if (!canSkip) {
                            onBackClick()
                        } else {
                            authView.navigateBack()
                        }
                    }
                    Button(
                        onClick = onClick,
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp)
                            .clip(RoundedCornerShape(24.dp)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.accent),
                        )
                    ) {
                        Text(
                            text = if (!canSkip) { stringResource(R.string.back_button) }
                            else { stringResource(R.string.all_button_skip) },
                            color = colorResource(R.color.text_white)
                        )

                    }
                    // Validation runs first and writes any error into uiStateFlow; only a passing
                    // code is sent. With canSkip, confirmCode reports a Boolean through its
                    // callback, which is forwarded to onContinueClick. Otherwise submitCode is
                    // called and nothing is returned to this view. The coroutine belongs to the
                    // composition's scope, so it is cancelled if the screen leaves composition.
                    Button(
                        onClick = {
                            coroutineScope.launch {
                                if (validateCodeInput(viewModel, stateM, context)) {
                                    if (canSkip) {
                                        viewModel.confirmCode(context, stateM.value.code) { result ->
                                            onContinueClick(result)
                                        }
                                    } else {
                                        viewModel.submitCode(stateM.value.code, context)
                                    }

                                }
                            }
                        },
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp)
                            .clip(RoundedCornerShape(24.dp)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(R.color.accent),
                        )
                    ) {
                        Text(
                            text = stringResource(R.string.confirm_button),
                            color = colorResource(R.color.text_white)
                        )

                    }
                }
            }
        }
    }
}

/**
 * Checks the current code, records the outcome in validationError and returns true only for a
 * passing code. Blank is checked before length, so "" or "   " gives the empty-code message, not
 * the length one. For example, "12" is not blank but has length 2, which is under 4, so it sets
 * error_code_length and returns false. "1234" and "123456" both clear the error and return true.
 * No upper length limit or digits-only check is made here.
 */
private fun validateCodeInput(
    viewModel: PhoneCallCodeViewModel,
    state: State<ResetPasswordUiState>,
    context: Context,
): Boolean {
    return when {
        state.value.code.isBlank() -> {
            viewModel.uiStateFlow.update {
                it.copy(validationError = context.getString(R.string.cannot_be_empty))
            }
            false
        }

        state.value.code.length < 4 -> {
            viewModel.uiStateFlow.update {
                it.copy(validationError = context.getString(R.string.error_code_length))
            }
            false
        }

        else -> {
            viewModel.uiStateFlow.update { it.copy(validationError = null) }
            true
        }
    }
}
