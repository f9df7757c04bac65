package com.mirotra.customer.core.common.utils;

import android.graphics.Bitmap;

/**
 * QR code bitmaps (e.g. the customer's card "ypos://c/{card}").
 */
public final class QrCodeUtils {
    public static Bitmap createQrCode(String text, Boolean transparent) {
        return ResourceUtils.generateQrCode(text, transparent);
    }
}
