package com.mirotra.customer.core.homescreen.models

import android.graphics.Bitmap
import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.mirotra.customer.core.common.helpers.ImageLoader
import com.mirotra.customer.core.homescreen.network.dto.ContentStoresDto
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto
import containers.HomeScreenContainerType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import l1.n0_2
import l1.t3_2
import app.location.LocationProvider

/**
 * Holds one home-screen block of type TYPE_STORES, the distance in meters to its store, and images
 * keyed by imageId.
 */
class StoresOnHomeViewModel : ViewModel() {
    private val mutableStores = MutableLiveData<ContentStoresDto?>()
    val stores: LiveData<ContentStoresDto?> = mutableStores

    private val mutableDistance = MutableLiveData<Float?>(null)
    val distance: LiveData<Float?> = mutableDistance

    private val mutableImages = MutableLiveData<Map<String, t3_2>>()
    val images: LiveData<Map<String, t3_2>> = mutableImages

    private var lastLocation: Location? = null

    /**
     * Рассчитывает расстояние от текущего местоположения до магазина
     *
     * @param store объект магазина, до которого необходимо рассчитать расстояние
     */
    private fun calculateDistance(store: ContentStoresDto?) {
        viewModelScope.launch(Dispatchers.Default) {
            // The checks run inside the coroutine. When the store or lastLocation is missing,
            // distance keeps its previous value.
            if (store == null || lastLocation == null) return@launch
            val storeLocation: Location =
                LocationProvider.createLocation(store.latitude, store.longitude)
            // Location.distanceTo gives meters. measureDistance gives 0 only when a point is null.
            val dist: Float = measureDistance(storeLocation, lastLocation)
            mutableDistance.postValue(dist)
        }
    }

    /**
     * Вычисляет расстояние между двумя точками на карте в метрах
     *
     * @param core точка на карте
     * @param center центр карты
     * @return расстояние между точками в метрах или 0, если одна из точек не задана
     */
    private fun measureDistance(core: Location?, center: Location?): Float =
        if (core == null || center == null) 0F else core.distanceTo(center)

    /**
     * Загружает изображение по imageId; при ошибке возвращает null.
     */
    private fun loadBitmap(imageId: String): t3_2? {
        try {
            // The !! turns a null bitmap into an exception, so a missing image also ends in the
            // catch and returns null.
            val bitmap: Bitmap = ImageLoader.load(imageId, 300, true).get()!!
            return n0_2.c(bitmap)
        } catch (e: Exception) {
            Log.e("StoresOnHomeViewModel", "Error loading Image ${e.message}", e)
            return null
        }
    }

    /**
     * Загружает изображение для блока магазинов.
     */
    private fun loadStoreImages(dto: ContentStoresDto) {
        viewModelScope.launch(Dispatchers.Default) {
            // Starting from a copy of the posted map keeps images that are already loaded.
            val currentImages: MutableMap<String, t3_2> =
                mutableImages.value?.toMutableMap() ?: mutableMapOf()
            dto.image?.imageId?.let { imageId: String ->
                if (!imageId.isNullOrEmpty() && !currentImages.containsKey(imageId)) {
                    loadBitmap(imageId)?.let { descriptor: t3_2 ->
                        currentImages[imageId] = descriptor
                    }
                }
            }
            // postValue is needed off the main thread. The map is posted even when nothing new was
            // loaded.
            mutableImages.postValue(currentImages)
        }
    }

    /**
     * Parses the given HomeScreenListDto object and updates the mutableStores LiveData with the resulting ContentStoresDto object.
     *
     * @param homeScreenListDto The HomeScreenListDto object to parse.
     */
    fun parseStores(homeScreenListDto: HomeScreenListDto?) {

        // Any other container type, including a null dto, posts null stores.
        if (homeScreenListDto?.containerType != HomeScreenContainerType.TYPE_STORES.containerId) {
            mutableStores.postValue(null)
            return
        }
        try {
            // Content is round-tripped through JSON to turn it into the typed DTO.
            val json = Gson().toJson(homeScreenListDto.content)
            val contentStoresDto = Gson().fromJson(json, ContentStoresDto::class.java)
            mutableStores.postValue(contentStoresDto)
            // Distance and images load in their own coroutines, so this method returns before they
            // finish.
            calculateDistance(contentStoresDto)
            // If the content was JSON null, null is already posted and the !! throws into the
            // catch below.
            loadStoreImages(contentStoresDto!!)
        } catch (e: Exception) {
            Log.e("StoresOnHomeViewModel", "Ошибка парсинга JSON: ${e.message}", e)
        }
    }
}
