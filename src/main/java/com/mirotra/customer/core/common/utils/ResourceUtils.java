/*
 * Static helpers that read strings and display metrics through the application instance, check
 * layout direction and night mode, hide the soft keyboard, and shake a view sideways. They also
 * draw QR codes and Code 128 barcodes into bitmaps. Both code kinds go through toBitmap, which
 * paints set modules black on a white or transparent background.
 */
package com.mirotra.customer.core.common.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.oned.Code128Writer;
import com.mirotra.customer.core.common.application.Application;

/**
 * Resource, screen and bitmap helpers on the application context.
 */
public final class ResourceUtils {
    /**
     * Side length in pixels of a QR code; barcodes are twice as wide and half as tall, 1024 by
     * 256.
     */
    private static final int CODE_SIZE = 512;

    /**
     * The status bar height in pixels, read by BaseActivity.
     */
    public static int statusBarHeight;

    public static String getString(int resId) {
        return Application.getInstance().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return Application.getInstance().getString(resId, args);
    }

    public static int dpToPx(float dp) {
        // Converts with the current display density and rounds to the nearest pixel; at density 2,
        // 8 dp gives 16 pixels.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Application.getInstance().getResources().getDisplayMetrics()));
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isNightMode(Context context) {
        // Masks out the night bits of uiMode so that other mode flags do not affect the test.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Keeps the application resources in step with the activity's new configuration.
     */
    public static void applyConfiguration(Activity activity, Configuration configuration) {
        Application app = Application.getInstance();
        app.getResources().updateConfiguration(configuration, app.getResources().getDisplayMetrics());
    }

    public static void hideKeyboard() {
        hideKeyboard(Application.getInstance().getCurrentActivity());
    }

    public static void hideKeyboard(Activity activity) {
        // Does nothing when there is no activity or no focused view, since the window token comes
        // from the focused view.
        View focus = activity != null ? activity.getCurrentFocus() : null;
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Shakes the view sideways the given number of times; delay is in milliseconds.
     */
    public static void shake(View view, int times, int delay) {
        float d = dpToPx(8);
        // Holds times pairs of +d and -d offsets plus a final slot left at 0, so the view ends
        // where it started. For times 2 the values are d, -d, d, -d, 0, played over 200 ms.
        float[] values = new float[times * 2 + 1];
        for (int i = 0; i < times * 2; i++) {
            values[i] = i % 2 == 0 ? d : -d;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", values);
        animator.setStartDelay(delay);
        animator.setDuration(100L * times);
        animator.start();
    }

    public static Bitmap generateQrCode(String text, boolean transparent) {
        try {
            return toBitmap(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, CODE_SIZE, CODE_SIZE), transparent);
        } catch (WriterException e) {
            // An encoding failure gives null instead of a bitmap.
            return null;
        }
    }

    public static Bitmap generateBarcode(String text, boolean transparent) {
        return toBitmap(new Code128Writer().encode(text, BarcodeFormat.CODE_128, CODE_SIZE * 2, CODE_SIZE / 2), transparent);
    }

    private static Bitmap toBitmap(BitMatrix matrix, boolean transparent) {
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        int background = transparent ? Color.TRANSPARENT : Color.WHITE;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Fills the pixels row by row at index y * w + x, the order createBitmap reads
                // them in.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : background;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
