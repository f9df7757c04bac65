/*
 * Receives scan results for ScannerPageFragment, which registers a new instance in startCamera,
 * and turns the first decoded value into navigation. b posts non-empty results to the UI thread
 * through tapQrHint; onQrDetected hides the surface, stores the value in the fragment's
 * scannedData and branches on its prefix: a store id loads that store and opens it, an alias goes
 * to lookupByAlias, and anything else shows the wrong-QR dialog.
 */
package com.mirotra.customer.core.common.fragments;

import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiResponse;

class ScannerCallback implements ea.b_2.b_3 {
    final ScannerPageFragment fragment;

    ScannerCallback(ScannerPageFragment f) {
        this.fragment = f;
    }

    /**
     * The tenant id is saved only when the whole chain is present; the store id is saved and the
     * alias removed either way, and navigation is skipped once the fragment is detached.
     */
    private void saveAndOpenStore(String storeId, ApiResponse<StoreFullDto> storeDto) {
        if (storeDto != null && storeDto.result != null && storeDto.result.tenant != null
                && storeDto.result.tenant.tenantId != null) {
            SharedPrefsHelper.putStringPref("tenant_id", storeDto.result.tenant.tenantId);
        }
        SharedPrefsHelper.putStringPref("qr_store_id", storeId);
        SharedPrefsHelper.removePref("qr_alias");
        if (!fragment.isAdded()) {
            return;
        }
        NavigationHelper.openStore(fragment.requireActivity(), storeId);
    }

    private void onLookupError(Throwable error) {
        if (!fragment.isAdded()) {
            return;
        }
        DialogHelper.createErrorDialog(fragment.requireActivity(), fragment.getString(R.string.wrong_qr)).show();
    }

    private void onQrDetected(SparseArray<fa.a_2> qrCodes) {
        // The hidden surface works as a one-shot guard, so results posted after the first one are
        // dropped.
        if (fragment.surfaceView.getVisibility() == View.GONE) {
            return;
        }
        fragment.surfaceView.setVisibility(View.GONE);
        // Only the first entry of the array is used.
        fragment.scannedData = qrCodes.valueAt(0).c;
        // QR codes carry either a store id or a tenant alias
        if (fragment.scannedData.startsWith("ypos://s/")) {
            String storeId = fragment.scannedData.replaceAll("ypos://s/", "");
            Application.getComponent().storeDetailsRepository().getStore(storeId)
                    .v(dto->this.saveAndOpenStore(storeId, dto), error->this.onLookupError(error));
        } else if (fragment.scannedData.startsWith("ypos://a/")) {
            String alias = fragment.scannedData.replaceAll("ypos://a/", "");
            this.fragment.lookupByAlias(alias);
        } else {
            DialogHelper.createErrorDialog(fragment.requireActivity(), fragment.getString(R.string.wrong_qr)).show();
        }
    }

    @Override
    public void a() {
        Toast.makeText(fragment.requireActivity(),
                "To prevent memory leaks barcode scanner has been stopped",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void b(ea.b_2.a_2 detections) {
        final SparseArray<fa.a_2> qrCodes = detections.a();
        // An empty array posts nothing.
        if (qrCodes.size() != 0) {
            fragment.tapQrHint.post(() -> this.onQrDetected(qrCodes));
        }
    }
}
