package com.mirotra.customer.core.common.helpers;

import android.content.Context;

import com.mirotra.customer.core.store.network.dtos.TermsAgreementType;
import com.yumasoft.ypos.sushiwhite.customer.R;

import app.config.AppConfig;

/**
 * Texts around the terms agreement, and the debug switches of the store rows.
 */
public class TermsTextFormatter {

    /**
     * The document's name (the purchase terms at checkout, else the privacy policy), inside the
     * sentence that the agreement type asks for.
     */
    public static CharSequence format(Context context, TermsAgreementType type, boolean purchase) {
        String document = context.getString(purchase ? R.string.legal_purchase_terms_title : R.string.legal_privacy_policy_title);
        if (type == TermsAgreementType.CHECKBOX) return context.getString(R.string.legal_terms_checkbox, document);
        if (type == TermsAgreementType.MESSAGE) return context.getString(R.string.legal_terms_message, document);
        return document;
    }

    public static boolean isDebugMode() {
        return AppConfig.DEBUG;
    }

    public static boolean shouldShowCode() {
        return AppConfig.DEBUG;
    }
}
