/*
 * Runs a password-reset screen in which the user confirms a phone number with a code from an
 * incoming flash call or, when SMS is allowed, an SMS code, and then enters a new password twice.
 * The code, both passwords, codeError and errorMessage live in the view model's uiState: the view
 * reads them through collectAsState and writes them through the onXChanged methods or directly
 * through mutableUiState.update. Password errors, the three second counters and the row visibility
 * flags are local remembered state. Three LaunchedEffect blocks count the counters down, and the
 * tap handlers move the screen from the call row to the send-SMS row to the resend-SMS row. The
 * confirm button runs validateFields and, only if it passes, calls resetPassword.
 */
package com.mirotra.customer.core.auth.view

import android.annotation.SuppressLint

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
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem
import com.mirotra.customer.core.auth.viewModel.ResetPasswordViewModel
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.yumasoft.ypos.sushiwhite.customer.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The lint suppression is needed because the BoxWithConstraints content never reads its
 * constraints scope. onBackClick is wired straight to the Back button.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun PhoneCallCodeResetPassView(
    viewModel: ResetPasswordViewModel,
    onBackClick: () -> Unit,
    onContinue: () -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each counter holds seconds left before its action is allowed, and 0 means the button is
    // enabled. All three start at 59, so the call button stays disabled for about 59 seconds after
    // the screen first opens.
    var callTimer by remember { mutableStateOf(59) }
    var smsTimer by remember { mutableStateOf(59) }
    var resendSmsTimer by remember { mutableStateOf(59) }
    // The starting layout shows the call row and hides both SMS rows. The tap handlers below are
    // the only code that changes these flags.
    var isCallButtonVisible by remember { mutableStateOf(true) }
    var isSendSmsVisible by remember { mutableStateOf(false) }
    var isResendSmsVisible by remember { mutableStateOf(false) }
    // This value is recomputed on every composition rather than remembered. It compares each
    // confirmation type by equals against a newly built SMS item, and it also keys the call-timer
    // effect.
    val isSmsAvailable = viewModel.confirmationTypes
        .any { it == ConfirmationTypeItem(ConfirmationTypeEnum.SMS) }
    // The password errors are local state, unlike codeError and errorMessage, which sit in the
    // view model's uiState and survive this composable.
    var passwordError by remember { mutableStateOf<String?>(null) }
    var confirmPasswordError by remember { mutableStateOf<String?>(null) }
    // This is a snapshot of uiState for the current composition. Reads of state inside lambdas see
    // the value from the composition that created them.
    val state by viewModel.uiState.collectAsState()
    var isCodeFocused by remember { mutableStateOf(false) }
    var isPasswordFocused by remember { mutableStateOf(false) }
    var isConfirmPasswordFocused by remember { mutableStateOf(false) }

    // Counts the call timer down; without SMS the call button comes back once it expires
    LaunchedEffect(callTimer, isSmsAvailable) {
        // Both branches run the same countdown. Because callTimer is an effect key, each decrement
        // restarts the effect, and the new run continues from the current value, so the count
        // still drops by one per second, for example 59 to 0 in about 59 seconds. Only the no-SMS
        // branch shows the call button again.
        if (!isSmsAvailable) {
            while (callTimer > 0) {
                delay(1000)
                callTimer--
            }
            // In the SMS branch nothing sets isCallButtonVisible back to true, so after a
            // successful call request the call row stays hidden and the SMS rows take over.
            isCallButtonVisible = true
        } else {
            while (callTimer > 0) {
                delay(1000)
                callTimer--
            }
        }
    }

    // The resend counter only runs while the resend row is shown. Keying on resendSmsTimer means
    // that resetting it to 59 in the resend handler starts a fresh countdown. It starts at 59 and
    // is untouched until the row first appears, so the first resend waits a full 59 seconds.
    LaunchedEffect(isResendSmsVisible, resendSmsTimer) {
        if (isResendSmsVisible && resendSmsTimer > 0) {
            while (resendSmsTimer > 0) {
                delay(1000)
                resendSmsTimer--
            }
        }
    }

    // This effect is keyed only on the row's visibility, and nothing resets smsTimer. If the row
    // were shown again, the count would resume from whatever value it last reached.
    LaunchedEffect(isSendSmsVisible) {
        if (isSendSmsVisible) {
            while (smsTimer > 0) {
                delay(1000)
                smsTimer--
            }
        }
    }

    // Validates code and passwords, storing the errors; returns whether everything is valid
    fun validateFields(): Boolean {
        // isValid is set by the code check, and the password check can only lower it, never raise
        // it back to true.
        var isValid: Boolean
        if (state.code.isBlank()) {
            viewModel.mutableUiState.update { s ->
                s.copy(codeError = context.getString(R.string.cannot_be_empty))
            }
            isValid = false
        } else if (state.code.length >= 4) {
            viewModel.mutableUiState.update { s ->
                s.copy(codeError = null)
            }
            isValid = true
        } else {
            viewModel.mutableUiState.update { s ->
                s.copy(codeError = context.getString(R.string.error_code_length))
            }
            isValid = false
        }
        // The only password rule is a minimum of 6 characters: "abcde" fails and "abcdef" passes.
        // The error is stored locally, not in uiState.
        if (state.password.length < 6) {
            passwordError = context.getString(R.string.error_password_long)
            isValid = false
        } else {
            passwordError = null
        }
        // A mismatch returns false at once, whatever the code and length checks gave. For example
        // "abcdef" versus "abcdeg" sets passwords_dont_match and skips clearing that error.
        if (state.password != state.confirmPassword) {
            confirmPasswordError = context.getString(R.string.passwords_dont_match)
            return false
        }
        confirmPasswordError = null
        return isValid
    }

    // Tapping anywhere outside a control hides the soft keyboard. Passing null as the indication
    // keeps that tap from drawing a ripple over the whole screen, and the remembered interaction
    // source stays stable across recompositions.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                keyboardController?.hide()
            },
        content = {
            Column(
                Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(22.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 40.dp, top = 60.dp, end = 40.dp),
                    verticalArrangement = Arrangement.spacedBy(30.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(id = R.string.flash_call_label),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .align(Alignment.Start),
                        color = colorResource(id = R.color.text_white)
                    )
                    Row(
                        Modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This is a fixed illustration of what an incoming call number looks like,
                        // with its final group drawn in a bordered box. Both strings are literals
                        // here and are not read from the view model.
                        Text(
                            text = stringResource(id = R.string.flash_call_example_label) + " +7 ХХХ ХХХ",
                            modifier = Modifier
                                .padding(end = 4.dp),
                            color = colorResource(id = R.color.text_white)
                        )
                        Box(
                            Modifier
                                .border(
                                    2.dp,
                                    color = Color(0xFFF6BB15),
                                    shape = RoundedCornerShape(15.dp)
                                )
                                .width(width = 54.dp)
                                .height(30.dp),
                            content = {
                                Text(
                                    text = "12 34",
                                    modifier = Modifier.align(Alignment.Center),
                                    color = colorResource(id = R.color.text_white)
                                )
                            }
                        )
                    }
                    Text(
                        text = stringResource(id = R.string.flash_call_label_answer_phone),
                        modifier = Modifier
                            .align(Alignment.Start),
                        color = colorResource(id = R.color.text_white)
                    )
                    // This line shows the number the call is expected on. The text comes from
                    // viewModel.phoneNumber passed through DateFormatter.formatPhoneNumber.
                    Text(
                        text = "${stringResource(id = R.string.flash_call_label_call_phone)} ${DateFormatter.formatPhoneNumber(viewModel.phoneNumber)}",
                        modifier = Modifier
                            .align(Alignment.Start),
                        color = colorResource(id = R.color.text_white)
                    )
                    // Every edit forwards the text to onCodeChanged and clears any server
                    // errorMessage. codeError is cleared only when the new text is not blank, so
                    // erasing the field keeps an earlier empty-field error visible.
                    TextField(
                        value = state.code,
                        onValueChange = {
                            viewModel.onCodeChanged(it)
                            viewModel.mutableUiState.update { s ->
                                s.copy(errorMessage = null)
                            }
                            if (it.isNotBlank()) {
                                viewModel.mutableUiState.update { s ->
                                    s.copy(codeError = null)
                                }
                            }
                        },
                        modifier = Modifier
                            .width(290.dp)
                            .onFocusChanged {
                                // Leaving the code field clears both the local validation error
                                // and the server message, so errors only persist while the field
                                // keeps focus or until validateFields sets them again.
                                if (!it.isFocused) {
                                    viewModel.mutableUiState.update { s ->
                                        s.copy(codeError = null)
                                    }
                                    viewModel.mutableUiState.update { s ->
                                        s.copy(errorMessage = null)
                                    }
                                }
                                // This records focus on each change. The field's isError flag
                                // covers both codeError and errorMessage, so either one turns the
                                // indicator red.
                                isCodeFocused = it.isFocused
                            },
                        textStyle = TextStyle(
                            color = colorResource(id = R.color.text_white),
                            textAlign = TextAlign.Center
                        ),
                        placeholder = {
                            Text(text = stringResource(id = R.string.enter_code))
                        },
                        isError = state.codeError != null || state.errorMessage != null,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            autoCorrectEnabled = false,
                            keyboardType = KeyboardType.Number
                        ),
                        singleLine = true,
                        shape = RoundedCornerShape(0.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            focusedIndicatorColor = colorResource(id = R.color.accent),
                            unfocusedIndicatorColor = Color.Gray,
                            disabledIndicatorColor = Color.Gray
                        )
                    )
                    // The validation error and the server message are rendered separately, so both
                    // can appear at once under the field.
                    if (state.codeError != null) {
                        Text(
                            text = state.codeError ?: "",
                            modifier = Modifier.padding(
                                start = dimensionResource(R.dimen.padding_base_side)
                            ),
                            color = Color.Red
                        )
                    }
                    if (state.errorMessage != null) {
                        Text(
                            text = state.errorMessage ?: "",
                            modifier = Modifier.padding(
                                start = dimensionResource(R.dimen.padding_base_side)
                            ),
                            color = Color.Red
                        )
                    }
                    // The call row is shown while isCallButtonVisible is true. Its button is
                    // enabled only when callTimer has reached 0.
                    if (isCallButtonVisible) {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_reset_call),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 8.dp)
                                    .size(24.dp),
                                tint = colorResource(id = R.color.white),
                            )
                            TextButton(
                                onClick = {
                                    if (callTimer == 0) {
                                        // With SMS allowed, a tap hides the call row and shows the
                                        // send-SMS row. Without SMS, the call row stays and the
                                        // send row stays hidden. In both cases SMS is marked not
                                        // selected and a flash call is requested.
                                        isCallButtonVisible = !isSmsAvailable
                                        isSendSmsVisible = isSmsAvailable
                                        viewModel.setSmsSelected(false)
                                        viewModel.requestFlashCall(context)
                                        if (!isSmsAvailable) {
                                            // Without SMS, resetting to 59 changes the effect key
                                            // and starts a new 59-second wait before the next
                                            // call. With SMS, callTimer is left at 0.
                                            callTimer = 59
                                        }
                                    }
                                },
                                enabled = callTimer == 0
                            ) {
                                // While counting, the label appends the seconds left and a unit
                                // string, for example the repeat-call text followed by " 42 " and
                                // second_label_button. At 0 it shows the plain label.
                                Text(
                                    text = if (callTimer == 0) {
                                        stringResource(id = R.string.repeat_call_button_label)
                                    } else {
                                        stringResource(id = R.string.repeat_call_button_label) + " $callTimer ${
                                            stringResource(
                                                id = R.string.second_label_button
                                            )
                                        }"
                                    },
                                    color = colorResource(id = R.color.text_white)
                                )
                            }
                        }
                    }
                    // Both SMS rows are rendered only when SMS is an allowed confirmation type.
                    // Otherwise their flags have no visible effect.
                    if (isSmsAvailable) {
                        if (isSendSmsVisible) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_reset_call),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(end = 8.dp)
                                        .size(24.dp),
                                    tint = colorResource(id = R.color.white),
                                )
                                TextButton(
                                    onClick = {
                                        if (smsTimer == 0) {
                                            // The first SMS send swaps this row for the resend
                                            // row. The swap cancels the send countdown, since its
                                            // key changes, and starts the resend countdown.
                                            viewModel.sendSmsCode(context)
                                            isSendSmsVisible = false
                                            isResendSmsVisible = true
                                        }
                                    },
                                    enabled = smsTimer == 0
                                ) {
                                    Text(
                                        text = if (smsTimer == 0) {
                                            stringResource(id = R.string.send_sms_label_button)
                                        } else {
                                            stringResource(id = R.string.send_sms_label_button) + " $smsTimer ${
                                                stringResource(
                                                    id = R.string.second_label_button
                                                )
                                            }"
                                        },
                                        color = colorResource(id = R.color.text_white)
                                    )
                                }
                            }
                        }
                        if (isResendSmsVisible) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_reset_call),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(end = 8.dp)
                                        .size(24.dp),
                                    tint = colorResource(id = R.color.white),
                                )
                                TextButton(
                                    onClick = {
                                        if (resendSmsTimer == 0) {
                                            // Every resend requests another code and restarts the
                                            // 59-second wait by changing the resend effect key.
                                            // The button is disabled until the counter is back at
                                            // 0.
                                            viewModel.sendSmsCode(context)
                                            resendSmsTimer = 59
                                        }
                                    },
                                    enabled = resendSmsTimer == 0
                                ) {
                                    Text(
                                        text = if (resendSmsTimer == 0) {
                                            stringResource(id = R.string.resend_sms_label_button)
                                        } else {
                                            stringResource(id = R.string.resend_sms_label_button) + " $resendSmsTimer ${
                                                stringResource(
                                                    id = R.string.second_label_button
                                                )
                                            }"
                                        },
                                        color = colorResource(id = R.color.text_white)
                                    )
                                }
                            }
                        }
                    }
                    // Edits are only forwarded to the view model. Unlike the code field, typing
                    // does not clear passwordError, which disappears on focus loss or on the next
                    // validation.
                    TextField(
                        value = state.password,
                        onValueChange = {
                            viewModel.onPasswordChanged(it)
                        },
                        modifier = Modifier
                            .width(290.dp)
                            .onFocusChanged {
                                // Losing focus clears the length error, so it is visible only
                                // until the user moves to another field.
                                if (!it.isFocused) {
                                    passwordError = null
                                }
                                isPasswordFocused = it.isFocused
                            },
                        textStyle = TextStyle(
                            color = colorResource(id = R.color.text_white),
                            textAlign = TextAlign.Center
                        ),
                        placeholder = {
                            Text(text = stringResource(id = R.string.new_password))
                        },
                        isError = passwordError != null,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions.Default.copy(
                            autoCorrectEnabled = false,
                            keyboardType = KeyboardType.Password
                        ),
                        singleLine = true,
                        shape = RoundedCornerShape(0.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            focusedIndicatorColor = colorResource(id = R.color.accent),
                            unfocusedIndicatorColor = Color.Gray,
                            disabledIndicatorColor = Color.Gray
                        )
                    )
                    // This error text comes from local state set in validateFields, not from
                    // uiState.
                    if (passwordError != null) {
                        Text(
                            text = passwordError ?: "",
                            modifier = Modifier.padding(
                                start = dimensionResource(R.dimen.padding_base_side)
                            ),
                            color = Color.Red
                        )
                    }
                    // The confirmation field is compared against state.password only in
                    // validateFields. Typing does not check the match live.
                    TextField(
                        value = state.confirmPassword,
                        onValueChange = {
                            viewModel.onConfirmPasswordChanged(it)
                        },
                        modifier = Modifier
                            .width(290.dp)
                            .onFocusChanged {
                                // Losing focus clears the mismatch error in the same way the
                                // password field clears its length error.
                                if (!it.isFocused) {
                                    confirmPasswordError = null
                                }
                                isConfirmPasswordFocused = it.isFocused
                            },
                        textStyle = TextStyle(
                            color = colorResource(id = R.color.text_white),
                            textAlign = TextAlign.Center
                        ),
                        placeholder = {
                            Text(text = stringResource(id = R.string.repeat_password))
                        },
                        isError = confirmPasswordError != null,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions.Default.copy(
                            autoCorrectEnabled = false,
                            keyboardType = KeyboardType.Password
                        ),
                        singleLine = true,
                        shape = RoundedCornerShape(0.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            focusedIndicatorColor = colorResource(id = R.color.accent),
                            unfocusedIndicatorColor = Color.Gray,
                            disabledIndicatorColor = Color.Gray
                        )
                    )
                    if (confirmPasswordError != null) {
                        Text(
                            text = confirmPasswordError ?: "",
                            modifier = Modifier.padding(
                                start = dimensionResource(R.dimen.padding_base_side)
                            ),
                            color = Color.Red
                        )
                    }
                }
                // This weighted spacer sits between the form column and the button row. The Back
                // and Confirm buttons split the row equally through weight(1f).
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp, vertical = 10.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Back calls the caller's callback directly, without validating or
                        // touching view model state.
                        Button(
                            onClick = onBackClick,
                            modifier = Modifier
                                .weight(1f)
                                .height(50.dp)
                                .clip(RoundedCornerShape(24.dp)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(id = R.color.accent)
                            )
                        ) {
                            Text(
                                text = stringResource(id = R.string.back),
                                color = colorResource(id = R.color.text_white)
                            )
                        }
                        Button(
                            onClick = {
                                scope.launch {
                                    // Validation runs inside a coroutine from the remembered
                                    // scope. The reset request is sent only when validateFields
                                    // returns true, and its error fields are written either way.
                                    if (validateFields()) {
                                        // The new password is passed as state.confirmPassword,
                                        // which validation has just shown equals state.password.
                                        // The login comes from the view model rather than from the
                                        // form fields.
                                        viewModel.resetPassword(
                                            context,
                                            state.code,
                                            state.confirmPassword,
                                            viewModel.login
                                        )
                                    }
                                }
                            },
                            modifier = Modifier
                                .weight(1f)
                                .height(50.dp)
                                .clip(RoundedCornerShape(24.dp)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(id = R.color.accent)
                            )
                        ) {
                            Text(
                                text = stringResource(id = R.string.confirm_button_label),
                                color = colorResource(id = R.color.text_white)
                            )
                        }
                    }
                }
            }
        }
    )

}
