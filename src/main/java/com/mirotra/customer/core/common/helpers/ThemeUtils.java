/*
 * Static helpers that resolve single theme attributes from a Context and fetch string resources
 * through the Application. They also read the raw countries JSON into a list through Gson, either
 * directly or wrapped in f_2.l.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.CountryInfo;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

import zm.f_2;

public class ThemeUtils {

    public static int getColorAttr(Context context, int attribute) {
        // Resolves one attribute at index 0, and an unset attribute yields 0; the array is
        // recycled after reading so it can be reused.
        TypedArray argsTypedArray = context.obtainStyledAttributes(new int[] {attribute});
        int color = argsTypedArray.getColor(0, 0);
        argsTypedArray.recycle();
        return color;
    }

    public static f_2<List<CountryInfo>> loadCountriesAsync(Context context) {
        return f_2.l(() -> loadCountries(context));
    }

    public static Drawable getDrawableAttr(Context context, int attribute) {
        TypedArray argsTypedArray = context.obtainStyledAttributes(new int[] {attribute});
        // Null when the attribute is unset.
        Drawable drawable = argsTypedArray.getDrawable(0);
        argsTypedArray.recycle();
        return drawable;
    }

    public static String getStringResource(int attribute) {

        Application application = Application.getInstance();
        Context context;
        // Without an Application instance, AppConstants.PLACEHOLDER_VALUE is returned in place of
        // the resource.
        if (application != null) {
            context = application;
            return context.getString(attribute);
        }

        return AppConstants.PLACEHOLDER_VALUE;
    }

    public static String getStringAttr(Context context, int attribute) {
        TypedArray themeAttributeWrapper = context.obtainStyledAttributes(new int[]{attribute});
        String value = themeAttributeWrapper.getString(0);
        themeAttributeWrapper.recycle();
        return value;
    }

    public static int getResourceIdAttr(Context context, int attribute) {
        TypedArray typedArrayAttrs = context.obtainStyledAttributes(new int[] {attribute});
        // An unset attribute falls back to R.style.AppTheme.
        int resourceId = typedArrayAttrs.getResourceId(0, R.style.AppTheme);
        typedArrayAttrs.recycle();
        return resourceId;
    }

    private static List loadCountries(Context context) throws Exception {
        // Resource and parsing failures propagate as exceptions to the caller.
        InputStream is = context.getResources().openRawResource(R.raw.countries);
        Reader reader = new InputStreamReader(is);
        Type type = new CountryListType().getType();
        // Gson reads the whole stream using the generic type from CountryListType, so the elements
        // are deserialized as that type declares.
        List countryList = (List) JsonUtils.getGson().fromJson(reader, type);
        return countryList;
    }
}
