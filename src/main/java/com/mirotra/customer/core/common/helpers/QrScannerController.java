/*
 * Drives QR scanning from a fragment: it checks or requests the camera permission, starts a
 * QrScanner, and routes each scanned code to the ScannerViewModel. startScanning must be called
 * first, since it records the view model that later callbacks use. Without the permission it fires
 * the launcher registered in the constructor, and onPermissionResult then starts the scanner or
 * shows an error dialog. The scanner, launcher and view model are kept as fields shared across
 * these callbacks.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.misc.qr.QrScanner;
import com.mirotra.customer.core.homescreen.models.ScannerViewModel;
import com.yumasoft.ypos.sushiwhite.customer.R;

import el.g_2;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import zm.f_2;

public final class QrScannerController {

    public static final int DEFAULT_SIZE;
    private final BaseFragment fragment;
    private ActivityResultLauncher permissionLauncher;
    /**
     * Created on the first launch; startScanner restarts an existing one rather than building a
     * new one.
     */
    private QrScanner scanner;
    private ScannerViewModel scannerViewModel;

    /**
     * Runs after a permission grant: it reuses an existing scanner or builds one with the stored
     * view model; if startScanning never set the view model, the Kotlin uninitialized-property
     * exception is thrown here.
     */
    private final void startScanner(Context context) {
        if (scanner != null) {
            QrScanner scanner = this.scanner;
            if (scanner != null) {
                scanner.start();
            }
        } else {
            ScannerViewModel scannerViewModel1 = scannerViewModel;
            if (scannerViewModel1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scannerViewModel");
                scannerViewModel1 = null;
            }
            launchScanner(context, scannerViewModel1);
        }
    }

    /**
     * Each call builds a fresh QrScanner that replaces any earlier one in the field, and hooks its
     * callback to createQrTask with this view model and context.
     */
    private final void launchScanner(Context context, ScannerViewModel scannerViewModel1) {
        scanner = new QrScanner(fragment,
                true, 1,
                qrCode -> createQrTask(scannerViewModel1, context, (String) qrCode));
        scanner.start();
    }

    /**
     * The permission launcher is registered in the constructor because the AndroidX Activity
     * Result API requires registration before the fragment is started, so the controller must be
     * created while the fragment is being set up.
     */
    public QrScannerController(BaseFragment fragment1) {
        Intrinsics.checkNotNullParameter(fragment1, "fragment");
        fragment = fragment1;
        ActivityResultLauncher launcher = fragment1.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> onPermissionResult(this, (Map) result));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.permissionLauncher = launcher;
    }


    private static final void onPermissionResult(QrScannerController this$0, Map isGranted) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Every requested permission has to be granted.
        boolean allGranted = true;
        // An empty result map leaves allGranted true, so the scanner starts.
        for (Object value : isGranted.values()) {
            if (!(Boolean) value) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            Context context = this$0.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            this$0.startScanner(context);
        } else {
            DialogHelper.createErrorDialog(this$0.fragment.requireActivity(), this$0.fragment.getString(R.string.camera_permission_is_not_granted));
        }
    }

    /**
     * Wraps handleQrCode in f_2.l with the captured view model and context, and hands the result
     * back to the scanner callback.
     */
    private static final f_2 createQrTask(ScannerViewModel scannerViewModel,
                                          Context context,
                                          String qrCode) {
        Intrinsics.checkNotNullParameter(scannerViewModel, "$scannerViewModel");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(qrCode, "qrCode");
        return f_2.l(() -> handleQrCode(qrCode, scannerViewModel, context));
    }

    private static final Boolean handleQrCode(String qrCode, ScannerViewModel scannerViewModel,
                                              Context context) {
        Intrinsics.checkNotNullParameter(qrCode, "$qrCode");
        Intrinsics.checkNotNullParameter(scannerViewModel, "$scannerViewModel");
        Intrinsics.checkNotNullParameter(context, "$context");

        try {
            if (g_2.E(qrCode, "ypos://s/", false, 2, null)) {
                // The context is cast to FragmentActivity; a context of any other type throws
                // ClassCastException, which the catch below turns into the wrong-QR dialog.
                scannerViewModel.openStore(qrCode, (FragmentActivity) context);
            } else if (g_2.E(qrCode, "ypos://o/", false, 2, null)) {
                scannerViewModel.openOrder(qrCode, (FragmentActivity) context);
            } else {
                DialogHelper.createErrorDialog(context, context.getString(R.string.wrong_qr));
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.createErrorDialog(context, context.getString(R.string.wrong_qr));
        }
        // Returns TRUE whatever the outcome, including after an error.
        return Boolean.TRUE;
    }

    public final void startScanning(ScannerViewModel scannerViewModel) {
        Intrinsics.checkNotNullParameter(scannerViewModel, "scannerViewModel");


        this.scannerViewModel = scannerViewModel;


        // The permission is checked on every call, so a permission that is already granted skips
        // the system prompt and launches directly.
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;

        if (hasCameraPermission) {
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            launchScanner(context, scannerViewModel);
        } else {
            permissionLauncher.launch(new String[]{"android.permission.CAMERA"});
        }
    }

    static {
        DEFAULT_SIZE = 8;
    }
}
