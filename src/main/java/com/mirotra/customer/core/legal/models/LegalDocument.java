/*
 * Defines the legal documents the app can show, each pairing a title string resource with a URL
 * from the application component's legal URL configuration. getExistingDocuments offers only those
 * whose URL is set.
 */
package com.mirotra.customer.core.legal.models;

import android.text.TextUtils;

import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.List;

public enum LegalDocument {

    /**
     * The URLs are read once, when the enum is first loaded, so Application.getComponent() must
     * already be ready before any LegalDocument is touched.
     */
    TENANT_POLICY(R.string.legal_privacy_policy_title, Application.getComponent().getLegalUrls().getTenantPolicyUrl()),
    PRIVACY_POLICY(R.string.legal_privacy_policy_title, Application.getComponent().getLegalUrls().getPrivacyPolicyUrl()),
    TERMS_OF_SERVICE(R.string.legal_terms_service_title, Application.getComponent().getLegalUrls().getTermsOfServiceUrl()),
    PURCHASE_TERMS(R.string.legal_purchase_terms_title, Application.getComponent().getLegalUrls().getPurchaseTermsUrl()),
    EULA(R.string.legal_eula_title, Application.getComponent().getLegalUrls().getEulaUrl());

    public final int nameRes;
    public final String documentUrl;

    LegalDocument(int nameRes, String url) {
        this.nameRes = nameRes;
        this.documentUrl = url;
    }

    public static List<LegalDocument> getExistingDocuments() {
        List<LegalDocument> existingDocuments = new ArrayList<>();
        for (LegalDocument item : values()) {
            // TextUtils.isEmpty treats null and "" alike, so either drops the document; the result
            // keeps declaration order.
            if (!TextUtils.isEmpty(item.documentUrl)) {
                existingDocuments.add(item);
            }
        }
        return existingDocuments;
    }
}
