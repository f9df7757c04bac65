/*
 * Draws the Telegram confirmation step in one of two modes, picked from the ConfirmationCheck
 * value: a code-entry mode and a NO_CODE mode in which the screen only waits. Both modes show the
 * phone number and a button that opens the given link. The screen reads two kinds of state from
 * PhoneCallCodeViewModel: a LiveData boolean for the NO_CODE wait, and a StateFlow holding the
 * code text and its two error messages. The screen writes to that flow directly through
 * mutableUiStateFlow.update. Submitting runs runValidation first and sends the code only if it
 * passes. In NO_CODE mode, composition effects start the confirmation check while the boolean is
 * true and call authView.cancelNoCodeCheck once it turns false.
 */
package com.mirotra.customer.core.auth.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewTreeObserver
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
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.ui.ConfirmationView
import auth2.ConfirmationCheck
import com.mirotra.customer.core.auth.viewModel.PhoneCallCodeViewModel
import com.mirotra.customer.core.auth.viewModel.ResetPasswordUiState
import com.mirotra.customer.core.common.helpers.DateFormatter
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Stateless apart from focus and keyboard flags. Every code edit, error and wait state lives in
 * the view model, so recomposition follows its two state streams, and navigation goes out through
 * onBackClick or authView depending on the mode.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun TelegramCodeEntryView(
    viewModel: PhoneCallCodeViewModel,
    link: String,
    confirmationCheckType: ConfirmationCheck,
    onBackClick: () -> Unit,
    authView: ConfirmationView
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // This one flag picks several things: the title, whether the code field and Submit button
    // exist, the label and action of the left button, and which effects run at the bottom.
    val isNoCode = confirmationCheckType == ConfirmationCheck.NO_CODE
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // The initial value is true, so before the LiveData emits, NO_CODE mode already shows the
    // spinner and starts the confirmation effect. It does not wait for a first emission.
    val uiState = viewModel.uiState.observeAsState(true)
    // collectAsState reads the StateFlow's current value, so the field starts from whatever code
    // and errors the view model already holds.
    val uiStateNew = viewModel.uiStateFlow.collectAsState()

    val isCodeFieldFocused = remember { mutableStateOf(false) }
    val rootView = LocalView.current
    // Updated by the layout listener below and kept across recompositions by remember.
    var isKeyboardVisible by remember { mutableStateOf(false) }
    DisposableEffect(Unit) {
        // The keyboard is taken as shown when the root view is much taller than this view
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // Compares the window's root height with this view's height. For example, a root of
            // 2400 px and a view of 1600 px give a difference of 800, which is over 200, so the
            // flag becomes true.
            val heightDiff = rootView.rootView.height - rootView.height
            isKeyboardVisible = heightDiff > 200
        }

        // The listener is added once per composition entry, since the effect is keyed on Unit.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)

        onDispose {
            // Removing the same listener instance on dispose keeps it from firing on a view that
            // has left composition.
            rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // The clickable with no indication and its own interaction source covers the whole screen. A
    // tap anywhere outside the inputs hides the software keyboard with no ripple.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    keyboardController?.hide()
                }
            )
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(22.dp),
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(22.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .padding(top = 145.dp, bottom = 10.dp)
            ) {
                // The title string depends on the mode: the code-from-Telegram label in code mode,
                // the plain verify label in NO_CODE mode.
                Text(
                    text = if(!isNoCode) stringResource(R.string.verify_telegram_label_code_from_tg) else stringResource(R.string.verify_telegram_label),
                    color = colorResource(R.color.text_white),
                    fontWeight = FontWeight.SemiBold,
                    fontSize = dimensionResource(R.dimen.text_20).value.sp,
                    modifier = Modifier.align(Alignment.Start),
                )

                // The phone number comes from the view model and is shown through
                // DateFormatter.formatPhoneNumber after the localized label.
                Text(
                    text = stringResource(R.string.telephone_number_label) + " " + DateFormatter.formatPhoneNumber(viewModel.phoneNumber),
                    color = colorResource(R.color.text_white),
                    modifier = Modifier.align(Alignment.Start)
                )

                Spacer(modifier = Modifier.height(16.dp))

                // Builds an ACTION_VIEW intent from the link parsed as a Uri and starts it from
                // the composable's context. Whichever app handles that link opens it.
                Button(
                    onClick = {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        context.startActivity(intent)
                    },
                    modifier = Modifier
                        .width(290.dp)
                        .height(50.dp)
                        .clip(RoundedCornerShape(24.dp)),
                    colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.accent)),
                ) {
                    Text(
                        text = "Open Telegram",
                        color = colorResource(id = R.color.white_color)
                    )
                }
                // The field and its error lines exist only in code mode, so NO_CODE mode never
                // reads or shows codeValue or the errors.
                if(!isNoCode) {
                    // Code input field
                    OutlinedTextField(
                        value = uiStateNew.value.codeValue,
                        onValueChange = {
                            viewModel.updateCodeField(it)
                            viewModel.mutableUiStateFlow.update { state -> state.copy(codeError = null) }
                            if (it.isNotBlank()) {
                                // codeError is cleared on every edit, but validationError only
                                // when the new text is not blank. For example, after an empty
                                // submit sets "cannot be empty", typing "1" clears it. Erasing
                                // back to "" leaves whatever validation error is set.
                                viewModel.mutableUiStateFlow.update { state -> state.copy(validationError = null) }
                            }
                        },
                        shape = RoundedCornerShape(0.dp),
                        modifier = Modifier
                            .width(290.dp)
                            .onFocusChanged {
                                // Leaving the field clears the shown errors
                                if (!it.isFocused) {
                                    viewModel.mutableUiStateFlow.update { state -> state.copy(validationError = null) }
                                    viewModel.mutableUiStateFlow.update { state -> state.copy(codeError = null) }
                                }
                                // Mirrors focus into local state on every change, gaining focus as
                                // well as losing it.
                                isCodeFieldFocused.value = it.isFocused
                            },
                        textStyle = TextStyle(
                            color = colorResource(R.color.text_white),
                            textAlign = TextAlign.Center
                        ),
                        placeholder = {
                            Text(text = "Enter code", color = Color.Gray)
                        },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions.Default.copy(
                            autoCorrectEnabled = false,
                            keyboardType = KeyboardType.Number
                        ),
                        isError = uiStateNew.value.validationError != null || uiStateNew.value.codeError != null,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                            backgroundColor = Color.Transparent,
                            focusedBorderColor = colorResource(R.color.accent),
                            unfocusedBorderColor = Color.Gray,
                            disabledBorderColor = Color.Gray
                        )
                )
                    // Both error lines can show at once. The validation error comes first, then
                    // the code error, and either one also turns the field's error outline on.
                    if (uiStateNew.value.validationError != null) {
                        Text(
                            text = uiStateNew.value.validationError ?: "",
                            modifier = Modifier
                                .padding(start = dimensionResource(R.dimen.padding_base_side)),
                            color = Color.Red
                        )
                    }
                    // codeError is never set on this screen; it is only cleared here. Its text
                    // comes from the view model.
                    if (uiStateNew.value.codeError != null) {
                        Text(
                            text = uiStateNew.value.codeError ?: "",
                            modifier = Modifier
                                .padding(start = dimensionResource(R.dimen.padding_base_side)),
                            color = Color.Red
                        )
                    }
                }

                // Status indicator for NO_CODE
                if(isNoCode && uiState.value) {
                    // Spinner and status label show only while NO_CODE mode is waiting, which is
                    // the same condition that keeps the confirmation effect below running.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.padding(top = 16.dp)
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = colorResource(R.color.accent)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = stringResource(R.string.confirmation_status_label),
                            color = colorResource(R.color.text_white),
                        )
                    }
                }
            }

            // The weighted spacer takes the leftover height in the column, so the button row sits
            // at the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp)
            ) {
                // The 10 dp gap applies only when there are two buttons. In NO_CODE mode the
                // single button fills the row with no spacing.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(if (!isNoCode) 10.dp else 0.dp)
                ) {
                    // Back Button
                    Button(
                        onClick = {
                            if (!isNoCode) {
                                // In code mode the left button is a plain back action handed to
                                // the caller.
                                onBackClick.invoke()
                            } else {
                                // In NO_CODE mode the same button skips, cancelling the pending
                                // check through the confirmation view instead of going back.
                                authView.cancelNoCodeCheck()
                            }
                        },
                        modifier = Modifier
                            .padding()
                            .weight(1f) // Both buttons will take up equal width
                            .height(50.dp)
                            .clip(shape = RoundedCornerShape(24.dp)),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = colorResource(id = R.color.accent)
                        ),
                    ) {
                        // The label follows the action: "back" in code mode, "skip" in NO_CODE
                        // mode.
                        Text(
                            text = if (!isNoCode) {
                                stringResource(id = R.string.back_button)
                            } else {
                                stringResource(id = R.string.all_button_skip)
                            },
                            color = colorResource(id = R.color.text_white)
                        )
                    }

                    // Submit exists only in code mode, so NO_CODE mode finishes only through the
                    // check or the skip button.
                    if (!isNoCode) {
                        // SUBMIT button
                        Button(
                            onClick = {
                                scope.launch {
                                    // runValidation writes its error into the state flow before
                                    // returning, so a failed check shows its message in the same
                                    // recomposition that follows.
                                    val result = runValidation(viewModel, uiStateNew, context)
                                    if (result) {
                                        // The code is read from state at tap time, after
                                        // validation. Validation has just confirmed it is
                                        // non-blank and at least 4 characters long.
                                        viewModel.submitCodeToVerifyPhoneCall(uiStateNew.value.codeValue, context)
                                    }
                                }
                            },
                            modifier = Modifier
                                .padding(start = if (!isNoCode) 0.dp else 16.dp)
                                .weight(1f)
                                .height(50.dp)
                                .clip(shape = RoundedCornerShape(24.dp)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = colorResource(id = R.color.accent)
                            )
                        ) {
                            Text(
                                text = stringResource(R.string.button_submit),
                                color = colorResource(id = R.color.white_color)
                            )
                        }
                    }
                }
            }
        }
}

    // Once NO_CODE mode's boolean turns false, the check is cancelled through the confirmation
    // view.
    if (isNoCode && !uiState.value) {
        // Keyed on Unit, the cancel runs once each time this branch enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            authView.cancelNoCodeCheck()
        }
    }

    // Runs the confirmation check for the NO_CODE flow and drops its subscription on dispose
    if (isNoCode && uiState.value) {
        // Keyed on the view model, so the check starts once per entry into this branch. It enters
        // again only if the boolean goes false and then true.
        DisposableEffect(viewModel) {
            // The !! requires confirmationRequest to be set before NO_CODE mode composes with the
            // boolean true. Otherwise a NullPointerException is thrown here. Its requestId is
            // passed on as a string.
            val requestId = viewModel.confirmationRequest!!.requestId.toString()
            // Starts the check with the request id and the context. Its outcome reaches this
            // screen only through the view model's state.
            viewModel.checkNoCodeConfirmation(requestId, context)
            onDispose {
                // Runs when the boolean turns false or the screen leaves. The safe call skips it
                // when no subscription has been set.
                viewModel.confirmationSubscription?.b()
            }
        }
    }
}

// Sets the validation error of the code field and tells whether the code may be submitted
private fun runValidation(
    viewModel: PhoneCallCodeViewModel,
    uiStateNew: State<ResetPasswordUiState>,
    context: Context
): Boolean =
    if (uiStateNew.value.codeValue.isBlank()) {
        // An empty or whitespace-only code sets the "cannot be empty" message and blocks
        // submission.
        viewModel.mutableUiStateFlow.update { it.copy(validationError = context.getString(R.string.cannot_be_empty)) }
        false
    } else if (uiStateNew.value.codeValue.length < 4) {
        // A code such as "123" (3 characters) sets the length error. "1234" passes, since only
        // length under 4 is rejected and the characters themselves are not checked.
        viewModel.mutableUiStateFlow.update { it.copy(validationError = context.getString(R.string.error_code_length)) }
        false
    } else {
        // On success the validation error is cleared, so a message left from an earlier failed
        // attempt disappears before the code is sent.
        viewModel.mutableUiStateFlow.update { it.copy(validationError = null) }
        true
    }
