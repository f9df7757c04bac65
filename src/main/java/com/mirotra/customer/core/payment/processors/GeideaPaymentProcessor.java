/*
 * Implements a web-form payment processor whose form is a page bundled in the app's assets, given
 * a checkout script URL and a session id. createPaymentForm calls tryPay and unwraps the DTO.
 * startGeideaPayment then picks the script URL from the configured country and builds a local
 * PaymentPage whose query carries that URL and the DTO's requestPayload as sessionId.
 * findInstrument returns a new instrument for any URL. New-instrument and standalone requests fail
 * with NotSupportedException.
 */
package com.mirotra.customer.core.payment.processors;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.GeideaConfigurePayment;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.PaymentPage;
import com.mirotra.customer.core.payment.models.PaymentParams;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;

import fh.PaymentFeatures;
import hh.ApiResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import zm.f_2;

public class GeideaPaymentProcessor extends PaymentProcessor {

    public GeideaPaymentProcessor() {
        super(createFeatures(), PaymentProcessorType.GEIDEA);
    }

    @NonNull
    private static PaymentFeatures createFeatures() {
        return new PaymentFeatures(
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false
        );
    }

    @Override
    public String getName() {
        // Returns a fixed completion URL on the provider's host, not a display name.
        return "https://pay.geideapos.net/paymentComplete";
    }

    @Override
    public PaymentFlow getPaymentFlow() {
        return PaymentFlow.WEB_FORM;
    }

    @Override
    protected f_2 payWithExistingInstrument(@NonNull String orderGuid, @NonNull String storeGuid, @NonNull BigDecimal sum, @NonNull PaymentInstrument instrument) {
        String cardGuid = null;

        // Only a saved, non-temporary instrument contributes its id to tryPay.
        if (!instrument.isTemporary() && instrument.isSaved()) {
            cardGuid = instrument.getId();
        }

        // After tryPay, the payment is completed with no card guid; the tryPay result is not read.
        return Application.getComponent().getPaymentService().tryPay(orderGuid, storeGuid, processorType, sum, cardGuid, null)
                .k(apiResult -> {
                    return fetchBinding(orderGuid, storeGuid, apiResult);
                });
    }

    @Override
    public PaymentInstrument findInstrument(@NonNull String url, String orderGuid) {
        // Ignores url and orderGuid and builds a fresh GEIDEA instrument whose id is the literal
        // text "not null", so callers always get a non-null result.
        return PaymentInstrument.createWithProcessor("not null", PaymentProcessorType.GEIDEA, null, null);
    }

    @Override
    protected f_2<PaymentInstrument> sendInstrumentRegistration(@NonNull PaymentInstrument instrument, @NonNull String orderGuid) {
        // Registration sends the instrument id and the order guid, with a null third argument.
        return Application.getComponent().getBindingService().bindInstrument(instrument.getId(), orderGuid, null);
    }

    @Override
    protected f_2 payWithNewInstrument(String orderGuid, String storeGuid, BigDecimal sum, PaymentParams paymentParams) {
        return f_2.j(new NotSupportedException());
    }

    @Override
    protected f_2<PaymentInstrument> requestStandaloneInstrument(PaymentParams paymentParams, String orderGuid) {
        return f_2.j(new NotSupportedException());
    }

    @Override
    protected f_2<List<PaymentInstrument>> fetchInstruments(String orderGuid) {
        return Application.getComponent().getBindingService().getBindings(orderGuid)
                .o(response -> {
                    return extractInstruments(response);
                });
    }

    @Override
    protected f_2<PaymentPage> createPaymentForm(String orderGuid, String storeGuid, BigDecimal sum, @Nullable PaymentInstrument card) {

        String cardGuid = null;

        // The card may be null; only a saved, non-temporary card sends its id.
        if (card != null && !card.isTemporary() && card.isSaved()) {
            cardGuid = card.getId();
        }

        // The DTO is handed to startGeideaPayment, which needs no further request: it picks a
        // script URL and builds the local page.
        return Application.getComponent().getPaymentService().tryPay(orderGuid, storeGuid, processorType, sum, cardGuid, null)
                .o(apiResult -> {
                    return getResult(apiResult);
                })
                .k(tryPayResponse -> {
                    return startGeideaPayment(tryPayResponse);
                });
    }

    @Override
    protected f_2 completePaymentForm(String orderGuid, String storeGuid, PaymentInstrument instrument) {
        // The id is sent whenever an instrument is present; for the instrument from findInstrument
        // that id is "not null".
        String cardGuid = instrument != null ? instrument.getId() : null;
        return Application.getComponent().getPaymentService().completePayment(orderGuid, storeGuid, cardGuid);
    }

    private static f_2 fetchBinding(String orderGuid, String storeGuid, ApiResult<TryPayResponseDto> tryPayResult) {
        return Application.getComponent().getPaymentService().completePayment(orderGuid, storeGuid, null);
    }

    /**
     * Returns the result field unchanged; startGeideaPayment reads requestPayload and redirectUrl
     * from it without a null check.
     */
    private static TryPayResponseDto getResult(ApiResult<TryPayResponseDto> tryPayResult) {
        return tryPayResult.result;
    }

    private static PaymentPage buildGeideaPage(
            String geideaCheckoutUrl,
            TryPayResponseDto apiResult,
            String redirectUrl,
            GeideaConfigurePayment geideaConfigurePayment
    ) {
        // Example: with script URL S and requestPayload P, the page URL is the asset path followed
        // by "?geideaCheckoutUrl=S&sessionId=P".
        String url = "file:///android_asset/geidea_payment.html?"
                   + "geideaCheckoutUrl=" + geideaCheckoutUrl + "&"
                   + "sessionId=" + apiResult.requestPayload;

        // The DTO's redirectUrl goes in the third slot and the middle slot is null, as in the
        // processors that open a remote form.
        PaymentPage page = new PaymentPage(url, null, redirectUrl);
        // the page is loaded from the app's bundled assets
        page.isLocalPage = true;
        return page;
    }

    private static List<PaymentInstrument> extractInstruments(@NonNull GetPaymentProcessorBindingsResponse bindingsResponse) {
        // Returns an empty list, never null, when result or results is missing, and drops bindings
        // that convert to null.
        List<PaymentInstrument> instruments = new ArrayList<>();
        if (bindingsResponse.result == null || bindingsResponse.result.results == null) {
            return instruments;
        }
        for (BindingResponseDto instrument : bindingsResponse.result.results) {
            PaymentInstrument paymentInstrument = instrument.toPaymentInstrument();

            if (paymentInstrument != null) {
                instruments.add(paymentInstrument);
            }
        }
        return instruments;
    }

    private f_2<PaymentPage> startGeideaPayment(TryPayResponseDto apiResult) {
        // getCheckoutScriptUrl runs before any page is built. For an unsupported country it throws
        // UnsupportedOperationException from within this method instead of returning a failed
        // value.
        GeideaConfigurePayment geideaConfigurePayment = new GeideaConfigurePayment(apiResult.requestPayload);
        String geideaCheckoutUrl = getCheckoutScriptUrl();
        String redirectUrl = apiResult.redirectUrl;

        // The configuration object is wrapped so that the page can be built in the lambda below,
        // which captures the script and redirect URLs computed above.
        return f_2.m(geideaConfigurePayment)
                .o(configurePayment -> {
                    return buildGeideaPage(geideaCheckoutUrl, apiResult, redirectUrl, configurePayment);
                });
    }

    private String getCheckoutScriptUrl() {
        // Maps the configured country to a script host. ARE, RUS and GBR share one host, while SAU
        // and EGY each have their own.
        switch (Application.getInstance().getAppSettings().getCountry()) {
            case ARE:
            case RUS:
            case GBR:
                return "https://payments.geidea.ae/hpp/geideaCheckout.min.js";

            case SAU:
                return "https://www.ksamerchant.geidea.net/hpp/geideaCheckout.min.js";

            case EGY:
                return "https://www.merchant.geidea.net/hpp/geideaCheckout.min.js";

            // Any other country ends the flow with an exception naming the country, so a new
            // market needs its own case here.
            default: throw new UnsupportedOperationException("Not supported Geidea payment processor country: " + Application.getInstance().getAppSettings().getCountry());
        }
    }
}
