/*
 * Runs the PAYNT processor through a bundled local HTML widget page. createPaymentForm calls
 * tryPay and unwraps the DTO. buildWebForm then parses requestPayload into a PayloadPaynt and
 * URL-encodes the widget URL, the integrity value and the redirect URL into the page's query
 * string, adding theme colors read from app resources. Afterwards completePaymentForm asks
 * checkPayment for the outcome. Saved instruments are paid with tryPay and then checkPayment, and
 * are listed and registered through the binding service. findInstrument always returns a new
 * instrument.
 */
package com.mirotra.customer.core.payment.processors;

import android.content.Context;
import android.util.Log;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ThemeColorsBuilder;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.PaymentPage;
import com.mirotra.customer.core.payment.models.PaymentParams;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.dtos.PayloadPaynt;
import com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;
import com.yumasoft.ypos.sushiwhite.customer.R;

import fh.PaymentFeatures;
import hh.ApiResult;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import zm.RxSingle;

public class PayntPaymentProcessor extends PaymentProcessor {

  public PayntPaymentProcessor() {
    super(createCapabilities(), PaymentProcessorType.PAYNT);
  }

  @Override
  public String getName() {
    // Returns a fixed payment-completion URL rather than a display name.
    return "https://pay.payments-host.example/paymentComplete";
  }

  @Override
  public PaymentFlow getPaymentFlow() {
    return PaymentFlow.WEB_FORM;
  }

  /**
   * URL-encodes one query value. If encoding fails, it logs the value and returns an empty string,
   * so building the URL still goes ahead.
   */
  private String encodeComponent(String value) {
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      Log.e("safeEncodeURIComponent", "Encoding failed for value: " + value, e);
      return "";
    }
  }

  /**
   * Collects the instruments from the bindings response, returning an empty list when the result
   * or results are null and skipping DTOs that convert to null.
   */
  private static List<PaymentInstrument> extractInstruments(GetPaymentProcessorBindingsResponse response) {
    List<PaymentInstrument> instruments = new ArrayList<>();
    if (response.result != null && response.result.results != null) {
      for (BindingResponseDto dto : response.result.results) {
        PaymentInstrument instrument = dto.toInstrument();
        if (instrument != null) {
          instruments.add(instrument);
        }
      }
    }
    return instruments;
  }

  private static RxSingle<PaymentResult> queryPayment(String orderUid, String receiverId, ApiResult<TryPayResponseDto> tryPayResult) {
    // Checks the payment with no instrument id. It is chained after tryPay with flatMap.
    return Application.getComponent()
        .getPaymentService()
        .checkPayment(orderUid, receiverId, null);
  }

  private static TryPayResponseDto extractTryPayResult(ApiResult<TryPayResponseDto> tryPayResult) {
    return tryPayResult.result;
  }

  // Builds the local widget page URL; theme colors are passed as extra query parameters.
  private RxSingle<PaymentPage> buildWebForm(TryPayResponseDto tryPayResult) {
    // If the payload parses to null, an empty PayloadPaynt is used instead, so the later
    // getIntegrity call has an object to work on.
    PayloadPaynt payload = JsonUtils.fromJson(tryPayResult.requestPayload, PayloadPaynt.class);
    if (payload == null) {
      payload = new PayloadPaynt("", "");
    }

    String formUrl;
    // A null or empty widget URL becomes an empty string, so encoding never receives null.
    if (tryPayResult.formUrl != null && !tryPayResult.formUrl.isEmpty()) {
      formUrl = tryPayResult.formUrl;
    } else {
      formUrl = "";
    }

    String redirectUrl;
    // The same null-or-empty fallback is used for the redirect URL, which is also handed unencoded
    // to the PaymentPage.
    if (tryPayResult.redirectUrl != null && !tryPayResult.redirectUrl.isEmpty()) {
      redirectUrl = tryPayResult.redirectUrl;
    } else {
      redirectUrl = "";
    }

    // A null integrity value is encoded as an empty string.
    String safeIntegrity = encodeComponent(payload.getIntegrity() != null ? payload.getIntegrity() : "");
    String safeFormUrl= encodeComponent(formUrl);
    String safeRedirectUrl = encodeComponent(redirectUrl);

    // Uses the application's base context so the color resource ids can be turned into actual
    // colors.
    Context context = Application.getInstance().getBaseContext();
    // Each query key is linked to one color resource, and the accent color is used for three of
    // the keys.
    ThemeColorsBuilder colorsBuilder = new ThemeColorsBuilder(context)
            .withColor("btnPayBgColor", R.color.accent)
            .withColor("btnPayBgColorFocused", R.color.btn_pressed_accent)
            .withColor("btnPayBgColorDisabled", R.color.accent_disabled_translucent)
            .withColor("inputBorderColorFocused", R.color.accent)
            .withColor("inputPlaceholderTextColor", R.color.background_secondary)
            .withColor("spinnerColor", R.color.accent)
            .withColor("bodyBgColor", R.color.background_primary)
            .withColor("bodyTextColor", R.color.text_on_primary);
    String paramsStr = colorsBuilder.build();
    // "&" is added only when there are color parameters, so an empty result adds nothing to the
    // URL.
    if (!paramsStr.isEmpty()) {
      paramsStr = "&" + paramsStr;
    }
    String htmlUrl = "file:///android_asset/paynt_payment.html" +
            "?payntWidgetUrl=" + safeFormUrl +
            "&integrity=" + safeIntegrity +
            "&shopperResultUrl=" + safeRedirectUrl +
            paramsStr;
    // No form body is passed because the widget page is loaded by URL. The raw redirectUrl lets
    // the return be detected.
    PaymentPage paymentPage = new PaymentPage(htmlUrl, null, redirectUrl);
    paymentPage.autoSubmit = true;
    return RxSingle.just(paymentPage);
  }

  @Override
  protected RxSingle<PaymentResult> payWithExistingInstrument(String orderUid, String receiverId, BigDecimal amount, PaymentInstrument instrument) {
    // The instrument must be non-null. A placeholder or offline instrument gives tryPay a null id.
    String instrumentId = instrument.isPlaceholder() || !instrument.isOnline() ? null : instrument.getId();
    return Application.getComponent()
        .getPaymentService()
        .tryPay(orderUid, receiverId, processorType, amount, instrumentId, null)
        .flatMap(result -> queryPayment(orderUid, receiverId, result));
  }

  @Override
  protected RxSingle<PaymentPage> createPaymentForm(String orderUid, String receiverId, BigDecimal amount, PaymentInstrument instrument) {
    // Also accepts a null instrument, which is treated as no saved binding.
    String instrumentId = instrument == null || instrument.isPlaceholder() || !instrument.isOnline() ? null : instrument.getId();
    return Application.getComponent()
        .getPaymentService()
        .tryPay(orderUid, receiverId, processorType, amount, instrumentId, null)
        .map(PayntPaymentProcessor::extractTryPayResult)
        .flatMap(this::buildWebForm);
  }

  @Override
  protected RxSingle<PaymentInstrument> payWithNewInstrument(String orderUid, String receiverId, BigDecimal amount, PaymentParams instrumentParams) {
    return RxSingle.error(new NotSupportedException());
  }

  @Override
  protected RxSingle<PaymentInstrument> requestStandaloneInstrument(PaymentParams instrumentParams, String receiverId) {
    return RxSingle.error(new NotSupportedException());
  }

  @Override
  protected RxSingle<Boolean> sendInstrumentRegistration(PaymentInstrument paymentInstrument, String receiverId) {
    return Application.getComponent()
        .bindingService()
        .registerBinding(paymentInstrument.getId(), receiverId, null);
  }

  @Override
  protected RxSingle<List<PaymentInstrument>> fetchInstruments(String receiverId) {
    return Application.getComponent()
        .bindingService()
        .getBindings(receiverId)
        .map(PayntPaymentProcessor::extractInstruments);
  }

  @Override
  public PaymentInstrument findInstrument(String id, String order) {
    // Ignores both arguments and returns a new PAYNT instrument with a fixed id text, so the
    // result is never null.
    return PaymentInstrument.createWithProcessor("not null", PaymentProcessorType.PAYNT, null, null);
  }

  @Override
  protected RxSingle<PaymentResult> completePaymentForm(String orderUid, String receiverId, PaymentInstrument instrument) {
    // Passes the instrument id to the status check when an instrument is given.
    return Application.getComponent()
        .getPaymentService()
        .checkPayment(orderUid, receiverId, instrument != null ? instrument.getId() : null);
  }

  private static PaymentFeatures createCapabilities() {
    // All eight capability flags are false.
    return new PaymentFeatures(false, false, false, false, false, false,
        false,
        false);
  }
}
