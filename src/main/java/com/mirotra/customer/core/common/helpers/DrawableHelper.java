/*
 * Builds drawables for the UI: a single-colour ripple with an optional white circular mask,
 * drawables tinted with a colour, a tinted bitmap rescaled to a given size, and a rasterised copy
 * of a drawable for the Yandex map runtime. The tint colour can come from a colour resource, a raw
 * colour value or a theme attribute. Each tint helper loads the drawable through
 * Application.getInstance().getResources(), mutates it, wraps it with DrawableCompat and tints it
 * in SRC_ATOP mode. The public tint methods differ only in where the colour comes from.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.yandex.runtime.image.ImageProvider;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class DrawableHelper {
    /**
     * Shared by every mask circle built in createRippleDrawable; each call that asks for a circle
     * resets its colour to white before use.
     */
    private static final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The ColorStateList has one empty state set, which matches every state, so the ripple always
     * uses normalColor. With needLittleCircle the mask is a circle of radius 18 dp at the centre
     * of the bounds, which limits the ripple to that circle; without it the mask is null.
     */
    public static Drawable createRippleDrawable(@ColorInt final int normalColor, boolean needLittleCircle) {
        Drawable littleCircle = null;
        if (needLittleCircle) {
            circlePaint.setColor(Color.WHITE);
            littleCircle = new Drawable() {
                @Override
                public void draw(@NonNull Canvas canvas) {
                    Rect bounds = this.getBounds();
                    canvas.drawCircle(bounds.centerX(), bounds.centerY(), ResourceUtils.dpToPx(18.0f), circlePaint);
                }

                @Override
                public void setAlpha(int alpha) {
                }

                @Override
                public void setColorFilter(@Nullable ColorFilter colorFilter) {
                }

                @Override
                public int getOpacity() {
                    return PixelFormat.UNKNOWN;
                }
            };
        }
        ColorStateList foregroundStateList = new ColorStateList(new int[][]{ new int[]{} },
                new int[]{ normalColor });
        // Null content means the ripple draws nothing of its own beneath the effect.
        return new RippleDrawable(foregroundStateList, null, littleCircle);
    }

    public static Drawable getThemedDrawable(int id, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(Application.getInstance().getResources(), id, theme);
    }

    /**
     * Reads the attribute from the R.style.AppTheme style, not from the context's current theme,
     * and returns 0 when the attribute has no resource value. The TypedArray is recycled before
     * returning.
     */
    public static int getThemeResourceId(Context context, int attr) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(R.style.AppTheme, new int[] { attr });
        int resId = ta.getResourceId(0, 0);
        ta.recycle();
        return resId;
    }

    private static Drawable tintFromColorResource(int drawableResId, int colorResId) {
        Resources res = Application.getInstance().getResources();
        Drawable drawable = ResourcesCompat.getDrawable(res, drawableResId, null);
        // Mutating first keeps the tint on this instance instead of on the state shared with other
        // drawables loaded from the same resource.
        drawable.mutate();

        drawable = DrawableCompat.wrap(drawable);
        // SRC_ATOP paints the tint only where the drawable has pixels and keeps its alpha, so an
        // icon keeps its shape and only its colour changes.
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);
        // Resources.getColor(int) resolves the colour without applying any theme.
        DrawableCompat.setTint(drawable, res.getColor(colorResId));
        return drawable;
    }

    private static Drawable tintFromColor(int drawableResId, int color) {
        Resources res = Application.getInstance().getResources();
        Drawable drawable = ResourcesCompat.getDrawable(res, drawableResId, null);
        drawable.mutate();

        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    public static Drawable tintFromThemeAttr(Context context, int drawableResId, int attr) {
        // The colour is taken from ThemeUtils.getColorAttr for the given context and attribute,
        // then applied like a raw colour.
        return tintFromColor(drawableResId, ThemeUtils.getColorAttr(context, attr));
    }

    public static Drawable tintResource(int drawableResId, int colorResId) {
        return tintFromColorResource(drawableResId, colorResId);
    }

    /**
     * Casts to BitmapDrawable, so the resource must be a bitmap; the returned drawable is scaled
     * to the given width and height.
     */
    public static Drawable tintAndScale(int drawableResId, int colorResId, int width, int height) {
        Drawable drawable = tintFromColorResource(drawableResId, colorResId);
        // Scaling with filter set to false skips bilinear filtering, so edges stay hard but
        // enlarged images can look blocky.
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable)drawable).getBitmap(), width, height, false);
        Resources res = Application.getInstance().getResources();
        // A new BitmapDrawable carries no tint of its own, so the tint mode and colour are set
        // again on the scaled copy.
        Drawable scaled = new BitmapDrawable(res, bitmap);
        DrawableCompat.setTintMode(scaled, PorterDuff.Mode.SRC_ATOP);
        DrawableCompat.setTint(scaled, res.getColor(colorResId));
        return scaled;
    }

    /**
     * Функция считывания картинки Drawable
     * @param context context
     * @param drawableId идентификатор ресурса
     * @return ImageProvider
     */
    public static ImageProvider toImageProvider(Context context, @DrawableRes int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable resource not found");
        }

        // The drawable is drawn at its intrinsic size into an ARGB_8888 bitmap, which keeps
        // transparency. This requires a positive intrinsic width and height; drawables without an
        // intrinsic size report -1.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return ImageProvider.fromBitmap(bitmap);
    }
}
