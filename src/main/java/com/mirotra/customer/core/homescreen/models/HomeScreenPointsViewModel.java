/*
 * Holds the home screen's points block for observers. updatePoints parses a row's content into
 * ContentPointsDto when the row is the points container and publishes it, while getPoints exposes
 * the same live data under its read-only type.
 */
package com.mirotra.customer.core.homescreen.models;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.x0_2;
import androidx.lifecycle.z_2;

import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.homescreen.network.dto.ContentPointsDto;
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto;

import containers.ContainerType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeScreenPointsViewModel extends x0_2 {

    public static final int DEFAULT_SIZE = 8;

    private final c0_2<ContentPointsDto> mutablePoints = new c0_2<ContentPointsDto>();
    private final z_2<ContentPointsDto> points = mutablePoints;


    @NotNull
    public final z_2<ContentPointsDto> getPoints() {
        return this.points;
    }

    public final void updatePoints(@Nullable HomeScreenListDto homeScreenData) {
        // Any other input, including null or a row of another container type, publishes null and
        // clears an earlier points value.
        ContentPointsDto value = null;

        Integer code = homeScreenData != null ? homeScreenData.containerType : null;
        int index = ContainerType.TYPE_POINTS.getContainerId();

        if(code != null && code == index) {
            String json = homeScreenData.content.toString();
            value = JsonUtils.fromJson(json, ContentPointsDto.class);
        }

        mutablePoints.m(value);
    }
}
