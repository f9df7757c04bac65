/*
 * Turns the promo block of the home screen into a list of ContentPromoCampDto and keeps a growing
 * cache of their images. loadPromos checks the container type, reparses the content with Gson,
 * publishes the list right away and starts loadPromoImages on Dispatchers.Default. That pass
 * merges newly loaded images into the map already held in promoImages and posts the result, so
 * images from earlier calls are kept.
 */
package com.mirotra.customer.core.homescreen.models

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.mirotra.customer.core.common.helpers.ImageLoader
import com.mirotra.customer.core.homescreen.network.dto.ContentPromoCampDto
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto
import containers.HomeScreenContainerType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import l1.n0_2
import l1.t3_2

class PromoViewModel  : ViewModel() {
    companion object {
        private const val TAG = "PromoViewModel"
    }

    private val _promos = MutableLiveData<List<ContentPromoCampDto>>()
    val promos: LiveData<List<ContentPromoCampDto>> = _promos

    private val _promoImages = MutableLiveData<Map<String, t3_2?>>()
    val promoImages: LiveData<Map<String, t3_2?>> = _promoImages

    private fun decodePromoImage(imageId: String): t3_2? {
        return try {
            val bitmap =
                ImageLoader
                    .load(imageId, 300, true)
                    .get()
            n0_2.c(bitmap)

        } catch (e: Exception) {
            Log.e(TAG, "Ошибка загрузки изображения: ${e.message}", e)
            null
        }
    }

    private fun loadPromoImage(imageId: String): t3_2? = decodePromoImage(imageId)

    private fun loadPromoImages(promoCamps: List<ContentPromoCampDto>) {
        // No job reference is kept, so overlapping calls each post their own map, and the last one
        // to finish sets the value.
        viewModelScope.launch(Dispatchers.Default) {
            val currentImages = _promoImages.value ?: emptyMap()
            val newImages = mutableMapOf<String, t3_2?>()
            newImages.putAll(currentImages)

            promoCamps.forEach {
                val imageId = it.imageDto?.imageId
                imageId?.let { path ->
                    if (path !in newImages) {
                        loadPromoImage(path)?.let { image -> newImages[path] = image }
                    }
                }
            }
            // postValue is needed because this code runs on a background thread.
            _promoImages.postValue(newImages)

        }
    }

    fun loadPromos(homeScreenElement: HomeScreenListDto?) {
        homeScreenElement?.let {
            if (it.containerType == HomeScreenContainerType.TYPE_PROMO.containerId) {
                try {
                    // Преобразуем content в строку JSON через Gson, затем в список объектов
                    val jsonContent =
                        com.google.gson.Gson().toJson(it.content)
                    val promoCamps =
                        com.google.gson.Gson().fromJson<List<ContentPromoCampDto>>(
                            jsonContent,
                            object : TypeToken<List<ContentPromoCampDto>>() {}.type
                        )

                    _promos.value = promoCamps
                    loadPromoImages(promoCamps)
                } catch (e: Exception) {
                    Log.e(TAG, "Ошибка парсинга JSON: ${e.message}", e)
                    _promos.value = emptyList()
                }
            } else {
                // A different container type, or a null element, clears the list but leaves the
                // image cache as it is.
                _promos.value = emptyList()
            }
        } ?: run {
            _promos.value = emptyList()
        }
    }


}
