/*
 * Shows a Material 3 date picker dialog for a LocalDate by converting between calendar days and
 * the picker's epoch milliseconds at UTC midnight, in both directions.
 */
@file:JvmName("DatePickerView")

package com.mirotra.customer.core.profile.View

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.time.LocalDate
import java.time.ZoneOffset

/** The birthday date picker dialog, opened at initialDate; OK passes the picked date on, then closes. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerDialog(initialDate: LocalDate, onDateSelected: (LocalDate) -> Unit, onDismiss: () -> Unit = {}) {
    // Starting at UTC midnight lets the millis divide evenly back into a day: 2000-01-01 gives
    // 946,684,800,000 ms, and dividing by 86,400,000 gives epoch day 10,957.
    val state = rememberDatePickerState(initialDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
    // Confirming with no date selected only closes the dialog; onDateSelected is not called.
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                state.selectedDateMillis?.let { onDateSelected(LocalDate.ofEpochDay(it / 86_400_000L)) }
                onDismiss()
            }) { Text(stringResource(android.R.string.ok)) }
        },
    ) { DatePicker(state) }
}
