/*
 * Holds one Gson instance, built once when the class loads, with the app's custom adapters for
 * dates, strings, error extras, week periods, floor plans and cumulative promo types. It exposes
 * thin static wrappers around that instance's fromJson and toJson. The push notification handlers
 * fetch the instance through getGson and parse their payloads with it directly.
 */
package com.mirotra.customer.core.common.network.misc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.errors.BaseErrorExtrasDto;
import com.mirotra.customer.core.common.serialization.CumulativePromoTypeDeserializer;
import com.mirotra.customer.core.common.serialization.WeekPeriodGsonFactory;
import com.mirotra.customer.core.homescreen.network.dto.CumulativePromoType;

import java.lang.reflect.Type;
import java.util.Date;

import adapters.StringTypeAdapter;

public class JsonUtils {

    /**
     * Registering a String adapter makes Gson use it for every String field and value instead of
     * its built-in handling.
     */
    private static Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new JsonDateAdapter())
            .registerTypeAdapter(String.class, new StringTypeAdapter())
            .registerTypeAdapter(BaseErrorExtrasDto.class, new ErrorExtrasDeserializer())
            .registerTypeAdapterFactory(new WeekPeriodGsonFactory())
            .registerTypeAdapterFactory(new JsonFloorPlanAdapter())
            .registerTypeAdapter(CumulativePromoType.class, new CumulativePromoTypeDeserializer())
            .create();


    public static <T> T fromJson(String inputString, Type classOfT) {
        return gson.fromJson(inputString, classOfT);
    }

    /**
     * Returns null instead of throwing, because any exception from parsing is logged and
     * swallowed. A null result can therefore mean invalid input as well as JSON null or an empty
     * string, for which Gson itself returns null.
     */
    public static <T> T fromJsonSafe(String jsonString, Class<T> classType) {
        T inputData = null;
        try {
            inputData = fromJson(jsonString, classType);
        } catch (Exception e) {
            Logger.logException(e);
        }

        return inputData;
    }

    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object data) {
        return gson.toJson(data);
    }

    public static <T> T fromJson(String s, Class<T> aClass) {
        return gson.fromJson(s, aClass);
    }

    public static String toJson(Object obj, Type type) {
        return gson.toJson(obj, type);
    }

}
