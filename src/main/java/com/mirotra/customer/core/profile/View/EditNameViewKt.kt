/*
 * Shows the profile name in a row with an edit button and, when the button is tapped, opens a
 * modal bottom sheet for changing the first and last name. ProfileEditName holds a showEditSheet
 * flag. Setting it true composes ShowEditBottomName with the current names read from
 * viewModel.profileLiveData, and the sheet's onClose callback sets it false again. The sheet keeps
 * its own editable copies of both names and filters each keystroke by length and a character
 * regex. On Save it passes trimmed values to viewModel.updateName and then closes.
 */
package com.mirotra.customer.core.profile.View

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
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
import androidx.compose.ui.unit.dp
import b0.l1_2
import b0.m1_2
import b0.o1_2
import b0.x0_2
import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlinx.coroutines.launch

/**
 * Draws icon, the given text and the iconEdit button in one full-width row. The text takes the
 * remaining width through weight(1f), so a long name shrinks its own slot and does not push the
 * edit button out of the row.
 */
@Composable
fun ProfileEditName(viewModel: ProfileViewModel, view: View, icon: Painter, text: String, iconEdit: Painter) {
    // While this is false no sheet is composed at all. Each close therefore drops the sheet's
    // remembered state, and the next open starts it fresh.
    var showEditSheet by remember {
        mutableStateOf(false)
    }

    // Runs on first composition and again whenever a different view instance is passed, closing
    // any open sheet in that case.
    LaunchedEffect(view) {
        showEditSheet = false
    }

    // Row for profile name with edit button
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colorResource(R.color.text_on_primary)
        )
        Spacer(modifier = Modifier.width(2.dp))


        // Profile name display
        Text(
            text = text,
            modifier = Modifier.weight(1f).padding(start = 8.dp),
            color = colorResource(R.color.text_on_primary)
        )

        Spacer(modifier = Modifier.width(8.dp))
        // Edit button with edit icon
        IconButton(
            onClick = { showEditSheet = true },
            modifier = Modifier.size(24.dp)
        ) {
            Icon(painter = iconEdit, contentDescription = "Edit", tint = colorResource(R.color.text_on_primary))
        }
    }
    // Show Bottom Sheet for editing profile name
    if (showEditSheet) {
        // Read on every recomposition while the sheet is shown. A missing profile or a null field
        // becomes an empty string.
        var firstName = viewModel.profileLiveData.value?.firstName ?: ""
        var lastName = viewModel.profileLiveData.value?.lastName ?: ""

        // These values only seed the sheet's remembered state on its first composition. Later
        // profile changes reach the sheet through its own LaunchedEffect on profileLiveData.
        ShowEditBottomName(
            viewModel, firstName = firstName,
            lastName = lastName, onClose = { showEditSheet = false }
        )
    }
}

/**
 * Bottom sheet for editing full name (first + last)
 */

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun ShowEditBottomName(
    viewModel: ProfileViewModel,
    firstName: String?,
    lastName: String?,
    onClose: () -> Unit
) {
    // Used both as the sheet's state and by the dismiss handler, which animates it hidden.
    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()

    // Store profile name locally
    var profileFirstName by remember { mutableStateOf(firstName ?: "") }
    // remember has no keys, so new firstName or lastName arguments on recomposition are ignored
    // here. The LaunchedEffect below re-syncs both fields from the view model.
    var profileLastName by remember { mutableStateOf(lastName ?: "") }
    // Only the first-name field and the Save button set this flag. It blocks saving and shows the
    // error text, and the last-name field never changes it.
    var nameError by remember { mutableStateOf(false) }

    // Matches any string made only of Unicode letters, digits, whitespace and hyphens, including
    // the empty string because of the star. For example "Anne-Marie 2" matches, while a name
    // containing an apostrophe does not.
    val regex = Regex("^[\\p{L}0-9\\s-]*$") // Unicode + "-" support
    // Keyed on visibility, so it runs each time the sheet turns shown or hidden. It calls
    // refreshAddresses only when the sheet becomes visible.
    LaunchedEffect(sheetState.isVisible) {
        if (sheetState.isVisible) {
            viewModel.refreshAddresses()
        }
    }
    // When the data is updated, we update the local state
    LaunchedEffect(viewModel.profileLiveData.value) {
        // Re-runs when a recomposition finds a different profile object. Text typed in both fields
        // is then overwritten with that profile's names.
        profileFirstName = viewModel.profileLiveData.value?.firstName ?: ""
        profileLastName = viewModel.profileLiveData.value?.lastName ?: ""
    }


    // Swipe, scrim tap or back press launches the hide animation and calls onClose at once,
    // without waiting for the animation to finish.
    ModalBottomSheet(
        onDismissRequest = {
            coroutineScope.launch {
                sheetState.hide()
            }
            onClose()
        },
        sheetState = sheetState,
        containerColor = colorResource(R.color.background_primary),
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        properties = ModalBottomSheetDefaults.properties(isFocusable = true, shouldDismissOnBackPress = true)
    ) {
        // Wraps the list in 35.dp of bottom padding drawn on the sheet's background color.
        BoxWithConstraints(
            modifier = x0_2.d(m1_2.b(Modifier))
                .padding(bottom = 35.dp)
                .background(colorResource(R.color.background_primary))
        ) {
            // Shared base for both branches of the list modifier: background colour, side padding
            // from padding_base_side, and small top and bottom padding.
            val listModifier = m1_2.a(
                Modifier
                    .background(colorResource(R.color.background_primary))
                    .padding(
                        start = dimensionResource(R.dimen.padding_base_side),
                        top = 2.dp,
                        end = dimensionResource(R.dimen.padding_base_side),
                        bottom = 5.dp
                    )
            )
            LazyColumn(
                // Up to API 29 the list fills the whole size and gets an extra window insets padding
                modifier = if (Build.VERSION.SDK_INT <= 29) {
                    l1_2.c(listModifier.fillMaxSize(), o1_2.d(WindowInsets.Companion, currentComposer, 8))
                } else {
                    // From API 30 upward the list only fills the width, so its height follows its
                    // items.
                    listModifier.fillMaxWidth()
                },
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                item {
                    OutlinedTextField(
                        value = if (profileFirstName.isEmpty()) "" else profileFirstName,
                        onValueChange = {
                            if (it.length <= 50 && regex.matches(it)) {
                                // A keystroke is kept only when the whole new text has at most 50
                                // characters and matches the regex. Otherwise the field keeps its
                                // old value, so pasting 51 characters changes nothing.
                                profileFirstName = it
                                nameError = false
                            }
                            if (it.length < 2) {
                                // This check runs on the attempted text even when it was rejected
                                // above. Typing "A" keeps "A" and flags the error, and an input of
                                // "!" is rejected but still sets the error. Clearing the field is
                                // accepted and flagged.
                                nameError = true
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = TextStyle(color = colorResource(R.color.text_on_primary)),
                        label = {
                            Text(text = "First name", color = colorResource(R.color.text_on_primary))
                        },
                        isError = nameError,
                        keyboardOptions = KeyboardOptions.Default.copy(autoCorrectEnabled = false),
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = colorResource(R.color.accent))
                    )
                }
                // The error text is its own list item, inserted between the two fields only while
                // nameError is true.
                if (nameError) {
                    item {
                        Text(text = "Invalid name", color = MaterialTheme.colorScheme.error)
                    }
                }
                item {
                    // Uses the same 50-character and regex filter as the first name but sets no
                    // error, so an empty or one-letter last name is allowed. Its label switches
                    // between two string resources depending on whether the field is empty.
                    OutlinedTextField(
                        value = profileLastName,
                        onValueChange = {
                            if (it.length <= 50 && regex.matches(it)) {
                                profileLastName = it
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = TextStyle(color = colorResource(R.color.text_on_primary)),
                        label = {
                            Text(
                                text = stringResource(
                                    if (profileLastName.isEmpty()) R.string.last_name_profile_hint else R.string.last_name_hint
                                ),
                                color = colorResource(R.color.text_on_primary)
                            )
                        },
                        singleLine = true,
                        shape = RoundedCornerShape(dimensionResource(R.dimen.corner_radius_normal)),
                        colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = colorResource(R.color.accent))
                    )
                }
                item {
                    Button(
                        onClick = {
                            if (!nameError && profileFirstName.isNotBlank()) {
                                // Names are trimmed only here, so spaces typed at either end stay
                                // on screen but are not sent. For example " Ann " is saved as
                                // "Ann".
                                viewModel.updateName(profileFirstName.trim(), profileLastName.trim())
                                // The sheet closes right after the update call and does not wait
                                // for any result from the view model.
                                onClose()
                            } else {
                                // A blank first name, such as three spaces that pass the length
                                // check, turns on the error instead of saving, and the sheet stays
                                // open.
                                nameError = true
                            }
                        },
                        modifier = x0_2.d(m1_2.a(Modifier.height(55.dp).padding(bottom = 5.dp))).fillMaxSize(),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.corner_radius_middle)),
                        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.accent))
                    ) {
                        Text(text = "Save", color = colorResource(R.color.text_on_primary))
                    }
                }
            }
        }
    }

}
