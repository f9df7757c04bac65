/*
 * Backs the profile screen by loading the user's profile together with a points balance and
 * spreading the result over LiveData fields. It sends edits to name, email, birthday and addresses
 * through ProfileService, and lists or removes payment card bindings for a store. Every edit path
 * shares the cached ProfileDto in profile: edits change it in place, and saveProfile swaps in the
 * server's copy. Only loadBindings writes the storeId LiveData, so deleteBinding depends on
 * bindings having been loaded first. The profile itself loads on the first refreshAddresses call.
 */
package com.mirotra.customer.core.profile.ViewModel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mirotra.customer.core.auth.network.AuthServiceImpl;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.common.services.TenantConfig;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.network.dtos.BindingResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;
import com.mirotra.customer.core.payment.storages.PaymentInstrumentStorage;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;

import el.g_2;

import app.profile.api.ProfileService;

import ik.d_2;
import ik.e_2;
import ik.j_2;
import ik.t_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import state.ProfileState;

import jk.r_2;

import rx.schedulers.Schedulers;

import analytics.Analytics;

import uk.l_2;
import uk.p_2;

import vk.o_2;

import zm.b_2;
import zm.f_2;
import zm.i_2;

public final class ProfileViewModel extends ViewModel {

    public static final int LIMIT = 8;

    /**
     * Cached profile, null until loadProfile's handler receives a non-null ProfileDto. While it is
     * null, saveProfile, syncEmailContact and addEmailContact send nothing and only log.
     * removeAddress and updateBirthday still send their requests but skip the local edit.
     */
    private ProfileDto profile;

    private final ProfileService repository;
    private final AuthServiceImpl authService;

    /**
     * Tenant settings consulted for mock mode, tenant-enabled stores, the main store id and the
     * card-status fallback in initCardStatus.
     */
    private final TenantConfig storeSession;


    private final MutableLiveData _profileData;
    public final LiveData<ProfileState> getProfileLiveData () {
        return this._profileData;
    }
    /**
     * Payment instruments from the latest bindings response. deleteBinding looks up an instrument
     * by id here, so an id missing from this list is only logged.
     */
    private final MutableLiveData _instruments = new MutableLiveData();
    public final LiveData<List<PaymentInstrument>> getInstrumentsLiveData() { return this._instruments; }

    private final MutableLiveData _phone;
    public final LiveData<String> getPhoneLiveData() {
        return this._phone;
    }

    private final MutableLiveData _addressesState;
    public final LiveData<List<ProfileAddressDto>> getAddressesLiveData() {
        return this._addressesState;
    }

    /**
     * The non-null maskedPan values, in response order, from the same bindings response that fills
     * _instruments.
     */
    private final MutableLiveData _bindingMaskedPans = new MutableLiveData();
    public final LiveData<List<String>> getBindingMaskedPansLiveData() { return this._bindingMaskedPans; }

    private final MutableLiveData _firstName;
    public final LiveData<String> getFirstNameLiveData(){ return this._firstName;}

    private final MutableLiveData _lastName;
    public final LiveData<String> getLastNameLiveData() {
    return this._lastName;
}
    private final MutableLiveData _email;
    public final LiveData<String> getEmailLiveData() {
        return this._email;
    }
    private final MutableLiveData _birthday;
    /**
     * Untyped because it carries two kinds of value: the display text passed to updateBirthday,
     * and whatever ProfileState.getBirthday returns after a load.
     */
    public final LiveData getBirthdayLiveData() {
        return this._birthday;
    }

    private final MutableLiveData _status;
    public final LiveData<String> getStatusLiveData() {
        return this._status;
    }

    // store id
    private final MutableLiveData storeId = new MutableLiveData();

    /**
     * Holds the PaymentInstrumentStorage obtained through e_2.b from PaymentStorageFactory.
     * getPaymentStorage casts its getValue() result, and only deleteBinding uses it.
     */
    private final d_2 paymentStorage$delegate;

    private final PaymentInstrumentStorage getPaymentStorage() {
        return (PaymentInstrumentStorage) paymentStorage$delegate.getValue();
    }

    public final LiveData getStoreIdLiveData() {
        return this.storeId;
    }

    private final MutableLiveData _rawBindings = new MutableLiveData();

    public final LiveData getRawBindingsLiveData() {
        return this._rawBindings;
    }

    /**
     * TRUE when shared preferences contain the "card_id" key, otherwise the Boolean from
     * storeSession.isTenantInactive(). It stays without a value if that request fails.
     */
    private final MutableLiveData _hasCard;
    public final LiveData getHasCardLiveData() {
        return this._hasCard;
    }

    public ProfileViewModel() {
        super();
        // Both services come from the application component, while AuthServiceImpl is created
        // directly and serves the binding requests.
        this.repository = Application.getComponent().getProfileService();
        this.authService = new AuthServiceImpl();
        this.storeSession = Application.getComponent().getTenantConfig();

        this._profileData = new MutableLiveData();

        this._phone = new MutableLiveData();

        this._addressesState = new MutableLiveData();

        this._firstName = new MutableLiveData(null);

        this._lastName = new MutableLiveData(null);

        this._email = new MutableLiveData();

        this._birthday = new MutableLiveData();

        this._status = new MutableLiveData();

        this._hasCard = new MutableLiveData();

        this.paymentStorage$delegate = e_2.b(PaymentStorageFactory.INSTANCE);

        // Runs last because it writes _hasCard and reads storeSession, both of which are assigned
        // above.
        initCardStatus();
    }
    /**
     * Requests the profile and the points balance and merges them with ProfileCombiner. On success
     * it caches the profile and publishes it through applyProfile. The work is scheduled on
     * Schedulers.io() and delivered via bn.a_2.c(). A failure is only logged and leaves the cache
     * and every LiveData unchanged.
     */
    private final void loadProfile() {
        f_2 profileSingle = (f_2) this.repository.getProfile();

        f_2 pointsSingle = fetchTenantId();

        p_2 combiner = ProfileCombiner.INSTANCE;
        // The lambda forwards the profile response and the points value, in that order, to
        // ProfileCombiner through combineProfileAndCount.
        f_2 combinedSingle = f_2.D(
                profileSingle,
                pointsSingle,
                (first, second) -> combineProfileAndCount(combiner, first, second)
        );

        l_2 profileHandler = value -> {
            j_2 combined = (j_2) value;

            ProfileDto profile = (ProfileDto) combined.a();
            Integer loyaltyBalance = (Integer) combined.b();

            // A response without a profile is logged and dropped. If no earlier load succeeded,
            // profile stays null, so the next refreshAddresses tries the whole load again.
            if(profile == null) {
                Logger.logException(new Throwable("Profile data is null"));

                return t_2.a;
            }

            this.profile = profile;

            Analytics.setUserProfile(this.profile);

            // A null balance from fetchTenantId is shown as 0.
            ProfileState model = new ProfileState(profile, loyaltyBalance != null ? loyaltyBalance : 0);

            applyProfile(model);

            return t_2.a;
        };

        combinedSingle
                .y(Schedulers.io())
                .q(bn.a_2.c())
                .v(
                        value -> invokeProfileLoaded(profileHandler, value),

                        error -> reportLoadError((Throwable) error)
                );
    }

    /**
     * Casts whatever ProfileCombiner returns to the pair type that the load handler unpacks with
     * a() and b().
     */
    private static final j_2 combineProfileAndCount(p_2 tmp0, Object p0, Object p1) {
        o_2.h(tmp0, "$tmp0");
        return (j_2) tmp0.invoke(p0, p1);
    }

    private static final void reportLoadError(Throwable it) {
        Logger.logException(it);
    }

    private static final void reportBindingsLoadError(Throwable it) {
        Logger.logException(it);
    }

    /**
     * This and the other invoke helpers run a handler for its side effects and drop its t_2.a
     * return value.
     */
    private static final void invokeProfileLoaded(l_2 tmp0, Object p0) {
        o_2.h(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    /**
     * Publishes the cached addresses, or r_2.n() when that list is null. With no cached profile it
     * starts loadProfile instead. The list then arrives later through applyProfile, and nothing is
     * published if that load fails.
     */
    public final void refreshAddresses() {
        if (this.profile == null) {
            loadProfile();
        } else {
            this._addressesState.o(this.profile == null || this.profile.addresses == null ? r_2.n() : this.profile.addresses);
        }
    }

    /**
     * Deletes an address on the server and, only after success, drops it from the cached profile
     * and republishes the list. Every entry for which o_2.c(candidate, address) is true is
     * removed, so [A, B, C] with B passed in becomes [A, C]. A null cached list stays null and
     * r_2.n() is published. A failed request is only logged, and the cache keeps the address.
     */
    public final void removeAddress(ProfileAddressDto address) {
        o_2.h(address, "address");

        b_2 singleResponse = this.repository.deleteAddress2(new AddressModel(address))
                .P(Schedulers.io())
                .C(bn.a_2.c());

        l_2 responseHandler = it -> {
            ProfileDto view = this.profile;
            if (view != null) {
                ProfileDto view1 = this.profile;
                List<ProfileAddressDto> remaining;
                if (view1 != null && view1.addresses != null) {
                    remaining = new ArrayList<>();
                    for (ProfileAddressDto candidate : view1.addresses) {
                        if (!o_2.c(candidate, address)) {
                            remaining.add(candidate);
                        }
                    }
                } else {
                    remaining = null;
                }
                view.addresses = remaining;
            }

            this._addressesState.o(this.profile == null || this.profile.addresses == null ? r_2.n() : this.profile.addresses);

            return t_2.a;
        };

        singleResponse.M(value -> invokeAddressRemoved(responseHandler, value), error -> reportProfileError((Throwable) error));
    }

    private static final void invokeAddressRemoved(l_2 tmp0, Object p0) {
        o_2.h(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    private static final void reportProfileError(Throwable error) {
        Logger.logException(error);
    }

    /**
     * Publishes the display text at once and stores the date in the cached profile before the
     * request, so a later saveProfile sends the new date too. The server receives
     * DateFormatter.formatDate(fullDate), not text. Success only logs. On failure the error is
     * logged, and neither the LiveData nor the cached date is rolled back.
     */
    public final void updateBirthday(Date fullDate, String text) {
        o_2.h(fullDate, "fullDate");
        o_2.h(text, "text");
        this._birthday.o(text);

        if (this.profile != null) {
            this.profile.birthDate = fullDate;
        }

        String birthdayString = DateFormatter.formatDate(fullDate);
        Log.d("BirthdayUpdate", "Sending birthday: " + birthdayString);
        l_2 updatedHandler = BirthdayUpdatedLogger.INSTANCE;
        this.repository.updateBirthDay2(birthdayString).v(value -> invokeBirthdayUpdated(updatedHandler, value), error -> logBirthdayError((Throwable) error));
    }

    private static final void invokeBirthdayUpdated(l_2 tmp0, Object p0) {
        o_2.h(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    private static final void logBirthdayError(Throwable error) {
        Log.e("BirthdayUpdate", "Failed to update birthday", error);
    }

    /**
     * Fans one ProfileState out to every per-field LiveData, replacing a null address list with
     * r_2.n(). It leaves the profile cache alone; loadProfile sets that beforehand.
     */
    private final void applyProfile( ProfileState newProfile ) {
        this._profileData.o( newProfile );
        this._phone.o(newProfile.getPhone());
        List<ProfileAddressDto> addresses = newProfile.getAddresses();
        this._addressesState.o(addresses == null ? r_2.n() : addresses);
        this._firstName.o(newProfile.getFirstName());
        this._lastName.o(newProfile.getLastName());
        this._email.o(newProfile.getEmail());
        this._birthday.o(newProfile.getBirthday());
    }

    /**
     * The email is published before syncing because syncEmailContact reads the new value back from
     * _email, not from this argument.
     */
    public final void setEmail(String email) {
        this._email.o(email);

        this.syncEmailContact();
    }

    /**
     * Names are published first because saveProfile copies them from _firstName and _lastName into
     * the cached profile before sending it.
     */
    public final void updateName( String firstName, String lastName ) {
        o_2.h( firstName, "firstName" );
        o_2.h( lastName, "lastName" );

        this._firstName.o( firstName );
        this._lastName.o( lastName );

        this.saveProfile();
    }

    /**
     * Pushes the current _email value to the server as a contact. The first EMAIL contact in the
     * cached list is edited in place and sent with its old value through updateContact2. If there
     * is none, addEmailContact creates one. subscription stays null only when no profile is
     * cached, the single case that logs "Profile is null".
     */
    private final void syncEmailContact() {
        Object subscription = null;
        ProfileDto currentProfile = this.profile;

        if (currentProfile != null) {
            ContactDto existingEmailContact = null;
            if (currentProfile.contacts != null) {
                for (ContactDto contact : currentProfile.contacts) {
                    if (contact.contactType == ContactDto.ContactType.EMAIL) {
                        existingEmailContact = contact;
                        break;
                    }
                }
            }

            if (existingEmailContact != null) {
                String oldEmail = existingEmailContact.contactValue;
                // The cached contact already holds the new value when the request starts, and a
                // failed update does not restore oldEmail.
                existingEmailContact.contactValue = (String) this._email.getValue();

                Logger.debug("Updating email contact from " + oldEmail + " to " + existingEmailContact.contactValue);
                l_2 updatedHandler = EmailUpdatedLogger.INSTANCE;
                // Errors go to handleEmailUpdateError, which may fall back to adding a new
                // contact.
                subscription = this.repository.updateContact2(existingEmailContact, oldEmail, null)
                        .M( value -> this.invokeEmailUpdated(updatedHandler, value), error -> this.handleEmailUpdateError((Throwable) error));
            } else {
                Logger.debug("No existing email contact found, creating new one");
                addEmailContact();
                subscription = t_2.a;
            }
        }

        if (subscription == null)
            Logger.debug("Profile is null");
    }

    private void invokeEmailUpdated(l_2 tmp0, Object p0) {
        o_2.h(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    /**
     * Creates an unconfirmed, non-login EMAIL contact holding the current _email value and appends
     * it to the cached contacts. When that list is null, r_2.r(newContact) takes its place. The
     * contact is then sent with addContact2, and the local list is not reverted on failure. When
     * reached from handleEmailUpdateError, the edited existing contact remains in the list next to
     * the new one.
     */
    private void addEmailContact() {
        i_2 subscription;
        ProfileDto currentProfile = this.profile;

        if (currentProfile != null) {
            ContactDto newContact = new ContactDto();
            newContact.contactType = ContactDto.ContactType.EMAIL;
            newContact.contactValue = (String) this._email.getValue();
            newContact.isConfirmed = Boolean.FALSE;
            newContact.loginUse = Boolean.FALSE;
            newContact.captchaResponse = null;

            if (currentProfile.contacts != null)
                currentProfile.contacts.add(newContact);
            else
                currentProfile.contacts = r_2.r(newContact);

            b_2 addSingle = (b_2) this.repository.addContact2(newContact);

            l_2 addedHandler = NewContactAddedLogger.INSTANCE;
            subscription = addSingle.M(value-> invokeEmailAdded(addedHandler, value), error -> reportLoadError((Throwable) error));
        } else subscription = null;

        if (subscription == null) {
            Logger.debug("Profile is null");
        }
    }

    private void invokeEmailAdded(l_2 tmp0, Object p0) {
        o_2.h(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    /**
     * Decides between adding a contact and logging. The message is checked with g_2.J against the
     * text "Contact with this value does not exist", and a true result adds a new email contact. A
     * null message or any other error is only logged.
     */
    private void handleEmailUpdateError(Throwable error) {
        String msg = error.getMessage();

        Boolean contactNotExists = msg != null
                ? g_2.J(msg, "Contact with this value does not exist", false, 2, null)
                : null;

        if (contactNotExists != null && contactNotExists) {
            Logger.debug("Existing contact not found, creating new email contact");
            addEmailContact();
        } else {
            Logger.logException(error);
        }
    }

    /**
     * Copies the name fields from LiveData into the cached profile and makes sure it carries an
     * EMAIL contact with the current _email value. It then sends the whole DTO through
     * updateProfile2. On success the server's ProfileDto replaces the cache and is reported to
     * Analytics, but no LiveData is republished from it. syncEmail stays null when nothing is
     * cached, which triggers the "Current profile is null" log.
     */
    private final void saveProfile() {
        Object syncEmail = null;
        ProfileDto profile = this.profile;

        if (profile != null) {
            profile.firstName = (String) this._firstName.getValue();

            profile.lastName = (String) this._lastName.getValue();

            ProfileDto currentProfile = this.profile;
            syncEmail = currentProfile == null ? null : currentProfile.birthDate;

            profile.birthDate = (Date) syncEmail;

            // Only the local DTO changes here; the email reaches the server inside this profile
            // update, not as a separate contact request.
            this.upsertEmailContact(profile);

            Analytics.setUserProfile(profile);

            f_2 updateSingle = (f_2) this.repository.updateProfile2(profile);

            l_2 savedHandler = value -> {
                // Later edits act on this returned object, so the next save starts from whatever
                // the server sent back.
                this.profile = (ProfileDto) value;

                Analytics.setUserProfile(this.profile);
                Logger.debug("Profile updated successfully");

                return t_2.a;
            };

            syncEmail = updateSingle.v(value -> invokeProfileSaved(savedHandler, value), error -> reportProfileSaveError((Throwable) error));
        }

        if (syncEmail == null)
            Logger.debug("Current profile is null");
    }

    private void invokeProfileSaved(l_2 tmp0, Object p0) {
        o_2.h(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    private void reportProfileSaveError(Throwable error) {
        Logger.logException(error);
    }

    /**
     * Local-only counterpart of syncEmailContact, using the same first-EMAIL-contact rule. The
     * found contact gets the current _email value. Otherwise a new unconfirmed, non-login EMAIL
     * contact is appended, or wrapped with r_2.r into a new list. No request is sent from here.
     */
    private void upsertEmailContact(ProfileDto profile) {
        ContactDto existingEmailContact = null;
        if (profile.contacts != null) {
            for (ContactDto contact : profile.contacts) {
                if (contact.contactType == ContactDto.ContactType.EMAIL) {
                    existingEmailContact = contact;
                    break;
                }
            }
        }

        if (existingEmailContact != null) {
            existingEmailContact.contactValue = (String) this._email.getValue();
            Logger.debug("Updated email contact: " + existingEmailContact.contactValue);
        } else {
            ContactDto newContact = new ContactDto();
            newContact.contactType = ContactDto.ContactType.EMAIL;
            newContact.contactValue = (String) this._email.getValue();
            newContact.isConfirmed = Boolean.FALSE;
            newContact.loginUse = Boolean.FALSE;
            newContact.captchaResponse = null;

            if (profile.contacts != null)
                profile.contacts.add(newContact);
            else
                profile.contacts = r_2.r(newContact);

            Logger.debug("Added new email contact: " + newContact.contactValue);
        }
    }

    /**
     * Removes a card binding from local storage and on the server. It needs a storeId published by
     * an earlier loadBindings and an instrument with this id in _instruments; if either is
     * missing, it only logs. The local removal happens before the request and is not undone if the
     * request fails. On success fetchBindings reloads the lists and storeId.
     */
    public final void deleteBinding(String instrumentId) {
        o_2.h(instrumentId, "instrumentId");
        String storeId = (String) this.storeId.getValue();

        List allInstruments = (List) this._instruments.getValue();

        PaymentInstrument instrument = null;
        if (allInstruments != null) {
            for (Object candidate : allInstruments) {
                if (o_2.c(((PaymentInstrument) candidate).getId(), instrumentId)) {
                    instrument = (PaymentInstrument) candidate;
                    break;
                }
            }
        }

        if (storeId != null && instrument != null) {
            PaymentInstrumentStorage storage = this.getPaymentStorage();
            storage.removeInstrument(instrument.getId(), storeId);

            f_2 request = this.buildDeleteBindingRequest(storeId, instrument);

            if (request != null) {
                l_2 deletedHandler = value -> {
                    this.fetchBindings();
                    Logger.debug("Binding deleted successfully for instrumentId: " + instrumentId);
                    return t_2.a;
                };
                request.v(value -> invokeInstrumentDeleted(deletedHandler, value), error -> reportBindingDeleteError((Throwable) error));
            }
        } else {
            Logger.debug("StoreId or PaymentInstrument is null for instrumentId: " + instrumentId);
        }
    }

    private static final void invokeInstrumentDeleted(l_2 tmp0, Object p0) {
        o_2.h(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    private static final void reportBindingDeleteError(Throwable error) {
        Logger.logException(error);
    }

    /**
     * The instrument's own id is sent with the store id; the third argument is always null here.
     */
    private final f_2 buildDeleteBindingRequest(String storeId, PaymentInstrument instrument) {
        return this.authService.deleteBinding2(instrument.getId(), storeId, null);
    }

    public final void refreshBindings() {
        this.fetchBindings();
    }

    /**
     * Loads bindings for one store and derives three values from one response. These are the
     * non-null maskedPan strings, the store id itself, and the instruments from
     * toPaymentInstrument with null results skipped. A missing result publishes r_2.n() for both
     * lists. Errors are only logged and leave all three unchanged.
     */
    private final void loadBindings(String storeId) {
        f_2 bindingsRequest = this.buildBindingsRequest(storeId);

        l_2 bindingsHandler = value -> {
            GetPaymentProcessorBindingsResponse response = (GetPaymentProcessorBindingsResponse) value;
            List<String> bindingMaskedPans;
            Iterable bindingResults = response.result == null ? null : response.result.results;

            if (bindingResults != null) {
                Collection bindingStatuses = new ArrayList();
                Iterator iterator = bindingResults.iterator();

                while (iterator.hasNext()) {
                    String binding = ((BindingResponseDto) iterator.next()).maskedPan;

                    if (binding != null) {
                        bindingStatuses.add(binding);
                    }
                }

                bindingMaskedPans = (List) bindingStatuses;
            } else {
                bindingMaskedPans = null;
            }

            this._bindingMaskedPans.o(bindingMaskedPans == null ? r_2.n() : bindingMaskedPans);
            // storeId is published only after a successful load, and deleteBinding reads this
            // value later.
            this.storeId.o(storeId);

            Iterable resultInstruments = response.result == null
                    ? null
                    : response.result.results;

            if (resultInstruments != null) {
                Collection instrumentList = new ArrayList();
                Iterator iterator = resultInstruments.iterator();

                while (iterator.hasNext()) {
                    PaymentInstrument binding = ((BindingResponseDto) iterator.next()).toPaymentInstrument();

                    if (binding != null) {
                        instrumentList.add(binding);
                    }
                }

                resultInstruments = (List) instrumentList;
            } else {
                resultInstruments = null;
            }

            this._instruments.o(resultInstruments == null ? r_2.n() : resultInstruments);

            return t_2.a;
        };

        bindingsRequest.v(value -> invokeBindingsLoaded(bindingsHandler, value), error -> reportBindingsLoadError((Throwable) error));
    }

    private static final void invokeBindingsLoaded(l_2 tmp0, Object p0) {
        o_2.h(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    private final f_2 buildBindingsRequest(String storeId) {
        f_2 bindingsRequest = this.authService.getBindingsRequest(storeId);
        o_2.g(bindingsRequest, "getBindingsRequest(...)");
        return bindingsRequest;
    }

    /**
     * Decides _hasCard. If the "card_id" preference key is present, it sets TRUE without any
     * request. Otherwise it publishes the Boolean from storeSession.isTenantInactive(), and an
     * error is only logged, leaving _hasCard without a value. Called once, from the constructor.
     */
    private final void initCardStatus() {
        MutableLiveData hasCardState;
        if (SharedPrefsHelper.getPrefs().contains("card_id") == true) {
            hasCardState = this._hasCard;
            hasCardState.o(Boolean.TRUE);
        } else {
            l_2 hasCardHandler = value -> {
                this._hasCard.o((Boolean) value);

                return t_2.a;
            };
            this.storeSession.isTenantInactive()
                    .v(value -> invokeHasCardResult(hasCardHandler, value), error -> logError((Throwable) error));
        }
    }

    private static final void invokeHasCardResult(l_2 tmp0, Object p0) {
        o_2.h(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    private static final void logError(Throwable error) {
        Logger.logException(error);
    }

    /**
     * Derives a store id from the store query held by the application component. StoreRefresher
     * refreshes the query, StoreUpdater turns it into a getStores request, and
     * FirstStoreIdSelector picks the first store with a payment processor. An empty string means
     * no such store was found.
     */
    private final b_2 fetchStoreIds() {
        l_2 refresher = StoreRefresher.INSTANCE;
        l_2 updater = StoreUpdater.INSTANCE;
        l_2 selector = FirstStoreIdSelector.INSTANCE;
        b_2 storeIdSignal = Application.getComponent()
                .getStoreQueryRepository()
                .getStoreQuery()
                .A(value -> mapStoreEntity(refresher, value))
                .r(value -> chainStoreRequest(updater, value))
                .A(value -> mapToStoreId(selector, value));

        return storeIdSignal;
    }

    private static final StoreQuery mapStoreEntity(l_2 tmp0, Object p0) {
        o_2.h(tmp0, "$tmp0");
        return (StoreQuery) tmp0.invoke(p0);
    }

    private static final b_2 chainStoreRequest(l_2 tmp0, Object p0) {
        o_2.h(tmp0, "$tmp0");
        return (b_2) tmp0.invoke(p0);
    }

    private static final String mapToStoreId(l_2 tmp0, Object p0) {
        o_2.h(tmp0, "$tmp0");
        return (String) tmp0.invoke(p0);
    }

    /**
     * Chooses the store whose bindings are loaded. When the tenant is enabled, the main store id
     * from storeSession is used directly. Otherwise the id comes from fetchStoreIds, and an empty
     * or null id only logs an error.
     */
    private final void fetchBindings() {
        if (this.storeSession.isTenantEnabled()) {
            this.loadBindings(storeSession.getMainStoreId());
        } else {
            b_2 storeIdSignal = this.fetchStoreIds();

            if (storeIdSignal != null) {
                l_2 storeIdHandler = value -> {
                    String id = (String) value;
                    if (id != null && id.length() != 0) {
                        this.loadBindings(id);
                    } else {
                        Log.e("fetchBindings", "No valid store ID found");
                    }

                    return t_2.a;
                };
                storeIdSignal
                        .M(
                                value -> invokeStoreIdLoaded(storeIdHandler, value),
                                error -> reportStoreDownloadError((Throwable) error));
            }
        }
    }

    private static final void invokeStoreIdLoaded(l_2 tmp0, Object p0) {
        o_2.h(tmp0, "$tmp0");
        tmp0.invoke(p0);
    }

    private static final void reportStoreDownloadError(Throwable error)  {
        Logger.logException(error);
        Log.e("fetchBindings", "Error downloading stores");
    }

    // Emits the tenant's points balance, or null when it can't be fetched
    private final f_2 fetchTenantId() {
        f_2 result;

        // Mock mode or a logged-out user skip the tenant lookup and use f_2.m(null), so no points
        // request is made.
        if (this.storeSession.isMockMode() || !com.mirotra.customer.core.auth.PosAccount.isLoggedIn()) {
            result = f_2.m(null);
            o_2.g(result, "just(...)");
        } else {
            l_2 tenantLookup = value -> {
                TenantFullDto tenant = (TenantFullDto) value;
                f_2 pointsSingle;

                // A stored "tenant_id" preference wins; the tenant from getTenant2(true) is used
                // only when that preference is absent.
                String tenantId = SharedPrefsHelper.getStringPref("tenant_id", null);

                if (tenantId == null) {
                    tenantId = tenant != null ? tenant.tenantId : null;
                }

                if (tenantId != null) {
                    l_2 extractor = TenantIdExtractor.INSTANCE;
                    pointsSingle = this.repository.getPoints2(tenantId).o(response -> extractor.invoke(response));
                } else {
                    pointsSingle = f_2.m(null);
                }

                return pointsSingle;
            };
            // Any Throwable handed to defaultTenantOnError yields null, the same value used when
            // no points can be requested.
            result = this.storeSession.getTenant2(true)
                    .k(value -> invokeTenantLookup(tenantLookup, value))
                    .s(error -> defaultTenantOnError((Throwable) error));

            o_2.g(result, "onErrorReturn(...)");
        }

        return result;
    }

    private static final f_2 invokeTenantLookup(l_2 tmp0, Object p0) {
        o_2.h(tmp0, "$tmp0");
        return (f_2) tmp0.invoke(p0);
    }

    private static final Integer defaultTenantOnError(Throwable it) {
        return null;
    }
}
