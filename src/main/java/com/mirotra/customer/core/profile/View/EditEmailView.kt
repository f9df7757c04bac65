/*
 * Shows an email in a profile row and lets the user edit it in a modal bottom sheet.
 * ProfileEditEmail keeps a sheetOpen flag, which its edit icon sets. While the flag is true, it
 * composes EditEmailBottomSheet with the row's text as the starting value. The sheet holds its own
 * field and error state and checks the input against an email pattern as it changes. A valid save
 * hands the text to onSave, which is the row's onValueChange, then calls onClose, which clears
 * sheetOpen and removes the sheet. Dismissing the sheet calls onClose without saving.
 */
package com.mirotra.customer.core.profile.View

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imeNestedScroll
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.yumasoft.ypos.sushiwhite.customer.R
import com.yumasoft.ypos.sushiwhite.customer.R as CustomerR
import kotlinx.coroutines.launch

/**
 * The field value and error flag are remembered only while this sheet stays in composition.
 * Because the caller removes the sheet on close, each opening starts again from initialEmail with
 * no error shown.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
@SuppressLint("UnusedBoxWithConstraintsScope")
fun EditEmailBottomSheet(
    initialEmail: String,
    onClose: () -> Unit,
    onSave: (String) -> Unit
) {
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()

    var emailFieldValue by remember { mutableStateOf(TextFieldValue(initialEmail)) }
    var emailErrorVisible by remember { mutableStateOf(false) }
    val errorColor = colorResource(R.color.quantum_error_dark)
    val emailRegex = Regex("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$")

    // The key is Unit, so the sheet is animated open once, when it first enters composition, and
    // not again on recomposition.
    LaunchedEffect(Unit) {
        scope.launch { sheetState.show() }
    }

    // Tapping the scrim, swiping down or pressing back (enabled in properties) starts the hide
    // animation and calls onClose at once, without calling onSave. Content insets are zero, so the
    // modifiers below handle the keyboard and navigation bar.
    ModalBottomSheet(
        onDismissRequest = {
            scope.launch { sheetState.hide() }
            onClose()
        },
        sheetState = sheetState,
        containerColor = colorResource(id = CustomerR.color.background_primary),
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        properties = ModalBottomSheetDefaults.properties(isFocusable = true, shouldDismissOnBackPress = true)
    ) {

        // imePadding and imeNestedScroll keep the field and button above the on-screen keyboard.
        BoxWithConstraints(
            modifier = Modifier
                .imePadding()
                .imeNestedScroll()
                .padding(bottom = 25.dp)
        ) {
            val baseModifier = Modifier
                .background(colorResource(id = CustomerR.color.background_primary))
                .padding(dimensionResource(id = CustomerR.dimen.padding_base_side))
                .navigationBarsPadding()
            // On API 29 and below the insets are padded explicitly
            val columnModifier = if (Build.VERSION.SDK_INT <= 29)
                baseModifier
                    .fillMaxHeight()
                    .windowInsetsPadding(WindowInsets.ime)
                    .navigationBarsPadding()
            else
                baseModifier.fillMaxWidth()
            Column(modifier = columnModifier,
                verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {

                // The error flag is recomputed on every accepted edit. For example, "ann@mail"
                // shows the error until ".com" is typed.
                TextField(
                    value = emailFieldValue,
                    onValueChange = { newValue ->
                        if (newValue.text.length <= 50) {
                            emailFieldValue = newValue
                            emailErrorVisible = !emailRegex.matches(newValue.text)
                        } else if (newValue.text.length == 50) {
                            emailErrorVisible = emailRegex.matches(newValue.text)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(color = colorResource(id = CustomerR.color.text_on_primary)),
                    label = {
                        val hint = if (initialEmail.isEmpty())
                            stringResource(id = CustomerR.string.edit_email_hint)
                        else
                            stringResource(id = CustomerR.string.email)
                        Text(text = hint, color = colorResource(id = CustomerR.color.text_on_primary))
                    },
                    isError = emailErrorVisible,
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                    colors = TextFieldDefaults.colors(focusedIndicatorColor = colorResource(id = CustomerR.color.accent)),
                )

                // The message appears under the field for as long as the flag is set, either by
                // typing or by a failed save.
                if (emailErrorVisible) {
                    Text(
                        text = stringResource(id = CustomerR.string.email_not_valid),
                        modifier = Modifier.padding(top = 4.dp),
                        color = errorColor

                    )
                }



                Spacer(modifier = Modifier.height(4.dp))
                val buttonModifier = Modifier.height(50.dp)
                Button(
                    onClick = {
                        if (!emailErrorVisible && emailRegex.matches(emailFieldValue.text)) {
                            onSave(emailFieldValue.text)
                            // The hide animation is launched, but onClose runs without waiting for
                            // it.
                            scope.launch { sheetState.hide() }
                            onClose()
                        } else {
                            emailErrorVisible = true
                        }
                    },
                    modifier = if (Build.VERSION.SDK_INT <= 29)
                        buttonModifier
                            .fillMaxHeight()
                            .windowInsetsPadding(WindowInsets.ime)
                            .navigationBarsPadding()
                            .padding(bottom = 5.dp)
                    else
                        buttonModifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = CustomerR.color.accent)),
                    shape = RoundedCornerShape(10.dp)
                ) {
                    // The button reuses the edit_email_hint string as its label.
                    Text(
                        text = stringResource(id = CustomerR.string.edit_email_hint),
                        color = colorResource(id = CustomerR.color.text_on_primary)
                    )
                }
            }
        }


    }
}

@Composable
fun ProfileEditEmail(
    view : View,
    icon: Painter,
    text: String,
    iconEdit: Painter,
    onValueChange: (String) -> Unit
) {
    // Controls whether the edit sheet is composed. The row never reads the sheet's field state.
    var sheetOpen by remember { mutableStateOf(false) }

    // Runs on first composition and again whenever a different view is passed in, closing any open
    // sheet.
    LaunchedEffect(view) {
        sheetOpen = false
    }


    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = icon,
            contentDescription = null,
            Modifier.size(24.dp),
            tint = colorResource(id = CustomerR.color.text_on_primary)
        )
        Spacer(Modifier.width(2.dp))
        // An empty email shows the edit_email_hint string instead, and weight(1f) lets the text
        // take the width left over by the icons.
        Text(
            text = if (text.isEmpty()) stringResource(id = CustomerR.string.edit_email_hint) else text,
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            color = colorResource(id = CustomerR.color.text_on_primary)
        )
        
        Spacer(Modifier.width(8.dp))
        // Only sets the flag; the sheet opens itself once it is composed.
        IconButton(
            onClick = { sheetOpen = true },
            modifier = Modifier.size(24.dp)
        ) {
            Icon(
                painter = iconEdit,
                contentDescription = "Edit",
                tint = colorResource(id = CustomerR.color.text_on_primary)
            )
        }
    }

    // The current text becomes the sheet's initialEmail, and onSave is forwarded to onValueChange
    // unchanged. The row shows the new email only after the caller passes the updated text back
    // in.
    if (sheetOpen) {
        EditEmailBottomSheet(
            initialEmail = text,
            onClose = { sheetOpen = false },
            onSave = onValueChange
        )
    }
}
