/*
 * Bottom-sheet callback created by ModifierItemFragment.setupBottomSheet. Each slide event calls
 * the fragment's E2, and state changes are ignored.
 */
package com.mirotra.customer.core.store.fragments;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class ModifierSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    final ModifierItemFragment fragment;

    ModifierSheetCallback(ModifierItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        fragment.E2();
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
    }
}
