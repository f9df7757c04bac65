/*
 * Runs the AUTHORIZE processor, which pays through an auto-submitted web form. createPaymentForm
 * calls tryPay, unwraps the response DTO and turns its requestPayload JSON into a URL-encoded form
 * body. That body goes into a PaymentPage together with formUrl and redirectUrl. Afterwards
 * completePaymentForm asks checkPayment for the result. Paying with a saved instrument calls
 * tryPay and then checkPayment without a form. Saved instruments are listed and registered through
 * the binding service, while paying with a new instrument and the stand-alone binding flow fail
 * with NotSupportedException.
 */
package com.mirotra.customer.core.payment.processors;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.errors.EmptyResponseBody;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.PaymentPage;
import com.mirotra.customer.core.payment.models.PaymentParams;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;

import fh.PaymentFeatures;
import hh.ApiResult;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zm.RxSingle;

public class AuthorizePaymentProcessor extends PaymentProcessor {

  /**
   * Log tag that buildPaymentForm uses when the tryPay response lacks form data.
   */
  private static final String TAG2 = "AuthPayProc";

  public AuthorizePaymentProcessor() {
    super(createCapabilities(), PaymentProcessorType.AUTHORIZE);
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
   * Builds the instrument list from the bindings response. A null result or null results list
   * gives an empty list, and any DTO whose toInstrument returns null is skipped, so three bindings
   * with one unconvertible give two instruments.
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

  /**
   * Asks for the payment status without an instrument id. Because callers reach it through
   * flatMap, the check starts only after tryPay has emitted successfully.
   */
  private static RxSingle<PaymentResult> queryPayment(String orderUid, String receiverId, ApiResult<TryPayResponseDto> tryPayResult) {
    return Application.getComponent()
        .getPaymentService()
        .checkPayment(orderUid, receiverId, null);
  }

  private static TryPayResponseDto extractTryPayResult(ApiResult<TryPayResponseDto> tryPayResult)
  {
    return tryPayResult.result;
  }

  // Joins the form fields into a URL-encoded "key=value&..." body for the web form.
  private static PaymentPage buildFormFromMap(TryPayResponseDto tryPayResult, Map<String,String> formData)
  {
    // Only values are URL-encoded and keys are appended as they are. For example, {a: "x y", b:
    // "1"} becomes "a=x+y&b=1".
    String html = "";
    Set<Map.Entry<String, String>> dataSet = formData.entrySet();
    for (Map.Entry<String, String> entry : dataSet) {
      // The "&" separator is added only once the body is non-empty, so the body never starts with
      // one.
      if (!StringUtils.isEmpty(html)) {
        html += "&";
      }
      try {
        html += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    PaymentPage paymentPage = new PaymentPage(tryPayResult.formUrl, html, tryPayResult.redirectUrl);
    // The page is flagged to submit itself, so the user does not have to press submit.
    paymentPage.autoSubmit = true;
    return paymentPage;
  }

  private RxSingle<PaymentPage> buildPaymentForm(TryPayResponseDto tryPayResult)
  {
    // Both fields are required. An empty formUrl or payload fails the Single with
    // EmptyResponseBody instead of building a form with no target or no data.
    if (TextUtils.isEmpty(tryPayResult.formUrl) || TextUtils.isEmpty(tryPayResult.requestPayload))
    {
      Logger.error(TAG2, "missing formUrl or requestPayload");
      return RxSingle.error(new EmptyResponseBody());
    }

    // A TypeToken is needed because the generic Map<String, String> type is erased at runtime.
    Type type = new TypeToken<Map<String, String>>() {}.getType();
    Map<String, String> formData;
    try {
      formData = JsonUtils.fromJson(tryPayResult.requestPayload, type);
    } catch (JsonSyntaxException e) {
      Logger.logException(e);
      return RxSingle.error(e);
    }

    return RxSingle.just(formData).map(val -> buildFormFromMap(tryPayResult, (Map<String, String>) val));
  }

  @Override
  protected RxSingle<PaymentResult> payWithExistingInstrument(String orderUid, String receiverId, BigDecimal amount, PaymentInstrument instrument) {
    // The instrument must be non-null here. A placeholder or offline instrument sends a null id,
    // so tryPay runs without a saved binding.
    String instrumentId = instrument.isPlaceholder() || !instrument.isOnline() ? null : instrument.getId();
    return Application.getComponent()
        .getPaymentService()
        .tryPay(orderUid, receiverId, processorType, amount, instrumentId, null)
        .flatMap(result -> queryPayment(orderUid, receiverId, result));
  }

  @Override
  protected RxSingle<PaymentPage> createPaymentForm(String orderUid, String receiverId, BigDecimal amount, PaymentInstrument instrument) {
    // Unlike payWithExistingInstrument, this also accepts a null instrument and treats it as no
    // saved binding.
    String instrumentId = instrument == null || instrument.isPlaceholder() || !instrument.isOnline() ? null : instrument.getId();
    return Application.getComponent()
        .getPaymentService()
        .tryPay(orderUid, receiverId, processorType, amount, instrumentId, null)
        .map(AuthorizePaymentProcessor::extractTryPayResult)
        .flatMap(this::buildPaymentForm);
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
    // Registers the instrument's id as a binding for the receiver.
    return Application.getComponent()
        .bindingService()
        .registerBinding(paymentInstrument.getId(), receiverId, null);
  }

  @Override
  protected RxSingle<List<PaymentInstrument>> fetchInstruments(String receiverId) {
    return Application.getComponent()
        .bindingService()
        .getBindings(receiverId)
        .map(AuthorizePaymentProcessor::extractInstruments);
  }

  @Override
  public PaymentInstrument findInstrument(String id, String order) {
    // Always returns null, so no instrument is found by id for this processor.
    return null;
  }

  @Override
  protected RxSingle<PaymentResult> completePaymentForm(String orderUid, String receiverId, PaymentInstrument instrument) {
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
