/*
 * Turns a home-screen list entry of the categories container type into a ContentCategoriesDto,
 * publishes it through LiveData, then decodes each category image on a background coroutine into a
 * map keyed by image id. parseCategories is the entry point: a null or non-matching entry posts
 * null, while a matching one is re-read as a typed DTO before its images are requested. Grid shape
 * and item size are computed on demand from a ratio and kept in read-only properties for later
 * reads.
 */
package com.mirotra.customer.core.homescreen.models

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.mirotra.customer.core.common.helpers.ImageLoader
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.network.misc.JsonUtils
import com.mirotra.customer.core.homescreen.network.dto.ContentCategoriesDto
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto
import containers.HomeScreenContainerType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import l1.n0_2
import l1.t3_2
import androidx.compose.ui.unit.Dp as h_2

class ContentCategoriesViewModel : ViewModel() {

    private val mutableCategories = MutableLiveData<ContentCategoriesDto?>()
    val categories: LiveData<ContentCategoriesDto?> = mutableCategories

    /**
     * Image cache keyed by imageId; each load copies it, adds only missing ids and posts the whole
     * map again.
     */
    private val mutableImages = MutableLiveData<Map<String, t3_2>>()
    val images: LiveData<Map<String, t3_2>> = mutableImages

     var columnCount: Int?=null
        private set

     var rowCount: Int?=null
        private set

    /**
     * Set by calculateItemSize; a null ratio there leaves it at its previous value.
     */
    var itemWidth: h_2?=null
        private set

    var itemHeight: h_2?=null
        private set

    private fun decodeCategoryImage(
        imageId: String,
        currentImages: MutableMap<String, t3_2>
    ) {
        try {
            val fixSize = 68
            // On any exception, including a null result hitting !!, the id is logged and left out
            // of the map, so a later parse tries it again.
            val bitmap: Bitmap = ImageLoader.load(imageId, fixSize, true).get()!!
            currentImages[imageId] = n0_2.c(bitmap)
        } catch (e: Exception) {
            Log.e("ContentCategoriesViewModel", "Error loading image for image ID: $imageId", e)
        }
    }

    /**
     * Loads the images for the given ContentCategoriesDto object.
     */
    private fun parseImagesForContentCategories(dto: ContentCategoriesDto) {
        viewModelScope.launch(Dispatchers.Default) {
            val currentImages: MutableMap<String, t3_2> =
                mutableImages.value?.toMutableMap() ?: mutableMapOf()
            // Skips items with no image, an empty id or an id already cached, so repeated parses
            // do not reload images.
            val imagesToLoad = dto.items.filter { it.image != null && it.image.imageId.isNotEmpty() && !currentImages.containsKey(it.image.imageId) }
            imagesToLoad.forEach { item ->
                decodeCategoryImage(item.image!!.imageId, currentImages)
            }
            // postValue is needed because this runs on Dispatchers.Default.
            mutableImages.postValue(currentImages)
        }
    }

    /**
     * Parses the given HomeScreenListDto object and updates the mutableCategories LiveData with the resulting ContentCategoriesDto object.
     */
    fun parseCategories(homeScreenListDto: HomeScreenListDto?) {

        if (homeScreenListDto?.containerType != HomeScreenContainerType.TYPE_CATEGORIES.containerId) {
            mutableCategories.postValue(null)
            return
        }

        // The generic content is written back to JSON so it can be read again as the typed
        // ContentCategoriesDto.
        val json = Gson().toJson(homeScreenListDto.content)
        val contentCategoriesDto = JsonUtils.fromJson(json, ContentCategoriesDto::class.java)
        mutableCategories.postValue(contentCategoriesDto)
        parseImagesForContentCategories(contentCategoriesDto!!)
    }

    /**
     * Returns the grid size for the given ratio and remembers it
     */
    fun calculateGridSize(ratio: Double?): Pair<Int, Int> {
       // Matching is exact on Double; for 3, 6, 8 and 12 the two values multiply to the ratio,
       // e.g. 8.0 gives 2 and 4. Null or any other ratio falls back to 1 and 3.
       val result =  when (ratio) {
            3.0 -> Pair(1, 3)
            6.0 -> Pair(2, 3)
            8.0 -> Pair(2, 4)
            12.0 -> Pair(3, 4)
            else -> Pair(1, 3)
        }
        columnCount = result.first
        rowCount = result.second
        return result
    }

    /**
     * Returns the grid item size for the given ratio and screen width and remembers it
     */
    fun calculateItemSize(ratio: Double?, screenWighDp: Float): Pair<h_2, h_2> {
        val margin = 24f
        val spacing = 12f
        if (ratio == null) return Pair(h_2(115f), h_2(115f))
        // Column count equals the second value calculateGridSize returns for the same ratio.
        val columns = when (ratio) {
            3.0, 6.0 -> 3
            8.0, 12.0 -> 4
            else -> 3
        }
        val totalSpacing = (columns - 1) * spacing
        // Example: ratio 8.0 on a 360 dp screen gives 4 columns, spacing 36, width (360 - 24 - 36)
        // / 4 = 75 and height 75 * 4 + 36 = 336.
        val adjustedWidth = (screenWighDp - margin - totalSpacing) / columns
        val calculatedHeight = adjustedWidth * columns + totalSpacing
        itemWidth = h_2(adjustedWidth)
        itemHeight = h_2(calculatedHeight)
        return Pair(h_2(adjustedWidth), h_2(calculatedHeight))
    }

    fun openCategory(context: Context, categoryId: String, mainStoreId: String) {
        NavigationHelper.openCategory(
            context, mainStoreId, categoryId
        )
    }
}
