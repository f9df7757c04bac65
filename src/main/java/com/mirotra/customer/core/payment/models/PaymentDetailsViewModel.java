/*
 * Keeps the state of the order payment screen. The order id, the chosen instrument, the tips
 * amount, the customer extras and the web-payment flag live in savedState under string keys; the
 * loaded order lives in orderData. The constructor builds the display fields from orderData, or
 * from store, which itself comes from orderData, through w0_2.b, and starts one profile request.
 * setOrderId must come before any load, since loadOrder fails with OrderNotFoundException for an
 * empty id. Every loader and both payment methods go through loadOrder.
 */
package com.mirotra.customer.core.payment.models;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.m0_2;
import androidx.lifecycle.w0_2;
import androidx.lifecycle.z_2;

import com.mirotra.customer.core.base.viewModels.BaseViewModel;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.order.errors.OrderNotFoundException;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.network.dtos.TipsSettingsDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class PaymentDetailsViewModel extends BaseViewModel {
    private static final String TAG = "PaymentDetailsViewModel";
    public final z_2<String> amountText;
    public final z_2<String> createdDateText;
    public final z_2 expectedDate;
    public final z_2 expectedInterval;
    public final z_2<String> expectedTimeText;
    /**
     * The one cached order. loadOrder fills it, and every order-based field, including store and
     * the fields built on store, follows from it.
     */
    private final c0_2 orderData = new c0_2(null);
    public final z_2<Long> orderNumber;
    public final z_2<String> orderNumberText;
    public final z_2<String> paymentInstrumentText;
    public final z_2<String> paymentToLabel;
    /**
     * Initialised at declaration, before the constructor body runs, so the store-based fields
     * built there can use it.
     */
    public final z_2 store = w0_2.b(orderData, order -> getStoreOrNull((OrderDto) order));
    public final z_2<String> storeAddress;
    public final z_2<String> storeId;
    public final z_2<TipsSettingsDto> tipsSettings;
    public final z_2<String> validStoreId;
    // The names the payment screens read.
    public final z_2 title;
    public final z_2 approximateDate;
    public final z_2 approximateTime;
    public final z_2<String> storeIdLive;
    public final z_2 orderTime;

    /**
     * Only a non-null MOBILE instrument skips the repository. For such an instrument the order's
     * current instrument is saved as the old one and the order is passed on unchanged. Any other
     * instrument, including null, goes to payOrder with the order's changeFrom and the current
     * tips amount.
     */
    private zm.f_2 submitPayment(PaymentInstrument paymentInstrument, OrderDto orderDto) {
        if (paymentInstrument == null || paymentInstrument.paymentType != OrderDto.PaymentType.MOBILE) {
            return getApp().getRepositories().getOrderRepository().payOrder(orderDto.orderId, paymentInstrument, orderDto.changeFrom, (BigDecimal) getTipsAmount().e());
        }
        this.savedState.k("extra_old_payment_instrument", orderDto.paymentInstrument);
        return zm.f_2.m(orderDto);
    }

    /**
     * Runs after submitPayment. It writes the resulting order back and saves the instrument under
     * the key that getPaymentInstrument, and so paymentInstrumentText, reads.
     */
    private void storeSelectedInstrument(PaymentInstrument paymentInstrument, OrderDto orderDto) {
        this.orderData.m(orderDto);
        this.savedState.k("extra_payment_instrument", paymentInstrument);
    }

    /**
     * Tips go through payOrder with the order's own instrument and changeFrom. Only the amount
     * comes from the caller.
     */
    private zm.f_2 createTipsPayment(BigDecimal bigDecimal, OrderDto orderDto) {
        return getApp().getRepositories().getOrderRepository().payOrder(orderDto.orderId, orderDto.paymentInstrument, orderDto.changeFrom, bigDecimal);
    }

    private void storeTipsAmount(BigDecimal bigDecimal, OrderDto orderDto) {
        this.orderData.m(orderDto);
        this.savedState.k("ex_tips_amount", bigDecimal);
    }

    /**
     * A null result means no instrument. When the store lacks MOBILE support or has online payment
     * disabled, that wins over any list.
     */
    private static PaymentInstrument findDefaultInstrument(StoreFullDto storeFullDto, boolean allowPlaceholder, List<PaymentInstrument> list) {
        OrderDto.PaymentType paymentType = OrderDto.PaymentType.MOBILE;
        if (!storeFullDto.supportsPaymentType(paymentType) || storeFullDto.getPaymentProcessor().capabilities.onlinePaymentDisabled) {
            return null;
        }
        // An empty or null list gives a placeholder only when allowPlaceholder is true.
        if (list == null || list.isEmpty()) {
            if (allowPlaceholder) {
                return PaymentInstrument.createPlaceholder(paymentType, storeFullDto.paymentProcessorType);
            }
            return null;
        }
        // Example: in [A, B] where only B has isDefault, B is returned. If neither has it, A, the
        // first entry, is returned.
        for (PaymentInstrument paymentInstrument : list) {
            if (paymentInstrument.isDefault) {
                return paymentInstrument;
            }
        }
        return list.get(0);
    }

    private static zm.f_2 loadInstruments(boolean allowPlaceholder, StoreFullDto storeFullDto) {
        // The store is captured in the lambda so findDefaultInstrument can check its payment
        // support against each loaded list.
        return storeFullDto.getPaymentProcessor().getPaymentInstruments(storeFullDto).o(list -> findDefaultInstrument(storeFullDto, allowPlaceholder, (List<PaymentInstrument>) list));
    }

    private static StoreFullDto getStoreFromOrder(OrderDto orderDto) {
        return orderDto.store;
    }

    private static StoreFullDto getStoreOrNull(OrderDto orderDto) {
        if (orderDto != null) {
            return orderDto.store;
        }
        return null;
    }

    private static String getExpectedTimeText(OrderDto orderDto) {
        // Null when the order is missing or hasExpectedTime() is false. getExpectedDate and
        // getExpectedInterval apply the same check, so the three fields go null together.
        if (orderDto == null || !orderDto.hasExpectedTime()) {
            return null;
        }
        return DateFormatter.formatExpectedTime(orderDto.expectedTime, orderDto.expectedIntervalInMinutes);
    }

    private static Date getExpectedDate(OrderDto orderDto) {
        if (orderDto == null || !orderDto.hasExpectedTime()) {
            return null;
        }
        return orderDto.expectedTime;
    }

    private String getPaymentToLabel(StoreFullDto storeFullDto) {
        if (storeFullDto != null) {
            return getContext().getString(R.string.payment_to_label, storeFullDto.name);
        }
        return null;
    }

    private static Integer getExpectedInterval(OrderDto orderDto) {
        if (orderDto == null || !orderDto.hasExpectedTime()) {
            return null;
        }
        return orderDto.expectedIntervalInMinutes;
    }

    private static String getStoreId(StoreFullDto storeFullDto) {
        if (storeFullDto != null) {
            return storeFullDto.id;
        }
        return null;
    }

    private static String getStoreAddress(StoreFullDto storeFullDto) {
        if (storeFullDto != null) {
            return DateFormatter.formatAddress(storeFullDto.address);
        }
        return null;
    }

    private static Long getOrderNumber(OrderDto orderDto) {
        if (orderDto != null) {
            return orderDto.number;
        }
        return null;
    }

    private String getOrderNumberText(Long l) {
        if (l != null) {
            return getContext().getString(R.string.order_number, l);
        }
        return null;
    }

    private static String getAmountText(OrderDto orderDto) {
        if (orderDto != null) {
            return DateFormatter.formatPrice(orderDto.amount, orderDto.store);
        }
        return null;
    }

    private static String getCreatedDateText(OrderDto orderDto) {
        if (orderDto != null) {
            return DateFormatter.formatDate(orderDto.dateCreated, false);
        }
        return null;
    }

    private static String getValidStoreId(String str, StoreFullDto storeFullDto) {
        // Returns the app icon id captured in the constructor, not the store's id. It is null
        // while the store is missing or when that id is empty.
        if (storeFullDto == null || str.isEmpty()) {
            return null;
        }
        return str;
    }

    private String getInstrumentText(PaymentInstrument paymentInstrument) {
        if (paymentInstrument != null) {
            return paymentInstrument.getDisplayName(getContext());
        }
        return null;
    }

    public z_2<PaymentInstrument> getPaymentInstrument() {
        // Read from savedState with a null default, so the value is restored along with the saved
        // state.
        return this.savedState.f("extra_payment_instrument", null);
    }

    public z_2<BigDecimal> getTipsAmount() {
        return this.savedState.f("ex_tips_amount", null);
    }

    private static TipsSettingsDto getTipsSettings(OrderDto orderDto) {
        // Tips settings appear only for an UNPAID order. Once the payment status changes, the
        // field becomes null.
        if (orderDto == null || orderDto.paymentStatus != OrderDto.PaymentStatus.UNPAID) {
            return null;
        }
        return orderDto.store.getTipsSettings();
    }

    private static void putCustomerExtras(m0_2 savedStateHandle, ProfileDto profileDto) {
        // A profile without an image stores a null avatar id, so getCustomerAvatarId can return
        // null.
        ImageDto imageDto = profileDto.image;
        savedStateHandle.k("ex_customer_avatar_id", imageDto != null ? imageDto.imageId : null);
        savedStateHandle.k("ex_customer_full_name", profileDto.getFullName());
    }

    // Nothing else is done with the loaded profile.
    private static void onProfileLoaded(ProfileDto profileDto) {
    }

    public z_2<String> getCustomerAvatarId() {
        return this.savedState.f("ex_customer_avatar_id", null);
    }

    public z_2<String> getCustomerFullName() {
        return this.savedState.f("ex_customer_full_name", null);
    }

    public PaymentDetailsViewModel(Application application, m0_2 savedStateHandle) {
        super(application, savedStateHandle);
        // Read once, and the value is reused each time validStoreId is recomputed.
        String appIconId = AppSettings.getAppIconId();
        this.expectedTimeText = w0_2.b(this.orderData, order -> getExpectedTimeText((OrderDto) order));
        this.expectedDate = w0_2.b(this.orderData, order -> getExpectedDate((OrderDto) order));
        this.expectedInterval = w0_2.b(this.orderData, order -> getExpectedInterval((OrderDto) order));
        this.storeId = w0_2.b(this.store, storeDto -> getStoreId((StoreFullDto) storeDto));
        this.paymentToLabel = w0_2.b(this.store, storeDto -> getPaymentToLabel((StoreFullDto) storeDto));
        this.storeAddress = w0_2.b(this.store, storeDto -> getStoreAddress((StoreFullDto) storeDto));
        this.orderNumber = w0_2.b(this.orderData, order -> getOrderNumber((OrderDto) order));
        this.orderNumberText = w0_2.b(this.orderNumber, number -> getOrderNumberText((Long) number));
        this.amountText = w0_2.b(this.orderData, order -> getAmountText((OrderDto) order));
        this.createdDateText = w0_2.b(this.orderData, order -> getCreatedDateText((OrderDto) order));
        this.validStoreId = w0_2.b(this.store, storeDto -> getValidStoreId(appIconId, (StoreFullDto) storeDto));
        this.paymentInstrumentText = w0_2.b(getPaymentInstrument(), instrument -> getInstrumentText((PaymentInstrument) instrument));
        this.tipsSettings = w0_2.b(this.orderData, order -> getTipsSettings((OrderDto) order));
        // These fields are the same objects as the originals, not copies. approximateTime carries
        // the interval in minutes, not a time.
        this.title = this.orderNumberText;
        this.approximateDate = this.expectedDate;
        this.approximateTime = this.expectedInterval;
        this.storeIdLive = this.validStoreId;
        // Milliseconds of dateCreated, or null when the order or its creation date is missing.
        this.orderTime = w0_2.b(this.orderData, order -> order != null && ((OrderDto) order).dateCreated != null ? ((OrderDto) order).dateCreated.getTime() : null);
        // The profile is fetched as the view model is built. The customer extras are written
        // before the success callback, which does nothing more, and failures are only logged.
        getApp().getRepositories().getProfileRepository().getProfile(true)
                .h(profile -> putCustomerExtras(savedStateHandle, (ProfileDto) profile))
                .v(profile -> onProfileLoaded((ProfileDto) profile), error -> Logger.logException((Throwable) error));
    }

    public z_2 getOldPaymentInstrument() {
        return this.savedState.f("extra_old_payment_instrument", null);
    }

    /**
     * The order comes from the cache when present. If the value reaching h is saved, the chosen
     * instrument is stored with it; errors are logged and then passed on through the returned f_2.
     */
    public zm.f_2 payWithInstrument(PaymentInstrument paymentInstrument) {
        return loadOrder(true, false).k(order -> submitPayment(paymentInstrument, (OrderDto) order))
                .h(order -> storeSelectedInstrument(paymentInstrument, (OrderDto) order))
                .f(error -> Logger.logException((Throwable) error));
    }

    /**
     * Follows the same load, submit and store order as payWithInstrument, so getTipsAmount changes
     * only after the tips payment step.
     */
    public zm.f_2 payTips(BigDecimal bigDecimal) {
        return loadOrder(true, false).k(order -> createTipsPayment(bigDecimal, (OrderDto) order))
                .h(order -> storeTipsAmount(bigDecimal, (OrderDto) order))
                .f(error -> Logger.logException((Throwable) error));
    }

    @Override // com.mirotra.customer.core.base.viewModels.BaseViewModel
    protected String logTag() {
        return TAG;
    }

    public String getOrderId() {
        return (String) this.savedState.e("order_id");
    }

    public void setOrderId(String orderId) {
        this.savedState.k("order_id", orderId);
    }

    public zm.f_2 loadStore(boolean useCache, boolean reload) {
        // Uses the caller's cache and reload flags; store presence is not checked here.
        return loadOrder(useCache, reload).o(order -> getStoreFromOrder((OrderDto) order));
    }

    public zm.f_2 loadPaymentInstruments(boolean allowPlaceholder) {
        // Always takes the cached order. allowPlaceholder decides whether an empty instrument list
        // gives a placeholder or null.
        return loadStore(true, false).k(storeDto -> loadInstruments(allowPlaceholder, (StoreFullDto) storeDto));
    }

    public boolean isWebPaymentInProgress() {
        Boolean bool = (Boolean) this.savedState.e("ex_web_payment_in_progress");
        // A missing flag counts as false.
        return bool != null && bool.booleanValue();
    }

    public void setWebPaymentInProgress(boolean inProgress) {
        this.savedState.k("ex_web_payment_in_progress", Boolean.valueOf(inProgress));
    }

    private Context getContext() {
        return getApplication();
    }

    public zm.f_2 getOrder(boolean useCache, boolean reload) {
        return loadOrder(useCache, reload);
    }

    public zm.f_2<OrderDto> loadOrder(boolean useCache, boolean reload) {
        String orderId = getOrderId();
        // Fails before touching the cache or the network, so an order cached under an earlier id
        // is not returned once the id is blank.
        if (TextUtils.isEmpty(orderId)) {
            return zm.f_2.j(new OrderNotFoundException());
        }
        OrderDto orderDto = (OrderDto) this.orderData.e();
        // With useCache true and an order cached, no request is made and reload is ignored.
        // Otherwise the repository result is written into orderData before it is returned.
        if (orderDto == null || !useCache) {
            return getApp().getRepositories().getOrderRepository().getOrder(orderId, reload).h(this.orderData::o);
        }
        return zm.f_2.m(orderDto);
    }
}
