package com.mirotra.customer.core.common.helpers;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.CircleTransformation;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Picasso requests for the server's images: an image id (or a full URL) scaled to a width in dp.
 */
public final class ImageLoader {
    public static Picasso instance() {
        return Application.getPicasso();
    }

    /**
     * keepRatio scales the height with the width; otherwise the image is cropped to a square.
     */
    public static RequestCreator load(String imageIdOrUrl, int widthDp, boolean keepRatio) {
        if (imageIdOrUrl == null || imageIdOrUrl.isEmpty()) {
            return loadEmpty();
        }
        int px = ResourceUtils.dpToPx(widthDp);
        RequestCreator request = instance().load(getUrl(imageIdOrUrl, px));
        return keepRatio ? request.resize(px, 0).onlyScaleDown() : request.resize(px, px).centerCrop();
    }

    /**
     * The image cropped to a circle.
     */
    public static RequestCreator loadCircleImage(String imageIdOrUrl, int widthDp, boolean keepRatio) {
        return load(imageIdOrUrl, widthDp, keepRatio).transform(new CircleTransformation());
    }

    /**
     * A request without an image, which shows only its placeholder.
     */
    public static RequestCreator loadEmpty() {
        return instance().load((String) null);
    }

    private static String getUrl(String imageIdOrUrl, int widthPx) {
        return imageIdOrUrl.startsWith("http") ? imageIdOrUrl : Application.getComponent().getServerConfig().getImageUrl() + "/" + imageIdOrUrl + "?width=" + widthPx;
    }
}
