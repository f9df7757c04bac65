/*
 * Holds one customer vehicle as sent to and received from the vehicle endpoints: an id plus four
 * descriptive strings. Only the id can change after construction, through setCustomerVehicleId or
 * regenerateId. The other four fields are final, so an edit produces a new object through copy or
 * copyWithDefaults. equals, hashCode and toString cover the same five fields, which keeps the
 * hashes of equal objects equal. The short getters and the long getters read the same fields.
 */
package com.mirotra.customer.core.profile.network.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import vk.g_2;
import vk.o_2;

public final class CustomerVehicleDto {
    @SerializedName("customerVehicleId")
    private String customerVehicleId;

    @SerializedName("customerVehicleName")
    private final String customerVehicleName;

    @SerializedName("customerVehicleNumber")
    private final String customerVehicleNumber;

    @SerializedName("customerVehicleBrand")
    private final String customerVehicleBrand;

    @SerializedName("customerVehicleColor")
    private final String customerVehicleColor;

    /** A list answer (Profile/GetCustomerVehicles) holds the vehicles here. */
    public java.util.List<CustomerVehicleDto> results;


    public static final int SCHEMA_VERSION = 8;
    /**
     * Passes mask 31, which sets all five bits, so every field starts null.
     */
    public CustomerVehicleDto() {
        this(null, null, null, null, null, 31, null);
    }

    // Each set bit in mask keeps the original value instead of the given one
    public static CustomerVehicleDto copyWithDefaults(CustomerVehicleDto originalDto, String id, String name, String number, String brand, String color, int mask, Object obj) {
        // Example: mask 18 (2 plus 16) keeps the original name and color and takes id, number and
        // brand from the arguments. Mask 0 takes all five arguments, and mask 31 returns an object
        // equal to the original.
        return originalDto.copy(
                (mask & 1) != 0 ? originalDto.customerVehicleId : id,
                (mask & 2) != 0 ? originalDto.customerVehicleName : name,
                (mask & 4) != 0 ? originalDto.customerVehicleNumber : number,
                (mask & 8) != 0 ? originalDto.customerVehicleBrand : brand,
                (mask & 16) != 0 ? originalDto.customerVehicleColor : color
        );
    }

    public final String getCustomerVehicleId() {
        return this.customerVehicleId;
    }

    public final String getCustomerVehicleName() {
        return this.customerVehicleName;
    }

    public final String getCustomerVehicleNumber() {
        return this.customerVehicleNumber;
    }

    public final String getCustomerVehicleBrand() {
        return this.customerVehicleBrand;
    }

    public final String getCustomerVehicleColor() {
        return this.customerVehicleColor;
    }

    /**
     * Never reuses this object's values: every field comes from the arguments, nulls included.
     */
    public final CustomerVehicleDto copy(
            String id,
            String name,
            String number,
            String brand,
            String color
    ) {
        return new CustomerVehicleDto(id, name, number, brand, color);
    }

    /**
     * getBrand, getColor, getId, getName and getNumber return the same fields as the longer
     * getters above.
     */
    public final String getBrand() {
        return this.customerVehicleBrand;
    }

    public final String getColor() {
        return this.customerVehicleColor;
    }

    public final String getId() {
        return this.customerVehicleId;
    }

    public final String getName() {
        return this.customerVehicleName;
    }

    public final String getNumber() {
        return this.customerVehicleNumber;
    }

    public final void setCustomerVehicleId(String customerVehicleId) {
        this.customerVehicleId = customerVehicleId;
    }

    /**
     * Replaces any existing id with a new random UUID string. That changes equals and hashCode for
     * this object, so call it before the object goes into a hash-based set or map, not while it is
     * there.
     */
    public final void regenerateId() {
        this.customerVehicleId = UUID.randomUUID().toString();
    }

    public CustomerVehicleDto(String customerVehicleId, String customerVehicleName, String customerVehicleNumber, String customerVehicleBrand, String customerVehicleColor) {
        this.customerVehicleId = customerVehicleId;
        this.customerVehicleName = customerVehicleName;
        this.customerVehicleNumber = customerVehicleNumber;
        this.customerVehicleBrand = customerVehicleBrand;
        this.customerVehicleColor = customerVehicleColor;
    }

    // Each set bit in mask replaces the given value with null
    public CustomerVehicleDto(String id, String name, String number, String brand, String color, int mask, g_2 marker) {
        // Example: mask 6 (2 plus 4) nulls name and number and keeps id, brand and color as
        // passed.
        this(
                (mask & 1) != 0 ? null : id,
                (mask & 2) != 0 ? null : name,
                (mask & 4) != 0 ? null : number,
                (mask & 8) != 0 ? null : brand,
                (mask & 16) != 0 ? null : color
        );
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomerVehicleDto)) {
            return false;
        }
        CustomerVehicleDto vehicle = (CustomerVehicleDto) other;
        // Fields are compared in declaration order through o_2.c, and the first pair it rejects
        // ends the check with false.
        if (!o_2.c(this.customerVehicleId, vehicle.customerVehicleId)) {
            return false;
        }
        if (!o_2.c(this.customerVehicleName, vehicle.customerVehicleName)) {
            return false;
        }
        if (!o_2.c(this.customerVehicleNumber, vehicle.customerVehicleNumber)) {
            return false;
        }
        if (!o_2.c(this.customerVehicleBrand, vehicle.customerVehicleBrand)) {
            return false;
        }
        if (!o_2.c(this.customerVehicleColor, vehicle.customerVehicleColor)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields as ((((id*31 + name)*31 + number)*31 + brand)*31 + color), where a null
        // field adds 0 and int overflow wraps. Example: with every field null except color "a" the
        // result is 97; with all five null it is 0.
        int colorHash = 0;
        String id = this.customerVehicleId;
        int idHash = (id == null ? 0 : id.hashCode()) * 31;
        String name = this.customerVehicleName;
        int nameHash = (idHash + (name == null ? 0 : name.hashCode())) * 31;
        String number = this.customerVehicleNumber;
        int numberHash = (nameHash + (number == null ? 0 : number.hashCode())) * 31;
        String brand = this.customerVehicleBrand;
        int brandHash = (numberHash + (brand == null ? 0 : brand.hashCode())) * 31;
        String color = this.customerVehicleColor;
        if (color != null) {
            colorHash = color.hashCode();
        }
        return brandHash + colorHash;
    }

    @Override
    public String toString() {
        return "CustomerVehicleDto(customerVehicleId=" + this.customerVehicleId + ", customerVehicleName=" + this.customerVehicleName + ", customerVehicleNumber=" + this.customerVehicleNumber + ", customerVehicleBrand=" + this.customerVehicleBrand + ", customerVehicleColor=" + this.customerVehicleColor + ")";
    }


}
