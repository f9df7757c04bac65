/*
 * Forwards each search string from BrandsScreenView to BrandsViewModel.filterBrands. invoke casts
 * its argument to String, so any other type throws ClassCastException, and returns t_2.a.
 */
package com.mirotra.customer.core.common.fragments;

import com.mirotra.customer.core.common.viewModels.BrandsViewModel;

import ik.t_2;

import uk.l_2;

import vk.p_2;

final class SearchQueryHandler extends p_2 implements l_2 {
   final BrandsViewModel viewModel;

   SearchQueryHandler(BrandsViewModel viewModel) {
      super(1);
      this.viewModel = viewModel;
   }

   public final void onQueryChanged(String query) {
      this.viewModel.filterBrands(query);
   }

   @Override
   public Object invoke(Object query) {
      this.onQueryChanged((String) query);
      return t_2.a;
   }
}
