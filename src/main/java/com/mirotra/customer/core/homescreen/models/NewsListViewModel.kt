/*
 * Turns a home-screen list entry of the news container type into a list of ContentNewsDto,
 * publishes it, then loads each news image on a background coroutine into a map keyed by image id.
 * parseNews is the entry point; a null or wrong entry, or JSON that fails to parse, posts an empty
 * list. Images already in the map are not reloaded, and failed loads are logged and skipped.
 */
package com.mirotra.customer.core.homescreen.models

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mirotra.customer.core.common.helpers.ImageLoader
import com.mirotra.customer.core.homescreen.network.dto.ContentNewsDto
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto
import containers.HomeScreenContainerType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import l1.n0_2
import l1.t3_2

class NewsListViewModel : ViewModel() {

    private val mutableNews = MutableLiveData<List<ContentNewsDto>>()
    val news: LiveData<List<ContentNewsDto>> = mutableNews

    private val mutableImages = MutableLiveData<Map<String, t3_2>>()
    val images: LiveData<Map<String, t3_2>> = mutableImages

    /**
     * Загружает изображение по imageId; при ошибке возвращает null.
     */
    private fun loadBitmap(imageId: String): t3_2? {
        // Any exception, including a null result hitting !!, returns null so the caller just skips
        // that id.
        return try {
            val fixSize = 300
            val bitmap = ImageLoader.load(imageId, fixSize, true).get()!!
            n0_2.c(bitmap)
        } catch (e: Exception) {
            Log.e("PromoViewModel", "Ошибка загрузки изображения: ${e.message}", e)
            null
        }
    }

    /**
     * Загружает изображения для списка акций.
     */
    private fun loadPromoImages(newsList: List<ContentNewsDto>) {
        viewModelScope.launch(Dispatchers.Default) {
            val currentImages: MutableMap<String, t3_2> =
                mutableImages.value?.toMutableMap() ?: mutableMapOf()

            // Items whose image or imageId is null are skipped; an empty id is not filtered here
            // and goes to loadBitmap.
            newsList.forEach { promo: ContentNewsDto ->
                promo.image?.imageId?.let { imageId: String ->
                    if (!currentImages.containsKey(imageId)) {
                        loadBitmap(imageId)?.let { currentImages[imageId] = it }
                    }
                }
            }

            mutableImages.postValue(currentImages)
        }
    }

    /**
     * Обрабатывает объект HomeScreenListDto и обновляет переменную mutableNews.
     */
    fun parseNews(homeScreenListDto: HomeScreenListDto?) {
        if (homeScreenListDto?.containerType != HomeScreenContainerType.TYPE_NEWS.containerId) {
            mutableNews.postValue(emptyList())
            return
        }
        try {
            val json = Gson().toJson(homeScreenListDto.content)
            val promoDtoList: List<ContentNewsDto> =
                Gson().fromJson(json, object : TypeToken<List<ContentNewsDto>>() {}.type)
            mutableNews.postValue(promoDtoList)

            loadPromoImages(promoDtoList)
        } catch (e: Exception) {
            Log.e("PromoViewModel", "Ошибка парсинга JSON: ${e.message}", e)
            mutableNews.postValue(emptyList())
        }
    }
}
