/*
 * Gives three composables plain Kotlin signatures over like-named static Java methods. Each one
 * forwards its arguments in order, then appends the current composer and a change flag of 0. The
 * continue callbacks are cast to the function type the Java methods take, so they must accept a
 * null ConfirmationTypeItem.
 */
package com.mirotra.customer.core.auth.view

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.fragment.app.FragmentActivity
import app.auth.ui.ConfirmationView
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem
import com.mirotra.customer.core.auth.viewModel.PhoneCallCodeViewModel
import com.mirotra.customer.core.auth.viewModel.ResetPasswordViewModel

// Kotlin entries to the composables of this package that are kept in compiled (Java) form; each
// hands the current composer to the Java method.

/** The dimmed full-screen spinner of LoadingSpinnerViewKt. */
@Composable
fun LoadingSpinnerView() = LoadingSpinnerViewKt.LoadingSpinnerView(currentComposer as s0.k_2, 0)

/**
 * Confirmation choices for the phone-call code flow, driven by PhoneCallCodeViewModel; the Java
 * entry point is a static method of the same name.
 */
@Composable
fun ConfirmOptionsView(
    authView: ConfirmationView,
    skippable: Boolean,
    viewModel: PhoneCallCodeViewModel,
    confirmOptions: List<ConfirmationTypeItem>,
    phoneNumber: String,
    onContinueClick: (ConfirmationTypeItem?) -> Unit,
    requireContext: Context,
    requireActivity: FragmentActivity,
) = ConfirmOptionsView.ConfirmOptionsView(
    authView, skippable, viewModel, confirmOptions, phoneNumber, onContinueClick as uk.l_2<Any?, Any?>,
    requireContext, requireActivity, currentComposer as s0.k_2, 0
)

/**
 * The same shape for password reset, driven by ResetPasswordViewModel and forwarding to
 * OptionsResetPasswordView.show.
 */
@Composable
fun OptionsResetPasswordView(
    authView: ConfirmationView,
    canSkip: Boolean,
    viewModel: ResetPasswordViewModel,
    confirmOptions: List<ConfirmationTypeItem>,
    phoneNumber: String,
    onContinueClick: (ConfirmationTypeItem?) -> Unit,
    context: Context,
    activity: FragmentActivity,
) = OptionsResetPasswordView.show(
    authView, canSkip, viewModel, confirmOptions, phoneNumber, onContinueClick as uk.Function1<Any?, Any?>,
    context, activity, currentComposer as s0.Composer, 0
)
