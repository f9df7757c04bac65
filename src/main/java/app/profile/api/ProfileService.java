/*
 * Declares the profile operations under numbered-suffix names, which ProfileRepository implements,
 * plus default methods that forward to them under the names various callers use. Most defaults
 * only delegate. Some return the raw RxSingle as a parameterized one, and some cast the result to
 * another type, which throws ClassCastException if the object returned is not of that type.
 * getPersonalPromos builds its own promo request from ApiManager and PosAccount, and updateContact
 * assembles a new ContactDto before delegating.
 */
package app.profile.api;

import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.CustomerVehicleDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

import java.io.File;

import reactive.ApiObservable;
import reactive.RxSingle;
import responses.ProfileResponse;

public interface ProfileService {
    RxSingle getHistory2(Integer currentPage, Integer pageSize);

    /** One page of the order history (OrderListPaginationResponse). */
    default RxSingle getOrders(Integer page, Integer pageSize) { return getHistory2(page, pageSize); }

    ApiObservable sendConfirmationCode3(ContactDto dto);

    RxSingle getOrderById2(String customerIdentity);

    /** One order of the history (HistoryDetailedOrderResponse). */
    default RxSingle getOrder(String orderId) { return getOrderById2(orderId); }

    ApiObservable updateContact2(ContactDto newContact, String contactId, String code);

    RxSingle uploadAvatar2(File photo);

    ApiObservable addContact2(ContactDto profileAddressDto);

    ApiObservable setPushToken2(String code);

    RxSingle confirmContact2(String contactId, String code, ContactDto.ContactType type);

    /**
     * The raw RxSingle is returned as RxSingle<Object>, an unchecked conversion that checks
     * nothing about the emitted items at runtime.
     */
    default RxSingle<Object> confirmContact(String contactId, String code, ContactDto.ContactType type) { return confirmContact2(contactId, code, type); }

    ApiObservable updateAddress2(ProfileAddressDto profileContactDto);

    ApiObservable deleteContact2(ContactDto dto);

    ApiObservable getCustomerVehicles2();

    RxSingle saveCustomerVehicles2(CustomerVehicleDto dto);

    RxSingle<ProfileResponse> getProfile();

    ApiObservable changeContactForLogin2(ContactDto profileAddressDto);

    ApiObservable deleteAddress2(Identifiable profileAddressEx);

    RxSingle updateProfile2(ProfileDto profile);

    RxSingle updateBirthDay2(String birthDay);

    RxSingle getPoints2(String id);

    /** The customer's points at a tenant (ProfileFragment). */
    default RxSingle<responses.ValueResponse<Integer>> getPoints(String tenantId) { return getPoints2(tenantId); }

    /** The customer's personal promos (ProfileFragment). */
    default RxSingle<com.mirotra.customer.core.promo.network.responses.GetPersonalPromosResponse> getPersonalPromos() {
        // This default bypasses the implementation and builds the promo call itself. The token is
        // read whenever toObservable runs the supplier.
        return api.ApiCallback.toObservable(() -> com.mirotra.customer.core.common.utils.ApiManager.getPromoApi()
                .getPersonalPromos(com.mirotra.customer.core.auth.PosAccount.getToken()));
    }

    ApiObservable addAddress2(ProfileAddressDto profileAddressDto);

    RxSingle deleteCustomerVehicles2(CustomerVehicleDto dto);

    // The names the order's car list calls these by.
    default zm.b_2 getClientCars() { return (zm.b_2) getCustomerVehicles2(); }

    /**
     * Casts the Single from saveCustomerVehicles2; deleteClientCar below does the same with the
     * delete Single. Both throw ClassCastException unless the implementation returns an object of
     * the cast type.
     */
    default zm.f_2 addClientCar(CustomerVehicleDto dto) { return (zm.f_2) saveCustomerVehicles2(dto); }

    default zm.f_2 deleteClientCar(CustomerVehicleDto dto) { return (zm.f_2) deleteCustomerVehicles2(dto); }

    /** The customer's points at a tenant, for the checkout's points row. */
    default RxSingle getPointsBalance(String tenantId) { return getPoints2(tenantId); }

    // The names ProfileModel calls these by.
    default ApiObservable addAddress(ProfileAddressDto address) { return addAddress2(address); }

    default ApiObservable updateAddress(ProfileAddressDto address) { return updateAddress2(address); }

    default ApiObservable addContact(ContactDto contact) { return addContact2(contact); }

    /**
     * saveContact and addContact both map to addContact2, and verifyContact and sendContactCode
     * both map to sendConfirmationCode3, so each pair sends the same request.
     */
    default ApiObservable saveContact(ContactDto contact) { return addContact2(contact); }

    default ApiObservable removeContact(ContactDto contact) { return deleteContact2(contact); }

    default ApiObservable verifyContact(ContactDto contact) { return sendConfirmationCode3(contact); }

    default ApiObservable sendContactCode(ContactDto contact) { return sendConfirmationCode3(contact); }

    /**
     * Creating a profile sends the same update request as updateProfile2; this interface has no
     * separate create call.
     */
    default RxSingle createProfile(ProfileDto profile) { return updateProfile2(profile); }

    // The names EditProfileFragment calls: the updated ProfileDto, the AvatarUploadResponse.
    default zm.f_2 updateProfile(ProfileDto profile) { return (zm.f_2) updateProfile2(profile); }

    default zm.f_2 uploadImage(File photo) { return (zm.f_2) uploadAvatar2(photo); }

    /**
     * Gives oldContact the value newValue; code confirms the new value.
     */
    default ApiObservable updateContact(ContactDto oldContact, String code, String newValue) {
        // Builds a new ContactDto so oldContact is left untouched, copying its type and loginUse
        // and changing only the value. For example, an old value of 111 with newValue 222 sends a
        // contact with value 222, contactId 111 and the given code.
        ContactDto contact = new ContactDto();
        contact.contactType = oldContact.contactType;
        contact.contactValue = newValue;
        contact.loginUse = oldContact.loginUse;
        return updateContact2(contact, oldContact.contactValue, code);
    }

    /**
     * The server has no call for it.
     */
    default ApiObservable updatePaymentMethod(Identifiable paymentMethod) {
        // Never sends a request; the returned observable carries an UnsupportedOperationException.
        return ApiObservable.error(new UnsupportedOperationException("updatePaymentMethod"));
    }
}
