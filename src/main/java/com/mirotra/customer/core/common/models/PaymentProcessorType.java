/*
 * Maps numeric payment-processor codes to processor implementations. Each constant holds a factory
 * and lazily creates and caches one processor instance. The @SerializedName strings let Gson
 * convert the same codes in JSON. fromRawValue() converts an int code to a constant and sends any
 * unlisted code to DISABLED_PROCESSOR. HOUSE_ACCOUNT and DISABLED_PROCESSOR share the disabled
 * implementation but each caches its own instance.
 */
package com.mirotra.customer.core.common.models;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.payment.processors.AlphaBankPaymentProcessor;
import com.mirotra.customer.core.payment.processors.PaymentProcessor;
import com.mirotra.customer.core.payment.processors.BccKzBankPaymentProcessor;
import com.mirotra.customer.core.payment.processors.BePaidPaymentProcessor;
import com.mirotra.customer.core.payment.processors.BluePayPaymentProcessor;
import com.mirotra.customer.core.payment.processors.CardstreamPaymentProcessor;
import com.mirotra.customer.core.payment.processors.DeepStackPaymentProcessor;
import com.mirotra.customer.core.payment.processors.DeepStackV2PaymentProcessor;
import com.mirotra.customer.core.payment.processors.DisabledPaymentProcessor;
import com.mirotra.customer.core.payment.processors.EWayPaymentProcessor;
import com.mirotra.customer.core.payment.processors.GeideaPaymentProcessor;
import com.mirotra.customer.core.payment.processors.MasterCardPaymentProcessor;
import com.mirotra.customer.core.payment.processors.MyPosPaymentProcessor;
import com.mirotra.customer.core.payment.processors.OpenBankPaymentProcessor;
import com.mirotra.customer.core.payment.processors.OptomanyPaymentProcessor;
import com.mirotra.customer.core.payment.processors.PayOnlinePaymentProcessor;
import com.mirotra.customer.core.payment.processors.PayntPaymentProcessor;
import com.mirotra.customer.core.payment.processors.SbpPaymentProcessor;
import com.mirotra.customer.core.payment.processors.TestPaymentProcessor;
import com.mirotra.customer.core.payment.processors.AuthorizePaymentProcessor;
import com.mirotra.customer.core.payment.processors.TraknPayPaymentProcessor;
import com.mirotra.customer.core.payment.processors.WorldNetPaymentProcessor;
import com.mirotra.customer.core.payment.processors.YooMoneyPaymentProcessor;

import dn.f_2;

public enum PaymentProcessorType {
    /**
     * Each annotation string must match the int passed to the constructor and the case in
     * fromRawValue(); these codes are not contiguous, and values such as 12 or 14 have no
     * constant.
     */
    @SerializedName("-1") TEST_PROCESSOR(-1, TestPaymentProcessor::new),
    @SerializedName("6") OPEN_BANK(6, OpenBankPaymentProcessor::new),
    @SerializedName("7") TRAKN_PAY(7, TraknPayPaymentProcessor::new),
    @SerializedName("8") WORLD_NET(8, WorldNetPaymentProcessor::new),
    @SerializedName("9") BLUE_PAY(9, BluePayPaymentProcessor::new),
    @SerializedName("10") E_WAY(10, EWayPaymentProcessor::new),
    @SerializedName("11") PAY_ONLINE(11, PayOnlinePaymentProcessor::new),
    @SerializedName("13") ALPHA_BANK(13, AlphaBankPaymentProcessor::new),
    @SerializedName("17") OPTOMANY(17, OptomanyPaymentProcessor::new),
    @SerializedName("19") DEEP_STACK(19, DeepStackPaymentProcessor::new),
    @SerializedName("20") CARDSTREAM(20, CardstreamPaymentProcessor::new),
    @SerializedName("21") DEEP_STACK_V2(21, DeepStackV2PaymentProcessor::new),
    @SerializedName("22") AUTHORIZE(22, AuthorizePaymentProcessor::new),
    @SerializedName("23") BCC_KZ_BANK(23, BccKzBankPaymentProcessor::new),
    @SerializedName("24") MY_POS(24, MyPosPaymentProcessor::new),
    @SerializedName("25") MASTER_CARD(25, MasterCardPaymentProcessor::new),
    @SerializedName("26") GEIDEA(26, GeideaPaymentProcessor::new),
    @SerializedName("27") YOO_MONEY(27, YooMoneyPaymentProcessor::new),
    @SerializedName("28") HOUSE_ACCOUNT(28, DisabledPaymentProcessor::new),
    @SerializedName("29") BE_PAID(29, BePaidPaymentProcessor::new),
    @SerializedName("30") SBP(30, SbpPaymentProcessor::new),
    @SerializedName("31") PAYNT(31, PayntPaymentProcessor::new),
    /**
     * Explicit code -2 is not listed in fromRawValue() and reaches this constant only through the
     * default branch.
     */
    @SerializedName("-2") DISABLED_PROCESSOR(-2, DisabledPaymentProcessor::new);


    public final int rawValue;

    private final f_2 getPaymentProcessorFunc;
    /**
     * Cache filled on first use; since enum constants are singletons, the cached processor is
     * shared by every caller of the same constant.
     */
    private PaymentProcessor basePaymentProcessor;

    PaymentProcessorType(int value, f_2 getPaymentProcessorFunc) {
        this.rawValue = value;
        this.getPaymentProcessorFunc = getPaymentProcessorFunc;
    }

    /**
     * The first call runs the factory and casts its result to PaymentProcessor; later calls return
     * that same instance.
     */
    public PaymentProcessor getPaymentProcessor() {
        if (basePaymentProcessor == null) {
            basePaymentProcessor = (PaymentProcessor) getPaymentProcessorFunc.call();
        }

        return basePaymentProcessor;
    }

    /**
     * For example, 13 returns ALPHA_BANK, while 12, -2 or any other unlisted value returns
     * DISABLED_PROCESSOR. A new constant therefore needs a matching case here, or it will never be
     * returned.
     */
    public static PaymentProcessorType fromRawValue(int value) {
        switch (value) {
            case -1:return TEST_PROCESSOR;
            case 6:return OPEN_BANK;
            case 7:return TRAKN_PAY;
            case 8:return WORLD_NET;
            case 9:return BLUE_PAY;
            case 10:return E_WAY;
            case 11:return PAY_ONLINE;
            case 13:return ALPHA_BANK;
            case 17:return OPTOMANY;
            case 19:return DEEP_STACK;
            case 20:return CARDSTREAM;
            case 21:return DEEP_STACK_V2;
            case 22: return AUTHORIZE;
            case 23: return BCC_KZ_BANK;
            case 24:return MY_POS;
            case 25:return MASTER_CARD;
            case 26: return GEIDEA;
            case 27: return YOO_MONEY;
            case 28: return HOUSE_ACCOUNT;
            case 29: return BE_PAID;
            case 30: return SBP;
            case 31: return PAYNT;
            default: return DISABLED_PROCESSOR;
        }
    }
}
