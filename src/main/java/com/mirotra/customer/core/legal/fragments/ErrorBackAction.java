/*
 * Zero-argument callback that asks the activity hosting a LegalWebFragment to handle a back press;
 * outside html mode, ShowWebInfo passes it to HtmlComposables.WebViewContent.
 */
package com.mirotra.customer.core.legal.fragments;

import ik.t_2;

import uk.a_2;

import vk.p_2;

final class ErrorBackAction
extends p_2
implements a_2 {
    final LegalWebFragment fragment;

    @Override
    public Object invoke() {
        this.goBack();
        return t_2.a;
    }

    public final void goBack() {
        this.fragment.requireActivity().onBackPressed();
    }

    ErrorBackAction(LegalWebFragment legalWebFragment) {
        super(0);
        this.fragment = legalWebFragment;
    }
}
