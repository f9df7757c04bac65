/*
 * Routes a brand picked in BrandsScreenView to BrandsViewModel.selectBrand by the brand's id;
 * invoke casts its argument to BrandDto, so any other type throws ClassCastException, and it
 * returns t_2.a.
 */
package com.mirotra.customer.core.common.fragments;

import com.mirotra.customer.core.common.viewModels.BrandsViewModel;
import com.mirotra.customer.core.store.network.dtos.BrandDto;

import ik.t_2;

import uk.l_2;

import vk.p_2;

final class BrandSelectHandler extends p_2 implements l_2 {
   final BrandsViewModel viewModel;

   BrandSelectHandler(BrandsViewModel viewModel) {
      super(1);
      this.viewModel = viewModel;
   }

   public final void onBrandSelected(BrandDto brand) {
      BrandsViewModel target = this.viewModel;
      String brandId = brand.getId();
      String selectedId = brandId;
      // A null id is sent as the empty string, so selectBrand never receives null.
      if (brandId == null) {
         selectedId = "";
      }

      target.selectBrand(selectedId);
   }

   @Override
   public Object invoke(Object brand) {
      this.onBrandSelected((BrandDto) brand);
      return t_2.a;
   }
}
