/*
 * Holds one address with optional coordinates and delivery details (apartment, floor, entrance,
 * intercom, comment). It can be built from coordinates, a location, a places lookup result, an
 * Android geocoder Address, a profile DTO or a copy. It can be converted back to a profile DTO or
 * to a Parcel. Identity rests on addressId alone: equals and hashCode use only it, so two models
 * with the same id but different fields compare equal. The geocoder, places and coordinates
 * factories generate a random UUID for the id. The String, copy and DTO constructors take an id
 * and reject an empty one.
 */
package com.mirotra.customer.core.common.models;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.location.network.dto.PlacesResult;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class AddressModel implements Identifiable, Parcelable {

    /**
     * Sorts by fullAddress with each side first passed through StringUtils.valueOrDefault with ""
     * as the default; String.compareTo makes the order case-sensitive.
     */
    public static final Comparator<? super AddressModel> ADDRESS_COMPARATOR = AddressModel::compareByFullAddress;

    /**
     * Sole basis of equals and hashCode; it is fixed at construction.
     */
    private final String addressId;

    public String fullAddress;
    public String country;
    public String state;
    public String city;
    public String zip;
    public String street;
    public String houseNumber;
    public String apartment;
    public String floor;
    public String entrance;
    public String intercom;
    public String comment;
    /**
     * Latitude and longitude are boxed Doubles, so null means unknown; that differs from 0, which
     * hasValidCoordinates() handles separately.
     */
    public Double latitude;
    public Double longitude;
    public boolean isDefault;

    /**
     * All text fields stay null, so the model has coordinates but no address text.
     */
    public static AddressModel fromCoordinates(Double latitude, Double longitude) {
        AddressModel addressModel = new AddressModel(UUID.randomUUID().toString());
        addressModel.latitude = latitude;
        addressModel.longitude = longitude;

        return addressModel;
    }

    /**
     * Assigns a random UUID directly instead of going through the String constructor, so no
     * empty-id check runs here.
     */
    public AddressModel(PosLocation location) {
        latitude = location.latitude;
        longitude = location.longitude;
        fullAddress = location.addressDescription;
        addressId = UUID.randomUUID().toString();
    }

    /**
     * Coordinates stay null when the result has no location; delivery details are left unset.
     */
    public AddressModel(PlacesResult placesResult) {
        this(UUID.randomUUID().toString());

        fullAddress = placesResult.formattedAddress;
        country = placesResult.getCountry();
        state = placesResult.getState();
        city = placesResult.getCity();
        zip = placesResult.getZip();
        street = placesResult.getStreet();
        houseNumber = placesResult.getHouseNumber();

        LatLng location = placesResult.getLocation();
        if (location != null) {
            latitude = location.latitude;
            longitude = location.longitude;
        }
    }

    /**
     * The city prefers the sub-admin area and falls back to locality. fullAddress joins street,
     * house number, city and country with ", ", skipping empty parts. For example, "Main St", "5",
     * an empty city and country "X" give "Main St, 5, X". If all four are empty, the result is "".
     * Coordinates are null when the Address lacks them.
     */
    public AddressModel(Address address) {
        this(UUID.randomUUID().toString());

        country = address.getCountryName();
        state = address.getAdminArea();
        if (!TextUtils.isEmpty(address.getSubAdminArea())) {
            city = address.getSubAdminArea();
        } else {
            city = address.getLocality();
        }
        zip = address.getPostalCode();
        street = address.getThoroughfare();
        houseNumber = address.getSubThoroughfare();

        List<String> addressParts = new ArrayList<>();

        if (!TextUtils.isEmpty(street)) {
            addressParts.add(street);
        }

        if (!TextUtils.isEmpty(houseNumber)) {
            addressParts.add(houseNumber);
        }

        if (!TextUtils.isEmpty(city)) {
            addressParts.add(city);
        }

        if (!TextUtils.isEmpty(country)) {
            addressParts.add(country);
        }

        fullAddress = TextUtils.join(", ", addressParts);

        latitude = address.hasLatitude() ? address.getLatitude() : null;
        longitude = address.hasLongitude() ? address.getLongitude() : null;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either one throws IllegalArgumentException.
     */
    public AddressModel(String id) {
        if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("addressId is null");
        }

        addressId = id;
    }

    /**
     * Gives the copy a new id while taking every other field; a null source yields an otherwise
     * blank model with that id.
     */
    public AddressModel(String id, AddressModel copyFrom) {
        this(id);
        if (copyFrom != null) {
            fullAddress = copyFrom.fullAddress;
            country = copyFrom.country;
            state = copyFrom.state;
            city = copyFrom.city;
            zip = copyFrom.zip;
            street = copyFrom.street;
            houseNumber = copyFrom.houseNumber;
            apartment = copyFrom.apartment;
            floor = copyFrom.floor;
            entrance = copyFrom.entrance;
            intercom = copyFrom.intercom;
            comment = copyFrom.comment;
            latitude = copyFrom.latitude;
            longitude = copyFrom.longitude;
            isDefault = copyFrom.isDefault;
        }
    }

    /**
     * Street and house number are not read from the DTO and stay null; the DTO's details field
     * becomes comment.
     */
    public AddressModel(ProfileAddressDto addressDto) {
        this(addressDto.customerAddressId);

        fullAddress = addressDto.fullAddress;
        country = addressDto.country;
        state = addressDto.state;
        city = addressDto.city;
        zip = addressDto.zip;

        apartment = addressDto.apt;
        floor = addressDto.floor;
        entrance = addressDto.entrance;
        intercom = addressDto.intercom;
        comment = addressDto.details;

        latitude = addressDto.latitude;
        longitude = addressDto.longitude;
        isDefault = addressDto.isDefault;
    }

    public boolean isHouseNumberMissing() {
        return TextUtils.isEmpty(houseNumber);
    }

    /**
     * The joined details are appended directly after fullAddress, so any separator must come from
     * the format strings themselves. The comment is appended last in the same way. An empty
     * fullAddress returns "" even when details are present.
     */
    public String getDisplayAddress() {
        if (!TextUtils.isEmpty(fullAddress)) {
            List<String> details = new ArrayList<>();

            if (!TextUtils.isEmpty(apartment)) {
                details.add(String.format(Application.getInstance().getString(R.string.address_apartment), apartment));
            }
            if (!TextUtils.isEmpty(entrance)) {
                details.add(String.format(Application.getInstance().getString(R.string.address_entrance), entrance));
            }
            if (!TextUtils.isEmpty(floor)) {
                details.add(String.format(Application.getInstance().getString(R.string.address_floor), floor));
            }
            if (!TextUtils.isEmpty(intercom)) {
                details.add(String.format(Application.getInstance().getString(R.string.address_intercom), intercom));
            }

            String text = fullAddress + TextUtils.join(", ", details);

            if (!TextUtils.isEmpty(comment)) {
                text += String.format(Application.getInstance().getString(R.string.address_comment), comment);
            }
            return text;
        } else {
            return "";
        }
    }

    public LatLng toLatLng() {
        // Returns null unless hasValidCoordinates() passes, so a (0, 0) pair gives null.
        return hasValidCoordinates() == false ? null : new LatLng(latitude, longitude);
    }

    public LatLng getLatLng() { return toLatLng(); }

    public boolean hasCoordinates() { return hasValidCoordinates(); }

    /** No full address or no house number: offered with the "bad address" label. */
    public boolean isBadAddress() { return isFullAddressEmpty() || isHouseNumberMissing(); }

    /**
     * Compares only addressId, which keeps it consistent with hashCode for use in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddressModel)) return false;

        AddressModel model = (AddressModel) o;
        return addressId.equals(model.addressId);
    }

    /**
     * Requires only that both values are non-null, so unlike toLatLng() it accepts (0, 0).
     */
    public PosLocation toPosLocation() {
        if (latitude != null && longitude != null) {
            return new PosLocation(latitude, longitude);
        } else {
            return null;
        }
    }

    /**
     * Rejects only the exact pair (0, 0); a single zero such as (0, 12.5) still counts as valid.
     */
    public boolean hasValidCoordinates() {
        return latitude != null && longitude != null && !(latitude == 0 && longitude == 0);
    }

    @Override
    public String getId() {
        return addressId;
    }

    public boolean isFullAddressEmpty() {
        return TextUtils.isEmpty(fullAddress);
    }

    @Override
    public String toString() {
        return "AddressModel {" +
                "\"id\": \"" + addressId + "\"" +
                ", \"fullAddress\": \"" + fullAddress + "\"" +
                ", \"latitude\": " + latitude +
                ", \"longitude\": " + longitude +
                '}';
    }

    @Override
    public int hashCode() {
        return addressId.hashCode();
    }

    private static int compareByFullAddress(AddressModel left, AddressModel right) {
        String leftAddress = StringUtils.valueOrDefault(left.fullAddress, "");
        String rightAddress = StringUtils.valueOrDefault(right.fullAddress, "");

        return leftAddress.compareTo(rightAddress);
    }

    // ------------------------------------------------------------------------
    // DTO
    // ------------------------------------------------------------------------
    public ProfileAddressDto toProfileAddressDto() {
        // Street and house number are not written to the DTO; comment goes to details and
        // apartment goes to apt.
        ProfileAddressDto addressDto = new ProfileAddressDto(addressId);

        addressDto.fullAddress = fullAddress;
        addressDto.country = country;
        addressDto.city = city;
        addressDto.zip = zip;
        addressDto.state = state;

        addressDto.floor = floor;
        addressDto.entrance = entrance;
        addressDto.intercom = intercom;
        addressDto.apt = apartment;
        addressDto.details = comment;

        addressDto.longitude = longitude;
        addressDto.latitude = latitude;
        addressDto.isDefault = isDefault;

        return addressDto;
    }

    //region Parcelable boilerplate
    // ========================================================================
    //

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order must exactly match the read order in the Parcel constructor. writeValue is
        // used for the Doubles so that null survives the round trip.
        out.writeString(this.addressId);
        out.writeString(this.fullAddress);
        out.writeString(this.country);
        out.writeString(this.state);
        out.writeString(this.city);
        out.writeString(this.zip);
        out.writeString(this.street);
        out.writeString(this.houseNumber);
        out.writeString(this.apartment);
        out.writeString(this.floor);
        out.writeString(this.entrance);
        out.writeString(this.intercom);
        out.writeString(this.comment);
        out.writeValue(this.latitude);
        out.writeValue(this.longitude);
        out.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; addressId is read directly without
     * the empty-id check.
     */
    protected AddressModel(Parcel in) {
        this.addressId = in.readString();
        this.fullAddress = in.readString();
        this.country = in.readString();
        this.state = in.readString();
        this.city = in.readString();
        this.zip = in.readString();
        this.street = in.readString();
        this.houseNumber = in.readString();
        this.apartment = in.readString();
        this.floor = in.readString();
        this.entrance = in.readString();
        this.intercom = in.readString();
        this.comment = in.readString();
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
        // isDefault travels as a single byte: 1 for true, 0 for false.
        this.isDefault = in.readByte() != 0;
    }

    /**
     * Android requires a public static CREATOR so the model can be rebuilt from a Parcel.
     */
    public static final Parcelable.Creator<AddressModel> CREATOR = new Parcelable.Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel source) {
            return new AddressModel(source);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };
    //
    //endregion
}
