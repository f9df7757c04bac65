/*
 * Drives the SMS step of a password reset. The user types the code received by SMS and a new
 * password twice, may ask for a new SMS once a countdown ends, and then submits or goes back. The
 * code and its two error texts live in the view model's state. The password errors and the
 * countdown live in local remembered state. Field edits go to the view model's update methods. The
 * confirm button runs validateInputs, which writes code errors into the view model state and
 * password errors through setter callbacks, and resetPassword is called only when it returns true.
 */
package com.mirotra.customer.core.auth.view

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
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
import com.mirotra.customer.core.auth.viewModel.ResetPasswordUiState
import com.mirotra.customer.core.auth.viewModel.ResetPasswordViewModel
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update

/**
 * Going back is left to onBackClick. All three field values are read from the collected view model
 * state, so a field changes only after the view model applies one of its update methods.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun SmsResetPassView(viewModel: ResetPasswordViewModel, onBackClick: () -> Unit) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The context is used to read error strings in validateInputs and is handed to sendSms and
    // resetPassword.
    val context = LocalContext.current
    // This scope is tied to the composition, so a submit coroutine still running is cancelled when
    // the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Seconds left before a new SMS may be requested. Starting at 59 keeps the resend button
    // disabled for about a minute after the screen first appears.
    var secondsLeft by remember { mutableStateOf(59) }
    var showUnderLineCode by remember { mutableStateOf(false) }
    var showUnderLinePassword by remember { mutableStateOf(false) }
    var showUnderLineConfirmPassword by remember { mutableStateOf(false) }
    var showResend by remember { mutableStateOf(true) }

    // These errors are kept locally rather than in the view model state. Only validateInputs sets
    // them, through its setter callbacks, and the focus handlers below clear them.
    var passwordError by remember { mutableStateOf<String?>(null) }
    var confirmPasswordError by remember { mutableStateOf<String?>(null) }

    // Collected as a Compose State so each emission recomposes the fields. The same State object
    // is handed to validateInputs so it reads the current input.
    var uiState = viewModel.uiStateFlow.collectAsState();

    // Таймер для повторной отправки
    LaunchedEffect(key1 = secondsLeft > 0) {
        // The effect is keyed on whether time remains, not on the count, so it does not restart
        // every second. Example: 59 counts down to 0 over about 59 seconds, the key turns false
        // and the relaunched effect exits at once. A resend sets 59, the key flips back to true
        // and a new loop starts.
        while (secondsLeft > 0) {
            delay(1_000)
            // Each decrement changes state, so the resend label recomposes with the new count.
            secondsLeft--
        }
    }

    val hideKeyboard: () -> Unit = {
        keyboardController?.hide()
    }

    // Tapping anywhere outside the fields hides the soft keyboard. A null indication removes the
    // ripple, and the remembered interaction source survives recompositions.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = hideKeyboard
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(22.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp, end = 40.dp, top = 145.dp),
                verticalArrangement = Arrangement.spacedBy(30.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title and the hint below are aligned to the start edge, while the fields
                // stay centred by the column.
                Text(
                    stringResource(id = R.string.verify_sms_sending_label),
                    color = colorResource(id = R.color.text_white),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.align(Alignment.Start)
                )

                // The label is followed by one space and the view model's phone number, passed
                // through DateFormatter.formatPhoneNumber.
                Text(
                    text = "${stringResource(id = R.string.verify_sms_was_send_number)} ${DateFormatter.formatPhoneNumber(viewModel.phoneNumber)}",
                    color = colorResource(R.color.text_white),
                    fontSize = 14.sp,
                    modifier = Modifier.align(Alignment.Start)
                )


                // The border turns red when either validationError or codeError is set. Each edit
                // stores the text and always clears codeError, but clears validationError only
                // when the new text is not blank, so erasing the whole code after a failed submit
                // keeps the validation message. Inside the update lambdas it is the state, while
                // the blank check tests the typed text.
                OutlinedTextField(
                    value = uiState.value.code,
                    onValueChange = {
                        viewModel.updateConfirmationCode(it)
                        viewModel.uiState.update { it.copy(codeError = null) }
                        if (!it.isBlank() ) {
                            //Если пользователь изменяет код после ошибки возвращаем стили поля в исходное состояние
                            viewModel.uiState.update { it.copy(validationError = null) }
                        }
                    },
                    modifier = Modifier
                        .width(290.dp)
                        .onFocusChanged {
                            // Losing focus clears both code messages, so they stay only while the
                            // code field keeps focus.
                            if (!it.isFocused) {
                                viewModel.uiState.update { it.copy(validationError = null) }
                                viewModel.uiState.update { it.copy(codeError = null) }
                            }

                            showUnderLineCode = it.isFocused

                        },
                    placeholder = SmsResetPassViewComposables.enterCodeHintContent as @Composable () -> Unit,
                    isError = uiState.value.validationError != null || uiState.value.codeError !=null,
                    singleLine =true,
                    textStyle = TextStyle(color = colorResource(id = R.color.text_white), textAlign = TextAlign.Center),
                    keyboardOptions = KeyboardOptions.Default.copy(autoCorrectEnabled = false, keyboardType = KeyboardType.Number),
                    shape = RoundedCornerShape(0.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedBorderColor = colorResource(id = R.color.accent),
                        unfocusedBorderColor = Color.Gray,
                        disabledBorderColor = Color.Gray
                    )
                )
                // Both messages can show together. validationError comes from validateInputs,
                // while codeError is only cleared in this function, never set.
                uiState.value.validationError?.let {
                    Text(
                        text = it, color = Color.Red,
                        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.padding_base_side))
                    )
                }

                uiState.value.codeError?.let {
                    Text(
                        text = it, color = Color.Red,
                        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.padding_base_side))
                    )
                }

                // Поле "Новый пароль"
                OutlinedTextField(
                    value = uiState.value.password,
                    onValueChange = {
                        viewModel.updateNewPassword(it)
                    },
                    modifier = Modifier
                        .width(290.dp)
                        .onFocusChanged {
                            // As with the code field, losing focus resets the local password
                            // error, so its message lasts only until focus next leaves this field.
                            if (!it.isFocused) {
                                passwordError = null
                            }

                            showUnderLinePassword = it.isFocused
                        },
                    placeholder = SmsResetPassViewComposables.newPasswordHintContent as @Composable () -> Unit,
                    isError = passwordError != null,
                    singleLine = true,
                    textStyle = TextStyle(color = colorResource(id = R.color.text_white), textAlign = TextAlign.Center),
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions.Default.copy(autoCorrectEnabled = false, keyboardType = KeyboardType.Password),
                    shape = RoundedCornerShape(0.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedBorderColor = colorResource(id = R.color.accent),
                        unfocusedBorderColor = Color.Gray,
                        disabledBorderColor = Color.Gray
                    )
                )

                // Ошибка поля "Новый пароль"
                passwordError?.let {
                    // Shown under the new password field only while passwordError holds text set
                    // by validateInputs.
                    Text(
                        text = it, color = Color.Red,
                        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.padding_base_side))
                    )
                }

                // Поле "Повтор нового пароля"
                OutlinedTextField(
                    value = uiState.value.confirmPassword,
                    onValueChange = {
                        viewModel.updateConfirmPassword(it)
                    },
                    modifier = Modifier
                        .width(290.dp)
                        .onFocusChanged {
                            // The same focus rule applies to the repeat field:
                            // confirmPasswordError is reset whenever this field loses focus.
                            if (!it.isFocused) {
                                confirmPasswordError = null
                            }

                            showUnderLineConfirmPassword = it.isFocused
                        },
                    placeholder = SmsResetPassViewComposables.repeatPasswordHintContent as @Composable () -> Unit,
                    isError = confirmPasswordError != null,
                    singleLine = true,
                    textStyle = TextStyle(color = colorResource(id = R.color.text_white), textAlign = TextAlign.Center),
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions.Default.copy(autoCorrectEnabled = false, keyboardType = KeyboardType.Password),
                    shape = RoundedCornerShape(0.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedBorderColor = colorResource(id = R.color.accent),
                        unfocusedBorderColor = Color.Gray,
                        disabledBorderColor = Color.Gray
                    )
                )

                // Ошибка поля "Повтор нового пароля"
                confirmPasswordError?.let {
                    // Appears only after a submit where the two passwords differ, and disappears
                    // on the next focus loss or successful check.
                    Text(
                        text = it, color = Color.Red,
                        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.padding_base_side))
                    )
                }

                // Текст с таймером и кнопкой "Отправить еще раз"
                if(showResend) {
                    Row(verticalAlignment = Alignment.CenterVertically) {

                        Icon(
                            painter = painterResource(id = R.drawable.ic_reset_call),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(24.dp),
                            tint = colorResource(id = R.color.white)
                        )

                        // The button is disabled while the countdown runs. The onClick check
                        // repeats that condition, so a click sends only when secondsLeft is 0.
                        TextButton(
                            onClick = {
                                if (secondsLeft == 0) {
                                    viewModel.sendSms(context)
                                    // Setting 59 flips the LaunchedEffect key from false to true,
                                    // which restarts the countdown loop.
                                    secondsLeft = 59
                                }
                            },
                            enabled = secondsLeft == 0
                        ) {
                            // While time remains, the label carries the count and a unit string,
                            // for example the resend label, then 42, then the seconds label. At 0
                            // only the resend label is shown.
                            Text(
                                text = if (secondsLeft == 0) {
                                    stringResource(id = R.string.resend_sms_label_button)

                                } else {
                                    "${stringResource(id = R.string.resend_sms_label_button)} $secondsLeft ${stringResource(id = R.string.second_label_button)}"

                                },
                                color = colorResource(R.color.text_white)
                            )
                        }
                    }
                }
            }

            // The spacer takes the column's leftover height, which pushes the back and confirm
            // buttons to the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            // Нижние кнопки "Назад" и "Далее"
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 10.dp)) {

                // Each button has weight 1f, so the two share the row width equally with 10dp
                // between them.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {

                    // Both buttons use the accent colour, 48dp height and a 24dp rounded clip.
                    // Their labels come from lambdas held in SmsResetPassViewComposables, invoked
                    // with the row scope and the current composer.
                    Button(onClick = onBackClick,
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp)
                            .clip(RoundedCornerShape(24.dp)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.accent)),
                        content = { (SmsResetPassViewComposables.backButtonContent as ComposableLambda)(this, currentComposer, 0) }
                    )


                    Button(onClick = {
                        scope.launch {
                            // Validation runs before any request, and all its checks run, so every
                            // failing field shows its message at the same time.
                            if (validateInputs(viewModel, context, uiState, { passwordError = it }, { confirmPasswordError = it })) {
                                // Validation has already required password to equal
                                // confirmPassword, so passing confirmPassword sends the same new
                                // password. The typed code and the view model's verificationCode
                                // go alongside it.
                                viewModel.resetPassword(context, uiState.value.code, uiState.value.confirmPassword, viewModel.verificationCode )
                            }
                        }
                    },
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp)
                            .clip(RoundedCornerShape(24.dp)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.accent)),
                        content = { (SmsResetPassViewComposables.confirmButtonContent as ComposableLambda)(this, currentComposer, 0) }
                    )
                }
            }
        }
    }
}

// Функция для валидации полей
private fun validateInputs(
    viewModel: ResetPasswordViewModel,
    context: Context,
    uiState : State<ResetPasswordUiState>,
    setPasswordError: (String?) -> Unit,
    setConfirmPasswordError: (String?) -> Unit
): Boolean {
    // Runs three checks in order (the code, the password length, then the match) without stopping
    // at the first failure. It starts valid, and any failing branch sets this to false; no branch
    // sets it back to true. Code messages go into the view model state and password messages go
    // out through the two setters. A passing check clears its earlier message.
    var isValid = true

    // 1) Проверка на пустую строку
    if (uiState.value.code.isBlank()) {

        // A blank code, including one made only of spaces, gets the empty message and skips the
        // length check.
        viewModel.uiState.update { it.copy(validationError = context.getString(R.string.cannot_be_empty)) }
        isValid = false
    }else {

        // Only a minimum length is enforced. "123" has length 3 and fails, while "1234" or any
        // longer text passes, and the characters are not checked for digits here.
        if (uiState.value.code.length < 4) {
            // 2) Проверка на длину
            viewModel.uiState.update { it.copy(validationError = context.getString(R.string.error_code_length)) }
            isValid = false
        } else {

            // Clears a message left from an earlier failed submit once the code passes both
            // checks.
            viewModel.uiState.update { it.copy(validationError = null) }
        }
    }


    // Counts characters: "abc12" has 5 and fails, while "abc123" has 6 and passes.
    if (uiState.value.password.length < 6) {
        setPasswordError(context.getString(R.string.error_password_long))
        isValid = false
    } else {
        setPasswordError(null)
    }

    // Checked independently of the length rule, so "abc" and "abd" set both password errors. Two
    // empty strings pass this check but have already failed the length check.
    if (uiState.value.password != uiState.value.confirmPassword) {
        setConfirmPasswordError(context.getString(R.string.passwords_dont_match))
        isValid = false
    } else {
        setConfirmPasswordError(null)
    }

    // True only when the code, the password length and the match all passed in this call.
    return isValid
}
