/*
 * Presents a tenant's store list on a StoreSearchView: the public entry points read the shared
 * StoreQuery from the store-query repository and adjust its filters (tenant alias, open-now,
 * favorite, map polygon). They then load stores from the StoreRepository and hand a
 * StoresLoadedEvent, a raw page or an error back to the view. When the tenant repository has a
 * brand, the loaded stores are narrowed to the brand's regions before delivery. The reload paths
 * record the query they saw in the query field and refresh locationEnabled from the location
 * settings, which onLocationChanged compares to decide whether to reload. Location fixes are
 * written to the query repository and then trigger a reload. Store favorite toggles are serialized
 * by the favoriteInProgress flag.
 */
package com.mirotra.customer.core.browse.injection.presenters;

import events.StoresLoadedEvent;

import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.VisibleRegion;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.store.entity.ListStoreFilter;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;

import app.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.inject.Inject;

import schedulers.Schedulers2;

import storesearch.StoreSearchView;

import settings.LocationSettings;
import settings.PaymentParams;

import maps.MapBounds;

import data.StoreRepository;

import reactive.ApiObservable;

public class StoreListPresenter {
    private static final String LOG_TAG = "StoreListPresenter";
    /**
     * Passed after a starting 0 as the size argument in the map-bound loads (loadStoresPaged,
     * loadStoresForLocation); the radius-based loads pass the view's search radius in that slot
     * instead.
     */
    public static final int PAGE_SIZE = 100;
    public static final int MAX_ATTEMPTS = 3;
    private final StoreSearchView view;
    private final StoreRepository storeRepository;
    private final String tenantAlias;
    private final String tenantId;
    private final PaymentParams service;
    private final LocationSettings settings;
    /**
     * Cached copy of settings.isEnabled(), refreshed by the constructor and every reload path;
     * onLocationChanged reloads only when the live setting differs from this copy, and the value
     * goes into the StoresLoadedEvents built from loaded lists.
     */
    private boolean locationEnabled;
    /**
     * Last query seen by a load, search or restore pipeline; it is null until one of them runs,
     * and refreshLocationView needs it set because it calls getLocation on it.
     */
    private StoreQuery query;
    /**
     * Guards setFavorite so that only one add or remove request is outstanding; every success and
     * error callback clears it.
     */
    private boolean favoriteInProgress;

    /**
     * Set by the presenter component's inject(this) inside the constructor rather than passed as
     * an argument.
     */
    @Inject
    LocationManager locationManager;


    /**
     * Takes the tenant identity and settings from the caller; locationEnabled starts from the
     * current setting, so the first onLocationChanged reloads only after the setting actually
     * flips.
     */
    public StoreListPresenter(StoreSearchView view, String tenantAlias, String tenantId, PaymentParams service, LocationSettings settings) {
        this.settings = settings;
        Application.getInstance().getPresenterComponent().inject(this);
        this.view = view;
        this.tenantAlias = tenantAlias;
        this.tenantId = tenantId;
        this.service = service;

        storeRepository = Application.getComponent().getStoreRepository();
        locationEnabled = settings.isEnabled();
    }

    /**
     * Location-fix callback for requestLocationUpdate: writes the fix to the query repository and
     * the view, then runs the radius-based reload.
     */
    private void onLocationReceived(Location location) {
        saveLocation(new PosLocation(location));
        reloadStores();
    }

    /**
     * Same as onLocationReceived, but reloads inside the map bounds captured when the observation
     * started.
     */
    private void onLocationReceivedWithFilter(MapBounds mapFilter, Location location) {
        saveLocation(new PosLocation(location));
        reloadStoresWithFilter(mapFilter);
    }

    /**
     * Wraps the loaded stores and, when a brand is selected, keeps only the brand's stores.
     * @param query the query
     * @return a store list
     */
    private ApiObservable buildTenantStoreList(StoreQuery query, List<StoreLessDto> stores) {
        // The event is built before the brand check so both branches carry the same location and
        // locationEnabled flag; with a brand, the tenant is fetched via getTenant(true) and the
        // event is replaced by its region-filtered copy.
        StoresLoadedEvent e = new StoresLoadedEvent(stores, query.getLocation(), locationEnabled);
        if (Application.getComponent().getTenantRepository().hasBrand()) {
            return Application.getComponent().getTenantRepository().getTenant(true).toObservable().map(t -> filterByBrandAndRegion(e, t));
        } else {
            return ApiObservable.just(e);
        }
    }

    /**
     * Loads the stores within the view's search radius.
     * @param query the query
     * @return a store list
     */
    private ApiObservable loadStores(StoreQuery query) {
        // Mutates the shared query so the tenant id travels with the request; the same object was
        // already adjusted by the earlier map steps.
        query.setTenantId(tenantId);
        // Passes 0 and the view's search radius, then flattens the list into the brand-filtered
        // event.
        return storeRepository.getStores(query, 0, view.getSearchRadius(), LOG_TAG)
                .flatMap(sll -> buildTenantStoreList(query, sll));
    }

    /**
     * report the full list to display.
     * @param e loaded
     */
    private void deliverStores(StoresLoadedEvent e) {
        view.showDialog(e);
    }
    private void onStoresError(Throwable throwable) {
        view.showError(throwable);
    }

    private StoreQuery applyPolylineFilter(MapBounds mapFilter, StoreQuery q) {
        // Records the query before mutating it, so showQuery reflects the map-bound query.
        query = q;
        //Set mapFilter: the rectangular area covered by this filter
        String filter = DateFormatter.encodePolyline(Arrays.asList(
                mapFilter.nearLeft, mapFilter.nearRight, mapFilter.farRight, mapFilter.farLeft));
        // The four corners are listed in ring order (near-left, near-right, far-right, far-left),
        // so the encoded polyline traces the rectangle's outline; it is added with EXISTS and AND
        // alongside the query's other filters.
        q.addFilter(new FilterCondition(filter, StoreFilterSelector.POLYLINE.selectorValue,
                PosFilter.FilterMethod.EXISTS, PosFilter.FilterRelation.AND));
        return q;
    }
    private StoreQuery applyCommonFilters(StoreQuery q) {
        applyFilterState(q);
        return q;
    }
    /**
     * Delegates to filterByBrandRegions; buildTenantStoreListAll uses it for the paged map load.
     */
    private StoresLoadedEvent filterByBrand(StoresLoadedEvent e, TenantFullDto t) {
        return filterByBrandRegions(e, t);
    }
    /**
     * Same brand check as buildTenantStoreList, used by loadStoresPaged.
     */
    private ApiObservable buildTenantStoreListAll(StoreQuery query, List<StoreLessDto> stores) {
        StoresLoadedEvent e = new StoresLoadedEvent(stores, query.getLocation(), locationEnabled);
        if (Application.getComponent().getTenantRepository().hasBrand()) {
            return Application.getComponent().getTenantRepository().getTenant(true).toObservable().map(t -> this.filterByBrand(e, t));
        } else {
            return ApiObservable.just(e);
        }
    }

    /**
     * Load a page from the API.
     * @param q the partially built query.
     * @return the list
     */
    private ApiObservable loadStoresPaged(StoreQuery q) {
        q.setTenantId(tenantId);
        // Unlike loadStores, the size slot gets PAGE_SIZE rather than the view's search radius.
        return storeRepository.getStores(q, 0, PAGE_SIZE,LOG_TAG)
                .flatMap(sll -> this.buildTenantStoreListAll(q, sll));
    }
    private void deliverStoresResult(StoresLoadedEvent e) {
        view.showDialog(e);
    }
    private void onFilteredStoresError(Throwable throwable) {
        view.showError(throwable);
    }
    /**
     * Also delegates to filterByBrandRegions; buildStoreList uses it in the open-now reload.
     */
    private StoresLoadedEvent onLocationLoaded(StoresLoadedEvent e, TenantFullDto t) {
        return filterByBrandRegions(e, t);
    }
    private StoresLoadedEvent filterByBrandAndRegion(StoresLoadedEvent e, TenantFullDto t) {
        return filterByBrandRegions(e, t);
    }

    /**
     * Keeps only the stores located in the regions of the selected brand.
     */
    private StoresLoadedEvent filterByBrandRegions(StoresLoadedEvent e, TenantFullDto t) {
        // A null or empty brand id returns the event unchanged, even though callers only reach
        // this point after hasBrand().
        String brandId = Application.getComponent().getTenantRepository().getBrandId();
        if (brandId != null && !brandId.isEmpty()) {
            // Example: brand b1 with regions {10: b1, 11: b2} gives regionIds [10]; stores in
            // region 10 are kept, and stores in region 11 and null stores are dropped, as are null
            // regions. The List<?> type lets contains compare whatever types region.id and
            // store.regionId have.
            List<?> regionIds = t.regions.stream()
                    .filter(region -> region != null && brandId.equals(region.brandId))
                    .map(region -> region.id)
                    .collect(Collectors.toList());
            List<StoreLessDto> stores = e.stores.stream()
                    .filter(store -> store != null && regionIds.contains(store.regionId))
                    .collect(Collectors.toList());
            // Returns a new event rather than mutating e, keeping the original location and the
            // third flag.
            return new StoresLoadedEvent(stores, e.location, e.favoritesEnabled);
        }
        return e;
    }
    private StoreQuery applyCommonFilterChain(StoreQuery q) {
        applyFilterState(q);
        return q;
    }

    private StoreQuery applyPolylineFilterAlt( VisibleRegion vr, StoreQuery q) {
        // Stores the query before the polygon is added, as applyPolylineFilter does.
        query = q;
        //Set mapFilter: the rectangular area covered by this filter
        List<Point> rect = new ArrayList<>();
        // Bottom-left, bottom-right, top-right, top-left mirrors the near/far order of
        // applyPolylineFilter, so both map sources produce the same corner ring.
        rect.add(vr.getBottomLeft());
        rect.add(vr.getBottomRight());
        rect.add(vr.getTopRight());
        rect.add(vr.getTopLeft());

        // encodePolyline is given a List<LatLng>, so the Yandex points are converted first.
        String filter = DateFormatter.encodePolyline(toLatLngs(rect));
        q.addFilter(new FilterCondition(filter, StoreFilterSelector.POLYLINE.selectorValue,
                PosFilter.FilterMethod.EXISTS, PosFilter.FilterRelation.AND));
        return q;
    }

    /**
     * Reload the store list from the API, filtered by the tenant alias and the open-now setting.
     */
    private void reloadStores() {
        // Progress is hidden before the request starts, and the setting is re-read so that the
        // empty state and the event's flag match the current location setting.
        view.hideProgress();

        locationEnabled = settings.isEnabled();
        view.setEmptyState(locationEnabled);
        // Order matters: applyFavoriteAndAlias strips any map polygon and adds the alias before
        // applyOpenNowFilter pushes the filter count, so the count shown includes the alias
        // filter.
        Application.getComponent().getStoreQueryRepository().getQuery()
                .map(this::applyFavoriteAndAlias)
                .map(this::applyOpenNowFilter)
                .flatMap(this::loadStoresForQuery)
                .subscribe(e -> view.showDialog((StoresLoadedEvent) e), e -> view.showError((Throwable) e));
    }

    private StoreQuery applyOpenNowFilter(StoreQuery q) {
        // Open-now is only touched when the build flag is on; the preference defaults to true when
        // it is unset.
        if (AppConfig.IS_FEATURE_ENABLED) {
            q.setOpenNow(SharedPrefsHelper.getBooleanPref("show_open_now", true));
        }
        applyFilterState(q);
        return q;
    }

    /**
     * Same request shape as loadStores, ending in buildStoreList.
     */
    private ApiObservable loadStoresForQuery(StoreQuery q) {
        q.setTenantId(tenantId);
        return storeRepository.getStores(q, 0, view.getSearchRadius(), LOG_TAG)
                .flatMap(sll -> buildStoreList(q, sll));
    }

    private ApiObservable buildStoreList(StoreQuery q, List<StoreLessDto> stores) {
        StoresLoadedEvent e = new StoresLoadedEvent(stores, q.getLocation(), locationEnabled);
        if (Application.getComponent().getTenantRepository().hasBrand()) {
            return Application.getComponent().getTenantRepository().getTenant(true).toObservable().map(t -> onLocationLoaded(e, t));
        } else {
            return ApiObservable.just(e);
        }
    }

    /**
     * Unlike loadStoresPaged, this neither sets the tenant id nor narrows by brand regions; it
     * wraps the list as is.
     */
    private ApiObservable loadStoresForLocation(StoreQuery q) {
        return storeRepository.getStores(q, 0, PAGE_SIZE,LOG_TAG)
                .map(stores->toStoreList(q, stores));
    }

    private StoresLoadedEvent toStoreList(StoreQuery q, List<StoreLessDto> stores) {
        return new StoresLoadedEvent(stores, q.getLocation(), locationEnabled);
    }

    /**
     * Records the query, then fetches the rows at offset/limit and hands the raw list to
     * view.showStores, with no StoresLoadedEvent and no brand filtering.
     */
    public void loadPage(int offset, int limit) {
        Application.getComponent().getStoreQueryRepository().getQuery()
                .map(this::queryState)
                .flatMap(q -> fetchPage(offset, limit, q))
                .subscribe(stores -> onPageLoaded((List<StoreLessDto>) stores), err -> onPageLoadError((Throwable) err));
    }

    private static ApiObservable fetchPage(int offset, int limit, StoreQuery q) {
        return Application.getComponent().getStoreRepository().getStoresPage(q, offset, limit);
    }

    private void onPageLoaded(List<StoreLessDto> stores) {
        view.showStores(stores);
    }

    private void onPageLoadError(Throwable err) {
        view.showError(err);
    }

    /**
     * A null input yields an empty list; corner order is preserved, and the polygon encoding
     * depends on it.
     */
    public List<LatLng> toLatLngs(List<Point> invTopo) {
        List<LatLng> latLngs = new ArrayList<LatLng>() {
        };
        if (invTopo != null) {
            for (Point point : invTopo) {
                latLngs.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        return latLngs;
    }

    /**
     * Reloads only when the location setting changed since the last reload; the reload then
     * refreshes locationEnabled, so repeated calls with an unchanged setting do nothing. With
     * bounds it takes the map-area path, otherwise the radius path.
     */
    public void onLocationChanged(MapBounds upperLeftBottomRightRect) {
        boolean nowEnabled = settings.isEnabled();
        if (locationEnabled != nowEnabled) {
            if (upperLeftBottomRightRect != null) {
                reloadStoresWithFilter(upperLeftBottomRightRect);
            } else {
                reloadStoresWithCurrentLocation();
            }
        }
    }

    /**
     * Hands the last recorded query to the view as is, which is null if no pipeline has run yet.
     */
    public void showQuery() {
        view.onStoreSelected(query);
    }

    /**
     * Toggles the favorites-only filter and reloads the stores.
     */
    public void loadStoresOnce() {
        // Reads the shared query and flips the favorite filter, then reloads via
        // reloadStoresWithCurrentLocation, which reads the query from the repository again.
        view.hideProgress();
        Application.getComponent().getStoreQueryRepository().getQuery()
                .map(this::toggleFavoriteFilter)
                .subscribe(q->onFavoriteFilterToggled(q), err->showLoadError(err));
    }

    private StoreQuery toggleFavoriteFilter(StoreQuery q) {
        StoreFilterSelector favorite = StoreFilterSelector.FAVORITE;
        // A present filter means favorites-only is on, so the toggle removes it; setRefreshing
        // mirrors the new state, matching what applyFilterState later reports.
        if (q.getFilter(favorite) == null) {
            q.addFilter(new FilterCondition(favorite.selectorValue, PosFilter.FilterMethod.EQUALS,
                    PosFilter.FilterRelation.AND));
            view.setRefreshing(true);
        } else {
            q.removeFilter(favorite.selectorValue);
            view.setRefreshing(false);
        }
        return q;
    }

    private void onFavoriteFilterToggled(StoreQuery q) {
        // The toggled query is not passed on; the reload fetches it again.
        reloadStoresWithCurrentLocation();
    }

    private void showLoadError(Throwable err) {
        view.showError(err);
    }

    /**
     * Same toggle as loadStoresOnce, but the reload stays inside the given map bounds.
     */
    public void loadStoresWithLocation(MapBounds upperLeftBottomRightRect) {
        view.hideProgress();
        Application.getComponent().getStoreQueryRepository().getQuery()
                .map(this::toggleFavoriteFilterWithValue)
                .subscribe(sl->reloadWithLocation(upperLeftBottomRightRect, sl), err->showLocationError(err));
    }

    /**
     * Same add/remove toggle as toggleFavoriteFilter, except that the added condition carries the
     * value "1" with the selector.
     */
    private StoreQuery toggleFavoriteFilterWithValue(StoreQuery q) {
        StoreFilterSelector favorite = StoreFilterSelector.FAVORITE;
        if (q.getFilter(favorite) == null) {
            q.addFilter(new FilterCondition("1", favorite.selectorValue,
                    PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
            view.setRefreshing(true);
        } else {
            q.removeFilter(favorite.selectorValue);
            view.setRefreshing(false);
        }
        return q;
    }

    private void reloadWithLocation(MapBounds upperLeftBottomRightRect, StoreQuery q) {
        // q is ignored, because reloadStoresWithFilter re-reads the query.
        reloadStoresWithFilter(upperLeftBottomRightRect);
    }

    private void showLocationError(Throwable err) {
        view.showError(err);
    }

    public void showQueryAfterChange() {
        view.onStoreSelected(query);
    }

    /**
     * Drops the polyline filter and, for a tenant that has an alias, filters by that alias.
     * @param q th equery
     * @return query
     */
    private StoreQuery applyFavoriteAndAlias(StoreQuery q) {
        // Records the query, then drops any map polygon left by a bounds load so that this reload
        // is not limited to the last visible area.
        query = q;
        q.removeFilter(StoreFilterSelector.POLYLINE.selectorValue);
        // filter for the tenant alias if we have it
        if (!StringUtils.isEmpty(tenantAlias)) {
            q.addFilter(new FilterCondition(tenantAlias, StoreFilterSelector.TENANT_ALIAS.selectorValue,
                    PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }
        return q;
    }

    public void restoreState(final String filter) {
        // The JSON must describe a ListStoreFilter; it replaces the repository query before the
        // reload, since reloadStores reads the query from the repository.
        query = JsonUtils.getGson().fromJson(filter, ListStoreFilter.class);
        Application.getComponent().getStoreQueryRepository().setQuery(query);
        view.showLocation(query.getLocation());
        applyFilterState(query);

        PosFilter nameFilter = query.getFilter(StoreFilterSelector.NAME);
        // The name filter's value is cast to String; with no name filter the view gets an empty
        // string.
        String searchTerm = (nameFilter != null) ? (String) nameFilter.value : "";
        view.showMessage(searchTerm);
        reloadStores();
    }

    public void restoreStateWithLocation(final String filter, MapBounds upperLeftBottomRightRect) {
        // Same restore as restoreState, followed by the map-bound or radius reload depending on
        // whether bounds were given.
        query = JsonUtils.getGson().fromJson(filter, ListStoreFilter.class);
        Application.getComponent().getStoreQueryRepository().setQuery(query);
        view.showLocation(query.getLocation());
        applyFilterState(query);

        PosFilter nameFilter = query.getFilter(StoreFilterSelector.NAME);
        String searchTerm = (nameFilter != null) ? (String) nameFilter.value : "";
        view.showMessage(searchTerm);
        if (upperLeftBottomRightRect != null) {
            reloadStoresWithFilter(upperLeftBottomRightRect);
        } else {
            reloadStoresWithCurrentLocation();
        }

    }

    public void restoreLocation(String locationSerialized) {
        // Null or empty input is ignored, with no reload.
        if (!TextUtils.isEmpty(locationSerialized)) {
            PosLocation location = JsonUtils.getGson().fromJson(locationSerialized, PosLocation.class);
            Application.getComponent().getStoreQueryRepository().setLocation(location);
            view.showLocation(location);
            reloadStores();
        }
    }

    @Deprecated
    public void restoreLocationLegacy(String locationSerialized) {
        // Only forwards the parsed location to the view; the query repository is not updated and
        // nothing reloads.
        if (!TextUtils.isEmpty(locationSerialized)) {
            PosLocation location = JsonUtils.getGson().fromJson(locationSerialized, PosLocation.class);
            view.onLocationChanged(location);
        }
    }

    public void refreshLocationView() {
        // Requires query to have been set by an earlier pipeline or restore.
        view.onLocationReady(query.getLocation());
    }

    public void searchByName(CharSequence term) {
        // Records the query; applyNameSearch then decides whether the term calls for a reload.
        Application.getComponent().getStoreQueryRepository().getQuery()
                .map(this::storeQueryState)
                .subscribe(li->applyNameSearch(term, li), err->showSearchError(err));
    }

    public void searchByNameWithLocation(CharSequence term, MapBounds upperLeftBottomRightRect) {
        Application.getComponent().getStoreQueryRepository().getQuery()
                .map(this::storeQueryStateAlt)
                .subscribe(li->applyNameSearchWithLocation(term, upperLeftBottomRightRect, li), err->showLocationSearchError(err));
    }

    public void setFavorite(StoreLessDto store, boolean isFavorite) {
        // While a request is outstanding, further calls are dropped, not queued.
        if (!favoriteInProgress) {
            favoriteInProgress = true;

            if (isFavorite) {
                // Both callbacks reopen the store, but only success updates isFavorite, so a
                // failed request leaves the flag as it was.
                Application.getComponent().getFavoritesRepository().addFavorite(store.id)
                        .subscribe(r->onFavoriteAdded(store, r), e-> onFavoriteAddError(store, e));
            } else {
                Application.getComponent().getFavoritesRepository().removeFavorite(store.id)
                        .subscribe(r->onFavoriteRemoved(store, r), e-> onFavoriteRemoveError(store, e));
            }
        }
    }

    /**
     * Both lifecycle hooks run a radius reload without map bounds.
     */
    public void onResume() {
        reloadStoresWithCurrentLocation();
    }

    public void onStart() {
        reloadStoresWithCurrentLocation();
    }

    public void requestLocationUpdate() {
        // Only acts when the view reports location as not enabled: it clears the view's location,
        // starts an observer whose fixes each save and reload, and runs a reload right away with
        // the current query.
        if (!view.isLocationEnabled()) {
            view.showLocation(null);
            view.hideProgress();
            Application.getComponent().getLocationProvider()
                    .observeLocation(Application.getInstance().getCurrentActivity(), location -> onLocationReceived(location))
                    .start();
            reloadStores();
        }
    }

    /**
     * Unlike requestLocationUpdate this runs unconditionally, and both the immediate reload and
     * each fix reload inside the given bounds.
     */
    public void requestLocationUpdateWithFilter(MapBounds upperLeftBottomRightRect) {
        view.showLocation(null);
        view.hideProgress();
        Application.getComponent().getLocationProvider()
                .observeLocation(Application.getInstance().getCurrentActivity(), location -> onLocationReceivedWithFilter(upperLeftBottomRightRect, location))
                .start();
        reloadStoresWithFilter(upperLeftBottomRightRect);
    }

    /**
     * Reloads the stores without the polyline filter.
     */
    public void reloadStoresWithCurrentLocation() {
        view.hideProgress();

        locationEnabled = settings.isEnabled();
        view.setEmptyState(locationEnabled);
        // applyPolylineSelectorAndLoad records the query and drops the polygon,
        // applyNameSearchPlaceholder pushes the filter count and favorite state, and loadStores
        // then fetches by search radius.
        Application.getComponent().getStoreQueryRepository().getQuery()
                .map(this::applyPolylineSelectorAndLoad)
                .map(this::applyNameSearchPlaceholder)
                .flatMap(this::loadStores)
               .subscribe(e -> deliverStores((StoresLoadedEvent) e), e -> onStoresError((Throwable) e));
    }

    private StoreQuery applyPolylineSelectorAndLoad(StoreQuery q) {
        query = q;
        q.removeFilter(StoreFilterSelector.POLYLINE.selectorValue);
        return q;
    }

    private StoreQuery applyNameSearchPlaceholder(StoreQuery q) {
        applyFilterState(q);
        return q;
    }

    /**
     * Map-bound reload: records the query, adds the bounds polygon and pushes the filter state,
     * then loads with PAGE_SIZE and brand-region filtering.
     */
    public void reloadStoresWithFilter(MapBounds upperLeftBottomRightRect) {
        view.hideProgress();
        locationEnabled = settings.isEnabled();
        view.setEmptyState(locationEnabled);
        Application.getComponent().getStoreQueryRepository().getQuery()
                .map(q-> applyPolylineFilter(upperLeftBottomRightRect, q))
                .map(this::applyCommonFilters)
                .flatMap(this::loadStoresPaged)
                .subscribe(stores->deliverStoresResult((StoresLoadedEvent) stores), thr->onFilteredStoresError((Throwable) thr));
    }

    /**
     * Same flow for a Yandex visible region, but loadStoresForLocation skips the tenant id and
     * brand filtering.
     */
    public void loadStoresForVisibleRegion(VisibleRegion visibleRegion) {
        view.hideProgress();
        locationEnabled = settings.isEnabled();
        view.setEmptyState(locationEnabled);
        Application.getComponent().getStoreQueryRepository().getQuery()
                .map(q-> applyPolylineFilterAlt(visibleRegion, q))
                .map(this::applyCommonFilterChain)
                .flatMap(this::loadStoresForLocation)
                .subscribe(stores->deliverStores((StoresLoadedEvent) stores), thr->onStoresError((Throwable) thr));
    }
    public void onRetry() {
      view.onRetry();
    }

    private StoreQuery storeQueryState(StoreQuery q) {
        query = q;
        return q;
    }

    private StoreQuery queryState(StoreQuery q) {
        query = q;
        return q;
    }

    private ApiObservable fetchWithTimeout() {
        return service.fetchLocation().retry(1).timeout(3L, TimeUnit.SECONDS).subscribeOn(Schedulers2.io());
    }

    /**
     * Reloads only on a real change: either there is no name filter and the term is non-empty, or
     * there is a condition that does not hold the term. Example: filter "cafe" with term "cafe"
     * does nothing, while term "bar" is stored and reloads if the condition does not hold it. A
     * null term with no filter does nothing because TextUtils.isEmpty treats it as empty.
     */
    private void applyNameSearch(CharSequence term, StoreQuery q) {
        PosFilter nameFilter = q.getFilter(StoreFilterSelector.NAME);
        FilterCondition oldCondition = (nameFilter != null) ? nameFilter.getCondition() : null;
        if ((oldCondition == null && !TextUtils.isEmpty(term)) || (oldCondition != null && !oldCondition.hasValue(String.valueOf(term)))) {
            Application.getComponent().getStoreQueryRepository().setSearchTerm(String.valueOf(term));
            reloadStores();
        }
    }

    private void showSearchError(Throwable err) {
        view.showLoadError(err);
    }

    /**
     * Writes the fix to the repository first, then shows it.
     */
    private void saveLocation(PosLocation posLocation) {
        Application.getComponent().getStoreQueryRepository().setLocation(posLocation);
        view.showLocation(posLocation);
    }

    private StoreQuery storeQueryStateAlt(StoreQuery q) {
        query = q;
        return q;
    }

    /**
     * Keeps the view's filter count and favorites state in step with the query; each reload path
     * and both restores call it after the filters change.
     */
    private void applyFilterState(StoreQuery q) {
        view.showCount(q.getFilterCount());
        view.setRefreshing(q.getFilter(StoreFilterSelector.FAVORITE) != null);
    }

    /*
     * Reloads the stores inside the given bounds when the name search term changed.
     */
    private void applyNameSearchWithLocation(CharSequence term, MapBounds polylineRegion, StoreQuery q) {
        // Same change test as applyNameSearch, but the reload stays inside the given bounds.
        PosFilter nameFilter = q.getFilter(StoreFilterSelector.NAME);
        FilterCondition oldCondition = (nameFilter != null) ? nameFilter.getCondition() : null;
        if ((oldCondition == null && !TextUtils.isEmpty(term)) || (oldCondition != null && !oldCondition.hasValue(String.valueOf(term)))) {
            Application.getComponent().getStoreQueryRepository().setSearchTerm(String.valueOf(term));
            reloadStoresWithFilter(polylineRegion);
        }
    }
    private void showLocationSearchError(Throwable e) {
        view.showLoadError(e);
    }
    /**
     * The success handlers set isFavorite on the passed store object itself before reopening it;
     * the response is not read.
     */
    private void onFavoriteAdded(StoreLessDto store, PosBaseResponse orderChanged) {
        store.isFavorite =true;
        view.openStore(store);
        favoriteInProgress = false;
    }
    private void onFavoriteAddError(StoreLessDto store, Throwable e) {
        view.openStore(store);
        favoriteInProgress = false;
    }
    private void onFavoriteRemoved(StoreLessDto store, PosBaseResponse orderChanged) {
        store.isFavorite =false;
        view.openStore(store);
        favoriteInProgress = false;
    }
    private void onFavoriteRemoveError(StoreLessDto store, Throwable e) {
        view.openStore(store);
        favoriteInProgress = false;
    }
}
