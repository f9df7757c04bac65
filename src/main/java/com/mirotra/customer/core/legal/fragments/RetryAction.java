/*
 * Zero-argument callback that asks a WebLegalViewModel to run loadLegalInfo. ShowWebInfo creates
 * one on each run with its view model and passes it to s0.j0_2.f.
 */
package com.mirotra.customer.core.legal.fragments;

import com.mirotra.customer.core.legal.models.WebLegalViewModel;

import ik.t_2;

import uk.a_2;

import vk.p_2;

final class RetryAction
extends p_2
implements a_2 {
    final WebLegalViewModel viewModel;

    @Override
    public Object invoke() {
        this.retry();
        return t_2.a;
    }

    public final void retry() {
        this.viewModel.loadLegalInfo();
    }

    RetryAction(WebLegalViewModel webLegalViewModel) {
        super(0);
        this.viewModel = webLegalViewModel;
    }
}
