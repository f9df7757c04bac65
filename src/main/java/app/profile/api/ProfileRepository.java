/*
 * Implements ProfileService by sending profile, contact, address, vehicle, history, points and
 * order requests through the Retrofit APIs that ApiManager hands out, each request carrying the
 * token PosAccount returns at the moment its Call is built. Methods returning RxSingle give
 * ApiCallback.toObservable a supplier that builds the Call, so no Call exists until that supplier
 * is invoked. Methods returning ApiObservable give ApiObservable.create a lambda that enqueues the
 * Call with an ApiCallback, whose success branch emits one value and completes and whose failure
 * branch forwards to onError. The class keeps no state; every helper is static and each public
 * method only picks a helper.
 */
package app.profile.api;

import com.mirotra.customer.core.auth.PosAccount;
import api.ApiResponse;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.models.Identifiable;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.profile.network.dtos.AddContactDto;
import com.mirotra.customer.core.profile.network.dtos.ConfirmContactDto;
import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.network.dtos.CustomerVehicleDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.profile.network.dtos.SetPushTokenDto;
import com.mirotra.customer.core.profile.network.dtos.UpdateContactDto;

import api.ApiCallback;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import reactive.ApiObservable;
import reactive.Emitter;
import reactive.RxSingle;

import responses.AddressResponse;
import responses.ProfileResponse;

import retrofit2.Call;

public class ProfileRepository implements ProfileService {


    /**
     * Form-data field name under which uploadAvatarCall sends the avatar file.
     */
    private static final String PART_NAME = "file";

    /**
     * Builds but does not run the update call for the whole ProfileDto. updateProfile2 later
     * narrows the response through extractProfile.
     */
    private static Call<? extends ProfileResponse> updateProfileCall(ProfileDto profile) {
        return ApiManager.getProfileApi().updateProfile(profile,
                PosAccount.getToken());
    }

    /**
     * Unwraps the result field so subscribers of updateProfile2 see the ProfileDto rather than the
     * response envelope.
     */
    private static ProfileDto extractProfile(ProfileResponse profileResponse) {
        return profileResponse.result;
    }


    /**
     * Requires a non-null file, since its name is read for the part; uploadAvatar2 guards that
     * before calling. The content type is fixed, so for example photo.png is sent as image/jpg
     * with filename photo.png.
     */
    private static Call uploadAvatarCall(File avatarFile) {
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("image/jpg"),
                        avatarFile
                );
        // createFormData takes field name, then filename, then body, so the server sees the file
        // under PART_NAME with its original file name.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData(PART_NAME, avatarFile.getName(), requestFile);
        return ApiManager
                .getProfileApi()
                .uploadAvatar(body, PosAccount.getToken());
    }

    private static Call updateBirthDayCall(String birthDay) {
        return ApiManager.getProfileApi()
                .updateBirthDay(birthDay, PosAccount.getToken());
    }

    /**
     * Emits only the address inside the AddressResponse and then completes, so an addAddress2
     * subscriber gets one ProfileAddressDto.
     */
    private static void emitAddAddressResult(Emitter<ProfileAddressDto> emitter, AddressResponse response) {
        emitter.onNext(response.result);
        emitter.onComplete();
    }

    /**
     * Enqueue is asynchronous. On success the emitter gets onNext plus onComplete via
     * emitAddAddressResult, and on failure ApiCallback's error branch goes to emitter.onError.
     */
    private static void addAddressRequest(ProfileAddressDto address, Emitter<ProfileAddressDto> emitter) {
        ApiManager
                .getProfileApi()
                .addAddress(address, PosAccount.getToken())
                .enqueue(new ApiCallback<>(
                        response -> emitAddAddressResult(emitter, response),
                        emitter::onError
                ));
    }

    /**
     * Unlike the address paths, the whole PosBaseResponse envelope is emitted here, with nothing
     * unwrapped.
     */
    private static void emitAddContactResult(Emitter emitter, PosBaseResponse posBaseResponse) {
        emitter.onNext(posBaseResponse);
        emitter.onComplete();
    }

    /**
     * The ContactDto travels inside an AddContactDto body. The same wrapper is reused by the
     * delete, change-for-login and send-code requests below.
     */
    private static void addContactRequest(ContactDto contact, Emitter emitter) {
        ApiManager
                .getProfileApi()
                .addContact(new AddContactDto(contact), PosAccount.getToken())
                .enqueue(new ApiCallback<>(
                        response -> emitAddContactResult(emitter, response),
                        emitter::onError
                ));
    }

    /**
     * The contact id, the code and the contact type go together in one ConfirmContactDto body.
     */
    private static Call confirmContactCall(String id, String code, ContactDto.ContactType contactType) {
        return ApiManager.getProfileApi()
                .confirmContact(new ConfirmContactDto(id, code, contactType), PosAccount.getToken());
    }

    /**
     * getOrderById receives the id both before and after the token, and both positions get the
     * same value.
     */
    private static Call orderByIdCall(String id) {
        return ApiManager.getOrderApi().getOrderById(id,
                PosAccount.getToken(),
                id);
    }

    /**
     * Page number and page size are passed to the API exactly as given. Both are boxed Integers,
     * so a null reaches the call as null.
     */
    private static Call historyCall(Integer currentPage, Integer pageSize) {
        return ApiManager.getProfileApi().getHistory(currentPage,
                pageSize,
                PosAccount.getToken());
    }

    private static Call pointsCall(String id) {
        return ApiManager.getProfileApi().getPoints(id,
                PosAccount.getToken());
    }

    private static Call profileCall() {
        return ApiManager.getProfileApi().getProfile(PosAccount.getToken());
    }

    /**
     * Only getId() of the argument is sent, so any Identifiable can be deleted this way, not just
     * a ProfileAddressDto.
     */
    private static void deleteAddressRequest(Identifiable address, Emitter<PosBaseResponse> emitter) {
        ApiManager
                .getProfileApi()
                .deleteAddress(address.getId(), PosAccount.getToken())
                .enqueue(new ApiCallback<>(
                        response -> emitDeleteAddressResult(emitter, response),
                        emitter::onError
                ));
    }

    private static void emitDeleteAddressResult(Emitter<PosBaseResponse> emitter, PosBaseResponse response) {
        emitter.onNext(response);
        emitter.onComplete();
    }


    /**
     * Delete is typed to ProfileResponse and emits that whole response, not a single field of it.
     */
    private static void emitDeleteContactResult(Emitter<ProfileResponse> emitter, ProfileResponse profileResponse) {
        emitter.onNext(profileResponse);
        emitter.onComplete();
    }

    /**
     * The delete body reuses AddContactDto, the same wrapper built when adding a contact.
     */
    private static void deleteContactRequest(ContactDto contact, Emitter<ProfileResponse> emitter) {
        ApiManager
                .getProfileApi()
                .deleteContact(new AddContactDto(contact), PosAccount.getToken())
                .enqueue(new ApiCallback<>(
                        response -> emitDeleteContactResult(emitter, response),
                        emitter::onError
                ));
    }

    /**
     * Sends the whole CustomerVehicleDto. deleteVehiclesCall sends the same type to the delete
     * endpoint.
     */
    private static Call saveVehiclesCall(CustomerVehicleDto dto) {
        return ApiManager.getProfileApi()
                .saveCustomerVehicles(dto, PosAccount.getToken());
    }

    private static void emitChangeContactForLoginResult(Emitter emitter, PosBaseResponse posBaseResponse) {
        emitter.onNext(posBaseResponse);
        emitter.onComplete();
    }

    /**
     * Uses a raw Emitter. Success emits the PosBaseResponse and completes; failure goes to
     * onError.
     */
    private static void changeContactForLoginRequest(ContactDto contact, Emitter emitter) {
        ApiManager
                .getProfileApi()
                .changeContactForLogin(new AddContactDto(contact), PosAccount.getToken())
                .enqueue(new ApiCallback<>(
                        response -> emitChangeContactForLoginResult(emitter, response),
                        emitter::onError
                ));
    }

    private static void emitSendConfirmationCodeResult(Emitter<PosBaseResponse> emitter, PosBaseResponse posBaseResponse) {
        emitter.onNext(posBaseResponse);
        emitter.onComplete();
    }

    private static void sendConfirmationCodeRequest(ContactDto contact, Emitter<PosBaseResponse> emitter) {
        ApiManager
                .getProfileApi()
                .sendConfirmationCode(new AddContactDto(contact), PosAccount.getToken())
                .enqueue(new ApiCallback<>(
                        response -> emitSendConfirmationCodeResult(emitter, response),
                        emitter::onError
                ));
    }

    private static void emitSetPushTokenResult(Emitter<PosBaseResponse> emitter, PosBaseResponse posBaseResponse) {
        emitter.onNext(posBaseResponse);
        emitter.onComplete();
    }

    /**
     * The string named code becomes the SetPushTokenDto body; setPushToken2 passes its argument
     * straight through.
     */
    private static void setPushTokenRequest(String code, Emitter<PosBaseResponse> emitter) {
        ApiManager
                .getProfileApi()
                .setPushToken(new SetPushTokenDto(code), PosAccount.getToken())
                .enqueue(new ApiCallback<>(
                        response -> emitSetPushTokenResult(emitter, response),
                        emitter::onError
                ));
    }

    private static void emitUpdateAddressResult(Emitter<ProfileAddressDto> emitter, AddressResponse response) {
        emitter.onNext(response.result);
        emitter.onComplete();
    }

    /**
     * Mirrors addAddressRequest but hits the update endpoint, emitting only the address found in
     * the AddressResponse.
     */
    private static void updateAddressRequest(ProfileAddressDto address, Emitter<ProfileAddressDto> emitter) {
        ApiManager
                .getProfileApi()
                .updateAddress(address, PosAccount.getToken())
                .enqueue(new ApiCallback<>(
                        response -> emitUpdateAddressResult(emitter, response),
                        emitter::onError
                ));
    }

    private static void emitUpdateContactResult(Emitter<PosBaseResponse> emitter, PosBaseResponse response) {
        emitter.onNext(response);
        emitter.onComplete();
    }

    /**
     * The body is built in the order id, contact, code, as UpdateContactDto's constructor takes
     * them.
     */
    private static void updateContactRequest(String id, ContactDto contact, String code,
                                             Emitter<PosBaseResponse> emitter) {
        ApiManager
                .getProfileApi()
                .updateContact(new UpdateContactDto(id, contact, code), PosAccount.getToken())
                .enqueue(new ApiCallback<>(
                        response -> emitUpdateContactResult(emitter, response),
                        emitter::onError
                ));
    }

    private static Call deleteVehiclesCall(CustomerVehicleDto dto) {
        return ApiManager.getProfileApi()
                .deleteCustomerVehicles(dto, PosAccount.getToken());
    }

    private static void emitVehiclesResult(Emitter<ApiResponse> emitter, ApiResponse response) {
        emitter.onNext(response);
        emitter.onComplete();
    }

    /**
     * The whole ApiResponse is emitted without unwrapping, so callers read the vehicle list out of
     * it themselves.
     */
    private static void fetchVehicles(Emitter<ApiResponse> emitter) {
        ApiManager.getProfileApi()
                .getCustomerVehicles(PosAccount.getToken())
                .enqueue(new ApiCallback<>(
                        response -> emitVehiclesResult(emitter, response),
                        emitter::onError
                ));
    }

    /**
     * sendConfirmationCode3 itself only builds the lambda. The enqueue happens when ApiObservable
     * runs that lambda with an emitter.
     */
    @Override
    public ApiObservable sendConfirmationCode3(ContactDto contact) {
        return ApiObservable
                .create(emitter -> sendConfirmationCodeRequest(contact, emitter));
    }

    @Override
    public RxSingle getOrderById2(String id) {
        // No mapping step, so subscribers receive whatever ApiCallback.toObservable yields for the
        // order call.
        return ApiCallback.toObservable(() -> orderByIdCall(id));
    }

    @Override
    public RxSingle uploadAvatar2(File avatarFile) {
        // A null file becomes an error Single before any Call is built, because uploadAvatarCall
        // would read the file's name.
        if (avatarFile == null) {
            return RxSingle
                    .error(new NullPointerException("Avatar file is null"));
        }
        return ApiCallback.toObservable(() -> uploadAvatarCall(avatarFile));
    }

    @Override
    public RxSingle updateBirthDay2(String birthDay) {
        return ApiCallback
                .toObservable(() -> updateBirthDayCall(birthDay));
    }

    @Override
    public RxSingle updateProfile2(ProfileDto profile) {
        // The map casts each emitted item to ProfileResponse and replaces it with its result, so
        // this Single yields a ProfileDto.
        return ApiCallback
                .toObservable(() -> updateProfileCall(profile))
                .map(profileResponse -> extractProfile((ProfileResponse) profileResponse));
    }

    @Override
    public ApiObservable addContact2(ContactDto profileContactDto) {
        return ApiObservable.create(emitter -> addContactRequest(profileContactDto, emitter));
    }


    @Override
    public RxSingle confirmContact2(String id, String code, ContactDto.ContactType contactType) {
        return ApiCallback
                .toObservable(() -> confirmContactCall(id, code, contactType));
    }

    @Override
    public ApiObservable addAddress2(ProfileAddressDto profileAddress) {
        return ApiObservable
                .create(emitter -> addAddressRequest(profileAddress, emitter));
    }

    @Override
    public ApiObservable deleteContact2(ContactDto contact) {
        return ApiObservable.create(emitter -> deleteContactRequest(contact, emitter));
    }


    @Override
    public ApiObservable getCustomerVehicles2() {
        // fetchVehicles is the only enqueued helper here that needs nothing but the emitter; the
        // token is its only request input.
        return ApiObservable.create(emitter -> fetchVehicles(emitter));
    }

    @Override
    public RxSingle deleteCustomerVehicles2(CustomerVehicleDto dto) {
        return ApiCallback.toObservable(() -> deleteVehiclesCall(dto));
    }

    @Override
    public RxSingle saveCustomerVehicles2(CustomerVehicleDto dto) {
        return ApiCallback.toObservable(() -> saveVehiclesCall(dto));
    }

    @Override
    public ApiObservable deleteAddress2(Identifiable address) {
        return ApiObservable.create(emitter -> deleteAddressRequest(address, emitter));
    }

    @Override
    public ApiObservable changeContactForLogin2(ContactDto contact) {
        return ApiObservable.create(emitter -> changeContactForLoginRequest(contact, emitter));
    }

    @Override
    public ApiObservable setPushToken2(String code) {
        return ApiObservable.create(emitter -> setPushTokenRequest(code, emitter));
    }

    @Override
    public ApiObservable updateAddress2(ProfileAddressDto profileAddress) {
        return ApiObservable.create(emitter -> updateAddressRequest(profileAddress, emitter));
    }

    @Override
    public ApiObservable updateContact2(ContactDto contact, String contactId, String code) {
        // updateContact2 receives the contact before the id, but updateContactRequest wants the id
        // first, so the two are swapped here.
        return ApiObservable.create(emitter -> updateContactRequest(contactId, contact, code, emitter));
    }

    @Override
    public RxSingle getHistory2(Integer currentPage, Integer pageSize) {
        return ApiCallback.toObservable(() -> historyCall(currentPage, pageSize));
    }

    @Override
    public RxSingle getPoints2(String id) {
        return ApiCallback.toObservable(() -> pointsCall(id));
    }

    @Override
    public RxSingle getProfile() {
        // Returns the profile response unmapped, unlike updateProfile2, which unwraps result.
        return ApiCallback.toObservable(() -> profileCall());
    }
}
