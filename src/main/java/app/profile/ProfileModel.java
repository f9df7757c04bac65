/*
 * Keeps the user's profile in memory and as JSON in shared preferences, and queries the profile
 * service when a fresh copy is needed. Every mutating call drops the in-memory copy as soon as it
 * is called, so the next cache-first read refetches. Concurrent fetches share one network request:
 * fetchProfile starts one only when none is pending, callers wait for one item from a shared
 * subject, and a request counter lets only the latest request clear the pending slot.
 */
package app.profile;

import com.google.gson.Gson;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.profile.errors.ContactForCodeSendingNotFound;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

import functions.RxAction;

import responses.ProfileResponse;

import subjects.RxSubject;

import rx.schedulers.Schedulers;

import analytics.Analytics;

import schedulers.Schedulers2;

import reactive.ApiObservable;
import reactive.RxSingle;
import reactive.RxSubscription;

public class ProfileModel {

    private static final String TAG = "ProfileModel";

    private static final String PROFILE_DATA_KEY = "profile_data";

    /**
     * In-memory cache. Null means not loaded or invalidated, which makes getProfile(true) fetch.
     */
    private ProfileDto profile;

    /**
     * Shared by all fetchProfile callers; replaced after an error is pushed into it.
     */
    private RxSubject<ProfileDto> subject = RxSubject.create();
    private RxSubscription pendingRequest;
    /**
     * Incremented for each started request and compared in clearPendingRequest, so a finished
     * older request cannot clear a newer one.
     */
    private int requestId;

    private void cacheProfile(ProfileDto profile) {
        this.profile = profile;
        String serializedProfile = new Gson().toJson(profile);
        SharedPrefsHelper.putStringPref(PROFILE_DATA_KEY, serializedProfile);
    }

    public ApiObservable updatePaymentMethod(Identifiable identifiable) {
        // The cache is cleared when the call is made, not when the returned observable completes.
        profile = null;
        return Application.getComponent().getProfileService().updatePaymentMethod(identifiable);
    }

    public ApiObservable<ProfileAddressDto> updateAddress(ProfileAddressDto address) {
        profile = null;
        return Application.getComponent().getProfileService().updateAddress(address);
    }

    public ApiObservable addContact(ContactDto contact) {
        profile = null;
        return Application.getComponent()
            .getProfileService()
            .addContact(contact);
    }

    public ApiObservable verifyContact(ContactDto contact) {
        profile = null;
        return Application.getComponent().getProfileService().verifyContact(contact);
    }

    public ApiObservable updateContact(ContactDto oldContact, String verifyCode, String newEmail) {
        profile = null;
        return Application.getComponent()
            .getProfileService()
            .updateContact(oldContact, verifyCode, newEmail);
    }

    public ApiObservable sendContactCode(ContactDto contact) {
        // A null contact yields an error observable without any service call.
        if (contact == null) {
            return ApiObservable.error(new ContactForCodeSendingNotFound());
        }

        // Runs on the io scheduler and delivers on the main thread, unlike the other service calls
        // here, which are returned unchanged.
        return Application.getComponent()
            .getProfileService()
            .sendContactCode(contact)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers2.mainThread());
    }

    public RxSingle createProfile(ProfileDto profile) {
        this.profile = null;
        return Application.getComponent()
            .getProfileService()
            .createProfile(profile);
    }

    public ApiObservable removeContact(ContactDto contact) {
        profile = null;
        return Application.getComponent()
            .getProfileService()
            .removeContact(contact);
    }

    public ApiObservable<ProfileAddressDto> addAddress(ProfileAddressDto address) {
        profile = null;
        return Application.getComponent()
            .getProfileService()
            .addAddress(address);
    }

    public void clearProfile() {
        profile = null;
    }

    /**
     * Like clearProfile, this drops only the in-memory copy; the value stored in shared
     * preferences stays.
     */
    public void invalidateCache() {
        profile = null;
    }

    private ProfileDto getCachedProfile() throws Exception {
        return profile;
    }

    // Only the request that is still the latest one may clear the pending subscription.
    private void clearPendingRequest(int requestId) {
        synchronized (ProfileModel.this) {
            // For example, if request 1 is unsubscribed and request 2 then starts, a late callback
            // from request 1 passes 1 while this.requestId is 2, so pendingRequest keeps request
            // 2.
            if (requestId == this.requestId) {
                pendingRequest = null;
            }
        }
    }

    private static ProfileDto extractResult(ProfileResponse response) {
        return response.result;
    }

    public synchronized RxSingle<ProfileDto> fetchProfile() {
        // A request already in flight is reused; new callers only subscribe to the subject below.
        if (pendingRequest == null) {
            final int requestId = ++this.requestId;

            RxAction clearRequest = () -> clearPendingRequest(requestId);
            pendingRequest = Application.getComponent().getProfileService()
                .getProfile()
                .map(ProfileModel::extractResult)
                .doOnSuccess(Analytics::setUserProfile)
                .doOnUnsubscribe(clearRequest)
                .doAfterTerminate(clearRequest)
                .subscribe(this::emitProfile, this::emitError);
        }

        // Each caller completes with the first profile the subject delivers, or fails with the
        // error pushed by emitError.
        return subject.take(1).toSingle();
    }

    private void emitError(Throwable error) {
        synchronized (ProfileModel.this) {
            subject.onError(error);
            // A fresh subject is installed so later fetches do not reuse the one that already
            // received onError.
            subject = RxSubject.create();
        }
    }

    private void persistProfile(ProfileDto profile) {
        this.profile = profile;
        String serializedProfile = new Gson().toJson(profile);
        SharedPrefsHelper.putStringPref(PROFILE_DATA_KEY, serializedProfile);
    }

    private void emitProfile(ProfileDto profile) {
        subject.onNext(profile);
    }

    /**
     * Returns a cached profile as is; otherwise it fetches and stores the result in memory and in
     * shared preferences.
     */
    private RxSingle<ProfileDto> resolveProfile(ProfileDto cachedProfile) {
        if (cachedProfile == null) {
            return fetchProfile()
                .doOnSuccess(this::persistProfile);
        }

        return RxSingle.just(cachedProfile);
    }

    public RxSingle<ProfileDto> getProfile(boolean isProfileMustBeCached) {
        Logger.debug(TAG, "getProfile: cacheFirst " + isProfileMustBeCached);

        if (isProfileMustBeCached) {
            return RxSingle
                .fromCallable(this::getCachedProfile)
                .flatMap(this::resolveProfile)
                .observeOn(Schedulers2.mainThread());
        } else {
            // Always fetches: the cached value is read but ignored, and the fresh profile then
            // replaces both cached copies.
            return RxSingle
                .fromCallable(this::getCachedProfile)
                .flatMap(ignored -> fetchProfile())
                .doOnSuccess(this::cacheProfile)
                .observeOn(Schedulers2.mainThread());
        }
    }
}
