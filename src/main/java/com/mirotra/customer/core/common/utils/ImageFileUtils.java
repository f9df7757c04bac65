package com.mirotra.customer.core.common.utils;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Files for photos taken or picked for the avatar.
 */
public final class ImageFileUtils {
    /**
     * A new empty JPEG file in the app's cache "images" folder (shared through the FileProvider);
     * null when it cannot be made.
     */
    public static File createImageFile() {
        File dir = new File(Application.getInstance().getCacheDir(), "images");
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
    }
}
