/*
 * Extends the listed store with contact data, service and payment setup, and display flags, and
 * derives ordering decisions from them. The availability checks combine isOnline, the QR flags and
 * getDefaultOrderType. That method walks serviceTypes and asks the inherited isOpenAt about each
 * enabled service. The payment checks read either the store-wide list or the list of one service,
 * which getServiceType finds.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.common.network.dtos.FloorPlanDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.network.dtos.TipsSettingsDto;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A store with its details, settings, zones and payment setup, as loaded for the store screens
 * and kept in an order.
 */
public class StoreFullDto extends StoreLessDto {
    public String phone;
    public String email;
    public String url;
    public Integer tenantPoints;
    public OrderDto.OrderType type;
    public List<ImageDto> relatedImages;
    public List<PromoLessDto> promotionalCampaigns;
    public List<DeliveryZoneDto> deliveryZones;
    public List<FloorPlanDto> floorPlans;
    public List<SupportedPaymentTypeDto> supportedPaymentTypes;
    public String paymentProcessorHash;
    public TipsSettingsDto tipsSettings;
    public int preparationTime;
    public boolean isOnline;
    public boolean isAvailable;
    public boolean partySizeEnabled;
    public boolean qrMenuEnabled;
    public boolean qrOrderingEnabled;
    public boolean hideCategories;
    public boolean redirectToStore;
    public boolean showFutureMenu;
    public boolean showPromoCampaigns;
    public boolean subCategoriesEnabled;
    public Boolean showNewItems;
    public Boolean showPopularItems;
    public boolean notesDisabled;
    public boolean taxIncluded;
    public boolean deliveryMoneyChangeEnabled;

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public boolean isOpen() {
        // A null date makes the parent use the current time and the common hours only, with no
        // service type.
        return isOpen(null);
    }

    /**
     * Items can be ordered when the store is online and offers some service; a menu shown only
     * through a QR code without ordering cannot be ordered from.
     */
    public boolean isAvailableForOrder() {
        // Opening hours do not matter here: getDefaultOrderType falls back to the first enabled
        // service even when all are closed. Example: online, dine-in enabled, qrMenuEnabled true
        // and qrOrderingEnabled false gives false. Setting qrOrderingEnabled to true gives true.
        return isOnline && (getDefaultOrderType(null) != null) && (!qrMenuEnabled || qrOrderingEnabled);
    }

    /**
     * A store that shows its menu by QR code without QR ordering takes no orders.
     */
    public boolean isOrderingEnabled() {
        return !qrMenuEnabled || qrOrderingEnabled;
    }

    /**
     * Orders can be sent when the store is online and offers some service.
     */
    public boolean isCheckoutAvailable() {
        // Like isAvailableForOrder without the QR rule, so a store that shows its menu by QR only
        // still passes this check.
        return isOnline && getDefaultOrderType(null) != null;
    }

    public boolean isNotesDisabled() {
        return notesDisabled;
    }

    public boolean isTaxIncluded() {
        return taxIncluded;
    }

    public boolean isDineInEnabled() {
        ServiceTypeDto dineIn = getServiceType(OrderDto.OrderType.DINE_IN);
        // Dine-in is off when there is no entry for it or when isEnabled is null or false.
        return dineIn != null && Boolean.TRUE.equals(dineIn.isEnabled);
    }

    public boolean isQrMenuEnabled() {
        return qrMenuEnabled;
    }

    public boolean isQrOrderingEnabled() {
        return qrOrderingEnabled;
    }

    public boolean hasNoCategories() {
        return hideCategories;
    }

    public boolean needsStoreRedirect() {
        return redirectToStore;
    }

    public long getPreparationTimeMs() {
        // Minutes to milliseconds, for example 15 gives 900000. The long literal makes the
        // multiplication run in long.
        return preparationTime * 60000L;
    }

    public List<DeliveryZoneDto> getDeliveryZones() {
        // Never null. A missing list gives the immutable empty list, so callers must not add to
        // the result.
        return deliveryZones != null ? deliveryZones : Collections.emptyList();
    }

    public TipsSettingsDto getTipsSettings() {
        return tipsSettings;
    }

    public boolean isTipsEnabled() {
        // Tips count as enabled only when the settings exist and tipsValue is non-null and
        // non-empty.
        return tipsSettings != null && tipsSettings.tipsValue != null && !tipsSettings.tipsValue.isEmpty();
    }

    public String getDebugInfo() {
        // For example "[s1]" for an online store and "[s1, offline]" otherwise.
        return "[" + id + (isOnline ? "" : ", offline") + "]";
    }

    /**
     * The first enabled service open at the time (now when null), else the first enabled one.
     */
    public OrderDto.OrderType getDefaultOrderType(Date time) {
        // Trace: with DELIVERY enabled but closed and TAKE_OUT enabled and open, TAKE_OUT is
        // returned. If both are closed, DELIVERY is returned because it came first. Entries that
        // are null, not enabled (isEnabled null or false) or without an order type are skipped. If
        // none remain, the result is null.
        OrderDto.OrderType first = null;
        if (serviceTypes != null) {
            for (ServiceTypeDto serviceType : serviceTypes) {
                if (serviceType == null || !Boolean.TRUE.equals(serviceType.isEnabled) || serviceType.orderType == null) {
                    continue;
                }
                if (isOpenAt(time != null ? time : new Date(), serviceType.orderType)) {
                    return serviceType.orderType;
                }
                if (first == null) {
                    first = serviceType.orderType;
                }
            }
        }
        return first;
    }

    /**
     * Store-wide list only; the enum entries are compared by identity. A null list gives false.
     */
    public boolean supportsPaymentType(OrderDto.PaymentType paymentType) {
        if (supportedPaymentTypes != null) {
            for (SupportedPaymentTypeDto supported : supportedPaymentTypes) {
                if (supported.paymentType == paymentType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the given service's own list is consulted, not the store-wide one. getServiceType
     * ignores isEnabled, so a disabled service's payment types still count. A missing service or
     * list gives false.
     */
    public boolean supportsPaymentType(OrderDto.PaymentType paymentType, OrderDto.OrderType orderType) {
        ServiceTypeDto serviceType = getServiceType(orderType);
        if (serviceType == null || serviceType.paymentTypes == null) {
            return false;
        }
        for (SupportedPaymentTypeDto supported : serviceType.paymentTypes) {
            if (supported.paymentType == paymentType) {
                return true;
            }
        }
        return false;
    }
}
