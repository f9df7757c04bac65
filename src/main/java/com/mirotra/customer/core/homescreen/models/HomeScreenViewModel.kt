/*
 * Builds the home screen's state from one repository fetch of typed containers. Each container is
 * found by its type and handed to a parser here or to one of the injected child view-models.
 * Scalar and list results go out through LiveData; the card id and its QR image go out through
 * StateFlows. Image decoding runs on the IO dispatcher and results are published on the main
 * thread. The fetch starts in init and runs again on each refresh, and the card id is read from
 * shared preferences both times.
 */
package com.mirotra.customer.core.homescreen.models

import android.content.SharedPreferences
import android.util.Log
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.AppSettings
import com.mirotra.customer.core.common.helpers.ImageLoader
import com.mirotra.customer.core.common.helpers.Logger
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper
import com.mirotra.customer.core.common.network.misc.JsonUtils
import com.mirotra.customer.core.common.utils.ApiManager
import com.mirotra.customer.core.common.utils.ResourceUtils
import com.mirotra.customer.core.homescreen.dataSources.HomeScreenRepository
import com.mirotra.customer.core.homescreen.models.ContentCategoriesViewModel
import com.mirotra.customer.core.homescreen.models.HomeScreenPointsViewModel
import com.mirotra.customer.core.homescreen.models.HomeScreenViewModel2
import com.mirotra.customer.core.homescreen.models.PersonalPromoViewModel
import com.mirotra.customer.core.homescreen.models.PromoViewModel
import com.mirotra.customer.core.homescreen.models.StoresOnHomeViewModel
import com.mirotra.customer.core.homescreen.network.dto.ContentMainStoreDto
import com.mirotra.customer.core.homescreen.network.dto.ContentNewItemDto
import com.mirotra.customer.core.homescreen.network.dto.ContentPointsDto
import com.mirotra.customer.core.homescreen.network.dto.ContentPopularItemsDto
import com.mirotra.customer.core.homescreen.network.dto.HomeScreenListDto
import com.mirotra.customer.core.messages.network.dto.GetMessagesRequestDto
import com.mirotra.customer.core.messages.network.responses.GetMessagesResponse
import com.mirotra.customer.core.store.entity.StoreFilterSelector
import com.mirotra.customer.core.store.network.dtos.FilterCondition
import com.mirotra.customer.core.store.network.dtos.PosFilter
import com.mirotra.customer.core.store.network.dtos.PosSortDto
import api.ApiCallback
import api.NetworkState
import containers.HomeScreenContainerType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call

class HomeScreenViewModel(
    private val repository: HomeScreenRepository,
    private val pointsViewModel: HomeScreenPointsViewModel,
    private val contentCategoriesViewModel: ContentCategoriesViewModel,
    private val promoViewModel: PromoViewModel,
    private val storesOnHomeViewModel: StoresOnHomeViewModel,
    private val newsListViewModel: HomeScreenViewModel2,
    private val personalPromoViewModel: PersonalPromoViewModel,
) : ViewModel() {
    /**
     * Holds the raw container list from the last fetch; a failed fetch sets it to an empty list
     * rather than null.
     */
    private val _points = MutableLiveData<List<HomeScreenListDto>?>()
    val pointsLiveData: LiveData<List<HomeScreenListDto>?>
        get() = _points

    /**
     * Goes RUNNING when a fetch starts, then SUCCESS or a failed state with a message.
     */
    private val _fetchState = MutableLiveData<NetworkState>()
    val fetchStateLiveData: LiveData<NetworkState>
        get() = _fetchState

    private val _pointsContent = MutableLiveData<ContentPointsDto?>()
    val pointsContentLiveData: LiveData<ContentPointsDto?>
        get() = _pointsContent

    private val _homeState = MutableLiveData<NetworkState>()
    val homeScreenState: LiveData<NetworkState>
        get() = _homeState

    private val _mainStoreImage = MutableLiveData<ImageBitmap?>()
    val mainStoreImageLiveData: LiveData<ImageBitmap?>
        get() = _mainStoreImage

    private val _popularItemImage = MutableLiveData<ImageBitmap?>()
    val popularItemImageLiveData: LiveData<ImageBitmap?>
        get() = _popularItemImage

    private val _newItemImage = MutableLiveData<ImageBitmap?>()
    val newItemImageLiveData: LiveData<ImageBitmap?>
        get() = _newItemImage

    private val _tenantName = MutableLiveData<String>()
    val tenantNameLiveData: LiveData<String>
        get() = _tenantName

    /**
     * Starts null and gets the stored card id, or stays null when none is saved, in which case no
     * QR code is made.
     */
    private val _cardId = MutableStateFlow<String?>(null)
    val cardIdFlow: StateFlow<String?>
        get() = _cardId

    private val _qrCode = MutableStateFlow<ImageBitmap?>(null)
    val qrCodeFlow: StateFlow<ImageBitmap?>
        get() = _qrCode

    /**
     * Pairs of item key and loaded bitmap from the new-and-popular container; keys whose image
     * failed to load are left out.
     */
    private val _newAndPopularImages = MutableLiveData<List<Pair<String, ImageBitmap>>?>()
    val newAndPopularImagesLiveData: MutableLiveData<List<Pair<String, ImageBitmap>>?>
        get() = _newAndPopularImages

    /**
     * Starts as true and is never changed in this class.
     */
    private val _messages = MutableLiveData(true)
    val messagesLiveData: LiveData<Boolean>
        get() = _messages

    // The names the home screen fragment and views read these by.
    val homeItems: LiveData<List<HomeScreenListDto>> by lazy { pointsLiveData.map { it.orEmpty() } }
    val homeScreenList get() = homeItems
    val homeResource get() = fetchStateLiveData
    val toolbarTitle get() = tenantNameLiveData
    val contentPoints get() = pointsContentLiveData
    val mainStoreImage get() = mainStoreImageLiveData
    val mainStoreImageData get() = newItemImageLiveData
    val categories get() = newAndPopularImagesLiveData
    val cardNumber get() = cardIdFlow
    val qrPainter get() = qrCodeFlow

    fun refresh() = reloadHomeScreenData()

    @Suppress("UNCHECKED_CAST")
    fun loadMessages() = createFilteredMessagesRx() as rx.Single<GetMessagesResponse>

    /**
     * Starts the fetch before reading the card id; the card id is read at once, while the fetch
     * finishes later in the coroutine.
     */
    init {
        fetchHomeScreenData()
        loadCardId()
    }

    private fun fetchHomeScreenData() {
        // Set before the launch so observers see the loading state at once, before the coroutine
        // runs.
        _fetchState.value = NetworkState.RUNNING
        viewModelScope.launch {
            try {
                val data = repository.fetchHomeScreenData()
                // Reads the card id again, so the flow and QR code match what is stored when the
                // fetch returns.
                loadCardId()
                _points.value = data
                // An empty list skips all container dispatch, but the state still ends as SUCCESS.
                if (_points.value?.isNotEmpty() == true) {
                    // Each lookup takes the first container of its type, so a later duplicate is
                    // ignored; a missing type passes null, which each parser and child view-model
                    // must accept.
                    val pointsDto = data.firstOrNull { it.containerType == HomeScreenContainerType.TYPE_POINTS.containerId }
                    applyPointsContent(pointsDto)
                    val mainStoreItem = data.firstOrNull { it.containerType == HomeScreenContainerType.TYPE_MAIN_STORE.containerId }
                    // The image parsers launch their own IO coroutines and return at once, so
                    // SUCCESS below can be set while images are still loading.
                    parseImageForMainStore(mainStoreItem)

                    val popularDto = data.firstOrNull { it.containerType == HomeScreenContainerType.TYPE_POPULAR_ITEMS.containerId }
                    parseImageForPopularItems(popularDto)

                    val newItemDto = data.firstOrNull { it.containerType == HomeScreenContainerType.TYPE_NEW_ITEM.containerId }
                    parseImageForNewItems(newItemDto)

                    val newAndPopularDto = data.firstOrNull { it.containerType == HomeScreenContainerType.TYPE_NEW_AND_POP_ITEMS.containerId }
                    parseImagesForNewAndPopularItems(newAndPopularDto)

                    val categoriesDto = data.firstOrNull { it.containerType == HomeScreenContainerType.TYPE_CATEGORIES.containerId }
                    contentCategoriesViewModel.parseCategories(categoriesDto)

                    val promoDto = data.firstOrNull { it.containerType == HomeScreenContainerType.TYPE_PROMO.containerId }
                    promoViewModel.loadPromos(promoDto)

                    val storesDto = data.firstOrNull { it.containerType == HomeScreenContainerType.TYPE_STORES.containerId }
                    storesOnHomeViewModel.parseStores(storesDto)

                    val newsDto = data.firstOrNull { it.containerType == HomeScreenContainerType.TYPE_NEWS.containerId }
                    newsListViewModel.parseNews(newsDto)

                    val personalPromoDto = data.firstOrNull { it.containerType == HomeScreenContainerType.TYPE_PERSONAL_PROMO.containerId }
                    personalPromoViewModel.loadPersonalPromos(personalPromoDto)
                }

                // The tenant name is fetched only for the bottom-navigation layout or when the
                // tenant repository is in mock mode; otherwise the toolbar title is not set here.
                if (AppSettings.isBottomNavigationType() || Application.getComponent().tenantRepository.isMockEnabled)
                    loadTenantModel()

                _fetchState.value = NetworkState.SUCCESS
            } catch (e: Exception) {
                // A null exception message falls back to a fixed text, so the failed state always
                // has a message.
                _fetchState.value = NetworkState.failed(e.message ?: "Unknown error")
                _points.value = emptyList()
            }
        }
    }

    private fun loadTenantModel() {
        Application.getComponent().tenantRepository.getTenant(true).v(
            {
                // A null tenant or region sets an empty title instead of leaving the old one.
                _tenantName.value = it?.region?.name ?: ""
            },
            {
                Logger.debug("get tenant model failed")
            },
        )
    }

    private fun generateQrCode(cardId: String) {
        // Builds the bitmap on the Default dispatcher; a StateFlow can be set from any thread, so
        // no switch to Main is needed.
        viewModelScope.launch(Dispatchers.Default) {
            // The QR payload is the card id after a fixed prefix.
            val qrBitmap = ResourceUtils.generateQrCode("ypos://c/${cardId}", false)
            _qrCode.value = qrBitmap.asImageBitmap()
        }
    }

    private fun getSharedPreferences(): SharedPreferences =
        SharedPrefsHelper.getPrefs()

    /**
     * Builds the message query: an unread condition always, plus a tenant-id condition only when
     * the app is multi-tenant and a tenant id is stored, both joined with AND.
     */
    fun createFilteredMessagesRx(): zm.f_2<*> {
        // Sorts on the creation field, with the flag passed as true.
        val sort = PosSortDto(StoreFilterSelector.CREATED.selectorValue, true)
        val filterConditions = mutableListOf<FilterCondition>()

        filterConditions.add(
            FilterCondition(
                PosFilter.ReadStatus.UNREAD.value,
                StoreFilterSelector.IS_READ.selectorValue,
                PosFilter.FilterMethod.EQUALS,
                PosFilter.FilterRelation.AND,
            ),
        )

        val currentTenantId = AppSettings.getTenantId()

        if (Application.getComponent().tenantRepository.isMultiTenant && currentTenantId != "") {
            filterConditions.add(
                FilterCondition(
                    currentTenantId,
                    StoreFilterSelector.TENANT_ID.selectorValue,
                    PosFilter.FilterMethod.EQUALS,
                    PosFilter.FilterRelation.AND,
                ),
            )
        }

        // The request is wrapped in a lambda, so the call is made only when the result is
        // subscribed, not when this method returns.
        return ApiCallback.toObservable<GetMessagesResponse> { requestFilteredMessages(sort, filterConditions) }
    }

    private fun requestFilteredMessages(
        sortDto: PosSortDto,
        filterConditions: List<FilterCondition>,
    ): Call<*> =
        ApiManager.getMessagesApi().getFilteredMessages(
            GetMessagesRequestDto(0, 1, true, sortDto, filterConditions),
            PosAccount.getToken(),
        )

    /**
     * Loads at size 300 and blocks on the result, so it must run off the main thread; any failure
     * is logged and returns null so one bad image doesn't stop the others.
     */
    private suspend fun loadImage(url: String): ImageBitmap? =
        try {
            val bitmap = ImageLoader.load(url, 300, true).get()
            bitmap.asImageBitmap()
        } catch (e: Exception) {
            Log.e("ImageLoad", "Ошибка загрузки изображения: ${e.message}", e)
            null
        }

    private fun loadCardId() {
        val cardId = getSharedPreferences().getString("card_id", null)
        _cardId.value = cardId
        cardId?.let {
            generateQrCode(it)
        }
    }

    /**
     * Decodes the main-store content and loads its image at size 68. A null image id sets the
     * image to null, while a failed load logs and keeps the last image.
     */
    private fun parseImageForMainStore(container: HomeScreenListDto?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Returns before parsing if the container or its content is missing, so the image
            // keeps its last value.
            if (container?.content == null) return@launch

            // The type is checked again because the method can be called with any container.
            if (container.containerType == HomeScreenContainerType.TYPE_MAIN_STORE.containerId) {
                val contentDto = JsonUtils.fromJson(container.content.toString(), ContentMainStoreDto::class.java)

                val imageId = contentDto?.imageId

                if (imageId != null) {
                    try {
                        val bitmap =
                            ImageLoader.load(imageId, 68, true)
                                .get()

                        // The value is set on Main; the null branch below uses postValue, since it
                        // is still on the IO thread.
                        withContext(Dispatchers.Main) {
                            _mainStoreImage.value = bitmap.asImageBitmap()
                        }
                    } catch (e: Exception) {
                        Log.e("MainStore", "Error loading image: ${e.message}", e)
                    }
                } else {
                    _mainStoreImage.postValue(null)
                }
            }
        }
    }

    /**
     * Works like the main-store loader, but for the new-item container. A container of another
     * type, or null, leaves the image unchanged.
     */
    private fun parseImageForNewItems(container: HomeScreenListDto?) {
        viewModelScope.launch(Dispatchers.IO) {
            if (container?.containerType == HomeScreenContainerType.TYPE_NEW_ITEM.containerId) {
                val contentDto = JsonUtils.fromJson(container.content.toString(), ContentNewItemDto::class.java)

                val imageId = contentDto?.imageId

                if (imageId != null) {
                    try {
                        val bitmap =
                            ImageLoader.load(imageId, 68, true)
                                .get()

                        withContext(Dispatchers.Main) {
                            _newItemImage.value = bitmap.asImageBitmap()
                        }
                    } catch (e: Exception) {
                        Log.e("MainStore", "Error loading image: ${e.message}", e)
                    }
                } else {
                    _newItemImage.postValue(null)
                }
            }
        }
    }

    /**
     * Same steps as the new-item loader, for the popular-items container and its own image holder.
     */
    private fun parseImageForPopularItems(container: HomeScreenListDto?) {
        viewModelScope.launch(Dispatchers.IO) {
            if (container?.containerType == HomeScreenContainerType.TYPE_POPULAR_ITEMS.containerId) {
                val contentDto = JsonUtils.fromJson(container.content.toString(), ContentPopularItemsDto::class.java)

                val imageId = contentDto?.imageId

                if (imageId != null) {
                    try {
                        val bitmap =
                            ImageLoader.load(imageId, 68, true)
                                .get()

                        withContext(Dispatchers.Main) {
                            _popularItemImage.value = bitmap.asImageBitmap()
                        }
                    } catch (e: Exception) {
                        Log.e("MainStore", "Error loading image: ${e.message}", e)
                    }
                } else {
                    _popularItemImage.postValue(null)
                }
            }
        }
    }

    /**
     * Reads the content as a JSON object whose entries each map an item key to an object that may
     * have an imageId, then loads every image in order. For example, {"a":{"imageId":"x"},"b":{}}
     * gives [("a", bitmap)] if "x" loads. A malformed entry throws, which logs and leaves the list
     * unchanged.
     */
    private fun parseImagesForNewAndPopularItems(container: HomeScreenListDto?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (container == null || container.containerType != HomeScreenContainerType.TYPE_NEW_AND_POP_ITEMS.containerId) return@launch

                val rawJson = container.content.toString()

                val jsonObject = JsonParser.parseString(rawJson).asJsonObject

                val imageLinks = mutableListOf<Pair<String, String>>()

                // Each entry maps an item key to an object that may carry an imageId
                for ((itemKey, itemValue) in jsonObject.entrySet()) {
                    // An entry without imageId gives null here and is skipped. An entry that is
                    // not an object throws, and the catch below ends the whole parse.
                    val imageId = itemValue.asJsonObject.get("imageId")?.asString

                    if (imageId != null) {
                        imageLinks.add(itemKey to imageId)
                    }
                }

                val imagesList = mutableListOf<Pair<String, ImageBitmap>>()

                // Images load one by one on this IO coroutine, so the list is published only after
                // all of them are done.
                for ((itemKey, imageUrl) in imageLinks) {
                    val bitmap = loadImage(imageUrl)

                    if (bitmap != null) {
                        imagesList.add(itemKey to bitmap)
                    }
                }

                withContext(Dispatchers.Main) {
                    _newAndPopularImages.value = imagesList
                }
            } catch (e: Exception) {
                Log.e("JsonParse", "Ошибка парсинга JSON: ${e.message}", e)
            }
        }
    }

    /**
     * Runs on the main thread inside the fetch coroutine. A null container leaves the points
     * content as it was; a container of another type, or content that fails to convert, clears it
     * to null.
     */
    private fun applyPointsContent(container: HomeScreenListDto?) {
        if (container == null) return

        if (container.containerType != HomeScreenContainerType.TYPE_POINTS.containerId) {
            _pointsContent.postValue(null)
            return
        }

        try {
            // Serializes the content back to JSON and then parses it as ContentPointsDto, so any
            // content shape can be passed in.
            val dto = JsonUtils.fromJsonSafe(JsonUtils.toJson(container.content), ContentPointsDto::class.java)
            _pointsContent.value = dto
        } catch (e: Exception) {
            _pointsContent.postValue(null)
        }
    }

    fun reloadHomeScreenData() {
        fetchHomeScreenData()
    }

    /**
     * Clears the held values so bitmaps and parsed content are dropped when the view-model is
     * destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        _newAndPopularImages.value = null
        _pointsContent.value = null
        _mainStoreImage.value = null
        _popularItemImage.value = null
        _newItemImage.value = null
        _qrCode.value = null
    }
}
