/*
 * Renders a full-width profile row with an icon and label that opens a modal bottom sheet offering
 * log out and delete-account actions. EditSettingsButton holds a remembered flag that the row's
 * click sets to true, and while the flag is set and a context exists it composes
 * BottomSheetSettings. The sheet's dismiss callback clears that flag, which removes the sheet from
 * composition again. Both sheet actions hand the context, cast to BaseActivity, to DialogHelper,
 * which builds the confirmation dialogs.
 */
package com.mirotra.customer.core.profile.View

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.unit.dp

import b0.m1_2

import com.mirotra.customer.core.base.activities.BaseActivity
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.DialogHelper
import com.yumasoft.ypos.sushiwhite.customer.R

import kotlinx.coroutines.launch

@Composable
fun EditSettingsButton(icon : Painter, text: String, context: Context?) {
    // The flag is remembered only while this composable stays in composition, so leaving the
    // screen resets it and the sheet starts closed next time.
    var showSheet by remember {mutableStateOf(false)}

    // Only the bottom corners are rounded (12.dp), so the row reads as the last item of a card
    // above it; the background and the container color use the same color.
    TextButton(
        onClick = {
            showSheet = true
        },
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(R.color.background_primary),
                shape = RoundedCornerShape(
                bottomEnd = 12.dp,
                bottomStart = 12.dp)),
        colors = ButtonDefaults.textButtonColors(
              contentColor =  colorResource(R.color.text_on_primary),
             containerColor = colorResource(R.color.background_primary))
    )
    {
        // The row fills the button's width so the weight on the label has room to expand.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colorResource(R.color.text_on_primary))
            // The visible gap between icon and label is these 2.dp plus the label's padding_small
            // start padding.
            Spacer(Modifier.width(2.dp))
            Text(
                text = text,
                modifier = Modifier.weight(1f).padding(start = dimensionResource(R.dimen.padding_small)),
                color = colorResource(R.color.text_on_primary)
            )
        }
    }

    // With a null context a tap still sets the flag to true, but no sheet appears, because both
    // dialog actions need an activity.
    if (showSheet && context != null) {
        BottomSheetSettings(
            context = context,
            onClose = { showSheet = false }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetSettings(context: Context?, onClose: () -> Unit) {

    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, the show request runs once each time the sheet enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        coroutineScope.launch { sheetState.show() }
    }


        // On dismiss, hide is launched and onClose runs at once without waiting for the animation.
        // onClose clears the caller's flag, which takes the sheet out of composition.
        ModalBottomSheet(
            onDismissRequest = {
                coroutineScope.launch { sheetState.hide() }
                onClose()
            },
            modifier = Modifier,
            sheetState = sheetState,
            containerColor = colorResource(R.color.background_primary),
            // The sheet applies no insets itself; the column pads for the navigation bar.
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        ) {
            // Horizontal padding uses padding_base_side and vertical padding uses padding_small,
            // both applied before the navigation-bar inset.
            Column(
                modifier = Modifier
                    .background(color = colorResource(R.color.background_primary))
                    .padding(start = dimensionResource(R.dimen.padding_base_side), top = dimensionResource(R.dimen.padding_small), end = dimensionResource(R.dimen.padding_base_side),
                        bottom = dimensionResource(R.dimen.padding_small))
                    .fillMaxWidth()
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // The click casts context to BaseActivity before DialogHelper builds the logout
                // dialog, so any other Context type throws ClassCastException here.
                Button(
                    onClick = {
                        Application.getInstance().baseContext
                        DialogHelper.createLogoutDialog(context as BaseActivity)
                    },
                    m1_2.a(Modifier
                        .height(50.dp)
                        .fillMaxWidth())
                        .padding(),
                    shape = RoundedCornerShape(10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.accent)
                    ),
                    content = { Text(
                        "Log out",)
                    }
                )

                // The extra 30.dp bottom padding leaves space between this last action and the
                // sheet's lower edge; the same BaseActivity cast rule applies.
                TextButton(
                    onClick = {
                        DialogHelper.createDeleteAccountDialog(context as BaseActivity)
                    },
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = colorResource(R.color.text_red)),
                    modifier = m1_2.a(m1_2.b(Modifier.padding(top = 8.dp, bottom = 30.dp)
                        .height(50.dp)
                        .fillMaxWidth())),

                    content = { Text(
                        "Delete your account",)
                    }
                )
            }

    }
}
