/*
 * Bottom-sheet callback that EditOrderTimeBottomSheet attaches once its sheet behavior exists. It
 * ignores state changes and, for any negative slide offset, calls E2() on the sheet it was built
 * with.
 */
package com.mirotra.customer.core.order.fragments;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    final EditOrderTimeBottomSheet sheet;
    SheetStateCallback(EditOrderTimeBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {

    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        if (slideOffset < 0) {
            sheet.E2();
        }
    }
}
