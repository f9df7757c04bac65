/*
 * Turns the personal-promo block of the home screen into PersonalPromo objects, then fills in
 * their images off the main thread. loadPersonalPromos checks the container type and reparses the
 * content as ContentPersonalPromoDto items. It maps each item through PersonalPromo.FACTORY and
 * publishes the list right away without images. A coroutine on Dispatchers.Default then loads up
 * to five images per promo and publishes copies that carry them. imagesJob links successive calls,
 * because each new load cancels the image pass of the previous one.
 */
package com.mirotra.customer.core.homescreen.models

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.mirotra.customer.core.common.helpers.ImageLoader
import com.mirotra.customer.core.common.network.misc.JsonUtils
import com.mirotra.customer.core.homescreen.network.dto.ContentPersonalPromoDto
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto
import containers.HomeScreenContainerType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import l1.n0_2
import l1.t3_2
import promo.PersonalPromo
import t2.h_2

class PersonalPromoViewModel  : ViewModel() {
    companion object {
        private const val TAG = "PromoViewModel"
    }

    private val _promos = MutableLiveData<List<PersonalPromo>>()
    val promos: LiveData<List<PersonalPromo>> = _promos

    private val _promoImages = MutableLiveData<Map<String, t3_2?>>()
    val promoImages: LiveData<Map<String, t3_2?>> = _promoImages

    private val _promoCards = MutableLiveData<PromoCardsData?>()
    val promoCards: LiveData<PromoCardsData?> = _promoCards

    private val _promoItemWidth = MutableLiveData<Int>()
    val promoItemWidth: LiveData<Int> = _promoItemWidth

    /**
     * Image pass started by the latest successful parse. loadPersonalPromos cancels it on every
     * call, even when the new element is null or fails to parse.
     */
    private var imagesJob: Job? = null

    private fun decodePromoImage(imageId: String): t3_2? {
        // Blocks on get(), so it must run off the main thread. Any exception is logged and turned
        // into null, which leaves that one image empty without stopping the pass.
        return try {
            val bitmap =
                ImageLoader
                    .load(imageId, 48, true)
                    .get()
            n0_2.c(bitmap)
        } catch (e: Exception) {
            Log.e(TAG, "Ошибка загрузки изображения: ${e.message}", e)
            null
        }
    }

    private fun loadPromoImage(imageId: String): t3_2? = decodePromoImage(imageId)

    private fun loadPersonalPromoImages(promoCamps: List<PersonalPromo>) {
        imagesJob = viewModelScope.launch(Dispatchers.Default) {

            val mutablePromoCamps = promoCamps.toMutableList()
            // Promos are handled one at a time. A null id skips its load, and the matching field
            // in the copy is set to null.
            promoCamps.forEachIndexed { index, promo ->

                val newBitmap = promo.imageId?.let { loadPromoImage(it) }
                val newMainBitmap = promo.mainImageId?.let { loadPromoImage(it) }
                val newBitmapPI = promo.purchasedItemsImageId?.let { loadPromoImage(it) }
                val newBitmapNP = promo.notPurchasedItemsImageId?.let { loadPromoImage(it) }
                val newBitmapG = promo.giftItemImageId?.let { loadPromoImage(it) }

               mutablePromoCamps[index] =  promo.copy(
                    imageBitmap = newBitmap,
                    mainImageBitmap = newMainBitmap,
                    purchasedItemsImageBitmap = newBitmapPI,
                    notPurchasedItemsImageBitmap = newBitmapNP,
                    giftItemImageBitmap = newBitmapG
                )

            }
            // withContext checks for cancellation on entry, so a pass cancelled by a newer call
            // stops here and does not replace the newer list.
            withContext(Dispatchers.Main) {

                _promos.value = mutablePromoCamps
            }
        }
    }

    fun  loadPersonalPromos(homeScreenElement: HomeScreenListDto?) {
        imagesJob?.cancel()
        homeScreenElement?.let {
            if (it.containerType == HomeScreenContainerType.TYPE_PERSONAL_PROMO.containerId) {
                try {
                    // The content is serialized back to JSON and parsed with a TypeToken so the
                    // generic list type is kept despite erasure.
                    val jsonContent = JsonUtils.toJson(it.content)
                    val promoCamps = JsonUtils.fromJson<List<ContentPersonalPromoDto>>(
                        jsonContent,
                        object : TypeToken<List<ContentPersonalPromoDto>>() {}.type
                    )
                    val newCamp = mutableListOf<PersonalPromo>()
                    promoCamps.forEach {
                        val dto =PersonalPromo.FACTORY.fromDto(it)

                        newCamp.add(dto)
                    }
                    // Observers first get promos without images. The image pass later replaces
                    // this list with copies that have them.
                    _promos.value = newCamp
                    loadPersonalPromoImages(newCamp)
                } catch (e: Exception) {
                    Log.e(TAG, "Ошибка парсинга JSON: ${e.message}", e)
                    _promos.value = emptyList()
                }
            } else {
                _promos.value = emptyList()
            }
        } ?: run {
            _promos.value = emptyList()
        }
    }

     fun updateItemWidth(promos: List<PersonalPromo>) {
           // toInt truncates the float from h_2.l(104f), e.g. 312.75 becomes 312.
           val itemWidthPx = h_2.l(104f)
           _promoItemWidth.value = itemWidthPx.toInt()

    }
}

data class PromoCardsData(
    val totalPromoCampsCount: Int,
    val displayCards: List<Any>,
    val hasOverflow: Boolean,
    val isPromoLoading: Boolean
)
