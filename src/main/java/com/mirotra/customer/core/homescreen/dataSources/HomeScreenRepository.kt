/*
 * Loads the home screen container list from the API and reshapes it for display.
 * fetchHomeScreenData runs on the IO dispatcher and awaits the tenant to decide whether a brand id
 * is sent. It then picks an API overload from the stored store and region ids and passes the
 * response results to arrangeContainers. That method drops repeated container types, merges new
 * and popular items into one container, pairs points with a small QR container, and inserts a
 * login container. As a side effect it stores the QR card number in shared preferences under
 * card_id.
 */
package com.mirotra.customer.core.homescreen.dataSources

import android.content.SharedPreferences
import android.text.TextUtils

import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper
import com.mirotra.customer.core.common.network.misc.JsonUtils
import com.mirotra.customer.core.homescreen.network.HomeScreenApi
import com.mirotra.customer.core.homescreen.network.dto.ContentPointsQRDto
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto
import com.mirotra.customer.core.homescreen.network.response.HomeScreenResponse
import com.mirotra.customer.core.store.network.dtos.TenantFullDto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import containers.ContainerType

class HomeScreenRepository(private val homeScreenApi: HomeScreenApi) {

    companion object {
        private const val STATE_NONE = 0
        private const val STATE_FIRST = 1
        private const val STATE_SECOND = 2
    }

    private fun getPreferences(): SharedPreferences {
        return SharedPrefsHelper.getPrefs()
    }

    /**
     * Bridges the callback-based tenant load into a suspend call: the success value resumes the
     * coroutine, and an error is rethrown at the call site, where fetchHomeScreenData wraps it.
     */
    private suspend fun fetchTenant(): TenantFullDto? = suspendCoroutine { continuation ->
        Application.getComponent().getTenantRepository().loadTenant(true)
            .subscribe({ tenant -> continuation.resume(tenant) }, { error -> continuation.resumeWithException(error) })
    }

    private fun arrangeContainers(list: List<HomeScreenListDto>): List<HomeScreenListDto> {
        val newList = arrayListOf<HomeScreenListDto>()
        // Container types already seen. Only the first DTO of each type reaches newList, so later
        // duplicates are dropped, while indexNew and indexPop hold positions in the input list,
        // not in newList.
        val dtoList = linkedSetOf<Int?>()
        var indexNew: Int? = null
        var indexPop: Int? = null
        var addedPoints = false
        var addedQR = false

        list.forEachIndexed { index, dto ->
            if (!dtoList.contains(dto.containerType)) {
                dtoList.add(dto.containerType)
                when (dto.containerType) {
                    ContainerType.TYPE_NEW_ITEM.containerId -> {
                        indexNew = index
                    }
                    ContainerType.TYPE_POPULAR_ITEMS.containerId -> {
                        indexPop = index
                    }
                    ContainerType.TYPE_POINTS.containerId -> {
                        addedPoints = true
                    }
                    ContainerType.TYPE_QR.containerId -> {
                        val qr = JsonUtils.fromJson(
                            dto.content.toString(),
                            ContentPointsQRDto::class.java
                        )

                        // The first QR container writes its card number here whether or not it is
                        // small.
                        getPreferences().edit().putString("card_id", qr.cardNo).apply()

                        if (qr.size == 1) {
                            // Mutates the caller's DTO, so this retyped object is the one later
                            // found by the SMALL_QR lookup on list in the points pairing below.
                            dto.containerType = ContainerType.TYPE_SMALL_QR.containerId
                            addedQR = true
                        }
                    }
                }

                newList.add(dto)
            }
        }

        if (indexNew != null && indexPop != null) {
            // Identity lookups locate both DTOs in newList, and the merged container takes the
            // earlier slot. Example: [A, New, B, Pop] gives index 1, insertion yields [A, Merged,
            // New, B, Pop], and the removal leaves [A, Merged, B].
            val comparableIndex = minOf(newList.indexOfFirst { it === list[indexNew!!] }, newList.indexOfFirst { it === list[indexPop!!] })
            val newDto = HomeScreenListDto()
            newDto.containerType = ContainerType.TYPE_NEW_AND_POP_ITEMS.containerId
            // Map entry order follows the input order of the two containers, so whichever came
            // first stays first inside the merged content.
            newDto.content = if (indexNew!! < indexPop!!) {
                mapOf(
                    ContainerType.TYPE_NEW_ITEM.containerId to list[indexNew!!].content,
                    ContainerType.TYPE_POPULAR_ITEMS.containerId to list[indexPop!!].content
                )
            } else {
                mapOf(
                    ContainerType.TYPE_POPULAR_ITEMS.containerId to list[indexPop!!].content,
                    ContainerType.TYPE_NEW_ITEM.containerId to list[indexNew!!].content
                )
            }
            newList.add(comparableIndex, newDto)
            newList.removeAll { it.containerType == ContainerType.TYPE_NEW_ITEM.containerId || it.containerType == ContainerType.TYPE_POPULAR_ITEMS.containerId }
        }

        // addedQR is only true when the QR container was retyped to small, so a full-size QR is
        // never paired with points.
        if (addedPoints && addedQR) {
            val newDto = HomeScreenListDto()
            newDto.containerType = ContainerType.TYPE_SMALL_QR.containerId
            val dtoQR = list.firstOrNull { it.containerType == ContainerType.TYPE_SMALL_QR.containerId }
            newDto.content = dtoQR?.content

            val indexPoints = newList.indexOfFirst { it.containerType == ContainerType.TYPE_POINTS.containerId }
            val indexSmallQR = newList.indexOfFirst { it.containerType == ContainerType.TYPE_SMALL_QR.containerId }
            if (indexPoints != -1 && indexSmallQR != -1) {
                val comparableIndex = minOf(indexPoints, indexSmallQR)

                // Both are removed before reinsertion so they end up adjacent at the earlier slot.
                // For example, [Points, X, SmallQR] becomes [X], then [Points, X], then [Points,
                // SmallQR, X]. The indexes stay valid because both removed items sat at or after
                // comparableIndex.
                newList.removeAll { it.containerType == ContainerType.TYPE_POINTS.containerId || it.containerType == ContainerType.TYPE_SMALL_QR.containerId }
                val dtoPoints = list.firstOrNull { it.containerType == ContainerType.TYPE_POINTS.containerId }
                if (dtoPoints != null) {
                    newList.add(comparableIndex, dtoPoints)
                }
                newList.add(comparableIndex + 1, newDto)
            }
        }


        // The login container goes at index 2, or at the end when the list is shorter
        val newDtoLogin = HomeScreenListDto()
        newDtoLogin.containerType = ContainerType.TYPE_LOGIN.containerId

        // This equals min(size, 2), so an empty list still yields a list holding just the login
        // container.
        val secondIndex = when {
            newList.size >= 2 -> 2
            newList.size == 1 -> 1
            else -> 0
        }
        newList.add(secondIndex, newDtoLogin)


        return newList
    }

    suspend fun fetchHomeScreenData(): List<HomeScreenListDto> = withContext(Dispatchers.IO) {
        try {
            val restaurantId = Application.getComponent().getTenantRepository().getCurrentMainStoreId()
            val regionId = Application.getComponent().getTenantRepository().getCurrentRegionId()

            val tenant = fetchTenant()

            // A tenant with a non-empty brands list counts as multi-tenant; a null tenant or null
            // brands counts as single-tenant.
            val isMultiTenant = tenant?.brands?.isNotEmpty() == true

            val call = if (isMultiTenant) {
                val deviceId = Application.getComponent().getTenantRepository().getBrandId()

                // Region and store ids are sent only when both are non-empty; otherwise the
                // overload without them is used.
                if (!TextUtils.isEmpty(restaurantId) && !TextUtils.isEmpty(regionId)) {
                    homeScreenApi.getHomeScreen(regionId, restaurantId, deviceId, PosAccount.getToken())
                } else {
                    homeScreenApi.getHomeScreen(deviceId, PosAccount.getToken())
                }
            } else {
                if (!TextUtils.isEmpty(restaurantId) && !TextUtils.isEmpty(regionId)) {
                    homeScreenApi.getHomeScreen(regionId, restaurantId, PosAccount.getToken())
                } else {
                    homeScreenApi.getHomeScreen(PosAccount.getToken())
                }
            }

            // execute blocks the current thread, which is a Dispatchers.IO worker because of the
            // surrounding withContext.
            val response = call.execute()

            // A failed status or missing body is not treated as an error: it becomes an empty
            // list, so the caller still receives the login container.
            val results = if (response.isSuccessful && response.body() != null) {
                (response.body() as HomeScreenResponse?)?.result?.results ?: emptyList()
            } else {
                emptyList()
            }

            arrangeContainers(results)

        } catch (e: Exception) {
            // Any exception, including a tenant load failure or a QR JSON parsing failure, is
            // rethrown with a Network error prefix and the original exception as its cause.
            throw Exception("Network error: ${e.message}", e)
        }
    }

}
