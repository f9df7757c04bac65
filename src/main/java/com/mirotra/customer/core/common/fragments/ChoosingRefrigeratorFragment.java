/*
 * Shows a scanner page where tapping the QR image starts camera scanning of a vending device code,
 * then looks that device up and hands it to the refrigerator order flow. startScan checks the
 * camera permission and either builds a QrScanner around scanCallback or requests the permission
 * with code 201, after which onRequestPermissionsResult starts the scanner. scanCallback, set in
 * onViewCreated, wraps each scanned string in an RxSingle over handleQrCode, whose vending lookup
 * ends in openVendingDevice or showVendingError. The cancel button picks the next screen from
 * brands, sign-in state and settings.
 */
package com.mirotra.customer.core.common.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.misc.qr.QrScanner;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.yumasoft.ypos.sushiwhite.customer.R;

import devices.VendingDevice;
import callbacks.ApiService;
import ordering.RefrigeratorOrderFlow;
import responses.VendingResponse;
import reactive.RxSingle;

public class ChoosingRefrigeratorFragment extends BaseFragment {

    private static final String SCREEN_NAME = "ChoosingRefrigeratorFragment";

    /**
     * Null until the first successful scan start, either from startScan or from the permission
     * result, so every lifecycle method checks it before use.
     */
    private QrScanner scanner;
    /**
     * Assigned in onViewCreated; the permission-result path creates a scanner only once this is
     * set.
     */
    private ApiService scanCallback;

    /**
     * The layout id travels in the arguments under "layoutIdArg" rather than being inflated here.
     */
    public static ChoosingRefrigeratorFragment newInstance(){
        ChoosingRefrigeratorFragment fragment = new ChoosingRefrigeratorFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.scanner_page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts the camera preview when the screen returns to the foreground, but only if a
        // scanner was already created.
        if (scanner != null)
            scanner.restartPreview();
    }
    @Override
    public boolean isSoftKeyboardEnabled() {
        return true;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the scanner when the fragment is destroyed; nothing is released if scanning
        // never started.
        if (scanner != null) {
            scanner.dismissScanner();
        }
    }

    /**
     * Passes the device id and code from the QR code together with the result returned by the
     * vending info lookup. An answer that comes after the screen was left is dropped.
     */
    private void openVendingDevice(VendingDevice vendingDevice, VendingResponse vendingResponse) {
        if (!isAdded()) return;
        RefrigeratorOrderFlow.createRefrigeratorOrder(
                getActivity(),
                vendingDevice.deviceId,
                vendingDevice.deviceCode,
                vendingResponse.result);
    }

    /**
     * The throwable is ignored: any failure of the vending lookup shows the same wrong-device
     * dialog, and a failure arriving after the fragment was detached is dropped.
     */
    private void showVendingError(final Throwable ex){
        if (!isAdded()) return;
        DialogHelper.createErrorDialog(requireActivity(), getString(R.string.wrong_qr_vending_device));
    }

    /**
     * Returns true in both branches; only an exception thrown by parseVendingDevice ends it
     * differently, and that exception propagates into the RxSingle built by decodeQrAsync.
     */
    private Boolean handleQrCode(final String rawValue) throws Exception {
        VendingDevice vendingDevice = ApiManager.parseVendingDevice(rawValue);
        // The lookup needs all three: a parsed device, its id and its code; a code missing any of
        // them shows the generic wrong-QR dialog and makes no network call.
        if (vendingDevice != null && vendingDevice.deviceId != null && vendingDevice.deviceCode != null) {
            Application.getComponent().getAppComponent().getVendingInfo(vendingDevice.deviceId)
                    .subscribe(
                            (VendingResponse vendingResponse) -> this.openVendingDevice(vendingDevice , vendingResponse),
                            this::showVendingError);
        }
        else {
            DialogHelper.createErrorDialog(requireActivity(), getString(R.string.wrong_qr));
        }

        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 201 is the request code that startScan passes to requestPermissions.
        if (requestCode == 201) {
            // Only the camera permission is requested, so a grant means exactly one result equal
            // to PERMISSION_GRANTED.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A scanner left from an earlier grant is restarted; otherwise a new one is built
                // only if scanCallback is ready.
                if (scanner == null) {
                    if(scanCallback != null) {
                        scanner = new QrScanner(this, true, 1, scanCallback);
                        scanner.start();
                    }
                }
                else {
                    scanner.start();
                }
            } else {
                //show error
                DialogHelper.createErrorDialog(requireActivity(), getString(R.string.camera_permission_is_not_granted));
            }
        }
    }

    private RxSingle decodeQrAsync(final String raw) {
        return RxSingle.fromCallable(() -> handleQrCode(raw));
    }

    private void startScan(View view){
        // Each tap with the permission already granted builds a new scanner and stores it in the
        // field.
        if (ContextCompat.checkSelfPermission(Application.getInstance().getBaseContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            scanner = new QrScanner(this, true, 1, scanCallback);
            scanner.start();
        } else {
            // The request goes through the application's current activity with code 201.
            ActivityCompat.requestPermissions(Application.getInstance().getCurrentActivity(), new String[]{Manifest.permission.CAMERA}, 201);
        }
    }
    /**
     * When the tenant has brands, only BRANDS is opened. Signed-in users without brands go to the
     * home screen or to browse, depending on settings; anyone else gets the main screen.
     */
    private void openNextScreen(View v) {
        if (Application.getComponent().getTenantRepository().hasBrands()) {
            NavigationHelper.openSection(requireActivity(), AppSection.BRANDS);
        } else if (PosAccount.isLoggedIn() && !Application.getComponent().getTenantRepository().hasBrands()) {
            if (AppSettings.isShowHomeScreen()) {
                NavigationHelper.openSection(requireActivity(), AppSection.HOMESCREEN);
            } else {
                NavigationHelper.openSection(requireActivity(), AppSection.BROWSE);
            }
        } else {
            NavigationHelper.openMain(requireActivity());
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView imageQR = view.findViewById(R.id.image_qr);
        TextView textTapQR = view.findViewById(R.id.text_tap_qr);
        ImageView cancelButton = view.findViewById(R.id.cancel_btn);

        textTapQR.setText(R.string.tap_refrigerator_code);
        // setTooltipText exists only from API 26 (Android O), so older devices get the label text
        // alone.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            imageQR.setTooltipText(getString(R.string.tap_refrigerator_code));
        }

        // The scanner delivers an untyped value; it is cast to String and handed to handleQrCode
        // through decodeQrAsync.
        scanCallback = (Object x) -> this.decodeQrAsync((String) x);

        imageQR.setOnClickListener(this::startScan);
        cancelButton.setOnClickListener(this::openNextScreen);

        // Users who are not signed in are sent to the main screen right after the views are wired.
        if (!PosAccount.isLoggedIn()) {
            NavigationHelper.openMain(getActivity());
        }
    }
}
