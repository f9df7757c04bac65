/*
 * Runs the MASTER_CARD processor through a web form hosted in a bundled local HTML page.
 * createPaymentForm calls tryPay, unwraps the DTO and puts its requestPayload into that page's
 * URL, with redirectUrl as the return target. Afterwards completePaymentForm checks the result
 * with checkPayment. Saved instruments are paid with tryPay and then checkPayment, and are listed
 * and registered through the binding service. Paying with a new instrument and the stand-alone
 * binding flow fail with NotSupportedException.
 */
package com.mirotra.customer.core.payment.processors;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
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

import zm.RxSingle;

public class MasterCardPaymentProcessor extends PaymentProcessor {

  public MasterCardPaymentProcessor() {
    super(createCapabilities(), PaymentProcessorType.MASTER_CARD);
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
   * Turns the bindings response into instruments. A null result or results list gives an empty
   * list, and DTOs that convert to null are skipped.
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
    // Queries the payment status with no instrument id. It runs only after tryPay emits, because
    // callers chain it with flatMap.
    return Application.getComponent()
        .getPaymentService()
        .checkPayment(orderUid, receiverId, null);
  }

  private static TryPayResponseDto extractTryPayResult(ApiResult<TryPayResponseDto> tryPayResult) {
    return tryPayResult.result;
  }

  // The request payload is passed unchanged to the local page as its "params" query value.
  private static PaymentPage buildHtmlForm(String params, TryPayResponseDto result, String s) {
    // The payload is appended without URL-encoding, so the page gets exactly the text of the
    // payload. A null payload becomes the text "null".
    String htmlUrl = "file:///android_asset/mastercard_payment.html?params=" + params;
    // No form body is passed, because the local page is loaded directly by URL. The redirect URL
    // lets the caller know when the flow has returned.
    PaymentPage paymentPage = new PaymentPage(htmlUrl, null, result.redirectUrl);
    paymentPage.autoSubmit = true;
    return paymentPage;
  }

  private static RxSingle<PaymentPage> buildPaymentForm(TryPayResponseDto tryPayResult) {
    String params = tryPayResult.requestPayload;
    // Returns the page as a Single so that createPaymentForm can chain it with flatMap.
    return RxSingle.just(params).map(s -> buildHtmlForm(params, tryPayResult, (String) s));
  }

  @Override
  protected RxSingle<PaymentResult> payWithExistingInstrument(String orderUid, String receiverId, BigDecimal amount, PaymentInstrument instrument) {
    // The instrument must be non-null. A placeholder or offline instrument leads to tryPay with a
    // null id.
    String instrumentId = instrument.isPlaceholder() || !instrument.isOnline() ? null : instrument.getId();
    return Application.getComponent()
        .getPaymentService()
        .tryPay(orderUid, receiverId, processorType, amount, instrumentId, null)
        .flatMap(result -> queryPayment(orderUid, receiverId, result));
  }

  @Override
  protected RxSingle<PaymentPage> createPaymentForm(String orderUid, String receiverId, BigDecimal amount, PaymentInstrument instrument) {
    // A null instrument is allowed here and means no saved binding is used.
    String instrumentId = instrument == null || instrument.isPlaceholder() || !instrument.isOnline() ? null : instrument.getId();
    return Application.getComponent()
        .getPaymentService()
        .tryPay(orderUid, receiverId, processorType, amount, instrumentId, null)
        .map(MasterCardPaymentProcessor::extractTryPayResult)
        .flatMap(MasterCardPaymentProcessor::buildPaymentForm);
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
    // Registers the instrument id as a binding for this receiver through the binding service.
    return Application.getComponent()
        .bindingService()
        .registerBinding(paymentInstrument.getId(), receiverId, null);
  }

  @Override
  protected RxSingle<List<PaymentInstrument>> fetchInstruments(String receiverId) {
    return Application.getComponent()
        .bindingService()
        .getBindings(receiverId)
        .map(MasterCardPaymentProcessor::extractInstruments);
  }

  @Override
  public PaymentInstrument findInstrument(String id, String order) {
    // Always returns null for any id and order.
    return null;
  }

  @Override
  protected RxSingle<PaymentResult> completePaymentForm(String orderUid, String receiverId, PaymentInstrument instrument) {
    // Includes the instrument id in the status check only when an instrument is given.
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
