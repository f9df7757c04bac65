/*
 * Shows a password-reset screen in one of two modes, chosen by whether confirmationCheckType is
 * NO_CODE. In code mode the user opens the supplied link in another app, then fills in a code, a
 * new password and a confirmation. Confirm runs checkInputs and calls viewModel.resetPassword only
 * if every check passes. Field values come from viewModel.uiStateFlow, and the code errors are
 * written through viewModel.uiState.update. Password errors live in two local MutableState holders
 * that checkInputs fills. In NO_CODE mode the fields are hidden: a progress row appears once the
 * navigationEvents LiveData reports true, and while it is false authView.navigateBack is launched.
 */
package com.mirotra.customer.core.auth.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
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
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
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
import app.auth.ui.ConfirmationView
import auth2.ConfirmationCheck
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * onBackClick is wired to both the Back button and the alternative-method button. authView is used
 * only for navigateBack in NO_CODE mode, and link is opened as-is through an ACTION_VIEW intent.
 */
@Composable
@SuppressLint("UnusedBoxWithConstraintsScope")
fun TelegramResetPassView(
    viewModel: ResetPasswordViewModel,
    link: String,
    confirmationCheckType: ConfirmationCheck,
    onBackClick: () -> Unit,
    authView: ConfirmationView
) {
    // The controller can be null when no software keyboard is available, which is why the
    // background tap calls hide through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // This flag decides which inputs are shown, whether the Confirm button exists, and whether the
    // progress row and the back-navigation effect apply.
    val noCode = confirmationCheckType == ConfirmationCheck.NO_CODE
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // observeAsState starts at false until the LiveData delivers a value, so the first composition
    // always sees done as false.
    val done by viewModel.navigationEvents.observeAsState(false)
    // This is kept as a State object rather than a delegated value so checkInputs and the Confirm
    // coroutine read state.value at click time and get the latest field contents.
    val state = viewModel.uiStateFlow.collectAsState()
    // A null value means no error is shown. Only checkInputs sets a message, and the field clears
    // it when it loses focus.
    val passwordError = remember { mutableStateOf<String?>(null) }
    val confirmError = remember { mutableStateOf<String?>(null) }
    var isCodeFocused by remember { mutableStateOf(false) }
    var isPassFocused by remember { mutableStateOf(false) }
    var isConfirmFocused by remember { mutableStateOf(false) }
    // Passing this source together with indication = null makes a tap on empty background show no
    // ripple while still hiding the keyboard.
    val interactionSource = remember { MutableInteractionSource() }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .clickable(interactionSource, indication = null) {
                keyboardController?.hide()
            }) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(22.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An inner column adds 40dp of side padding around the header, the link button, the
            // inputs and the status row, and spaces them 22dp apart.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp),
                verticalArrangement = Arrangement.spacedBy(22.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    stringResource(id = R.string.verify_telegram_label_code_from_tg),
                    modifier = Modifier.align(Alignment.Start),
                    color = colorResource(id = R.color.text_white),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                // The phone number is formatted by DateFormatter.formatPhoneNumber and placed
                // after the localized label with a single space between them.
                Text(
                    text = "${stringResource(id = R.string.telephone_number_label)} ${
                        DateFormatter.formatPhoneNumber(
                            viewModel.phoneNumber
                        )
                    }",
                    modifier = Modifier.align(Alignment.Start),
                    color = colorResource(id = R.color.text_white)
                )
                // The link is parsed and handed to whichever app handles ACTION_VIEW. If no app
                // can handle the URI, startActivity throws ActivityNotFoundException, and it is
                // not caught here.
                Button(
                    onClick = {
                        val uri = Uri.parse(link)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        context.startActivity(intent)
                    },
                    modifier = Modifier
                        .width(290.dp)
                        .height(50.dp)
                        .clip(RoundedCornerShape(31.dp)),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.accent))
                ) {
                    Text(text = stringResource(id = R.string.open_telegram))
                }
                // The code, password and confirm fields and their error texts exist only when a
                // code is expected.
                if (!noCode) {
                    // Every edit clears codeError, but validationError is cleared only for
                    // non-blank input. For example, erasing the code back to "" keeps the "cannot
                    // be empty" message that checkInputs set. The field is drawn in its error
                    // style while either error is non-null.
                    OutlinedTextField(
                        value = state.value.codeValue,
                        onValueChange = { newValue ->
                            viewModel.updateConfirmationCode(newValue)
                            viewModel.uiState.update { it.copy(codeError = null) }
                            if (newValue.isNotBlank()) {
                                viewModel.uiState.update { it.copy(validationError = null) }
                            }
                        },
                        modifier = Modifier
                            .width(290.dp)
                            .onFocusChanged {
                                // Losing focus clears both code errors, so a message from
                                // checkInputs disappears once the user moves to another field,
                                // even if the code is still invalid.
                                if (!it.isFocused) {
                                    viewModel.uiState.update { it.copy(validationError = null) }
                                    viewModel.uiState.update { it.copy(codeError = null) }
                                }
                                isCodeFocused = it.isFocused
                            },
                        textStyle = TextStyle(
                            color = colorResource(id = R.color.text_white),
                            textAlign = TextAlign.Start
                        ),
                        placeholder = { Text(text = stringResource(id = R.string.code_hint)) },
                        isError = state.value.codeError != null || state.value.validationError != null,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            autoCorrectEnabled = false,
                            keyboardType = KeyboardType.Number
                        ),
                        singleLine = true,
                        shape = RoundedCornerShape(0.dp),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.Transparent,
                            focusedBorderColor = colorResource(id = R.color.accent),
                            unfocusedBorderColor = Color.Gray,
                            disabledBorderColor = Color.Gray
                        )
                    )
                    // codeError and validationError are rendered separately, so both lines appear
                    // when both are set.
                    state.value.codeError?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.padding_base_side)),
                            color = Color.Red
                        )
                    }
                    state.value.validationError?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.padding_base_side)),
                            color = Color.Red
                        )
                    }
                    // Password edits go straight to the view model with no clearing of
                    // passwordError, so the error stays until the field loses focus or Confirm is
                    // pressed again.
                    OutlinedTextField(
                        value = state.value.passwordValue,
                        onValueChange = viewModel::updateNewPassword,
                        modifier = Modifier
                            .width(290.dp)
                            .onFocusChanged {
                                if (!it.isFocused) {
                                    // The error is cleared on blur no matter whether the password
                                    // is now long enough. Validation happens again only on
                                    // Confirm.
                                    passwordError.value = null
                                }
                                isPassFocused = it.isFocused
                            },
                        textStyle = TextStyle(
                            color = colorResource(id = R.color.text_white),
                            textAlign = TextAlign.Start
                        ),
                        placeholder = { Text(text = stringResource(id = R.string.new_password_hint)) },
                        isError = passwordError.value != null,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions.Default.copy(
                            autoCorrectEnabled = false,
                            keyboardType = KeyboardType.Password
                        ),
                        singleLine = true,
                        shape = RoundedCornerShape(0.dp),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.Transparent,
                            focusedBorderColor = colorResource(id = R.color.accent),
                            unfocusedBorderColor = Color.Gray,
                            disabledBorderColor = Color.Gray
                        )
                    )
                    passwordError.value?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.padding_base_side)),
                            color = Color.Red
                        )
                    }
                    // The confirmation field works like the password field but writes to
                    // confirmPasswordValue, and its error is confirmError.
                    OutlinedTextField(
                        value = state.value.confirmPasswordValue,
                        onValueChange = viewModel::updateConfirmPassword,
                        modifier = Modifier
                            .width(290.dp)
                            .onFocusChanged {
                                if (!it.isFocused) {
                                    // The mismatch message disappears on blur and comes back only
                                    // if checkInputs finds the values still differ.
                                    confirmError.value = null
                                }
                                isConfirmFocused = it.isFocused
                            },
                        textStyle = TextStyle(
                            color = colorResource(id = R.color.text_white),
                            textAlign = TextAlign.Start
                        ),
                        placeholder = { Text(text = stringResource(id = R.string.confirm_password_hint)) },
                        isError = confirmError.value != null,
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions.Default.copy(
                            autoCorrectEnabled = false,
                            keyboardType = KeyboardType.Password
                        ),
                        singleLine = true,
                        shape = RoundedCornerShape(0.dp),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.Transparent,
                            focusedBorderColor = colorResource(id = R.color.accent),
                            unfocusedBorderColor = Color.Gray,
                            disabledBorderColor = Color.Gray
                        )
                    )
                    confirmError.value?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.padding_base_side)),
                            color = Color.Red
                        )
                    }
                }
                // The alternative-method button appears only when the view model offers more than
                // one confirmation option. It calls onBackClick, just like the Back button.
                if (viewModel.confirmationTypeOptions.size > 1) {
                    TextButton(onClick = onBackClick) {
                        Text(text = stringResource(id = R.string.another_confirmation_method))
                    }
                }
                // The progress row is shown only in NO_CODE mode after navigationEvents has
                // emitted true.
                if (noCode && done) {
                    Row(
                        modifier = Modifier.padding(top = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = colorResource(id = R.color.accent)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            stringResource(id = R.string.confirmation_status_label),
                            color = colorResource(id = R.color.text_white)
                        )
                    }
                }
            }
            // The weighted spacer takes the leftover height of the outer column, which keeps the
            // button row at the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding()
                    .padding(horizontal = 10.dp, vertical = 10.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(0.dp)
                ) {
                    // Back shares its row equally with Confirm through weight(1f). In NO_CODE mode
                    // it is the only button and fills the width.
                    Button(
                        onClick = onBackClick,
                        modifier = Modifier
                            .padding()
                            .weight(1f)
                            .height(48.dp)
                            .clip(RoundedCornerShape(24.dp)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.accent))
                    ) {
                        Text(text = stringResource(id = R.string.back))
                    }
                    if (!noCode) {
                        Button(
                            onClick = {
                                scope.launch {
                                    // checkInputs sets every error message before it returns, so a
                                    // failed click shows all problems at once and resetPassword is
                                    // skipped.
                                    if (checkInputs(
                                            viewModel = viewModel,
                                            context = context,
                                            state = state,
                                            passwordError = passwordError,
                                            confirmError = confirmError
                                        )
                                    ) {
                                        // The password sent is confirmPasswordValue. This is safe
                                        // to use because checkInputs has just confirmed it equals
                                        // passwordValue. The typed code and
                                        // viewModel.verificationCode are passed as separate
                                        // arguments.
                                        viewModel.resetPassword(
                                            context = context,
                                            code = state.value.codeValue,
                                            password = state.value.confirmPasswordValue,
                                            confirmationCode = viewModel.verificationCode
                                        )
                                    }
                                }
                            },
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .weight(1f)
                                .height(48.dp)
                                .clip(RoundedCornerShape(24.dp)),
                            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.accent))
                        ) {
                            Text(text = stringResource(id = R.string.confirm))
                        }
                    }
                }
            }
        }
    }
    // This block is outside the layout, so it is evaluated on every recomposition of the screen.
    if (noCode) {
        if (!done) {
            // Keyed on Unit, the effect starts once when it enters composition. If done turns true
            // before the coroutine runs, the branch leaves composition and the effect is
            // cancelled.
            LaunchedEffect(key1 = Unit) {
                authView.navigateBack()
            }
        }
    }
}

/**
 * Validates the three inputs without stopping at the first failure and returns true only if all
 * pass. For example, code "12", password "abc" and confirm "abd" set error_code_length,
 * error_password_long and passwords_dont_match and return false. Code "1234" with "secret" in both
 * password fields clears all three errors and returns true.
 */
private fun checkInputs(
    viewModel: ResetPasswordViewModel,
    context: Context,
    state: State<ResetPasswordUiState>,
    passwordError: MutableState<String?>,
    confirmError: MutableState<String?>,
): Boolean {
    // The flag only ever moves from true to false, so any single failure makes the whole result
    // false.
    var isValid = true

    // isBlank treats whitespace-only input as empty, so "   " gets cannot_be_empty. " 12 " is not
    // blank and has length 4, so it passes the length check.
    if (state.value.codeValue.isBlank()) {
        viewModel.uiState.update { it.copy(validationError = context.getString(R.string.cannot_be_empty)) }
        isValid = false
    } else if (state.value.codeValue.length < 4) {
        viewModel.uiState.update { it.copy(validationError = context.getString(R.string.error_code_length)) }
        isValid = false
    } else viewModel.uiState.update { it.copy(validationError = null) }
    // Six characters is the smallest accepted length: "abcde" fails and "abcdef" passes.
    if (state.value.passwordValue.length < 6) {
        passwordError.value = context.getString(R.string.error_password_long)
        isValid = false
    } else passwordError.value = null
    // Equality is checked independently of length. Two empty passwords therefore match here but
    // still fail the length check above.
    if (state.value.passwordValue != state.value.confirmPasswordValue) {
        confirmError.value = context.getString(R.string.passwords_dont_match)
        isValid = false
    } else confirmError.value = null
    return isValid
}
