/*
 * Loads the tenant from the store repository and turns it into the brand, region, image, loading
 * and error state that the UI observes, plus a one-shot navigation event once a brand choice is
 * saved. Every public action fetches the tenant again with loadTenant(true) and handles it in its
 * own success and error callbacks. The selected-region value is shared state: applyTenantData and
 * selectRegionForBrand compare it with region names. onRegionSelected stores a region name there,
 * so it should run before refreshTenant or selectBrand when results must be limited to one region.
 * Brand images are fetched off the main thread and published as a map keyed by image id.
 */
package com.mirotra.customer.core.common.viewModels

import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.ImageLoader
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper
import com.mirotra.customer.core.store.network.dtos.BrandDto
import com.mirotra.customer.core.store.network.dtos.ImageDto
import com.mirotra.customer.core.store.network.dtos.RegionDto
import com.mirotra.customer.core.store.network.dtos.TenantFullDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.Collections

class BrandsViewModel : ViewModel() {

    /**
     * Brands for the UI; applyTenantData posts to it from any thread, while loadBrandsForRegion
     * sets it directly.
     */
    private val _brands = MutableLiveData<List<BrandDto>>(emptyList())
    val brandsLiveData: LiveData<List<BrandDto>> = _brands

    /**
     * Synchronized because loadImage fills it from Dispatchers.Default coroutines, and several of
     * those may run at once.
     */
    private val imageCache = Collections.synchronizedMap(mutableMapOf<String, ImageBitmap>())
    private val _images = MutableLiveData<Map<String, ImageBitmap>>(emptyMap())
    val imagesLiveData: LiveData<Map<String, ImageBitmap>> = _images

    private val _loading = MutableLiveData(false)
    val loadingData: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<String?>(null)
    val errorLiveData: LiveData<String?> = _error

    private val _selectedRegionId = MutableLiveData<String?>(null)
    val selectedRegionData: LiveData<String?> = _selectedRegionId

    /**
     * allBrands keeps the last non-empty brand list from applyTenantData, and filterBrands always
     * starts from it; filteredBrands is what brandsList exposes as Compose snapshot state.
     */
    private val allBrands = mutableStateListOf<BrandDto>()
    private val filteredBrands = mutableStateListOf<BrandDto>()
    val brandsList: List<BrandDto> get() = filteredBrands

    sealed class NavigationEvent {
        object Navigate : NavigationEvent()
    }

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    private val navChannel = MutableSharedFlow<NavigationEvent>()
    val navigation: SharedFlow<NavigationEvent> = navChannel.asSharedFlow()

    private val regionsAll = mutableStateListOf<RegionDto>()
    val regionsList: List<RegionDto> get() = regionsAll

    /**
     * Regions start loading as soon as the view model is created.
     */
    init {
        loadInitialRegions()
    }

    /**
     * Success goes through applyTenantData, whose finally block clears the loading flag.
     */
    fun refreshTenant() {
        _loading.value = true
        _error.value = null

        Application.component.getStoreRepository()
            .loadTenant(true)
            .subscribe(
                { tenant ->
                    applyTenantData(tenant)
                },
                { error ->
                    onBrandsLoadError(error)
                }
            )
    }


    /**
     * Fetches the tenant again for its regions; the main store picks the brand's region by the
     * selected name, while other stores save the brand and keep all of its regions.
     */
    fun selectBrand(brandId: String) {
        _loading.value = true

        Application.component.getStoreRepository()
            .loadTenant(true)
            .subscribe(
                { tenant ->
                    val regions = tenant.regions?.toList().orEmpty()

                    if (Application.component.getStoreRepository().isMainStore()) {
                        selectRegionForBrand(brandId, regions)
                    } else {
                        saveBrandSelection(brandId, regions)
                    }
                },
                { error ->
                    onTenantLoadError(error)
                }
            )
    }
    /**
     * The repository gets the region id, but the view model stores and filters by regionName;
     * viewModelScope runs on the main dispatcher, where LiveData.value may be set.
     */
    fun onRegionSelected(regionId: String, regionName: String) {
        Application.component.getStoreRepository()
            .selectRegion(regionId)
            .subscribe(
                {
                    viewModelScope.launch {
                        setSelectedRegion(regionName)
                        loadBrandsForRegion(regionName)
                    }
                },
                { error -> onRegionChangeError(error) }
            )
    }
    fun setSelectedRegion(regionId: String?) {
        _selectedRegionId.value = regionId
    }

    /**
     * The match is case-insensitive on name or id, and a null name or id never matches; for
     * example, "ab" keeps a brand named "Fab Shop" or one with id "AB12".
     */
    fun filterBrands(query: String) {
        if (query.isEmpty()) {
            filteredBrands.clear()
            filteredBrands.addAll(allBrands)
        } else {
            filteredBrands.clear()
            filteredBrands.addAll(
                allBrands.filter {
                    it.name?.contains(query, ignoreCase = true) == true ||
                            it.id?.contains(query, ignoreCase = true) == true
                }
            )
        }
    }

    /**
     * Replaces regionsAll and keeps only regions whose mainStoreId is set; a null tenant or null
     * region list leaves it empty.
     */
    private fun loadInitialRegions() {
        _loading.value = true

        Application.component.getStoreRepository()
            .loadTenant(true)
            .subscribe(
                { tenant ->
                    regionsAll.clear()
                    // Only regions that have a main store are offered
                    tenant?.regions?.let { regionsAll.addAll(it.filter { r -> r.mainStoreId != null }) }
                    _loading.value = false
                },
                { error -> onRegionsLoadError(error) }
            )
    }

    /**
     * Only _brands changes here, not allBrands, so a later filterBrands call still searches the
     * previous list.
     */
    private fun loadBrandsForRegion(regionName: String) {
        _loading.value = true

        // For example, with regions North/b1, North/b2 and South/b3 and regionName "North", the id
        // set is {b1, b2}, and only brands with those ids remain.
        Application.component.getStoreRepository()
            .loadTenant(true)
            .subscribe(
                { tenant ->
                    val brands = tenant.brands?.toList().orEmpty()
                    // Brands that have a region with the given name
                    val regionBrandIds = tenant.regions
                        ?.filter { it.name == regionName }
                        .orEmpty()
                        .mapNotNull { it.brandId }
                        .toSet()

                    _brands.value = brands.filter { it.id in regionBrandIds }
                    _loading.value = false
                    _error.value = null
                },
                { error -> onBrandsForRegionError(error) }
            )
    }

    /**
     * Runs only after the repository accepts the brand; it needs both the brand id and the stored
     * region name to match one region, otherwise it reports an error and does not navigate.
     */
    private fun selectRegionForBrand(brandId: String, regions: List<RegionDto>) {
        Application.component.getStoreRepository()
            .selectBrand(brandId)
            .subscribe(
                {
                    val region = regions.find { it.brandId == brandId && it.name == selectedRegionData.value }

                    if (region != null) {
                        SharedPrefsHelper.setBrandSelected(true)
                        selectRegionAndNavigate(region.id)
                    } else {
                        _error.value = "Region not found for selected brand"
                        _loading.value = false
                    }
                },
                { error -> onSelectBrandError(error) }
            )
    }

    /**
     * Computed before the repository call; these regions are not filtered by mainStoreId, unlike
     * loadInitialRegions.
     */
    private fun saveBrandSelection(brandId: String, regions: List<RegionDto>) {
        val regionsForBrand = regions.filter { it.brandId == brandId }

        Application.component.getStoreRepository()
            .selectBrand(brandId)
            .subscribe(
                {
                    SharedPrefsHelper.setBrandSelected(true)
                    regionsAll.clear()
                    regionsAll.addAll(regionsForBrand)
                    _loading.value = false
                    viewModelScope.launch {
                        navChannel.emit(NavigationEvent.Navigate)
                    }
                },
                { error -> onSaveBrandSelectionError(error) }
            )
    }

    /**
     * Blocks on the loader's future, so it must run off the main thread, as parseImagesForBrands
     * does; the URL is the key for both maps.
     */
    private fun loadImage(imageUrl: String, targetMap: MutableMap<String, ImageBitmap>) {
        try {
            val cached = imageCache[imageUrl]
            if (cached != null) {
                targetMap[imageUrl] = cached
                return
            }

            val future = ImageLoader.load(imageUrl, 300, true)
            val bitmap = future.get()
            // A null bitmap throws here and ends up in the catch like any other failure.
            val imageBitmap = bitmap!!.asImageBitmap()

            imageCache[imageUrl] = imageBitmap
            targetMap[imageUrl] = imageBitmap

        } catch (e: Exception) {
            // Any failure is caught; one failed image is logged and skipped while the rest
            // still load.
            Log.e("BrandsViewModel", "Error loading image $imageUrl: ${e.message}", e)
        }
    }

    // Loads the images that are not in the current map yet, off the main thread
    private fun parseImagesForBrands(brands: List<BrandDto>) {
        viewModelScope.launch(Dispatchers.Default) {
            // Starts from a copy of the published map, so images that are already shown are not
            // fetched again and the new ones are added to them.
            val currentMap = _images.value?.toMutableMap() ?: mutableMapOf()
            val imagesToLoad = mutableListOf<ImageDto>()

            // Images with an empty id are skipped.
            brands.forEach { brand ->
                brand.images?.orEmpty()?.filter { it.imageId.isNotEmpty() }
                    ?.filter { !currentMap.containsKey(it.imageId) }
                    ?.let { imagesToLoad.addAll(it) }
            }

            imagesToLoad.forEach { loadImage(it.imageId, currentMap) }
            // Published only after every pending image has been tried, so the UI gets one update
            // per batch.
            _images.postValue(currentMap)
        }
    }

    /**
     * Uses postValue throughout, so it can run on whatever thread the repository callback uses.
     */
    private fun applyTenantData(tenant: TenantFullDto?) {
        try {
            if (tenant?.brands == null) {
                _error.postValue("No brands data available")
                _loading.postValue(false)
                return
            }

            val brands = tenant.brands?.toList()
            val regions = tenant.regions?.toList().orEmpty()
            // With a selected region only the brands of that region are shown
            val filteredBrands = if(selectedRegionData.value.isNullOrEmpty()) brands else {
                    val selectedRegion = regions.filter { it.name == selectedRegionData.value }
                    val regionBrandIds = selectedRegion.mapNotNull { it.brandId }.toSet()
                    brands?.filter { it.id in regionBrandIds }
            }

            // Values posted before the main thread handles them are merged, so observers may only
            // see the later list.
            _brands.postValue(emptyList())

            if (filteredBrands != null) {
                // An empty result keeps the old allBrands and brandsList contents but leaves
                // _brands empty and sets an error.
                if (filteredBrands.isNotEmpty()) {
                    allBrands.clear()
                    allBrands.addAll(filteredBrands)
                    // The qualifier is needed because the local filteredBrands hides the property
                    // of the same name.
                    this@BrandsViewModel.filteredBrands.clear()
                    this@BrandsViewModel.filteredBrands.addAll(filteredBrands)
                    _brands.postValue(filteredBrands)
                    parseImagesForBrands(filteredBrands)
                } else {
                    if (selectedRegionData.value.isNullOrEmpty()) {
                        _error.postValue("No brands available")
                    } else {
                        _error.postValue("No brands available for region: ${selectedRegionData.value}")
                    }
                }
            }

        } catch (e: Exception) {
            _error.postValue("Error processing brands data")
            Log.e("BrandsViewModel", "Error processing tenant data: ${e.message}", e)
        } finally {
            // Also runs after the early return, so loading is always cleared.
            _loading.postValue(false)
        }
    }

    /**
     * Navigation is emitted only after the repository confirms the region.
     */
    private fun selectRegionAndNavigate(regionId: String) {
        Application.component.getStoreRepository()
            .selectRegion(regionId)
            .subscribe(
                {
                    viewModelScope.launch {
                        navChannel.emit(NavigationEvent.Navigate)
                    }
                },
                { error -> onSelectRegionError(error) }
            )
    }

    /**
     * None of these handlers uses the throwable; each sets a fixed message and clears loading.
     */
    private fun onTenantLoadError(error: Throwable) {
        _error.value = "Error loading tenant data"
        _loading.value = false
    }

    private fun onBrandsLoadError(error: Throwable) {
        _error.value = "Error loading brands data"
        _loading.value = false
    }

    private fun onBrandsForRegionError(error: Throwable) {
        _error.value = "Error loading brands for region"
        _loading.value = false
    }

    /**
     * Gives the same message as onSaveBrandSelectionError, so the UI cannot tell the main-store
     * path from the other one.
     */
    private fun onSelectBrandError(error: Throwable) {
        _error.value = "Error saving brand selection"
        _loading.value = false
    }

    private fun onSaveBrandSelectionError(error: Throwable) {
        _error.value = "Error saving brand selection"
        _loading.value = false
    }

    private fun onRegionsLoadError(error: Throwable) {
        _error.value = "Error loading regions"
        _loading.value = false
    }

    private fun onRegionChangeError(error: Throwable) {
        _error.value = "Error selecting region"
        _loading.value = false
    }

    /**
     * Gives the same message as onRegionChangeError, whether the user picked the region or it was
     * picked for a brand.
     */
    private fun onSelectRegionError(error: Throwable) {
        _error.value = "Error selecting region"
        _loading.value = false
    }
}
