/*
 * Bottom-sheet listener tied to the one MenuItemFragment given at construction; it acts on a
 * single state change and ignores slide progress.
 */
package com.mirotra.customer.core.store.fragments;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Closes the item sheet once it has been dragged away.
 */
class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    final MenuItemFragment fragment;

    SheetCallback(MenuItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Only STATE_HIDDEN triggers the fragment call; every other state passes with no effect.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.E2();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
