/*
 * Shows a camera barcode scanner inside a dialog and sends each decoded text to the API service,
 * then either closes the dialog or re-arms the scanner depending on the reply. The flow runs
 * show() to openScanner(), which builds the content view, scanner view, loading label, buttons and
 * dialog, and registers this object as the result handler. A decoded Result then goes through b()
 * to lookupCode() and on to onLookupResult() or onLookupError(). Those either dismiss the dialog
 * or schedule resumeScanning(). The awaitingResult flag links lookupCode() and resumeScanning(),
 * so re-arming happens only after a lookup has started. Cancel, cancel-listener and
 * dismiss-listener paths all end in releaseScanner(), which nulls the scanner view and the pending
 * lifecycle registration.
 */
package com.mirotra.customer.core.common.misc.qr;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.Result;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.DialogHelper;
import com.mirotra.customer.core.common.misc.MainThreadHandler;
import com.mirotra.customer.core.common.views.LayoutParamsFactory;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiHelper;

import dn.g_2;

import ul.a_2;

import zm.b_2;
import zm.f_2;
import zm.i_2;

public class QrScanner implements ScanCallback, a_2.b_2 {

    /**
     * Read only when a lookup returns false: if it is off, the dialog stays open with the loading
     * label showing and nothing re-arms scanning.
     */
    public boolean keepScanning;
    /**
     * Read once in openScanner(), so it must be assigned before show() for onLifecycleTick to be
     * registered.
     */
    public b_2 lifecycleObservable;

    private final Context context;
    private final BaseFragment fragment;
    private final boolean singleCodeMode;

    private AlertDialog scannerDialog;
    private tl.a_2 scannerView;
    private TextView loadingLabel;
    private ImageView switchCameraButton;
    private ImageView flashButton;
    /**
     * Holds what lifecycleObservable.L returned; releaseScanner() calls b() on it and clears it.
     */
    private i_2 pendingRequest;

    private final g_2 apiService;
    /**
     * Set from Camera.getNumberOfCameras() in openScanner(); switchCamera() wraps
     * currentCameraIndex at this bound.
     */
    private int cameraCount;
    private int currentCameraIndex = 0;
    /**
     * Mode 0 uses the table title with a square finder and may show the switch-camera button; mode
     * 1 uses the refrigerator title with a square finder; any other value keeps the generic title.
     */
    private final int scanMode;
    /**
     * Set by lookupCode() and cleared by resumeScanning(); while it is false, resumeScanning()
     * does nothing, so stray timer or lifecycle calls are ignored.
     */
    private boolean awaitingResult;
    public boolean flashOn = false;

    public QrScanner(BaseFragment baseFragment, boolean singleCodeMode, int scanMode, g_2 apiService) {
        fragment = baseFragment;
        context = baseFragment.getContext();
        this.singleCodeMode = singleCodeMode;
        this.apiService = apiService;
        this.scanMode = scanMode;
    }

    /**
     * Calls h() on the view, advances the index with wrap-around, then passes it to g(); with two
     * cameras the index goes 0 to 1, then 1 becomes 2, which equals cameraCount and resets to 0.
     */
    private void switchCamera() {
        scannerView.h();

        currentCameraIndex++;
        if (currentCameraIndex == cameraCount) {
            currentCameraIndex = 0;
        }
        scannerView.g(currentCameraIndex);
    }

    private void openScanner() {
        if (lifecycleObservable != null) {
            // This registration runs before the camera check, so it is made even when the method
            // returns early below.
            pendingRequest = lifecycleObservable.L(this::onLifecycleTick);
        }

        final ViewFinderLayout content = new ViewFinderLayout(context);
        cameraCount = Camera.getNumberOfCameras();
        // Without a camera only a toast is shown: no dialog is built and scannerView is not
        // created here.
        if (cameraCount == 0) {
            ToastUtils.showLongToast(fragment.getActivity(), R.string.no_camera_found);
            return;
        }

        scannerView = new a_2(context);
        scannerView.setShouldScaleToFill(false);
        scannerView.setLaserEnabled(false);

        int resId = R.string.scan_something;

        if (scanMode == 0) {
            resId = R.string.scan_table;
            scannerView.setSquareViewFinder(true);
        } else if (scanMode == 1) {
            resId = R.string.scan_refrigerator;
            scannerView.setSquareViewFinder(true);
        }

        content.addView(scannerView, LayoutParamsFactory.createFrame(-1, -2.0f));

        loadingLabel = (TextView) LayoutInflater.from(context).inflate(R.layout.loading_ui_label_only, content, false);
        loadingLabel.setTextColor(Color.WHITE);
        loadingLabel.setVisibility(View.GONE);
        content.addView(loadingLabel, LayoutParamsFactory.createFrame(-2, -2, Gravity.CENTER));

        // The switch button appears only when there is more than one camera and only in mode 0.
        if (cameraCount > 1 && scanMode == 0) {
            switchCameraButton = new ImageView(context);
            switchCameraButton.setImageResource(R.drawable.ic_switch_camera_white_36);
            switchCameraButton.setScaleType(ImageView.ScaleType.CENTER);
            switchCameraButton.setBackgroundResource(DrawableHelper.getThemeResourceId(context, R.attr.selectableItemBackgroundBorderless));
            switchCameraButton.setOnClickListener(this::onSwitchCameraClick);

            content.addView(switchCameraButton, LayoutParamsFactory.createFrame(56, 56.0f, 8388661, 0.0f, 20.0f, 20.0f, 0.0f));
        }

        flashButton = new ImageView(context);
        Drawable flash = DrawableHelper.getThemedDrawable(R.drawable.ic_flashlight_on, null);
        flashButton.setImageDrawable(flash);
        flashButton.setScaleType(ImageView.ScaleType.CENTER);
        flashButton.setBackgroundResource(DrawableHelper.getThemeResourceId(context, R.attr.selectableItemBackgroundBorderless));
        flashButton.setOnClickListener(this::onFlashClick);

        content.addView(flashButton, LayoutParamsFactory.createFrame(48, 48.0f, 81, 0.0f, 0.0f, 0.0f, 50.0f));

        // Registering this object as the result handler is what routes decoded codes into
        // b(Result).
        if (scannerView instanceof a_2) {
            ((a_2) scannerView).setResultHandler(this);
        } else {
            Throwable throwable = new Throwable("Unexpected internal error: corrupted barcode-ui state");
            Logger.logException(throwable);
            ApiHelper.showErrorDialogForApp(throwable);
        }

        // The cancel button, the cancel listener and the dismiss listener all end in
        // releaseScanner(), so closing the dialog by any route releases the view.
        scannerDialog = new DialogHelper.DialogBuilder(context)
                .setTitleResource(resId)
                .setCustomView(content)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setPositiveButton(R.string.cancel, this::onCancelClick)
                .setOnCancelListener(this::onScannerDismissed)
                .setOnDismissListener(this::onScannerCancelled)
                .buildDialog();

        // The layout pass and the f() call are deferred until the dialog is actually on screen.
        scannerDialog.setOnShowListener((dialog -> {
            onScannerShown(content, dialog);
        }));

        scannerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The context is cast to FragmentActivity, so the fragment must be attached to one;
        // showing is skipped while that activity is finishing.
        if (!((FragmentActivity) context).isFinishing()) {
            scannerDialog.show();
        }
    }

    /**
     * Does nothing once scannerView has been released or was never created. The icon shows the
     * opposite state: when flash is on, the "off" icon is displayed.
     */
    private void toggleFlash() {
        if (scannerView == null) {
            return;
        }

        flashOn = !flashOn;
        scannerView.setFlash(flashOn);

        if (flashOn) {
            flashButton.setImageDrawable(DrawableHelper.getThemedDrawable(R.drawable.ic_flashlight_off, null));
        } else {
            flashButton.setImageDrawable(DrawableHelper.getThemedDrawable(R.drawable.ic_flashlight_on, null));
        }
    }

    /**
     * Fades the loading label in from alpha 0, marks a lookup as pending, then calls apiService.a
     * with the text. Success and error callbacks go to v, and the returned object is handed to
     * fragment.addDisposable.
     */
    private void lookupCode(String resultCode) {
        loadingLabel.setVisibility(View.VISIBLE);
        loadingLabel.setAlpha(0.0f);
        loadingLabel.animate().alpha(1.0f).start();

        awaitingResult = true;

        fragment.addDisposable(((f_2) apiService.a(resultCode))
                .v(
                        (result) -> onLookupResult((Boolean) result),
                        (error) -> onLookupError((Throwable) error)
                ));
    }

    /**
     * A true reply on a showing dialog dismisses it, which triggers releaseScanner(). A false
     * reply re-arms scanning after 1500 ms only when keepScanning is set.
     */
    private void onLookupResult(Boolean result) {
        if (result && scannerDialog.isShowing()) {
            scannerDialog.dismiss();
        } else if (keepScanning && scannerDialog.isShowing()) {
            MainThreadHandler handler = new MainThreadHandler(Looper.getMainLooper());
            handler.postDelayed(this::resumeScanning, 1500);
        }
    }

    /**
     * The retry is scheduled before logging, after 800 ms and only if the dialog is still showing;
     * the error dialog is shown either way.
     */
    private void onLookupError(Throwable error) {
        if (scannerDialog.isShowing()) {
            MainThreadHandler handler = new MainThreadHandler(Looper.getMainLooper());
            handler.postDelayed(this::resumeScanning, 800);
        }

        Logger.logException(error);
        ApiHelper.showErrorDialogForFragment(error, fragment);
    }

    private void hideLoading() {
        loadingLabel.setVisibility(View.GONE);
    }

    /**
     * The emitted value is ignored; the resulting resumeScanning() call is a no-op unless a lookup
     * is pending.
     */
    private void onLifecycleTick(Object ping) {
        resumeScanning();
    }

    private void onSwitchCameraClick(View view) {
        switchCamera();
    }

    private void onFlashClick(View view) {
        toggleFlash();
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        releaseScanner();
    }

    private void onScannerDismissed(DialogInterface dialog) {
        releaseScanner();
    }

    private void onScannerCancelled(DialogInterface dialog) {
        releaseScanner();
    }

    private void onScannerShown(ViewGroup dialogContent, DialogInterface dialog) {
        dialogContent.requestLayout();
        scannerView.forceLayout();
        scannerView.f();
    }

    /**
     * Each step is guarded by a null check and then cleared, so repeated calls from both the
     * cancel and dismiss paths are harmless.
     */
    private void releaseScanner() {
        if (scannerView != null) {
            scannerView.h();
            scannerView = null;
        }

        if (pendingRequest != null) {
            pendingRequest.b();
            pendingRequest = null;
        }
    }

    /**
     * Acts only when the dialog is showing and a lookup is pending. It calls n(this) on the view,
     * clears the flag, and fades the label out before hiding it.
     */
    public void resumeScanning() {
        if (scannerDialog != null && scannerDialog.isShowing() && awaitingResult) {
            if (scannerView instanceof a_2) {
                ((a_2) scannerView).n(this);
            } else {
                Throwable throwable = new Throwable("Unexpected internal error: corrupted barcode-ui state");
                Logger.logException(throwable);
                ApiHelper.showErrorDialogForApp(throwable);
            }
            awaitingResult = false;

            loadingLabel.animate().alpha(0.0f).withEndAction(this::hideLoading).start();
        }
    }

    @Override
    public void show() {
        openScanner();
    }

    /**
     * Entry point for decoded results from the scanner view; only the text of the Result is used.
     */
    @Override
    public void b(Result rawResult) {
        lookupCode(rawResult.getText());
    }

    public void dismissScanner() {
        if (scannerDialog != null) {
            scannerDialog.dismiss();
        }
    }

    /**
     * Passes index 0 to g() but leaves currentCameraIndex unchanged, so the next switch still
     * advances from the stored index.
     */
    public void restartPreview() {
        if (scannerView != null && cameraCount > 0) {
            scannerView.h();
            scannerView.g(0);
        }
    }
}
