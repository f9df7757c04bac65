package com.mirotra.customer.core.auth.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/**
 * The dimmed full-screen spinner of LoadingSpinnerViewKt (compiled form) for Kotlin callers.
 */
@Composable
fun LoadingSpinnerView() = LoadingSpinnerViewKt.LoadingSpinnerView(currentComposer as s0.k_2, 0)
