/*
 * Runs the BLUE_PAY processor with the stand-alone flow. requestStandaloneInstrument binds a card
 * directly with createBinding, using a fresh random UUID, and turns the response into a
 * PaymentInstrument. payWithExistingInstrument charges a saved instrument with tryPay and then
 * reads the outcome with checkPayment. Web forms, paying with a new instrument, registration,
 * listing and form completion all fail with NotSupportedException, and findInstrument returns
 * null.
 */
package com.mirotra.customer.core.payment.processors;

import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.PaymentPage;
import com.mirotra.customer.core.payment.models.PaymentParams;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto;

import fh.PaymentFeatures;
import hh.ApiResult;
import hh.BindingCallResponse;

import java.math.BigDecimal;
import java.util.List;
import java.util.UUID;

import zm.RxSingle;

public class BluePayPaymentProcessor extends PaymentProcessor {

	public BluePayPaymentProcessor() {
		super(createCapabilities(), PaymentProcessorType.BLUE_PAY);
	}

	@Override
	public String getName() {
		return "https://pay.payments-host-uk.example/paymentComplete";
	}

	@Override
	public PaymentFlow getPaymentFlow() {
		return PaymentFlow.STAND_ALONE;
	}

	private static PaymentFeatures createCapabilities() {
		// Of the eight capability flags, only the second, third and fourth are true.
		return new PaymentFeatures(false, true, true, true, false, false, false, false);
	}

	// Falls back to the entered card number when the response has no masked PAN.
	private static PaymentInstrument toInstrument(PaymentParams instrumentParams, BindingCallResponse bindingCallResponse) {
		// The response DTO is changed in place before conversion, and toInstrument is expected to
		// return non-null here.
		BindingResponseDto respDto = bindingCallResponse.result;
		if (TextUtils.isEmpty(respDto.maskedPan)) {
			respDto.maskedPan = instrumentParams.getPan();
		}
		PaymentInstrument instr = respDto.toInstrument();
		// The default flag comes from what the user entered, not from the binding response.
		instr.isDefault = instrumentParams.isDefault;
		return instr;
	}

	private static RxSingle<PaymentResult> queryPayment(String orderUid, String receiverId, ApiResult<TryPayResponseDto> tryPayResult) {
		// Called through flatMap, so the status check runs only after tryPay succeeds and uses no
		// instrument id.
		return Application.getComponent()
			.getPaymentService()
			.checkPayment(orderUid, receiverId, null);
	}

	@Override
	protected RxSingle<PaymentResult> payWithExistingInstrument(String orderUid, String receiverId, BigDecimal amount, PaymentInstrument instrument) {
		// The instrument must be non-null. A placeholder or offline instrument sends a null id to
		// tryPay.
		String instrumentId = instrument.isPlaceholder() || !instrument.isOnline() ? null : instrument.getId();
		return Application.getComponent()
			.getPaymentService()
			.tryPay(orderUid, receiverId, processorType, amount, instrumentId, null)
			.flatMap(result -> queryPayment(orderUid, receiverId, result));
	}

	@Override
	protected RxSingle<PaymentPage> createPaymentForm(String orderUid, String receiverId, BigDecimal amount, PaymentInstrument instrument) {
		return RxSingle.error(new NotSupportedException());
	}

	@Override
	protected RxSingle<PaymentInstrument> payWithNewInstrument(String orderUid, String receiverId, BigDecimal amount, PaymentParams instrumentParams) {
		return RxSingle.error(new NotSupportedException());
	}

	@Override
	protected RxSingle<PaymentInstrument> requestStandaloneInstrument(PaymentParams instrumentParams, String receiverId) {
		return Application.getComponent()
			.bindingService()
			.createBinding(instrumentParams, receiverId, UUID.randomUUID().toString())
			.map(createdBinding -> toInstrument(instrumentParams, (BindingCallResponse) createdBinding));
	}

	@Override
	protected RxSingle<Boolean> sendInstrumentRegistration(PaymentInstrument paymentInstrument, String receiverId) {
		return RxSingle.error(new NotSupportedException());
	}

	@Override
	protected RxSingle<List<PaymentInstrument>> fetchInstruments(String receiverId) {
		return RxSingle.error(new NotSupportedException());
	}

	@Override
	public PaymentInstrument findInstrument(String id, String order) {
		return null;
	}

	@Override
	protected RxSingle<PaymentResult> completePaymentForm(String orderUid, String receiverId, PaymentInstrument instrument) {
		return RxSingle.error(new NotSupportedException());
	}
}
