/*
 * The code lives in the view model's uiStateFlow, which this view collects and also updates for
 * typing and errors, while the resend countdown is local state. Confirm validates the code locally
 * and writes the error, or clears it, in the flow. It calls the view model only when the code
 * passes. canSkip picks each branch: the resend call, the left button's label and action, and the
 * view-model call that submits the code.
 */
package com.mirotra.customer.core.auth.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.ui.ConfirmationView
import com.mirotra.customer.core.auth.viewModel.PhoneCallCodeViewModel
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Entry of the code sent by SMS. Sign-in (canSkip false) logs in with the code; after
 * registration (canSkip true) the code confirms the new profile's phone and the result goes to
 * onContinueClick. Resending is offered once the 59-second countdown ends.
 */
@Composable
fun SmsCodeEntryView(
    authView: ConfirmationView,
    onContinueClick: (Boolean) -> Unit,
    canSkip: Boolean,
    viewModel: PhoneCallCodeViewModel,
    onBackClick: () -> Unit,
) {
    val context = LocalContext.current
    // Recomposes whenever the flow emits, so edits and errors written with update below show up at
    // once.
    val state by viewModel.uiStateFlow.collectAsState()
    // remember keeps the countdown across recompositions only; starting at 59 makes resend wait
    // about 59 seconds after the view first appears.
    var seconds by remember { mutableStateOf(59) }
    // Keyed on seconds, so each decrement restarts the effect for the next tick: 59 becomes 58
    // after a second, and so on down to 0, where it stops. Setting seconds back to 59 changes the
    // key and starts it again.
    LaunchedEffect(seconds) {
        if (seconds > 0) {
            delay(1000)
            seconds--
        }
    }
    val white = colorResource(R.color.text_white)
    Column(
        modifier = Modifier.fillMaxSize().padding(start = 40.dp, top = 145.dp, end = 40.dp),
        verticalArrangement = Arrangement.spacedBy(22.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.info_about_sms_code) + " " + DateFormatter.formatPhoneNumber(viewModel.phone),
            modifier = Modifier.align(Alignment.Start),
            fontSize = 20.sp,
            color = white
        )
        // Each keystroke stores the new code and clears both errors, so the field leaves its error
        // state as soon as the customer edits it.
        OutlinedTextField(
            value = state.code,
            onValueChange = { newValue ->
                viewModel.updateCode(newValue)
                viewModel.uiStateFlow.update { it.copy(codeError = null, validationError = null) }
            },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(color = white, textAlign = TextAlign.Center),
            placeholder = {
                Text(
                    text = stringResource(R.string.please_enter_the_code),
                    modifier = Modifier.fillMaxWidth(),
                    color = white.copy(alpha = 0.5f),
                    textAlign = TextAlign.Center
                )
            },
            isError = state.codeError != null || state.validationError != null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            colors = TextFieldDefaults.outlinedTextFieldColors(focusedBorderColor = colorResource(R.color.accent), unfocusedBorderColor = Color.Gray),
        )
        (state.codeError ?: state.validationError)?.let { Text(text = it, color = Color.Red) }
        // Enabled only once the countdown reaches 0, and pressing it resets the countdown to 59
        // first. Sign-in resends to the phone shown above through sendSms, while the
        // after-registration path calls requestSms.
        TextButton(
            onClick = {
                seconds = 59
                if (!canSkip) viewModel.sendSms(viewModel.phone, context) else viewModel.requestSms(context)
            },
            enabled = seconds == 0
        ) {
            // While counting, the label carries the remaining seconds (the label, then " 42 ",
            // then the seconds word); at 0 only the label remains.
            Text(
                text = stringResource(R.string.resend_sms_label_button) +
                        if (seconds > 0) " " + seconds + " " + stringResource(R.string.second_label_button) else "",
                color = white
            )
        }
        // The weighted spacer takes the leftover height, which pushes the button row to the
        // bottom.
        Spacer(modifier = Modifier.weight(1f))
        Row(modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            val buttonColors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.accent))
            // On sign-in this returns through onBackClick. After registration it is the skip
            // button and calls the host's navigateBack, which AuthActivity turns into finishing
            // with its login result.
            Button(
                onClick = { if (!canSkip) onBackClick() else authView.navigateBack() },
                modifier = Modifier.weight(1f).height(50.dp),
                shape = RoundedCornerShape(24.dp),
                colors = buttonColors
            ) {
                Text(text = stringResource(if (!canSkip) R.string.back_button else R.string.all_button_skip), color = white)
            }
            Button(
                onClick = {
                    val error = when {
                        // Blank is checked first, so three spaces give the empty-code message, not
                        // the length one; "12" fails the length check, while "1234" passes.
                        state.code.isBlank() -> context.getString(R.string.cannot_be_empty)
                        state.code.length < 4 -> context.getString(R.string.error_code_length)
                        else -> null
                    }
                    viewModel.uiStateFlow.update { it.copy(validationError = error) }
                    if (error == null) {
                        // Because the error was written just above, a passing code clears any
                        // earlier message. Only then is the code sent: confirmCode with
                        // onContinueClick after registration, submitCode on sign-in.
                        if (canSkip) viewModel.confirmCode(context, state.code, onContinueClick)
                        else viewModel.submitCode(state.code, context)
                    }
                },
                modifier = Modifier.weight(1f).height(50.dp),
                shape = RoundedCornerShape(24.dp),
                colors = buttonColors
            ) {
                Text(text = stringResource(R.string.all_button_confirm), color = white)
            }
        }
    }
}
