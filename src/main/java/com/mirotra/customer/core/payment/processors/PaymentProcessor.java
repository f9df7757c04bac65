/*
 * Defines the base class for payment processors, which pairs public, validated entry points with
 * abstract hooks that each concrete processor implements. Each entry point checks the processor's
 * PaymentFlow and its required arguments, then calls a hook and chains side effects onto the
 * returned single. Those side effects write to a PaymentInstrumentStorage created per processor:
 * they save, remove, mark as default or replace instruments for a store. Failed payments trigger a
 * fire-and-forget requestPaymentSetup call to the payment service. The recurring path also shows a
 * dialog with the server's error message. Instrument lists are fetched remotely, keep their
 * locally stored default flags, and fall back to the stored list on any error.
 */
package com.mirotra.customer.core.payment.processors;

import android.text.TextUtils;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.errors.NetworkError;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.PaymentParams;
import com.mirotra.customer.core.payment.storages.PaymentInstrumentStorage;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import fh.PaymentFeatures;
import zm.RxSingle;

public abstract class PaymentProcessor {
    private static final String TAG = "BasePaymentProcessor";
    /**
     * Each flow-dependent entry point accepts exactly one value: WEB_FORM for the form methods,
     * STAND_ALONE for createStandaloneInstrument and AFTER_PAYMENT for payOrderWithNewInstrument.
     */
    public enum PaymentFlow {
        NONE(0),
        WEB_FORM(1),
        STAND_ALONE(2),
        AFTER_PAYMENT(3);

        public final int rawValue;
        PaymentFlow(int rawValue) {
            this.rawValue = rawValue;
        }
    }

    public final PaymentFeatures capabilities;
    public final PaymentProcessorType processorType;

    /**
     * Local instrument cache, keyed by store id. It is created once in the constructor and shared
     * by every save, lookup and replace below.
     */
    protected PaymentInstrumentStorage storage;
    public PaymentProcessor(PaymentFeatures capabilities, PaymentProcessorType processorType) {
        this.capabilities = capabilities;
        this.processorType = processorType;
        this.storage = new PaymentInstrumentStorage();
    }
    public abstract String getName();
    public abstract PaymentFlow getPaymentFlow();
    protected abstract RxSingle payWithExistingInstrument(String orderId, String storeId,
                                                     BigDecimal amount, PaymentInstrument paymentInstrument);
    protected abstract RxSingle createPaymentForm(String orderId, String storeId,
                                                                   BigDecimal amount, PaymentInstrument instrument);
    protected abstract RxSingle payWithNewInstrument(String orderId, String storeId,
                                                                          BigDecimal amount, PaymentParams paymentParams);
    protected abstract RxSingle requestStandaloneInstrument(PaymentParams paymentParams,
                                                                                 String storeID);
    protected abstract RxSingle sendInstrumentRegistration(PaymentInstrument instrument,
                                                                                String storeID);
    protected abstract RxSingle fetchInstruments(String storeID);
    public abstract PaymentInstrument findInstrument(String storeId, String paymentInstrumentId);
    protected abstract RxSingle completePaymentForm(String orderId, String storeId,
                                                                         PaymentInstrument paymentInstrument);

    /**
     * Runs only for the AFTER_PAYMENT flow. It checks that the order id, store id, processor type
     * and params are present, parses the total, and then makes two calls in sequence: the subclass
     * hook creates an instrument, and the payment service charges the order.
     */
    public RxSingle payOrderWithNewInstrument(String orderId, String storeId, String totalCost,
                                                                 PaymentParams paymentParams, PaymentProcessorType paymentProcessorHash) {
        if(getPaymentFlow() != PaymentFlow.AFTER_PAYMENT) {
            return RxSingle.error(new NotSupportedException("payment with new binding not supported"));
        }
        if(TextUtils.isEmpty(orderId) || TextUtils.isEmpty(storeId) ||
                paymentProcessorHash == null || paymentParams == null) {
            return RxSingle.error(new IllegalArgumentException("payOrderWithNewInstrument missing arguments"));
        }
        Logger.info(TAG, "payOrderWithNewInstrument: orderId: " + orderId);
        // A null or empty total becomes zero. A non-numeric string comes back as an error single
        // carrying the NumberFormatException. For example, "12.50"
        // gives 12.50.
        BigDecimal amount;
        try {
            amount = TextUtils.isEmpty(totalCost) ? BigDecimal.ZERO : new BigDecimal(totalCost);
        } catch (NumberFormatException e) {
            return RxSingle.error(e);
        }
        // doOnError runs the setup request as a side effect but still passes the error downstream.
        // flatMap only runs after the hook emits an instrument, so a failed hook never reaches
        // chargeWithInstrument.
        return payWithNewInstrument(orderId, storeId, amount, paymentParams)
                .doOnError(error -> handleDeferredError(orderId, storeId, (Throwable) error))
                .flatMap(paymentInstrument -> chargeWithInstrument(orderId, storeId, (PaymentInstrument) paymentInstrument));
    }
    private void handleDeferredError(String orderId, String storeId, Throwable error) {
        // Subscribes on its own and never joins the caller's chain, so its outcome cannot change
        // the payment result. Failures only go to Logger.logException.
        requestPaymentSetup(orderId, storeId)
                .subscribe(response -> ignoreDeferredResponse((PosBaseResponse) response),
                        throwable -> Logger.logException((Throwable) throwable));
    }
    // the response is ignored
    private static void ignoreDeferredResponse(PosBaseResponse response) { }
    /**
     * The instrument passed in is saved for the store only after payOrder succeeds. A failed
     * charge leaves the storage untouched and passes the error on.
     */
    private RxSingle chargeWithInstrument(String orderId, String storeId, PaymentInstrument instrument) {
        return Application.getComponent().getPaymentService().payOrder(orderId, storeId, null)
                .doOnSuccess(response -> storeInstrumentAfterPayment(instrument, storeId, (PosBaseResponse) response));
    }
    private void storeInstrumentAfterPayment(PaymentInstrument instrument, String storeId, PosBaseResponse paymentResponse) {
        storage.saveInstrument(instrument, storeId);
    }
    /**
     * Charges an existing instrument. It checks that the order id, store id, processor type and
     * instrument are present, but does not check the payment flow.
     */
    public RxSingle recurringPayOrder(String orderId, String storeId, String totalCost,
                                                         PaymentInstrument paymentInstrument, PaymentProcessorType paymentProcessorHash) {
        if(TextUtils.isEmpty(orderId)|| TextUtils.isEmpty(storeId)) {
            return RxSingle.error(new IllegalArgumentException("recurringPayOrder missing orderId or storeId"));
        }
        if(paymentProcessorHash == null || paymentInstrument == null) {
            return RxSingle.error(new IllegalArgumentException("recurringPayOrder missing instrument or processorHash"));
        }
        Logger.info(TAG, "recurringPayOrder: orderId: " + orderId + " PI: " + paymentInstrument);
        // A null or empty total becomes BigDecimal.ZERO. For example, "8.00" gives 8.00.
        BigDecimal amount = TextUtils.isEmpty(totalCost) ? BigDecimal.ZERO : new BigDecimal(totalCost);
        // On success the charged instrument becomes the store's default. On error the setup
        // request and the error dialog run, and the error still reaches the subscriber.
        return payWithExistingInstrument(orderId, storeId, amount, paymentInstrument)
                .doOnSuccess(response -> activateInstrument(paymentInstrument, storeId, (PosBaseResponse) response))
                .doOnError(error -> reportPaymentError(orderId, storeId, (Throwable) error));
    }
    private void activateInstrument(PaymentInstrument paymentInstrument, String storeId, PosBaseResponse paymentResponse) {
        storage.setDefaultInstrument(paymentInstrument.getId(), storeId);
    }
    private void reportPaymentError(String orderId, String storeId, Throwable error) {
        // This runs first, independent of whether a dialog follows.
        requestPaymentSetup(orderId, storeId)
                .subscribe(response -> ignoreResponseQuietly((PosBaseResponse) response),
                        throwable -> Logger.logException((Throwable) throwable));
        // show the server's error message, if any
        String messageText = extractErrorMessage(error);
        // Errors that are not a PosErrorContainer, or whose entries all have empty messages,
        // produce an empty string here, so no dialog is shown for them.
        if (!StringUtils.isEmpty(messageText)) {
            DialogHelper.createMessageDialog(Application.getInstance().getCurrentActivity(), ResourceUtils.getString(R.string.payment_failed_title), messageText);
        }
    }
    // the response is ignored
    private static void ignoreResponseQuietly(PosBaseResponse response) { }
    /**
     * Returns the first PosError with a non-empty message. The text is that message, a space, and
     * the error_code string resource formatted with the error's code. All other cases return "".
     */
    private String extractErrorMessage(Throwable error) {
        if(error instanceof NetworkError) {
            NetworkError networkError = (NetworkError) error;
            if(networkError instanceof PosErrorContainer) {
                PosErrorContainer props = (PosErrorContainer)networkError;
                // Later errors are ignored once one has a message. An empty error list falls
                // through to "".
                for (PosError err : props.getErrors()) {
                    if (!StringUtils.isEmpty(err.message))
                        return err.message + " " + ResourceUtils.getString(R.string.error_code, err.code);
                }
            }
        }
        return "";
    }
    /**
     * Runs only for the WEB_FORM flow and requires the order id and store id. A null total is
     * passed on as zero, and the instrument is passed through unchecked, so it may be null.
     */
    public RxSingle startPaymentForm(String orderId, String storeId, BigDecimal totalCost, PaymentInstrument paymentInstrument) {
        if(getPaymentFlow() != PaymentFlow.WEB_FORM) {
            return RxSingle.error(new NotSupportedException("form payment not supported"));
        }
        if(TextUtils.isEmpty(orderId)|| TextUtils.isEmpty(storeId)) {
            return RxSingle.error(new IllegalArgumentException("startPaymentForm missing orderId or storeId"));
        }
        Logger.info(TAG, "startPaymentForm: orderId: " + orderId);
        return createPaymentForm(orderId, storeId, totalCost == null ? BigDecimal.ZERO : totalCost, paymentInstrument);
    }
    /**
     * Public and overridable. Both failure handlers above call it, so an override changes what
     * they send.
     */
    public RxSingle requestPaymentSetup(String orderId, String storeId) {
        return Application.getComponent().getPaymentService().requestPaymentSetup(orderId, storeId);
    }
    /**
     * Runs only for the STAND_ALONE flow and does no argument checks. The instrument the hook
     * emits is saved for the store before the subscriber receives it.
     */
    public RxSingle createStandaloneInstrument(PaymentParams paymentParams, String storeId, PaymentProcessorType paymentProcessorHash) {
        if(getPaymentFlow() != PaymentFlow.STAND_ALONE) {
            return RxSingle.error(new NotSupportedException("creating standalone instruments are not supported"));
        }
        return requestStandaloneInstrument(paymentParams, storeId)
                .doOnSuccess(paymentInstrument -> storeInstrument(storeId, (PaymentInstrument) paymentInstrument));
    }
    private void storeInstrument(String storeId, PaymentInstrument paymentInstrument) {
        storage.saveInstrument(paymentInstrument, storeId);
    }

    /**
     * On success the instrument is removed from local storage. A NotSupportedException from the
     * hook also removes it and is turned into success. Any other error passes through and leaves
     * storage unchanged.
     */
    public RxSingle registerInstrument(PaymentInstrument instrument, String storeId, PaymentProcessorType paymentProcessorHash) {
        return sendInstrumentRegistration(instrument, storeId)
                .doOnSuccess(registerOrderResponse -> removeInstrumentAfterPayment(instrument, storeId, (PosBaseResponse) registerOrderResponse))
                .onErrorResumeNext(error -> handleRemoveError(instrument, storeId, (Throwable) error));
    }
    private void removeInstrumentAfterPayment(PaymentInstrument instrument, String storeId, PosBaseResponse registerOrderResponse) {
        storage.removeInstrument(instrument.getId(), storeId);
    }
    private RxSingle handleRemoveError(PaymentInstrument instrument, String storeId, Throwable error) {
        if(error instanceof NotSupportedException) {
            storage.removeInstrument(instrument.getId(), storeId);
            // Emits an empty response so callers see the same success type as a real registration.
            return RxSingle.just(new PosBaseResponse<>());
        }
        return RxSingle.error(error);
    }
    /**
     * Runs only for the WEB_FORM flow, with the same order id and store id checks as
     * startPaymentForm. The instrument is passed through unchecked.
     */
    public RxSingle<PosBaseResponse> finishPaymentForm(String orderId, String storeId, PaymentInstrument paymentInstrument) {
        if(getPaymentFlow() != PaymentFlow.WEB_FORM) {
            return RxSingle.error(new NotSupportedException("form payment not supported"));
        }
        if(TextUtils.isEmpty(orderId)|| TextUtils.isEmpty(storeId)) {
            return RxSingle.error(new IllegalArgumentException("finishPaymentForm missing orderId or storeId"));
        }
        Logger.info(TAG, "finishPaymentForm: orderId: " + orderId);
        return completePaymentForm(orderId, storeId, paymentInstrument);
    }
    /**
     * Reads only local storage; no network call is made.
     */
    public PaymentInstrument getInstrument(String storeId) {
        return storage.getDefaultInstrument(storeId);
    }

    // The names the order, cart and payment screens use for the calls above.
    public PaymentInstrument getDefaultInstrument(String storeId) {
        return getInstrument(storeId);
    }

    public PaymentInstrument getSavedInstrument(String storeId) {
        return getInstrument(storeId);
    }

    public PaymentInstrument getPreferredInstrument(String storeId) {
        return getInstrument(storeId);
    }

    public RxSingle getPaymentInstruments(StoreFullDto store) {
        return loadMobileInstruments(store);
    }

    /**
     * Delegates to recurringPayOrder with the same arguments and returns its result as zm.f_2, so
     * it has the same checks and side effects.
     */
    public zm.f_2 payWithInstrument(String orderId, String storeId, String totalCost, PaymentInstrument instrument, PaymentProcessorType type) {
        return (zm.f_2) recurringPayOrder(orderId, storeId, totalCost, instrument, type);
    }

    public zm.f_2 payWithCard(String orderId, String storeId, String totalCost, com.mirotra.customer.core.payment.models.CardDetails card, PaymentProcessorType type) {
        // A card read back from an intent's parcel is a plain CardDetails.
        PaymentParams params = card == null || card instanceof PaymentParams ? (PaymentParams) card
                : new PaymentParams(card.cardNumber, card.expirationMonth, card.expirationYear, card.fullName, card.title, card.address, card.postalCode, card.cvc);
        return (zm.f_2) payOrderWithNewInstrument(orderId, storeId, totalCost, params, type);
    }
    /**
     * A null store, or one that does not support the MOBILE payment type, yields an empty list
     * without calling fetchInstruments.
     */
    public RxSingle loadMobileInstruments(StoreFullDto store) {
        if(store == null || !store.supportsPaymentType(OrderDto.PaymentType.MOBILE))
            return RxSingle.just(new ArrayList<>());
        // The order matters: default flags are merged before the list replaces the stored one, so
        // the stored defaults survive the replace. Any error, from the fetch or from these steps,
        // is swallowed and the previously stored list is emitted instead.
        return fetchInstruments(store.id)
                .map(remoteInstruments -> mergeDefaultFlags(store, (List) remoteInstruments))
                .doOnSuccess(instruments -> saveInstruments(store, (List) instruments))
                .onErrorResumeNext(error -> getCachedInstruments(store, (Throwable) error));
    }
    private RxSingle getCachedInstruments(StoreFullDto store, Throwable error) {
        // The error is discarded, and the subscriber sees a success with whatever was stored for
        // store.id.
        return RxSingle.just(storage.getInstruments(store.id));
    }
    private void saveInstruments(StoreFullDto store, List<PaymentInstrument> paymentInstruments) {
        storage.replaceInstruments(paymentInstruments, store.id);
    }
    // fetched instruments keep the default flag stored locally
    private List mergeDefaultFlags(StoreFullDto store, List<PaymentInstrument> paymentInstruments) {
        if(paymentInstruments == null || paymentInstruments.isEmpty())
            return paymentInstruments;
        for(PaymentInstrument paymentInstrument : paymentInstruments) {
            // The lookup is keyed by store.id, as saving and replacing are.
            PaymentInstrument existedInstrument = storage.getInstrument(store.id, paymentInstrument.getId());
            if(existedInstrument != null) {
                paymentInstrument.isDefault = existedInstrument.isDefault;
            }
        }
        return paymentInstruments;
    }
    /**
     * Returns the locally stored list for the store, with no fetch or merge.
     */
    public List<PaymentInstrument> getInstruments(String storeId) {
        return storage.getInstruments(storeId);
    }
}
