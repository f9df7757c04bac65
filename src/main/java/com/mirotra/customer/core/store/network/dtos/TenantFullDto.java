package com.mirotra.customer.core.store.network.dtos;

import android.location.Location;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The tenant with its regions, brands and settings. selectedStoreId and selectedRegionId, like
 * the brand of TenantLessDto, are the customer's choices kept with the cached copy.
 */
public class TenantFullDto extends TenantLessDto {
    public List<RegionDto> regions;
    public List<BrandDto> brands;
    public List<ExternalMap> externalMaps;
    public CarrotQuestSettingsDto carrotQuest;
    public String appMetricaApiKey;
    public String supportPhone;
    public String deliveryZonesKey;
    public TermsAgreementType termsAgreementType;
    public StoreSettings storeSettings;
    public boolean isActive;
    public boolean isEnabled;
    public boolean featureEnabled;
    public boolean multiStore;
    public boolean promosDisabled;
    public boolean loyaltyCard;
    public boolean wineMenuEnabled;
    public boolean wineByMeEnabled;
    private String selectedStoreId;
    private String selectedRegionId;

    /**
     * The tenant's store settings: its main store and the name shown for it.
     */
    public static class StoreSettings {
        public String mainStoreId;
        public String name;
    }

    public TenantLessDto getTenant() {
        return this;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public boolean isPromosDisabled() {
        return promosDisabled;
    }

    public boolean hasLoyaltyCard() {
        return loyaltyCard;
    }

    public boolean isMultiStore() {
        return multiStore;
    }

    /**
     * A single-store tenant opens its store instead of a store list.
     */
    public boolean opensStoreDirectly() {
        return !multiStore;
    }

    public String getAppMetricaApiKey() {
        return appMetricaApiKey;
    }

    public String getSupportPhone() {
        return supportPhone != null ? supportPhone : "";
    }

    public String getZonesKey() {
        return deliveryZonesKey;
    }

    public TermsAgreementType getTermsAgreementType() {
        return termsAgreementType != null ? termsAgreementType : TermsAgreementType.EMPTY;
    }

    public StoreSettings getStoreSettings() {
        return storeSettings;
    }

    public ExternalMap getExternalMap() {
        return externalMaps != null && !externalMaps.isEmpty() ? externalMaps.get(0) : null;
    }

    public boolean isCarrotQuestEnabled() {
        return carrotQuest != null && !TextUtils.isEmpty(carrotQuest.apiKey) && !TextUtils.isEmpty(carrotQuest.appId);
    }

    public String getSelectedStoreId() {
        return selectedStoreId;
    }

    public void setSelectedStoreId(String selectedStoreId) {
        this.selectedStoreId = selectedStoreId;
    }

    public String getSelectedRegionId() {
        return selectedRegionId;
    }

    public void setSelectedRegionId(String selectedRegionId) {
        this.selectedRegionId = selectedRegionId;
    }

    /**
     * The store to open by default: the selected store, else the main store of the selected
     * region, else the tenant's main store.
     */
    public String getDefaultStoreId() {
        if (selectedStoreId != null) {
            return selectedStoreId;
        }
        RegionDto region = getSelectedRegion();
        if (region != null && region.mainStoreId != null) {
            return region.mainStoreId;
        }
        return storeSettings != null ? storeSettings.mainStoreId : null;
    }

    public boolean isWineMenuEnabled() {
        return wineMenuEnabled;
    }

    public boolean isWineByMeEnabled() {
        return wineByMeEnabled;
    }

    /** The selected region, shown in the drawer. */
    public RegionDto getRegion() {
        return getSelectedRegion();
    }

    public boolean hasRegions() {
        return regions != null && !regions.isEmpty();
    }

    /**
     * Drops empty region entries and forgets a selected region that is gone.
     */
    public void normalize() {
        if (regions != null) {
            regions = new ArrayList<>(regions);
            regions.removeIf(r -> r == null || r.id == null);
        }
        if (getSelectedRegion() == null) {
            selectedRegionId = null;
        }
    }

    public RegionDto getSelectedRegion() {
        if (selectedRegionId != null && regions != null) {
            for (RegionDto region : regions) {
                if (region != null && selectedRegionId.equals(region.id)) {
                    return region;
                }
            }
        }
        return null;
    }

    /**
     * The regions of the selected brand (all regions without one), nearest first when a location
     * is given; regions without coordinates come last.
     */
    public List<RegionDto> getRegions(Location location) {
        if (regions == null) {
            return Collections.emptyList();
        }
        List<RegionDto> result = new ArrayList<>();
        String brandId = getBrandId();
        for (RegionDto region : regions) {
            if (region != null && (TextUtils.isEmpty(brandId) || region.brandId == null || brandId.equals(region.brandId))) {
                result.add(region);
            }
        }
        if (location != null) {
            result.sort(Comparator.comparingDouble(r -> distance(r, location)));
        }
        return result;
    }

    private static double distance(RegionDto region, Location location) {
        if (region.latitude == null || region.longitude == null) {
            return Double.MAX_VALUE;
        }
        float[] result = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), region.latitude, region.longitude, result);
        return result[0];
    }
}
