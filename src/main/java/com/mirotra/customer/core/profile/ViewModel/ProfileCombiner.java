/*
 * Merges the profile response with the points value for ProfileViewModel.loadProfile. It unwraps
 * the ProfileDto from the response's result, reports it to Analytics, and pairs it with the points
 * through ik.p_2.a.
 */
package com.mirotra.customer.core.profile.ViewModel;

import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

import ik.j_2;

import responses.ProfileResponse;

import analytics.Analytics;

import vk.o_2;
import vk.p_2;

final class ProfileCombiner extends p_2 implements uk.p_2 {
   public static final ProfileCombiner INSTANCE = new ProfileCombiner();

   ProfileCombiner() {
      super(2);
   }

   public final j_2 combine(ProfileResponse profileResponse, Integer loyaltyPoints) {
      o_2.h(profileResponse, "profileResponse");
      // The load handler reads this back through a() and the points through b(), and treats a null
      // profile as an error.
      ProfileDto result = (ProfileDto)profileResponse.result;
      Analytics.setUserProfile(result);
      return ik.p_2.a(result, loyaltyPoints);
   }

   @Override
   public Object invoke(Object first, Object second) {
      return combine((ProfileResponse) first, (Integer) second);
   }
}
