package com.mirotra.customer.core.common.views;

import android.widget.ImageView;

import com.mirotra.customer.core.common.helpers.ImageLoader;

/**
 * Loads a server image into an ImageView.
 */
public class ImageViewReceiver {
    private final ImageView imageView;
    private final boolean keepRatio;

    public ImageViewReceiver(ImageView imageView, boolean keepRatio) {
        this.imageView = imageView;
        this.keepRatio = keepRatio;
    }

    /**
     * widthPx is the target width in pixels; noFade shows the image without Picasso's fade.
     */
    public void setImage(String imageId, boolean keepRatio, int widthPx, boolean noFade) {
        float density = imageView.getResources().getDisplayMetrics().density;
        com.squareup.picasso.RequestCreator request = ImageLoader.load(imageId, Math.max(1, Math.round(widthPx / density)), keepRatio || this.keepRatio);
        if (noFade) {
            request.noFade();
        }
        request.into(imageView);
    }
}
