/*
 * Shows a QR prompt that, when tapped, opens a camera preview, passes scan results to
 * ScannerCallback and resolves a scanned tenant alias to stores. startCamera builds the detector
 * and cameraSource, makes surfaceView visible and hands the surface holder to cameraSource once
 * the surface exists and camera permission is granted. Otherwise it requests the permission with
 * code 201, and a grant calls startCamera again. lookupByAlias chains applyStoreFilter, loadStores
 * and handleScanResults onto the current store query, with onScanFailed as the error handler. One
 * store is saved and opened after its details load, several store the alias and open the main
 * screen, and none shows the wrong-QR dialog.
 */
package com.mirotra.customer.core.common.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiResponse;
import events.StoresLoadedEvent;

import java.io.IOException;
import java.util.List;

import data.StoreRepository;

public class ScannerPageFragment extends BaseFragment {
    final private static String FRAGMENT_TAG = "ScannerPageFragment";

    /**
     * Its visibility doubles as scan state: VISIBLE while a preview is up and GONE otherwise,
     * which ScannerCallback checks before handling a result.
     */
    SurfaceView surfaceView;

    /**
     * Also serves as the view that ScannerCallback posts results through.
     */
    TextView tapQrHint;

    /**
     * Written by ScannerCallback with the last decoded value.
     */
    String scannedData = "";

    private final StoreRepository repository;
    private ea.a_2 cameraSource;

    public ScannerPageFragment() {
        super();
        // The repository is taken from the application component at construction, so the component
        // must exist before the fragment is created.
        repository = Application.getComponent().getStoreRepository();
    }

    /**
     * Changes the given query in place and returns it; a null or blank alias adds no tenant
     * filter.
     */
    private static StoreQuery applyStoreFilter(final String alias, StoreQuery sq) {
        sq.addSelector(StoreFilterSelector.POLYLINE.selectorValue);
        sq.setDistance(100000000);
        if (alias != null && !StringUtils.isBlank(alias)) {
            sq.addFilter(new FilterCondition(alias, StoreFilterSelector.TENANT_ALIAS.selectorValue, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }
        return sq;
    }

    private static StoresLoadedEvent createResultPage(StoreQuery baseQuery, List stores) {
        return new StoresLoadedEvent(stores, baseQuery.getLocation(), false);
    }

    private zm.b_2<StoresLoadedEvent> loadStores(final StoreQuery baseQuery) {
        return repository.findStores(baseQuery, 0, 100, FRAGMENT_TAG).A(queriedStores -> createResultPage(baseQuery, queriedStores));
    }

    /**
     * storeDto is not used; the store opened is the first one in the list result.
     */
    private void openFirstStore(StoresLoadedEvent response, ApiResponse storeDto) {
            if (!isAdded()) return;
            NavigationHelper.openStore(requireActivity(), response.stores.get(0).id);
    }

    private void onQrLookupFailed(Throwable error) {
        if (!isAdded()) return;
        DialogHelper.createErrorDialog(requireActivity(), getString(R.string.wrong_qr)).show();
    }

    /**
     * For example, one store with an id saves qr_store_id, removes qr_alias, loads its details and
     * then opens it, while three stores save the alias, remove qr_store_id and open the main
     * screen. One store with a blank id may save tenant_id but does nothing else.
     */
    private void handleScanResults(String alias, StoresLoadedEvent result) {
        if (result == null || StringUtils.isEmpty(result.stores)) {
            if (isAdded()) DialogHelper.createErrorDialog(requireActivity(), getString(R.string.wrong_qr)).show();
            return;
        }

        if (result.stores.get(0).tenant != null && result.stores.get(0).tenant.tenantId != null) {
            SharedPrefsHelper.putStringPref("tenant_id", result.stores.get(0).tenant.tenantId);
        }

        int storesFound = result.stores.size();
        if ((storesFound == 1) && !StringUtils.isBlank(result.stores.get(0).id)) {
            SharedPrefsHelper.putStringPref("qr_store_id", result.stores.get(0).id);
            SharedPrefsHelper.removePref("qr_alias");
            Application.getComponent().storeDetailsRepository().getStore(result.stores.get(0).id)
                    .v(dto -> this.openFirstStore(result, dto), error -> this.onQrLookupFailed(error));
        } else if (storesFound > 1) {
            SharedPrefsHelper.putStringPref("qr_alias", alias);
            SharedPrefsHelper.removePref("qr_store_id");
            if (isAdded()) NavigationHelper.openMain(requireActivity());
        }
    }

    /**
     * The dialog appears only while the fragment is attached, but the exception is always logged.
     */
    private void onScanFailed(Throwable error) {
        if (isAdded()) DialogHelper.createErrorDialog(requireActivity(), getString(R.string.wrong_qr)).show();
        Logger.logException(new RuntimeException(error));
    }

    private void onScanButtonClick(View v) {
        startCamera();
    }

    /**
     * Hides the preview, then goes to the profile section when logged in and to the main screen
     * otherwise.
     */
    private void onCancelClick(View v) {
        surfaceView.setVisibility(View.GONE);
        if (PosAccount.isLoggedIn()) {
            NavigationHelper.openSection(getActivity(), AppSection.PROFILE);
        } else {
            NavigationHelper.openMain(requireActivity());
        }
    }

    final void lookupByAlias(String alias) {
        Application.getComponent().storeQueryManager().getStoreQuery()
                .A(sq -> ScannerPageFragment.applyStoreFilter(alias, sq))
                .r(sq -> this.loadStores(sq))
                .M(rslt -> this.handleScanResults(alias, rslt), error -> this.onScanFailed(error));
    }

    public static ScannerPageFragment newInstance() {
        ScannerPageFragment fragment = new ScannerPageFragment();
        Bundle b = new Bundle();
        int layoutId = R.layout.scanner_page;
        b.putInt("layoutIdArg", layoutId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public boolean isSoftKeyboardEnabled() {
        return true;
    }

    @Override
    protected String getScreenName() {
        return FRAGMENT_TAG;
    }

    /**
     * Builds a new detector and camera source on every call while no preview runs, including after
     * a permission grant, and adds one more surface callback each time.
     */
    private void startCamera() {
        // While the preview runs, a new source would never start (the surface already exists).
        if (cameraSource != null && surfaceView.getVisibility() == View.VISIBLE) {
            return;
        }
        // 256 is the QR code barcode format
        ea.b_2 detector =
                new fa.b_2.a_2(requireActivity())
                        .b(256)
                        .a();
        // Each call replaces the previous cameraSource reference.
        cameraSource = new ea.a_2.a_3(requireActivity(), detector)
                .c(1080, 1080)
                .b(true)
                .a();

        // Making the surface visible is what leads to surfaceCreated on the callback added below.
        surfaceView.setVisibility(View.VISIBLE);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) ==
                            PackageManager.PERMISSION_GRANTED) {
                        cameraSource.a(surfaceView.getHolder());
                    } else {
                        // Hiding the surface before asking lets the grant path in
                        // onRequestPermissionsResult build a fresh preview.
                        surfaceView.setVisibility(View.GONE);
                        requestPermissions(
                                new String[]{Manifest.permission.CAMERA},
                                201);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                cameraSource.b();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }
        });
        // A new ScannerCallback bound to this fragment is attached on each call.
        detector.d(new ScannerCallback(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 201: {
                // Only request code 201 is handled, and the grant must be the single result.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    DialogHelper.createErrorDialog(requireActivity(),
                            getString(R.string.camera_permission_is_not_granted)).show();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView imgQr = (ImageView) view.findViewById(R.id.image_qr);
        tapQrHint = (TextView) view.findViewById(R.id.text_tap_qr);
        View btnCancel = (ImageView) view.findViewById(R.id.cancel_btn);

        surfaceView = (SurfaceView) view.findViewById(R.id.surfaceView);
        // Hidden at first so that ScannerCallback ignores any result until startCamera shows it.
        surfaceView.setVisibility(View.GONE);

        tapQrHint.setText(R.string.tap_qr_code);
        // Tooltips exist only from API 26, so older devices get just the hint text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            imgQr.setTooltipText(getString(R.string.tap_qr_code));
        }

        imgQr.setOnClickListener(this::onScanButtonClick);
        btnCancel.setOnClickListener(this::onCancelClick);
    }

}
