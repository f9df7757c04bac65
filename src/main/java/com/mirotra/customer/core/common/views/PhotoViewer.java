/*
 * One shared viewer keeps its activity, title, provider, images, index and dialog between
 * openings. setParentActivity and setTitle must be called before openPhoto, which reads them once.
 * Every dismissal, whether by closePhoto or by back, runs onClosed, which reports the last image
 * shown to the place the provider returns for its index.
 */
package com.mirotra.customer.core.common.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

import java.util.List;

import rx.functions.Action1;

/**
 * A full-screen viewer of a screen's images: a tap shows the next image, back closes it. The
 * screen describes where each image sits through PlaceProvider.
 */
public class PhotoViewer {
    public interface PlaceProvider {
        PhotoPlace getPlaceForPhoto(int index);
    }

    /**
     * Where an image is drawn on the calling screen.
     */
    public static class PhotoPlace {
        public int viewX;
        public int viewY;
        public View parentView;
        public ImageViewReceiver imageReceiver;
        public Bitmap thumb;
        public int radius;
        public int clipTopAddition;
        public int clipBottomAddition;
        public int clipLeftAddition;
        public int clipRightAddition;
        public float scaleX;
        public float scaleY;
        public Action1<Object> onCloseAction;
        public final Rect drawRegion = new Rect();

        /**
         * Copies the rectangle's values, so later changes to the caller's Rect do not move this
         * region.
         */
        public void setDrawRegion(Rect rect) {
            drawRegion.set(rect);
        }
    }

    private static final PhotoViewer instance = new PhotoViewer();
    /**
     * While this is null, openPhoto shows nothing.
     */
    private Activity parentActivity;
    private String title;
    private Dialog dialog;
    private PlaceProvider provider;
    private List<ImageDto> images;
    /**
     * The position of the image on screen. show updates it so that onClosed reports the right
     * image.
     */
    private int index;

    public static PhotoViewer getInstance() {
        return instance;
    }

    public void setParentActivity(Activity activity) {
        parentActivity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVisible() {
        return dialog != null && dialog.isShowing();
    }

    public void openPhoto(PlaceProvider provider, int index, List<ImageDto> images, boolean keepRatio) {
        // Returns silently, showing nothing, when no activity is set or the list is null or empty.
        if (parentActivity == null || images == null || images.isEmpty()) {
            return;
        }
        this.provider = provider;
        this.images = images;
        // Clamps into range: with 3 images, index 5 opens image 2 and -1 opens image 0.
        this.index = Math.max(0, Math.min(index, images.size() - 1));
        ImageView view = new ImageView(parentActivity);
        view.setBackgroundColor(Color.BLACK);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Wraps around: on image 2 of 3, (2 + 1) % 3 shows image 0.
        view.setOnClickListener(v -> show(view, (this.index + 1) % this.images.size()));
        dialog = new Dialog(parentActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setTitle(title);
        dialog.setContentView(view);
        // Dismissal from any source ends in onClosed.
        dialog.setOnDismissListener(d -> onClosed());
        show(view, this.index);
        dialog.show();
    }

    private void show(ImageView view, int position) {
        index = position;
        ImageLoader.load(images.get(position).imageId, 1024, true).into(view);
    }

    /**
     * Closes the viewer; the place of the image shown last hears which image it was.
     */
    public void closePhoto(boolean animated, boolean fromLock) {
        // The dismiss listener set in openPhoto does the reporting. With no open dialog, this does
        // nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onClosed() {
        // With a null provider or a null place, nobody is told.
        PhotoPlace place = provider != null ? provider.getPlaceForPhoto(index) : null;
        if (place != null && place.onCloseAction != null) {
            place.onCloseAction.call(images.get(index));
        }
        // Clearing the dialog makes isVisible return false until the next openPhoto.
        dialog = null;
    }
}
